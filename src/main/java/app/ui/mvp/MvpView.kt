package app.ui.mvp

/**
 * MVP 中 View基类
 */
interface MvpView

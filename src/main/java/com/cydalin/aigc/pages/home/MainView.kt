package com.cydalin.aigc.pages.home

import app.ui.mvp.MvpView

/** What MainPresenter tells the legacy home. */
interface MainView : MvpView {
    fun onLogout()
}

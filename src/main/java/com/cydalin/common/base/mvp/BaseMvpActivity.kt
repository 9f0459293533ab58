/*
 * Template activity for MVP screens: onCreate sets the content view, builds an optional presenter,
 * gives it a weak reference to this activity as its view and registers it as a lifecycle observer,
 * then calls initView and initData in that order. onDestroy clears the presenter's view reference.
 */
package com.cydalin.common.base.mvp

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import app.ui.mvp.MvpView
import com.cydalin.common.base.BaseActivity
import java.lang.ref.WeakReference

abstract class BaseMvpActivity<C, T : BasePresenter<C>> : BaseActivity() where C : MvpView {

    var presenter: T? = null

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
        presenter = createPresenter()
        presenter?.let {
            // The cast is unchecked, so subclasses are expected to implement C themselves.
            @Suppress("UNCHECKED_CAST")
            it.viewRef = WeakReference(this as C )
            // Observer registration lets the presenter receive this activity's lifecycle events.
            lifecycle.addObserver(it)
        }
        initView()
        initData()
    }


    /**
     * 创建 ContentView
     */
    abstract fun createContentView(): View


    /**
     * 创建Presenter，默认不创建，
     * 使用时，重写此方法，若非必须，则不需要创建Presenter
     */
    open fun createPresenter(): T? {
        return null
    }

    /**
     * 初始化View
     */
    abstract fun initView()

    /**
     * 初始化相关数据
     */
    abstract fun initData()

    override fun onDestroy() {
        super.onDestroy()
        presenter?.also {
            it.viewRef?.clear()
            it.viewRef = null
        }
    }

}

package app.ui.mvp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.LoginAwareFragment
import com.cydalin.common.base.mvp.BasePresenter
import java.lang.ref.WeakReference

/**
 * MVP  Fragment 基类
 */

abstract class BaseMvpFragment
    : LoginAwareFragment() {
    /**
     * 注意这里要求子类必须去继承自己的 MvpView 和 BasePresenter
     */
    lateinit var mPresenter: BasePresenter<Any?>
    abstract fun createPresenter(): BasePresenter<*>
    fun getPresenter(): BasePresenter<*> = mPresenter
    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?): View
    abstract fun initData()
    abstract fun initView()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createView(inflater, container)
    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
        // Dropping the weak reference keeps the presenter from reaching this fragment after
        // destruction.
        mPresenter.viewRef?.clear()
        mPresenter.viewRef = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast is unchecked, so a presenter whose view type this fragment does not implement
        // fails only when the presenter uses the view.
        @Suppress("UNCHECKED_CAST")
        mPresenter = createPresenter() as BasePresenter<Any?>
        mPresenter.viewRef = WeakReference<Any?>(this@BaseMvpFragment)

        //添加监听
        viewLifecycleOwner.lifecycle.addObserver(mPresenter)
        // initView runs before initData, both after the presenter is attached.
        initView()
        initData()
    }
}

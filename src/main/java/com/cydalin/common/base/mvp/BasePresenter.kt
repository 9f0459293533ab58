/*
 * Base presenter that observes the view's lifecycle and reports that same lifecycle as its own,
 * while running coroutines in the scope passed to its constructor. The view is held only weakly
 * through viewRef, which BaseMvpActivity sets in onCreate and clears in onDestroy.
 */
package com.cydalin.common.base.mvp

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import app.ui.mvp.MvpView
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

abstract class BasePresenter<T>(private val lifecycleScope: LifecycleCoroutineScope) : DefaultLifecycleObserver, LifecycleOwner,
    CoroutineScope {

    var viewRef: WeakReference<T>? = null

    override fun getLifecycle(): Lifecycle {
        // Throws when viewRef is unset, cleared or collected, as after BaseMvpActivity.onDestroy,
        // and needs the view to be a LifecycleOwner.
        return viewRef?.get()?.let {
            (it as LifecycleOwner).lifecycle
        }!!
    }

    /* 协程调度 */
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext



    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }


}

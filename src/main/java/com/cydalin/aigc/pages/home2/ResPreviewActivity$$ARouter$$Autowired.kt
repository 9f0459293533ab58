/*
 * Copies the "data" parcelable extra of the launching intent into ResPreviewActivity.paint when
 * ARouter injects that activity; inject casts its target, so any other target type throws
 * ClassCastException.
 */
package com.cydalin.aigc.pages.home2

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ResPreviewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ResPreviewActivity
        substitute.paint = substitute.intent.getParcelableExtra("data")
    }
}

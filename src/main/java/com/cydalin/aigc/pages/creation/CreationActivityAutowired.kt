/*
 * Copies routed extras into a CreationActivity. createType falls back to its current value, while
 * config is always overwritten and becomes null when the extra is absent. Any other target type
 * throws ClassCastException.
 */
package com.cydalin.aigc.pages.creation

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CreationActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CreationActivity
        substitute.createType =
            if (null == substitute.intent.extras) substitute.createType else substitute.intent.extras?.getString(
                "createType",
                substitute.createType
            )
        substitute.config = substitute.intent.getParcelableExtra("config")
    }
}

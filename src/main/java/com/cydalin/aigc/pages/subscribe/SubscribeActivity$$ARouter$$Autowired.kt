/*
 * Copies the "from" intent extra into SubscribeActivity.from when ARouter injection runs, which
 * SubscribeActivity.onCreate triggers by calling ARouter.inject.
 */
package com.cydalin.aigc.pages.subscribe

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SubscribeActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type throws ClassCastException.
        val substitute = target as SubscribeActivity
        // With no extras or no "from" key, the field keeps its current value, which is "" by
        // default.
        substitute.from = if (substitute.intent.extras == null) substitute.from else substitute.intent.extras!!.getString("from", substitute.from)

    }
}

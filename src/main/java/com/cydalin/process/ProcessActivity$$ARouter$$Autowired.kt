/*
 * Fills ProcessActivity's routed fields from its launch intent when ARouter injects it.
 */
package com.cydalin.process

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ProcessActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        // Any other target type throws ClassCastException.
        val substitute = target as ProcessActivity
        substitute.processConfig = substitute.intent
            .getParcelableExtra("process_config")
        // With no extras, or no "from" key, from keeps the value it already had.
        substitute.from = if (null == substitute.intent.extras) substitute.from
        else substitute.intent.extras!!.getString("from",
            substitute.from)
    }

}

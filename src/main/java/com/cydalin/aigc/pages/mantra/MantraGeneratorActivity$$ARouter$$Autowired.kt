package com.cydalin.aigc.pages.mantra

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Fills the @Autowired fields of MantraGeneratorActivity from its intent extras.
class `MantraGeneratorActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MantraGeneratorActivity
        // A missing "from_page" extra leaves fromPage as it was.
        substitute.fromPage = substitute.intent.getStringExtra("from_page") ?: substitute.fromPage
    }
}

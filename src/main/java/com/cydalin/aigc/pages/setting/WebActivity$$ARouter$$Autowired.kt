/*
 * When ARouter injects a WebActivity, copies the string extras "http" and "text" from its intent
 * into url and titleText.
 */
package com.cydalin.aigc.pages.setting

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Fills the @Autowired fields of WebActivity from its intent extras.
open class `WebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any target that is not a WebActivity.
        val substitute = target as WebActivity
        // When there are no extras, or no string under the key, the field keeps its current value
        // as the default.
        substitute.url =
            if (substitute.intent.extras == null) substitute.url else substitute.intent.extras!!
                .getString("http", substitute.url)
        substitute.titleText =
            if (substitute.intent.extras == null) substitute.titleText else substitute.intent.extras!!
                .getString("text", substitute.titleText)
    }

}

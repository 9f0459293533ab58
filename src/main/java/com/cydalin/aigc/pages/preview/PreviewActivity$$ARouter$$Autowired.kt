/*
 * Copies the "imgUrl" intent extra into PreviewActivity.imageUrl. If there are no extras, or the
 * key is missing, the field keeps its current value; with the default that is "".
 */
package com.cydalin.aigc.pages.preview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PreviewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val substitute = `object` as PreviewActivity
        val bundle = substitute.intent.extras
        substitute.imageUrl = bundle?.getString("imgUrl", substitute.imageUrl) ?: substitute.imageUrl
    }
}

/*
 * When ARouter injects the activity, copies the "src_path", "mask_path" and "src_text" string
 * extras from its intent into the matching fields. A missing extras bundle or key keeps each
 * field's current value. The serialization service is looked up, but these string fields never use
 * it.
 */
package com.cydalin.aigc.pages.inpaint

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `InpaintEditActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as InpaintEditActivity
        activity.srcPath = if (activity.intent.extras == null) activity.srcPath
        else activity.intent.extras!!.getString("src_path", activity.srcPath)
        activity.maskPath = if (activity.intent.extras == null) activity.maskPath
        else activity.intent.extras!!.getString("mask_path", activity.maskPath)
        activity.srcText = if (activity.intent.extras == null) activity.srcText
        else activity.intent.extras!!.getString("src_text", activity.srcText)
    }
}

/*
 * Copies CropActivity's route extras into its fields when ARouter.inject is called on it. img_uri
 * is read as a string and aspect_ratio as a Parcelable.
 */
package com.cydalin.aigc.pages.crop

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * This is an autowired class
 */
class `CropActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null


    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // Any target other than a CropActivity throws ClassCastException here.
        val targetContext = target as CropActivity
        // A missing extra keeps the field's current value, while aspectRatio below is always
        // overwritten and becomes null when absent.
        targetContext.imageUri = targetContext.intent.getStringExtra("img_uri")
            ?: targetContext.imageUri

        targetContext.aspectRatio = targetContext.intent.getParcelableExtra("aspect_ratio")
    }
}

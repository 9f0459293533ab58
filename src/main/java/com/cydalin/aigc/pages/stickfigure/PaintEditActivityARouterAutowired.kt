/*
 * Fills a PaintEditActivity's paintThemeData from its launch intent when ARouter injects its
 * fields.
 */
package com.cydalin.aigc.pages.stickfigure

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.cydalin.process.bean.PaintThemeData

// Generated code, do not modify
class `PaintEditActivity$$ARouter$$Autowired` : ISyringe {
    private lateinit var serializationService: SerializationService

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // This cast throws for any target that is not a PaintEditActivity.
        val substitute = target as PaintEditActivity
        // If the intent has no paint_theme_data extra, paintThemeData is set to null.
        substitute.paintThemeData = substitute.intent.getParcelableExtra<PaintThemeData>("paint_theme_data")
    }
}

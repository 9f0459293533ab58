/*
 * Copies the launch intent's extras into a ShareActivity: processConfig from a parcelable,
 * pictureInfo from a serializable read as WorkResource, and sourcePage from the "from" string.
 */
package com.cydalin.aigc.pages.share

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.cydalin.aigc.data.WorkResource

class `ShareActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws if target is null or is not a ShareActivity.
        val substitute = target as ShareActivity
        substitute.processConfig = substitute.intent.getParcelableExtra("process_config")
        substitute.pictureInfo = substitute.intent.getSerializableExtra("picture_info") as WorkResource?
        val bundle = substitute.intent.extras
        if (bundle != null) {
            // The current sourcePage is passed as the default, so it is kept when "from" is
            // absent.
            substitute.sourcePage = bundle.getString("from",substitute.sourcePage)
        }
    }
}

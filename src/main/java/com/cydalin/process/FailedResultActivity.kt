/*
 * Shows an error screen: it inflates the failed-result layout, wires back and retry clicks to
 * listeners given this activity, then picks the message and analytics event from the error_code
 * extra.
 */
package com.cydalin.process

import android.os.Bundle
import app.network.BackClickListener
import app.network.RetryClickListener
import app.network.databinding.FailedResultBinding
import com.cydalin.aigc.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydalin.common.base.BaseActivity
import org.json.JSONException

/**
 * @Description:
 *  错误页面
 */
class FailedResultActivity : BaseActivity() {

    /**
     * Set in onCreate before any use; lateinit throws if it is read earlier.
     */
    private lateinit var mBinding: FailedResultBinding
    companion object {
        const val DEFAULT_ERROR_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = FailedResultBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mBinding.ivBack.setOnClickListener(BackClickListener(this))
        mBinding.tvRetry.setOnClickListener(RetryClickListener(this))
        // A missing extra yields 2, which falls to the else branch; codes 5 and 6 show the
        // illegal-content message and track the sensitive event, and any other code shows the
        // task-failed message.
        val errorCode = intent.getIntExtra("error_code", 2)
        if (errorCode == 6 || errorCode == 5) {
            try {
                SensorsDataAPI.sharedInstance().track("LoadingPage_sensitive_show")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            mBinding.tvErrorMessage.text = getString(R.string.str_processimg_ai_content_illegal)

        } else {
            try {
                SensorsDataAPI.sharedInstance().track("LoadingPage_nonetwork_show")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            mBinding.tvErrorMessage.text = getString(R.string.str_processimg_ai_task_failed)
        }
    }
}

/*
 * Shows the signed-in user's nickname, masked account and avatar, and lets the user change the
 * avatar and nickname. Both screens live in one FrameLayout: the settings list below and the
 * nickname editor on top, hidden at start and hidden again by onActionClick. A result carrying
 * outputPath under request code 10002 is uploaded as base64; avatar and nickname outcomes come
 * back as EventBus events whose handlers save the updated UserInfo and redraw. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.cydalin.aigc.pages.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.account.AccountMasker
import app.billing.AvatarUpdateCallback
import app.billing.UserInfoRepository
import app.databinding.EditFieldBinding
import app.databinding.SettingsItemBinding
import app.event.UpdateAvatarEvent
import app.event.UpdateUserInfoEvent
import app.setting.click.AvatarPickCallback
import app.setting.click.UserAvatarClickListener
import app.setting.click.UserInfoBackListener
import app.setting.click.UserNameListener
import app.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.cydalin.common.base.BaseActivity
import com.cydelor.moblie.cydalin.login.LoadingDialog
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * The profile screen (Mine → user): avatar (pick, crop 1:1, upload) and nickname (inline editor
 * that slides in over the page). Results arrive as UpdateAvatarEvent / UpdateUserInfoEvent.
 */
@Route(path = "/home2/userInfoAct")
class UserInfoActivity : BaseActivity() {
    val mainBinding by lazy { SettingsItemBinding.inflate(layoutInflater) }
    /**
     * The nickname editor's binding; nameEditBinding below returns this same object.
     */
    val binding by lazy { EditFieldBinding.inflate(layoutInflater) }
    val nameEditBinding get() = binding
    var userInfo: UserInfo? = null
    /**
     * Cleared whenever the editor closes.
     */
    var animationFinished = false
    /**
     * Enforced on the editor by an InputFilter, so typing or pasting stops at 20 characters.
     */
    val maxNicknameLength = 20
    private val loading by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The editor is added after the list, so it draws on top when made visible.
        setContentView(FrameLayout(this).apply {
            addView(mainBinding.root)
            addView(binding.root.apply { visibility = View.GONE })
        })
        // Read once here; the event handlers update this copy and save it back.
        userInfo = UserInfoRepository.instance.getUserInfo()
        showUser()
        @Suppress("UNCHECKED_CAST")
        val pickLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), AvatarPickCallback(this) as ActivityResultCallback<Uri?>)
        mainBinding.imageView.setOnClickListener(UserAvatarClickListener(pickLauncher))
        mainBinding.settingItemStart.setOnClickListener(UserNameListener(this))
        mainBinding.constraintLayout.setOnClickListener(UserInfoBackListener(this))
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxNicknameLength))
        EventBus.getDefault().register(this)
    }

    private fun showUser() {
        mainBinding.settingItemStart.endText = userInfo?.nickname ?: ""
        // The masker gets a copy with nickname cleared, so userInfo itself keeps its nickname; a
        // null user or masker result shows an empty text.
        mainBinding.settingItemEnd.endText = AccountMasker.maskAccount(userInfo?.copy(nickname = null)) ?: ""
        // A null or empty avatar leaves the image view showing whatever it held before.
        userInfo?.avatar?.takeIf { it.isNotEmpty() }?.let { Glide.with(this).load(it).into(mainBinding.imageView) }
    }

    fun showLoading(show: Boolean) {
        if (show) loading.show() else loading.dismiss()
    }

    /** Closes the nickname editor. */
    fun onActionClick() {
        // Also returns the avatar view to translationX 0.
        animationFinished = false
        binding.root.visibility = View.GONE
        mainBinding.imageView.translationX = 0f
    }

    override fun onBackPressed() {
        // While the editor is open, back only closes it; a second back leaves the screen.
        if (binding.root.visibility == View.VISIBLE) onActionClick() else super.onBackPressed()
    }

    /** The cropped avatar (CropActivity's outputPath) is uploaded as base64. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val path = data?.getStringExtra("outputPath")
        if (requestCode == 10002 && !path.isNullOrEmpty()) {
            val param = JsonObject()
            // The whole file is read into memory; NO_WRAP keeps line breaks out of the base64
            // string.
            param.addProperty("avatar", Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP))
            showLoading(true)
            // The loading dialog stays up until onAvatarUpdated hides it.
            UserInfoRepository.instance.userService.uploadAvatar(param).enqueue(AvatarUpdateCallback("updateAvatar"))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAvatarUpdated(event: UpdateAvatarEvent) {
        // The dialog is hidden on both success and failure.
        showLoading(false)
        if (event.success) {
            userInfo?.avatar = event.avatar?.avatar_url
            // Saving keeps the repository in step with the avatar URL shown here.
            userInfo?.let { UserInfoRepository.instance.saveUserInfo(it) }
            showUser()
        } else {
            ToastUtils.showToastText(this, event.msg)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNicknameUpdated(event: UpdateUserInfoEvent) {
        showLoading(false)
        if (event.success) {
            userInfo?.nickname = event.nickname
            userInfo?.let { UserInfoRepository.instance.saveUserInfo(it) }
            showUser()
            // Only success closes the editor; on failure it stays open with the typed text and a
            // toast shows the message.
            onActionClick()
        } else {
            ToastUtils.showToastText(this, event.msg)
        }
    }

    override fun onDestroy() {
        // Unregistered before super so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_ID = 0
        const val defaultViewId = 0
    }
}

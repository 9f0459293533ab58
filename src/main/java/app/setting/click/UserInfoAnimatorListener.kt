/*
 * When an animation on UserInfoActivity ends, marks it finished and sets up the nickname editor:
 * click listeners for the action, save and clear views, the current nickname in the field, and a
 * new NicknameTextWatcher.
 */
package app.setting.click

import android.animation.Animator
import android.view.View
import com.cydalin.aigc.pages.setting.UserInfoActivity

class UserInfoAnimatorListener(private val activity: UserInfoActivity) :
    Animator.AnimatorListener {
    //动画结束
    override fun onAnimationEnd(animation: Animator) {
        activity.animationFinished = true
        activity.binding.apply {
            val userInfo = activity.userInfo
            // A missing user or nickname becomes an empty name, which hides the clear icon and
            // disables save.
            val name = userInfo?.nickname ?: ""
            textView.setOnClickListener(UserInfoActionClickListener(activity))
            textView2.setOnClickListener(UserNameSaveClickListener(this, activity, name))
            imageView.setOnClickListener(ClearTextListener(this))
            (editText.tag as? NicknameTextWatcher)?.let { editText.removeTextChangedListener(it) }
            // The previous watcher is already detached, so this setText raises no nickname toast.
            editText.setText(name)
            imageView.visibility = if (name.isNotEmpty()) View.VISIBLE else View.GONE
            textView2.isEnabled = name.isNotEmpty()
            val watcher = NicknameTextWatcher(this, activity)
            editText.addTextChangedListener(watcher)
            // Keeping the watcher in the tag lets the next animation end find and remove it, so
            // watchers never stack.
            editText.tag = watcher
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}

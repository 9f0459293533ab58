/*
 * A centered dialog for entering theme text. The confirm button is enabled only while the text is
 * non-empty. Tapping it hands the text to confirm and then closes the dialog. finalText is shared
 * state: the text watcher refreshes it through onTextChanged, and onCreate seeds it from the
 * constructor text. The lateinit mBinding must be bound by initView before dismiss, onCreate or
 * onTextChanged run, or Kotlin throws.
 */
package com.cydalin.aigc.pages.stickfigure

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.cydalin.aigc.R

import app.databinding.EditTextItemBinding
import app.ui.BaseDialog

/**
 * 主题输入编辑弹窗
 */
class InputThemeEditDialog constructor(
    context: Context,
    val text: String? = null,
    val confirm: (text: String) -> Unit,
    val onMantraClick:() -> Unit
) : BaseDialog(context, R.style.BaseDialogStyle) {

    /**
     * Starts as the constructor text and is replaced on every edit. The confirm click reads this
     * value, not the EditText.
     */
    private var finalText:String? = text

    private lateinit var mBinding: EditTextItemBinding

    /**
     * Only ACTION_UP beyond the padded bounds, or ACTION_OUTSIDE, counts as outside. ACTION_DOWN
     * and ACTION_MOVE always return false, as does any touch while no decor view exists.
     */
    private fun canCloseOnTouch(context: Context, motionEvent: MotionEvent): Boolean {
        var isTouchOutOfWindow = false
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            isTouchOutOfWindow = isOutOfBounds(context, motionEvent)
        } else if (motionEvent.action == MotionEvent.ACTION_OUTSIDE) {
            isTouchOutOfWindow = true
        }
        val decorView = window?.peekDecorView()
        return isTouchOutOfWindow && decorView != null
    }

    private fun dismissInputTips(editText: EditText) {
        val imm = editText.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * Example with slop 16 and a decor width of 600: x = -10 and x = 615 count as inside, while x
     * = -20 and x = 617 count as outside.
     */
    private fun isOutOfBounds(context: Context, event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop = ViewConfiguration.get(context)
            .scaledWindowTouchSlop
        val decorView = window!!.decorView
        return x < -slop || y < -slop || x > decorView.width + slop || y > decorView.height + slop
    }

    private fun showInputTips(editText: EditText) {
        editText.requestFocus()
        val imm = editText.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    /**
     * Hides the keyboard first, while the EditText still has its window token. Any exception from
     * super.dismiss is swallowed.
     */
    override fun dismiss() {
        dismissInputTips(mBinding.etStyle)
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(): View {
        val root = mInflater.inflate(R.layout.edit_text_item, null, false)
        mBinding = EditTextItemBinding.bind(root)
        val editText = mBinding.etStyle
        mBinding.icon.setOnClickListener {
            dismiss()
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Passes the EditText's whole current content, so one edit reaches onTextChanged once.
            override fun afterTextChanged(s: Editable?) {
                onTextChanged(editText.text.toString())
            }

        })
        // Clearing the text fires the watcher, so onTextChanged("") hides this clear button and
        // the divider and disables confirm.
        mBinding.valueText.setOnClickListener {
            editText.setText("", TextView.BufferType.EDITABLE)
        }

        // Empty or null text is ignored. Otherwise confirm runs first, then the icon click
        // dismisses the dialog.
        mBinding.nameText.setOnClickListener {
            if (finalText.isNullOrEmpty()){
                return@setOnClickListener
            }
            confirm.invoke(finalText!!)
            mBinding.icon.performClick()
        }
        mBinding.unitText.setOnClickListener {
            onMantraClick.invoke()
        }
        return mBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setText fires the watcher. The explicit call below still covers a null or empty start,
        // where setText is skipped, so the buttons begin disabled.
        if (!finalText.isNullOrEmpty()){
            setTextStyle(finalText!!)
        }
        onTextChanged(finalText)
    }

    fun onTextChanged(text: String?){
        finalText = text
        if (text.isNullOrEmpty()){
            mBinding.nameText.isEnabled = false
            mBinding.divider.visibility = View.GONE
            mBinding.valueText.visibility = View.GONE
        }else{
            mBinding.nameText.isEnabled = true
            mBinding.divider.visibility = View.VISIBLE
            mBinding.valueText.visibility = View.VISIBLE
        }
    }

    /**
     * A touch outside hides the keyboard and consumes the event, but it does not dismiss the
     * dialog.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isShowing && canCloseOnTouch(context, event)) {
            dismissInputTips(mBinding.etStyle)
            true
        } else {
            false
        }
    }

    /**
     * An empty string is skipped, so any existing content stays.
     */
    fun setTextStyle(text: String) {
        //插入内容
        if (!TextUtils.isEmpty(text)) {
            mBinding.etStyle.setText(text, TextView.BufferType.EDITABLE)
        }
    }

    override fun show() {

        // Gravity and animation must be set before super.show. If window is null, nothing here is
        // shown.
        window?.let {
            it.setGravity(Gravity.CENTER)
            it.setWindowAnimations(R.style.SelectDialogAnim)

            try {
                super.show()
            } catch (e: Exception) {
            }

        }

        // Sets the fixed size after showing, from the dp_305 and dp_350 dimensions.
        window?.let {
            val par = it.attributes
            par.width = mBinding.root.resources.getDimensionPixelSize(R.dimen.dp_305)
            par.height = mBinding.root.resources.getDimensionPixelSize(R.dimen.dp_350)
            it.attributes = par
        }

        // Waits 100 ms so the EditText is attached before focus and the keyboard are requested.
        mBinding.root.postDelayed({
            showInputTips(mBinding.etStyle)
        }, 100)

    }

    /**
     * Sets no fixed size and opens no keyboard. Sizing by percentages is left to BaseDialog.
     */
    override fun show(heightPercent: Float, widthPercent: Float) {

        window?.let {
            it.setGravity(Gravity.CENTER)
        }

        window?.let {
            it.setWindowAnimations(R.style.SelectDialogAnim)
        }

        super.show(heightPercent, widthPercent)

    }

}

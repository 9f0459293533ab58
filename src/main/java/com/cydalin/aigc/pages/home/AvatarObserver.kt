package com.cydalin.aigc.pages.home

import android.widget.ImageView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.cydalin.aigc.R

/** Shows the avatar AppState sends on the legacy home's avatar view. */
class AvatarObserver(private val activity: MainActivity) : Observer<String> {
    override fun onChanged(value: String) {
        Glide.with(activity).load(value).into(activity.findViewById<ImageView>(R.id.tv_name)!!)
    }
}

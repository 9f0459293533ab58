/*
 * A RecyclerView holder that keeps the inflated circle colour picker binding for its item.
 */
package com.cydalin.aigc.pages.stickfigure.widget

import androidx.recyclerview.widget.RecyclerView
import app.databinding.CircleColorPickerBinding

class CircleColorViewHolder(val binding: CircleColorPickerBinding) : RecyclerView.ViewHolder(binding.root) {
}

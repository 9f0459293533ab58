/*
 * A RecyclerView holder that keeps the two-panel binding for its item.
 */
package com.cydalin.aigc.pages.stickfigure.widget

import androidx.recyclerview.widget.RecyclerView
import app.databinding.TwoPanelBinding

class ColorViewHolder(val binding: TwoPanelBinding) : RecyclerView.ViewHolder(binding.root) {
}

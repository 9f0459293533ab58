/*
 * Keeps one brush row's ItemTitleBinding so the adapter can reach its views.
 */
package com.cydalin.aigc.pages.stickfigure.widget

import androidx.recyclerview.widget.RecyclerView

import app.databinding.ItemTitleBinding

class BrushViewHolder(val binding: ItemTitleBinding): RecyclerView.ViewHolder(binding.root) {
}

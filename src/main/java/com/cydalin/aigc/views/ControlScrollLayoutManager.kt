/*
 * GridLayoutManager subclass built with a null context and DEFAULT_SPAN_COUNT, adding no behaviour
 * of its own.
 */
package com.cydalin.aigc.views

import androidx.recyclerview.widget.GridLayoutManager

class ControlScrollLayoutManager protected constructor() :
  GridLayoutManager(null, DEFAULT_SPAN_COUNT) {

  companion object {
    private const val DEFAULT_SPAN_COUNT = 0
  }
}

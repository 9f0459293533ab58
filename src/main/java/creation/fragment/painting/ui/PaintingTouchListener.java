/*
 * Hides the fragment's overlay view while a finger is pressed on the watched view, and shows it
 * again when the finger lifts or the gesture is cancelled.
 */
package creation.fragment.painting.ui;

import android.view.MotionEvent;
import android.view.View;

import com.cydalin.aigc.pages.creation.fragment.painting.PaintingFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * 按下时隐藏覆盖视图，抬起或取消时重新显示
 */
public final class PaintingTouchListener implements View.OnTouchListener {
  public final PaintingFragment fragment;

  public PaintingTouchListener(final PaintingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onTouch(final View view, final MotionEvent event) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    Integer action;
    if (event != null) {
      action = event.getAction();
    } else {
      action = null;
    }
    // A null event, or actions such as move, leave the overlay exactly as it was.
    if (action == null || action.intValue() != MotionEvent.ACTION_DOWN) {
      if ((action != null && action.intValue() == MotionEvent.ACTION_UP)
          || (action != null && action.intValue() == MotionEvent.ACTION_CANCEL)) {
        fragment.getBinding().overlayView.setVisibility(View.VISIBLE);
      }
    } else {
      fragment.getBinding().overlayView.setVisibility(View.GONE);
    }
    // Returning false leaves the event unconsumed, so the view's own touch and click handling
    // still run.
    return false;
  }
}

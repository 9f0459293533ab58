/*
 * Binds an editor panel layout: guidelines, a content area, close and badge images, a toolbar, a
 * PaintToolMenu, a PaintView, a Lottie animation, a RecyclerView and title texts. bind resolves
 * each child by id in a fixed order and either builds the binding or throws, naming the first id
 * it could not find. The constructor keeps most views under its own field names and drops a few
 * that bind still requires.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.aigc.pages.stickfigure.fab.PaintToolMenu;
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintView;
import com.cydalin.aigc.R;

public final class EditorPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvThemeList;

  @NonNull
  public final TextView tvGuideHint;

  @NonNull
  public final PaintView paintView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayoutCompat toolbar;

  @NonNull
  public final PaintToolMenu toolMenu;

  @NonNull
  public final View separator;

  @NonNull
  public final ConstraintLayout lottieLayout;

  /**
   * Parameter names differ from the fields that receive them: preview becomes ivClose, toolsPanel
   * becomes lottieLayout, list becomes rvThemeList and titleText becomes tvGuideHint. divider,
   * guidelineEnd and guidelineBegin are not stored.
   */
  public EditorPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineTop, @NonNull ConstraintLayout content,
      @NonNull Guideline guidelineBottom, @NonNull ImageView preview, @NonNull TextView label,
      @NonNull ImageView badge, @NonNull ImageView divider, @NonNull LinearLayoutCompat toolbar,
      @NonNull ConstraintLayout toolsPanel, @NonNull ConstraintLayout bottomPanel,
      @NonNull LottieAnimationView animation, @NonNull PaintToolMenu toolMenu,
      @NonNull PaintView paintView, @NonNull RecyclerView list, @NonNull Guideline guidelineEnd,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View separator,
      @NonNull Guideline guidelineBegin) {
    this.rootView = rootView;
    this.guidelineTop = guidelineTop;
    this.content = content;
    this.guidelineBottom = guidelineBottom;
    this.ivClose = preview;
    this.label = label;
    this.badge = badge;
    this.toolbar = toolbar;
    this.lottieLayout = toolsPanel;
    this.bottomPanel = bottomPanel;
    this.animation = animation;
    this.toolMenu = toolMenu;
    this.paintView = paintView;
    this.rvThemeList = list;
    this.tvGuideHint = titleText;
    this.subtitleText = subtitleText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each lookup first writes its id into id, then breaks out of the labeled block on null, so
   * after the block id still names the missing view. For example, if tool_menu is absent, the
   * eleven lookups before it succeed, the break skips the rest, and the exception names tool_menu.
   */
  @NonNull
  public static EditorPanelBinding bind(@NonNull View view) {
    int id;
    // The end of this block is the only success path: reaching the return means all nineteen
    // lookups returned views.
    missingId: {
      id = R.id.guideline_top;
      Guideline guidelineTop = view.findViewById(id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout content = view.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = view.findViewById(id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView preview = view.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      TextView label = view.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = view.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      // iv_divider is checked here even though the constructor discards it, so removing it from
      // the layout makes bind throw.
      id = R.id.iv_divider;
      ImageView divider = view.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayoutCompat toolbar = view.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tools_panel;
      ConstraintLayout toolsPanel = view.findViewById(id);
      if (toolsPanel == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = view.findViewById(id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.animation;
      LottieAnimationView animation = view.findViewById(id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.tool_menu;
      PaintToolMenu toolMenu = view.findViewById(id);
      if (toolMenu == null) {
        break missingId;
      }

      id = R.id.paint_view;
      PaintView paintView = view.findViewById(id);
      if (paintView == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = view.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // guideline_end and, further down, guideline_begin are likewise required only for this
      // check; neither is kept.
      id = R.id.guideline_end;
      Guideline guidelineEnd = view.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.tv_panel_title;
      TextView titleText = view.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = view.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = view.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = view.findViewById(id);
      if (guidelineBegin == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children were found, so a root of
      // another type fails here with ClassCastException, not with the missing-id exception.
      return new EditorPanelBinding((ConstraintLayout) view, guidelineTop, content, guidelineBottom,
          preview, label, badge, divider, toolbar, toolsPanel, bottomPanel, animation, toolMenu,
          paintView, list, guidelineEnd, titleText, subtitleText, separator, guidelineBegin);
    }
    // getResourceName turns the numeric id back into its full resource name for the message. The
    // NullPointerException carries only the first missing id; later ids were never looked up.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

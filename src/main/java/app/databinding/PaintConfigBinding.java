/*
 * Looks up every view of layout_paint_config once, in the private constructor, which bind is the
 * only way to reach. Unlike the other bindings here, the root is kept as a plain View with no
 * cast, and each lookup's type comes from the field it is assigned to.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

import static app.databinding.BindingViews.require;

/**
 * Binding for layout_paint_config, the work's settings panel of the result screen (written from
 * ShareActivity, PictureInfoView and the copy listeners).
 */
public final class PaintConfigBinding implements ViewBinding {
  public final View root;
  public final ConstraintLayout containLayout;
  public final ConstraintLayout stickOriginLayout;
  public final ConstraintLayout resultLayout;
  public final ImageView previewImage;
  public final ImageView ivOriginImg;
  public final ImageView ivDrawStep1;
  public final ImageView ivDrawStep2;
  public final ImageView ivDrawStep3;
  public final View rlPrompt;
  public final View clPrompt;
  public final ImageView ivCopy;
  public final TextView tvPrompt;
  public final TextView infoText;
  public final View clRatio;
  public final TextView tvRatio;
  public final TextView tvTheme;
  public final TextView tvStyle;
  public final TextView tvSimilarity;
  public final TextView tvCfg;
  public final View clSaveTime;
  public final TextView tvSaveTime;

  private PaintConfigBinding(View root) {
    this.root = root;
    // Lookups run in field order, and the first missing id throws from require so no binding is
    // made. A view whose class does not match its field, e.g. a non-ImageView under iv_copy,
    // throws ClassCastException instead.
    containLayout = require(root, R.id.contain_layout);
    stickOriginLayout = require(root, R.id.stick_origin_layout);
    resultLayout = require(root, R.id.result_layout);
    previewImage = require(root, R.id.preview_image);
    ivOriginImg = require(root, R.id.iv_origin_img);
    ivDrawStep1 = require(root, R.id.iv_draw_step1);
    ivDrawStep2 = require(root, R.id.iv_draw_step2);
    ivDrawStep3 = require(root, R.id.iv_draw_step3);
    rlPrompt = require(root, R.id.rl_prompt);
    clPrompt = require(root, R.id.cl_prompt);
    ivCopy = require(root, R.id.iv_copy);
    tvPrompt = require(root, R.id.tv_prompt);
    // infoText gets no lookup of its own; it is the tv_prompt TextView under a second name.
    infoText = tvPrompt;
    clRatio = require(root, R.id.cl_ratio);
    tvRatio = require(root, R.id.tv_ratio);
    tvTheme = require(root, R.id.tv_theme);
    tvStyle = require(root, R.id.tv_style);
    tvSimilarity = require(root, R.id.tv_similarity);
    tvCfg = require(root, R.id.tv_cfg);
    clSaveTime = require(root, R.id.cl_save_time);
    tvSaveTime = require(root, R.id.tv_save_time);
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static PaintConfigBinding bind(View rootView) {
    return new PaintConfigBinding(rootView);
  }
}

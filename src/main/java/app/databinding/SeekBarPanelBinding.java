/*
 * Binds a settings panel with two SeekBars, six icon buttons and four labels under a
 * ConstraintLayout root. bind resolves twelve ids in order, stops at the first missing one and
 * throws with its resource name. The constructor stores each view under a numbered field and again
 * under one or two alias fields, so several fields point at the same object, and a change made
 * through one is visible through the others.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cydalin.aigc.R;

public final class SeekBarPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView tvStyleTitle;

  @NonNull
  public final SeekBar seekBarOne;

  @NonNull
  public final SeekBar seekBarTwo;

  // Names the callers read; each holds one of the constructor's views.
  public final ImageView ivFineIncrease;

  public final ImageView ivStrengthTip;

  public final ImageView ivCfgTip;

  public final ImageView ivFineDecrease;

  public final ImageView ivCoarseDecrease;

  public final ImageView ivCoarseIncrease;

  public final SeekBar sbStrength;

  public final SeekBar sbCreativity;

  public final TextView tvCfgSimilarityCount;

  public final TextView tvStrength;

  public final TextView tvSimilarityCount;

  public final TextView tvCreativity;

  /**
   * Worked mapping: iv_fine_increase arrives as iconFive and is stored in iconFive and
   * ivFineIncrease; sb_strength arrives as seekBarOne and lands in seekBarOne and sbStrength.
   * tv_cfg_similarity_count arrives as labelOne and fills labelOne, tvCfgSimilarityCount and
   * tvStrength. tv_similarity_count arrives as labelThree and fills labelThree, tvSimilarityCount
   * and tvCreativity. tv_cfg_title stays only in labelFour, and tv_style_title, passed as
   * labelTwo, is kept only as tvStyleTitle.
   */
  public SeekBarPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconFive,
      @NonNull ImageView iconFour, @NonNull ImageView iconOne, @NonNull ImageView iconSix,
      @NonNull ImageView iconThree, @NonNull ImageView iconTwo, @NonNull SeekBar seekBarOne,
      @NonNull SeekBar seekBarTwo, @NonNull TextView labelFour, @NonNull TextView labelOne,
      @NonNull TextView labelThree, @NonNull TextView labelTwo) {
    this.rootView = rootView;
    this.iconFive = iconFive;
    this.iconFour = iconFour;
    this.iconOne = iconOne;
    this.iconSix = iconSix;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.tvStyleTitle = labelTwo;
    this.seekBarOne = seekBarOne;
    this.seekBarTwo = seekBarTwo;
    this.ivFineIncrease = iconFive;
    this.ivStrengthTip = iconFour;
    this.ivCfgTip = iconOne;
    this.ivFineDecrease = iconSix;
    this.ivCoarseDecrease = iconThree;
    this.ivCoarseIncrease = iconTwo;
    this.sbStrength = seekBarOne;
    this.sbCreativity = seekBarTwo;
    this.tvCfgSimilarityCount = labelOne;
    this.tvStrength = labelOne;
    this.tvSimilarityCount = labelThree;
    this.tvCreativity = labelThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The twelve lookups run in the order of the constructor's parameters, so the final call can
   * pass them straight through. Each writes id before its lookup, so the throw below names the
   * failing view.
   */
  @NonNull
  public static SeekBarPanelBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.iv_fine_increase;
      ImageView iconFive = view.findViewById(id);
      if (iconFive == null) {
        break missingId;
      }

      id = R.id.iv_strength_tip;
      ImageView iconFour = view.findViewById(id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.iv_cfg_tip;
      ImageView iconOne = view.findViewById(id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.iv_fine_decrease;
      ImageView iconSix = view.findViewById(id);
      if (iconSix == null) {
        break missingId;
      }

      id = R.id.iv_coarse_decrease;
      ImageView iconThree = view.findViewById(id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.iv_coarse_increase;
      ImageView iconTwo = view.findViewById(id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.sb_strength;
      SeekBar seekBarOne = view.findViewById(id);
      if (seekBarOne == null) {
        break missingId;
      }

      id = R.id.sb_creativity;
      SeekBar seekBarTwo = view.findViewById(id);
      if (seekBarTwo == null) {
        break missingId;
      }

      id = R.id.tv_cfg_title;
      TextView labelFour = view.findViewById(id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.tv_cfg_similarity_count;
      TextView labelOne = view.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.tv_similarity_count;
      TextView labelThree = view.findViewById(id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.tv_style_title;
      TextView labelTwo = view.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException, not as the missing-id exception.
      return new SeekBarPanelBinding((ConstraintLayout) view, iconFive, iconFour, iconOne, iconSix,
          iconThree, iconTwo, seekBarOne, seekBarTwo, labelFour, labelOne, labelThree, labelTwo);
    }
    // Only the first missing id is reported; ids after it are never looked up.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

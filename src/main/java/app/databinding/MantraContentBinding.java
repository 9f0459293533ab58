/*
 * Resolves sixteen ids under a ConstraintLayout root into twenty final fields. The constructor
 * takes one view per id and stores four of them a second time under the alternate names. inflate
 * either leaves the new tree detached or adds it to parent itself before binding, and bind does
 * the lookups through require.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.pages.mantra.FlowLayout;
import com.kunminx.linkage.LinkageRecyclerView;

import app.R;

import static app.databinding.BindingViews.require;

/**
 * Binding for the mantra page content (layout mantra_content). The page and its listeners read some
 * views under two names: tagFlow/inputBox, tagSheetToggle/toggleButton, imageToggleButton/imageToggle
 * and linkageRecycler/tagSheet each hold one view.
 */
public final class MantraContentBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final Guideline guideline;
  @NonNull public final FrameLayout clearSelectionButton;
  @NonNull public final ScrollView scrollView;
  @NonNull public final FlowLayout tagFlow;
  @NonNull public final FlowLayout inputBox;
  @NonNull public final ImageView tagSheetToggle;
  @NonNull public final ImageView toggleButton;
  @NonNull public final TextView clearAllButton;
  @NonNull public final View tagSheetView;
  @NonNull public final TextView selectionHint;
  @NonNull public final ImageView trackOnlyButton;
  @NonNull public final ImageView imageToggleButton;
  @NonNull public final ImageView imageToggle;
  @NonNull public final LinkageRecyclerView linkageRecycler;
  @NonNull public final LinkageRecyclerView tagSheet;
  @NonNull public final View singleGenerateButton;
  @NonNull public final View multiGenerateButton;
  @NonNull public final TextView autoGenerateButton;
  @NonNull public final TextView confirmButton;

  /**
   * Sixteen parameters for twenty fields: the alias fields have no parameters of their own, so a
   * caller building the binding directly cannot make an alias differ from its partner.
   */
  public MantraContentBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull FrameLayout clearSelectionButton, @NonNull ScrollView scrollView,
      @NonNull FlowLayout tagFlow, @NonNull ImageView tagSheetToggle,
      @NonNull TextView clearAllButton, @NonNull View tagSheetView, @NonNull TextView selectionHint,
      @NonNull ImageView trackOnlyButton, @NonNull ImageView imageToggle,
      @NonNull LinkageRecyclerView linkageRecycler, @NonNull View singleGenerateButton,
      @NonNull View multiGenerateButton, @NonNull TextView autoGenerateButton,
      @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.clearSelectionButton = clearSelectionButton;
    this.scrollView = scrollView;
    this.tagFlow = tagFlow;
    this.inputBox = tagFlow;
    this.tagSheetToggle = tagSheetToggle;
    this.toggleButton = tagSheetToggle;
    this.clearAllButton = clearAllButton;
    this.tagSheetView = tagSheetView;
    this.selectionHint = selectionHint;
    this.trackOnlyButton = trackOnlyButton;
    this.imageToggleButton = imageToggle;
    this.imageToggle = imageToggle;
    this.linkageRecycler = linkageRecycler;
    this.tagSheet = linkageRecycler;
    this.singleGenerateButton = singleGenerateButton;
    this.multiGenerateButton = multiGenerateButton;
    this.autoGenerateButton = autoGenerateButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static MantraContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_* attributes are resolved against it.
    // attachToParent is always false here, so the inflated root comes back rather than the parent.
    View root = inflater.inflate(R.layout.mantra_content, parent, false);
    if (attachToParent) {
      // Added by hand after inflation; with attachToParent true and a null parent this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static MantraContentBinding bind(View rootView) {
    // A non-ConstraintLayout root, or a view whose class differs from its parameter
    // (R.id.guideline must be a Guideline), throws ClassCastException. The first missing id in
    // argument order is the one require reports.
    return new MantraContentBinding((ConstraintLayout) rootView, require(rootView, R.id.guideline),
      require(rootView, R.id.clear_selection_button), require(rootView, R.id.scroll_view),
      require(rootView, R.id.tag_flow), require(rootView, R.id.tag_sheet_toggle),
      require(rootView, R.id.clear_all_button), require(rootView, R.id.tag_sheet_view),
      require(rootView, R.id.selection_hint), require(rootView, R.id.track_only_button),
      require(rootView, R.id.image_toggle), require(rootView, R.id.linkage_recycler),
      require(rootView, R.id.single_generate_button), require(rootView, R.id.multi_generate_button),
      require(rootView, R.id.auto_generate_button), require(rootView, R.id.confirm_button));
  }
}

/*
 * Inflates the dialog_paint_effect_list layout and resolves each of its child views by id once, in
 * the private constructor. inflate is the only way to build an instance, so callers get a binding
 * whose fields already hold the views. The fields fall into three groups: a list, controls for the
 * normal mode, and controls for the batch mode.
 */
package shared.studio.aigc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * Binding for dialog_paint_effect_list, the result history dialog (written from EffectListDialog):
 * a grid, a normal top/bottom bar and a batch top/bottom bar.
 */
public final class DialogPaintEffectListBinding implements ViewBinding {
  public final View root;
  public final RecyclerView effectList;
  public final View normalTopBar;
  public final View normalBottomBar;
  public final View closeButton;
  public final View batchButton;
  public final View optimizeButton;
  public final View downloadButton;
  /**
   * deleteButton, selectAllButton and selectedCountText are typed more narrowly than View.
   * findViewById's inferred type adds a cast, so a view of another type under that id fails with
   * ClassCastException when the binding is built.
   */
  public final ImageView deleteButton;
  public final View batchTopBar;
  public final View batchBottomBar;
  public final View cancelBatchButton;
  public final TextView selectAllButton;
  public final View batchModeLabel;
  public final TextView selectedCountText;
  public final View batchDeleteButton;
  public final View batchDownloadButton;

  /**
   * Each lookup searches the inflated tree for its id. An id missing from the layout leaves its
   * field null rather than failing here.
   */
  private DialogPaintEffectListBinding(View root) {
    this.root = root;
    effectList = root.findViewById(R.id.effect_list);
    normalTopBar = root.findViewById(R.id.normal_top_bar);
    normalBottomBar = root.findViewById(R.id.normal_bottom_bar);
    closeButton = root.findViewById(R.id.close_button);
    batchButton = root.findViewById(R.id.batch_button);
    optimizeButton = root.findViewById(R.id.optimize_button);
    downloadButton = root.findViewById(R.id.download_button);
    deleteButton = root.findViewById(R.id.delete_button);
    batchTopBar = root.findViewById(R.id.batch_top_bar);
    batchBottomBar = root.findViewById(R.id.batch_bottom_bar);
    cancelBatchButton = root.findViewById(R.id.cancel_batch_button);
    selectAllButton = root.findViewById(R.id.select_all_button);
    batchModeLabel = root.findViewById(R.id.batch_mode_label);
    selectedCountText = root.findViewById(R.id.selected_count_text);
    batchDeleteButton = root.findViewById(R.id.batch_delete_button);
    batchDownloadButton = root.findViewById(R.id.batch_download_button);
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static DialogPaintEffectListBinding inflate(LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached. The root's layout_ attributes
    // therefore get no parent LayoutParams until the dialog adds the view to its window.
    return new DialogPaintEffectListBinding(inflater.inflate(R.layout.dialog_paint_effect_list, null, false));
  }
}

/*
 * Binds a screen with a ConstraintLayout root holding an overlay, top, left, center and right
 * panels, a HandlePictureView, a PictureInfoView, an image, texts and a ViewStub. inflate builds
 * the layout without a parent, and bind resolves sixteen ids through require in constructor order.
 * The constructor stores most views under one name and several again under alias fields, so
 * distinct field names can refer to one object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.pages.share.HandlePictureView;
import com.cydalin.aigc.pages.share.PictureInfoView;

import app.R;

import static app.databinding.BindingViews.require;

public final class SharePictureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HandlePictureView handleView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final PictureInfoView infoView;

  @NonNull
  public final RelativeLayout leftPanel;

  @NonNull
  public final RelativeLayout centerPanel;

  @NonNull
  public final View overlay;

  @NonNull
  public final RelativeLayout rightPanel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout topPanel;

  @NonNull
  public final ViewStub stub;

  // Names the callers read; each holds one of the constructor's views.
  public final HandlePictureView pictureView;

  public final PictureInfoView pictureInfo;

  public final View hintView;

  public final View bitmapView;

  public final PictureInfoView pictureInfoView;

  public final PictureInfoView head;

  public final HandlePictureView backImageView;

  public final View shareViewShadow;

  public final ImageView brandLogo;

  /**
   * card, back, save and centerText are passed in by bind but not stored; extraIcon is stored only
   * as brandLogo. Aliases: handleView is also pictureView and backImageView; infoView is also
   * pictureInfo, hintView, pictureInfoView and head; overlay is also bitmapView and
   * shareViewShadow. Changing visibility or content through any alias affects that same view.
   */
  public SharePictureBinding(@NonNull ConstraintLayout rootView, @NonNull View overlay,
      @NonNull RelativeLayout topPanel, @NonNull CardView card, @NonNull ImageView back,
      @NonNull ImageView image, @NonNull ImageView save, @NonNull ImageView extraIcon,
      @NonNull RelativeLayout leftPanel, @NonNull RelativeLayout centerPanel,
      @NonNull RelativeLayout rightPanel, @NonNull HandlePictureView handleView,
      @NonNull PictureInfoView infoView, @NonNull TextView titleText,
      @NonNull TextView centerText, @NonNull TextView subtitleText, @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.topPanel = topPanel;
    this.image = image;
    this.leftPanel = leftPanel;
    this.centerPanel = centerPanel;
    this.rightPanel = rightPanel;
    this.handleView = handleView;
    this.infoView = infoView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.stub = stub;
    this.pictureView = handleView;
    this.pictureInfo = infoView;
    this.hintView = infoView;
    this.bitmapView = overlay;
    this.pictureInfoView = infoView;
    this.head = infoView;
    this.backImageView = handleView;
    this.shareViewShadow = overlay;
    this.brandLogo = extraIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root gets no layout params from a container until it is added
   * somewhere.
   */
  public static SharePictureBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.share_picture, null, false));
  }

  /**
   * The argument order here must track the constructor; stub is the last of the sixteen lookups.
   */
  public static SharePictureBinding bind(View rootView) {
    return new SharePictureBinding((ConstraintLayout) rootView, require(rootView, R.id.overlay),
      require(rootView, R.id.top_panel), require(rootView, R.id.card), require(rootView, R.id.back),
      require(rootView, R.id.image), require(rootView, R.id.save),
      require(rootView, R.id.extra_icon), require(rootView, R.id.leftPanel),
      require(rootView, R.id.centerPanel), require(rootView, R.id.rightPanel),
      require(rootView, R.id.handle_view), require(rootView, R.id.info_view),
      require(rootView, R.id.title_text), require(rootView, R.id.center_text),
      require(rootView, R.id.subtitle_text), require(rootView, R.id.stub));
  }
}

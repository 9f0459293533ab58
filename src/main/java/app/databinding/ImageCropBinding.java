/*
 * Inflates or binds a crop screen whose root is a ConstraintLayout. inflate inflates the layout
 * without a parent and delegates to bind. bind fetches four children by id through require and
 * passes them to the constructor in parameter order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cydelor.editor.fixedcrop.CropImageView;

import app.R;

import static app.databinding.BindingViews.require;

public final class ImageCropBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final CropImageView cropContainer;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    /**
     * cropContainer holds clipView, imageOne holds image, and imageTwo holds icon1.
     */
    public ImageCropBinding(ConstraintLayout rootView, CropImageView clipView, ImageView image,
            ImageView icon1, Guideline guideline) {
        // The Guideline is looked up by bind but not stored in any field.
        this.root = rootView;
        this.cropContainer = clipView;
        this.imageOne = image;
        this.imageTwo = icon1;
    }


    @Override
    public View getRoot() {
        return root;
    }

    public static ImageCropBinding inflate(LayoutInflater inflater) {
        // With a null parent, the XML root's layout parameters are not generated; the caller
        // decides them when it adds getRoot to a container.
        return bind(inflater.inflate(R.layout.image_crop, null, false));
    }

    public static ImageCropBinding bind(View rootView) {
        return new ImageCropBinding((ConstraintLayout) rootView,
            require(rootView, R.id.crop_container), require(rootView, R.id.image_one),
            require(rootView, R.id.image_two), require(rootView, R.id.guideline));
    }
}

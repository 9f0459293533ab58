package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cydelor.editor.fixedcrop.CropImageView;

public final class ImageCropBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final CropImageView cropView;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    /**
     * cropView holds clipView, imageOne holds image, and imageTwo holds icon1.
     */
    public ImageCropBinding(ConstraintLayout rootView, CropImageView clipView, ImageView image,
            ImageView icon1, Guideline guideline) {
        this.root = rootView;
        this.cropView = clipView;
        this.imageOne = image;
        this.imageTwo = icon1;
    }


    @Override
    public View getRoot() {
        return root;
    }
}

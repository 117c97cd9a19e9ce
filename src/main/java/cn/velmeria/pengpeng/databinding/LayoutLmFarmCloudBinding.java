/*
 * Binds the cloud base layout, layout_lm_farm_cloud, which holds two cloud images. inflate builds
 * the view tree, optionally adds it to a parent, and hands it to bind. bind looks up leftCould,
 * then rightCloud, and wraps them with the root. The constructor is private and is called only
 * from bind, so every instance comes through bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * 云底座布局
 */
public final class LayoutLmFarmCloudBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView leftCould;

    @NonNull
    public final ImageView rightCloud;

    private LayoutLmFarmCloudBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ImageView leftCould,
                                     @NonNull ImageView rightCloud) {
        this.rootView = rootView;
        this.leftCould = leftCould;
        this.rightCloud = rightCloud;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLmFarmCloudBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLmFarmCloudBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so parent only supplies layout params. The addView
        // call below attaches the view when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_lm_farm_cloud, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLmFarmCloudBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup breaks out to the throw with id still set to that view's id. The
        // message comes from getResourceName, so it shows the full resource name rather than a
        // number.
        missingId:
        {
            id = R.id.leftCould;
            ImageView leftCould = ViewBindings.findChildViewById(rootView, id);
            if (leftCould == null) {
                break missingId;
            }

            id = R.id.rightCloud;
            ImageView rightCloud = ViewBindings.findChildViewById(rootView, id);
            if (rightCloud == null) {
                break missingId;
            }

            // Casting rootView to ConstraintLayout throws ClassCastException if bind is handed a
            // view of another type.
            return new LayoutLmFarmCloudBinding((ConstraintLayout) rootView, leftCould, rightCloud);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the moment_video_list_player_controller layout to typed fields. inflate builds the tree
 * and forwards it to bind. bind finds five required children by id and builds the binding around
 * the root, which is cast to RelativeLayout. If any child is absent, bind throws instead of
 * returning a partly filled binding, so every public field is non-null once construction succeeds.
 * The fields are final, so the views are fixed at creation.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class MomentVideoListPlayerControllerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView dynamicVideoDelete;

    @NonNull
    public final View dynamicVideoFilletBg;

    @NonNull
    public final WebImageProxyView dynamicVideoImage;

    @NonNull
    public final ImageView dynamicVideoPlay;

    @NonNull
    public final ProgressBar dynamicVideoProgressbar;

    private MomentVideoListPlayerControllerBinding(@NonNull RelativeLayout rootView,
                                                   @NonNull ImageView dynamicVideoDelete, @NonNull View dynamicVideoFilletBg,
                                                   @NonNull WebImageProxyView dynamicVideoImage, @NonNull ImageView dynamicVideoPlay,
                                                   @NonNull ProgressBar dynamicVideoProgressbar) {
        this.rootView = rootView;
        this.dynamicVideoDelete = dynamicVideoDelete;
        this.dynamicVideoFilletBg = dynamicVideoFilletBg;
        this.dynamicVideoImage = dynamicVideoImage;
        this.dynamicVideoPlay = dynamicVideoPlay;
        this.dynamicVideoProgressbar = dynamicVideoProgressbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentVideoListPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentVideoListPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; the parent only supplies layout params, and attaching
        // is done by addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.moment_video_list_player_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentVideoListPlayerControllerBinding bind(@NonNull View rootView) {
        // Stops at the first missing child and reports its resource name.
        int id;
        missingId: {
            // The lookups run in a fixed order, and id is updated before each one. If, say,
            // dynamic_video_image is missing, the first two lookups succeed, the third breaks, and
            // the error names dynamic_video_image. The later ids are never checked.
            id = R.id.dynamic_video_delete;
            ImageView dynamicVideoDelete = ViewBindings.findChildViewById(rootView, id);
            if (dynamicVideoDelete == null) {
                break missingId;
            }

            id = R.id.dynamic_video_fillet_bg;
            // Declared as a plain View, so the lookup fails only when no view has this id; its
            // class does not matter.
            View dynamicVideoFilletBg = ViewBindings.findChildViewById(rootView, id);
            if (dynamicVideoFilletBg == null) {
                break missingId;
            }

            id = R.id.dynamic_video_image;
            // The generic result is cast when assigned, so a view of some other class under
            // dynamic_video_image throws ClassCastException, not the missing-view error.
            WebImageProxyView dynamicVideoImage = ViewBindings.findChildViewById(rootView, id);
            if (dynamicVideoImage == null) {
                break missingId;
            }

            id = R.id.dynamic_video_play;
            ImageView dynamicVideoPlay = ViewBindings.findChildViewById(rootView, id);
            if (dynamicVideoPlay == null) {
                break missingId;
            }

            id = R.id.dynamic_video_progressbar;
            ProgressBar dynamicVideoProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (dynamicVideoProgressbar == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException after all
            // children were found.
            return new MomentVideoListPlayerControllerBinding((RelativeLayout) rootView,
                    dynamicVideoDelete, dynamicVideoFilletBg, dynamicVideoImage, dynamicVideoPlay,
                    dynamicVideoProgressbar);
        }
        // id holds the last id tried, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the moment_video_player_controller layout to three typed child views: an image, a progress
 * bar and a seek bar. inflate creates the tree and hands it to bind. bind resolves each required
 * child by id and casts the root to RelativeLayout. A missing child ends bind with an exception
 * that names that child's id, so a returned binding never holds a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class MomentVideoPlayerControllerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WebImageProxyView dynamicVideoImage;

    @NonNull
    public final ProgressBar dynamicVideoProgressbar;

    @NonNull
    public final SeekBar dynamicVideoSeekbar;

    private MomentVideoPlayerControllerBinding(@NonNull RelativeLayout rootView,
                                               @NonNull WebImageProxyView dynamicVideoImage, @NonNull ProgressBar dynamicVideoProgressbar,
                                               @NonNull SeekBar dynamicVideoSeekbar) {
        this.rootView = rootView;
        this.dynamicVideoImage = dynamicVideoImage;
        this.dynamicVideoProgressbar = dynamicVideoProgressbar;
        this.dynamicVideoSeekbar = dynamicVideoSeekbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps parent's layout params but defers attaching to
        // addView. That call needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.moment_video_player_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentVideoPlayerControllerBinding bind(@NonNull View rootView) {
        // Stops at the first missing child and reports its resource name.
        int id;
        missingId: {
            // Each step stores the id before the lookup. A break at the seekbar step, for example,
            // leaves id set to R.id.dynamic_video_seekbar for the message.
            id = R.id.dynamic_video_image;
            WebImageProxyView dynamicVideoImage = ViewBindings.findChildViewById(rootView, id);
            if (dynamicVideoImage == null) {
                break missingId;
            }

            id = R.id.dynamic_video_progressbar;
            ProgressBar dynamicVideoProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (dynamicVideoProgressbar == null) {
                break missingId;
            }

            id = R.id.dynamic_video_seekbar;
            // The assignment casts the generic result, so a non-SeekBar view under this id raises
            // ClassCastException.
            SeekBar dynamicVideoSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (dynamicVideoSeekbar == null) {
                break missingId;
            }

            // The root is cast, so the layout's top element must be a RelativeLayout.
            return new MomentVideoPlayerControllerBinding((RelativeLayout) rootView,
                    dynamicVideoImage, dynamicVideoProgressbar, dynamicVideoSeekbar);
        }
        // getResourceName turns the failed id into its package:type/entry name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

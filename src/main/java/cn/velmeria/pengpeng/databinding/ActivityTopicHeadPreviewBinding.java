/*
 * Gives typed access to the image preview screen's views under a ConstraintLayout root: two plain
 * ImageViews, a BigImageView and a WebImageProxyView. inflate creates the
 * activity_topic_head_preview layout and hands it to bind. bind checks each id in turn and builds
 * the instance only if all of them exist; otherwise it throws a NullPointerException naming the
 * first missing id.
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

import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ActivityTopicHeadPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final BigImageView imageView;

    @NonNull
    public final WebImageProxyView ivDefault;

    @NonNull
    public final ImageView moreIv;

    private ActivityTopicHeadPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backIv, @NonNull BigImageView imageView,
            @NonNull WebImageProxyView ivDefault, @NonNull ImageView moreIv) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.imageView = imageView;
        this.ivDefault = ivDefault;
        this.moreIv = moreIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTopicHeadPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTopicHeadPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is passed false so the returned View is the layout root; attaching happens
        // afterwards, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_topic_head_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTopicHeadPreviewBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run back_iv, imageView, iv_default, more_iv. If both iv_default and more_iv
        // are absent, the break happens at iv_default and only that name is reported.
        missingId: {
            id = R.id.back_iv;
            ImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.imageView;
            BigImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.iv_default;
            WebImageProxyView ivDefault = ViewBindings.findChildViewById(rootView, id);
            if (ivDefault == null) {
                break missingId;
            }

            id = R.id.more_iv;
            ImageView moreIv = ViewBindings.findChildViewById(rootView, id);
            if (moreIv == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; another root type fails here with
            // ClassCastException.
            return new ActivityTopicHeadPreviewBinding((ConstraintLayout) rootView, backIv,
                    imageView, ivDefault, moreIv);
        }
        // id still holds the id whose lookup returned null, because every step assigns it before
        // searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

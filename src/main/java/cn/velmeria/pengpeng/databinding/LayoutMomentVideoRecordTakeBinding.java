/*
 * Binds the record-take layout: a root FrameLayout holding a text label, a DrawImageView outer
 * circle and a ring image. inflate builds layout_moment_video_record_take, optionally adds it to a
 * parent, and passes it to bind. bind finds the three children in order and wraps them. The field
 * names are camelCase forms of the snake_case ids btn_text, take_outside_circle and take_ring.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import moment.widget.DrawImageView;

/**
 * 拍摄框
 */
public final class LayoutMomentVideoRecordTakeBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to FrameLayout, so a root of another type
     * throws ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnText;

    @NonNull
    public final DrawImageView takeOutsideCircle;

    @NonNull
    public final ImageView takeRing;

    private LayoutMomentVideoRecordTakeBinding(@NonNull FrameLayout rootView,
                                               @NonNull TextView btnText,
                                               @NonNull DrawImageView takeOutsideCircle,
                                               @NonNull ImageView takeRing) {
        this.rootView = rootView;
        this.btnText = btnText;
        this.takeOutsideCircle = takeOutsideCircle;
        this.takeRing = takeRing;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMomentVideoRecordTakeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout params are not built against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMomentVideoRecordTakeBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed for layout params only. The view is added afterwards, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_moment_video_record_take, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMomentVideoRecordTakeBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup leaves id at the missing view's id and jumps to the throw below. For
        // example, id is take_ring when the first two views are present but the ring is not.
        missingId:
        {
            id = R.id.btn_text;
            TextView btnText = ViewBindings.findChildViewById(rootView, id);
            if (btnText == null) {
                break missingId;
            }

            id = R.id.take_outside_circle;
            DrawImageView takeOutsideCircle = ViewBindings.findChildViewById(rootView, id);
            if (takeOutsideCircle == null) {
                break missingId;
            }

            id = R.id.take_ring;
            ImageView takeRing = ViewBindings.findChildViewById(rootView, id);
            if (takeRing == null) {
                break missingId;
            }

            return new LayoutMomentVideoRecordTakeBinding((FrameLayout) rootView, btnText, takeOutsideCircle,
                    takeRing);
        }
        // getResourceName turns the int id back into its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

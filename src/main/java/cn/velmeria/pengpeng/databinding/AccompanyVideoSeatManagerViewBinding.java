/*
 * Holds typed references to the two named views of a small seat layout whose root is a
 * FrameLayout. inflate builds the layout and passes its root to bind. bind looks up both children,
 * throws naming the first missing id, and otherwise builds the binding through the private
 * constructor; getRoot hands back the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class AccompanyVideoSeatManagerViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is a TextView here, while the room seat binding holds an ImageView under the same id;
     * each binding's field type follows its own layout, so shared code cannot treat the two fields
     * alike.
     */
    @NonNull
    public final TextView accompanyRoomManagerView;

    @NonNull
    public final CircleWebImageProxyView accompanyRoomSeatManagerAvatar;

    private AccompanyVideoSeatManagerViewBinding(@NonNull FrameLayout rootView,
            @NonNull TextView accompanyRoomManagerView,
            @NonNull CircleWebImageProxyView accompanyRoomSeatManagerAvatar) {
        this.rootView = rootView;
        this.accompanyRoomManagerView = accompanyRoomManagerView;
        this.accompanyRoomSeatManagerAvatar = accompanyRoomSeatManagerAvatar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccompanyVideoSeatManagerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccompanyVideoSeatManagerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root that bind expects; parent
        // only supplies layout params, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.accompany_video_seat_manager_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccompanyVideoSeatManagerViewBinding bind(@NonNull View rootView) {
        // The id of the failed lookup stays in this variable, and the message after the block is
        // built from it.
        int id;
        missingId: {
            id = R.id.accompany_room_manager_view;
            TextView accompanyRoomManagerView = ViewBindings.findChildViewById(rootView, id);
            if (accompanyRoomManagerView == null) {
                break missingId;
            }

            id = R.id.accompany_room_seat_manager_avatar;
            CircleWebImageProxyView accompanyRoomSeatManagerAvatar = ViewBindings.findChildViewById(rootView, id);
            if (accompanyRoomSeatManagerAvatar == null) {
                break missingId;
            }

            // The FrameLayout cast comes only after both lookups succeed. So a root of the wrong
            // type that still contains both children throws ClassCastException here, while a
            // missing child is reported first as a NullPointerException.
            return new AccompanyVideoSeatManagerViewBinding((FrameLayout) rootView, accompanyRoomManagerView,
                    accompanyRoomSeatManagerAvatar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

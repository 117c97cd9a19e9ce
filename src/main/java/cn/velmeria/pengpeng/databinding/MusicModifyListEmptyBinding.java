/*
 * Binds the music_modify_list_empty layout: an ImageView and a TextView inside a LinearLayout
 * root. inflate inflates the layout and hands the root to bind. bind looks up both children by id
 * and throws, naming the first missing one, before any binding is built. The two public fields are
 * final and non-null once construction succeeds.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class MusicModifyListEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView musicListOverlayPic;

    @NonNull
    public final TextView musicListOverlayText;

    private MusicModifyListEmptyBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView musicListOverlayPic, @NonNull TextView musicListOverlayText) {
        this.rootView = rootView;
        this.musicListOverlayPic = musicListOverlayPic;
        this.musicListOverlayText = musicListOverlayText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicModifyListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root receives no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicModifyListEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps its layout params. Attaching happens
        // through addView, which needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.music_modify_list_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicModifyListEmptyBinding bind(@NonNull View rootView) {
        // Stops at the first missing child and reports its resource name.
        int id;
        missingId: {
            // id always names the current lookup. If the picture view is missing, the text lookup
            // is skipped and the error reports music_list_overlay_pic.
            id = R.id.music_list_overlay_pic;
            ImageView musicListOverlayPic = ViewBindings.findChildViewById(rootView, id);
            if (musicListOverlayPic == null) {
                break missingId;
            }

            id = R.id.music_list_overlay_text;
            TextView musicListOverlayText = ViewBindings.findChildViewById(rootView, id);
            if (musicListOverlayText == null) {
                break missingId;
            }

            // The root is cast, so the layout must have a LinearLayout at its top.
            return new MusicModifyListEmptyBinding((LinearLayout) rootView, musicListOverlayPic,
                    musicListOverlayText);
        }
        // Runs only after a break, with id holding the absent child's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the music_play_list_ui layout: a WebImageProxyView background and a FrameLayout container
 * under a RelativeLayout root. inflate creates the tree and forwards the root to bind. bind looks
 * up both children by id, in the order they are declared. It builds the binding only if both
 * exist; otherwise it throws with the resource name of the first one it failed to find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class MusicPlayListUiBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WebImageProxyView chatRoomBgmPlayerBg;

    @NonNull
    public final FrameLayout fragmentContainer;

    private MusicPlayListUiBinding(@NonNull RelativeLayout rootView,
                                   @NonNull WebImageProxyView chatRoomBgmPlayerBg,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.chatRoomBgmPlayerBg = chatRoomBgmPlayerBg;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicPlayListUiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container supplies layout params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicPlayListUiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater never attaches; when attachToParent is true,
        // addView attaches the root and parent must not be null.
        View root = inflater.inflate(R.layout.music_play_list_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicPlayListUiBinding bind(@NonNull View rootView) {
        // Stops at the first missing child and reports its resource name.
        int id;
        missingId: {
            // id is set before each lookup. If the background view is absent, fragmentContainer is
            // never looked up and the message names chat_room_bgm_player_bg.
            id = R.id.chat_room_bgm_player_bg;
            WebImageProxyView chatRoomBgmPlayerBg = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomBgmPlayerBg == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            // The generic result is cast to FrameLayout at assignment, so a container of another
            // class under this id throws ClassCastException.
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a RelativeLayout.
            return new MusicPlayListUiBinding((RelativeLayout) rootView, chatRoomBgmPlayerBg,
                    fragmentContainer);
        }
        // The exception text carries the resource name of the id stored before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

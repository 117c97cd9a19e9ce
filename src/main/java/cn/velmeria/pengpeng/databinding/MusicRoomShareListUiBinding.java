/*
 * Binds the music room share list layout, whose root is a RelativeLayout holding an image view and
 * a ListView. The inflate overloads create the layout, optionally add it to a parent, and pass the
 * new root to bind. bind looks up both children by id and throws, naming the first one that is
 * missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Generated class from music_room_share_list_ui.xml
 */
public final class MusicRoomShareListUiBinding implements ViewBinding {
    /**
     * Typed RelativeLayout because bind casts the root to it; passing bind a root of another class
     * fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WebImageProxyView chatRoomBgmPlayerBg;

    @NonNull
    public final ListView musicMainContainerList;

    private MusicRoomShareListUiBinding(@NonNull RelativeLayout rootView,
            @NonNull WebImageProxyView chatRoomBgmPlayerBg, @NonNull ListView musicMainContainerList) {
        this.rootView = rootView;
        this.chatRoomBgmPlayerBg = chatRoomBgmPlayerBg;
        this.musicMainContainerList = musicMainContainerList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicRoomShareListUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicRoomShareListUiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToParent is false lets the inflater build layout params from
        // parent without adding the view; adding happens below and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.music_room_share_list_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicRoomShareListUiBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            WebImageProxyView chatRoomBgmPlayerBg;
            id = R.id.chat_room_bgm_player_bg;
            chatRoomBgmPlayerBg = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomBgmPlayerBg == null) {
                break missingId;
            }

            ListView musicMainContainerList;
            id = R.id.music_main_container_list;
            musicMainContainerList = ViewBindings.findChildViewById(rootView, id);
            if (musicMainContainerList == null) {
                break missingId;
            }

            // The cast comes after both lookups, so a missing child is reported before a wrong
            // root type.
            return new MusicRoomShareListUiBinding((RelativeLayout) rootView, chatRoomBgmPlayerBg,
                    musicMainContainerList);
        }
        // The failing id is turned into its full resource name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

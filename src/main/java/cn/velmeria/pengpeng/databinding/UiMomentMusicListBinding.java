/*
 * Binds the moment music-list layout, a RelativeLayout root with a QuickLocateListView, a ListView
 * and three further required views. Either inflate overload builds the tree and hands it to bind.
 * bind checks the five ids in field order and returns a binding only when every one resolves.
 * Otherwise the first missing id is turned into its resource name and thrown in a
 * NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.QuickLocateListView;
import cn.velmeria.pengpeng.R;

public final class UiMomentMusicListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QuickLocateListView fastScroller;

    @NonNull
    public final TextView floatLetter;

    @NonNull
    public final ListView momentMusicListview;

    @NonNull
    public final LinearLayout musicPlaylistAddMusicLayout;

    @NonNull
    public final TextView musicPlaylistAddMusicView;

    private UiMomentMusicListBinding(@NonNull RelativeLayout rootView,
            @NonNull QuickLocateListView fastScroller, @NonNull TextView floatLetter,
            @NonNull ListView momentMusicListview,
            @NonNull LinearLayout musicPlaylistAddMusicLayout,
            @NonNull TextView musicPlaylistAddMusicView) {
        this.rootView = rootView;
        this.fastScroller = fastScroller;
        this.floatLetter = floatLetter;
        this.momentMusicListview = momentMusicListview;
        this.musicPlaylistAddMusicLayout = musicPlaylistAddMusicLayout;
        this.musicPlaylistAddMusicView = musicPlaylistAddMusicView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiMomentMusicListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root carries no container
        // layout params and must be added to a hierarchy by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiMomentMusicListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params for the root; attaching happens
        // below and requires parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.ui_moment_music_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiMomentMusicListBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names the failing view; for example, it is
        // R.id.moment_music_listview when only fast_scroller and float_letter were found.
        int id;
        // Labeled block: each null result breaks straight to the throw below, skipping
        // construction; only a full set of views reaches the return.
        missingId: {
            id = R.id.fast_scroller;
            QuickLocateListView fastScroller = ViewBindings.findChildViewById(rootView, id);
            if (fastScroller == null) {
                break missingId;
            }

            id = R.id.float_letter;
            TextView floatLetter = ViewBindings.findChildViewById(rootView, id);
            if (floatLetter == null) {
                break missingId;
            }

            id = R.id.moment_music_listview;
            ListView momentMusicListview = ViewBindings.findChildViewById(rootView, id);
            if (momentMusicListview == null) {
                break missingId;
            }

            id = R.id.music_playlist_add_music_layout;
            LinearLayout musicPlaylistAddMusicLayout = ViewBindings.findChildViewById(rootView, id);
            if (musicPlaylistAddMusicLayout == null) {
                break missingId;
            }

            id = R.id.music_playlist_add_music_view;
            TextView musicPlaylistAddMusicView = ViewBindings.findChildViewById(rootView, id);
            if (musicPlaylistAddMusicView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a tree with a different root type fails with
            // ClassCastException after all lookups succeed.
            return new UiMomentMusicListBinding((RelativeLayout) rootView, fastScroller, floatLetter,
                    momentMusicListview, musicPlaylistAddMusicLayout, musicPlaylistAddMusicView);
        }
        // getResourceName maps the id to its full name, such as package:id/float_letter, which
        // makes up the end of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

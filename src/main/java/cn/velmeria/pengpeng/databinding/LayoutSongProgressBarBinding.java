/*
 * Binds the layout_song_progress_bar resource, whose only view is a SongProgressLayout root. There
 * are no children to look up, so bind only checks for null and casts. The root is exposed both
 * through getRoot and through a named field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.musicroom.widget.SongProgressLayout;

import cn.velmeria.pengpeng.R;

public final class LayoutSongProgressBarBinding implements ViewBinding {
    @NonNull
    private final SongProgressLayout rootView;

    /**
     * This field refers to the same object as rootView, because the layout's id-bearing view is
     * the root itself.
     */
    @NonNull
    public final SongProgressLayout songProgressLayout;

    private LayoutSongProgressBarBinding(@NonNull SongProgressLayout rootView,
                                         @NonNull SongProgressLayout songProgressLayout) {
        this.rootView = rootView;
        this.songProgressLayout = songProgressLayout;
    }

    @Override
    @NonNull
    public SongProgressLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSongProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSongProgressBarBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so parent only supplies layout parameters, and a true
        // attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.layout_song_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSongProgressBarBinding bind(@NonNull View rootView) {
        // Without child lookups to fail, this explicit check is the only way bind reports a
        // missing view, and the message is just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here. Both constructor arguments
        // below are this one view.
        SongProgressLayout songProgressLayout = (SongProgressLayout) rootView;

        return new LayoutSongProgressBarBinding((SongProgressLayout) rootView, songProgressLayout);
    }
}

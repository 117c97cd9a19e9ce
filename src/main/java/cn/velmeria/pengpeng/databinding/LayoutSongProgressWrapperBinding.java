/*
 * Holds typed references to the circular progress bar and the two time labels of the song progress
 * layout, whose root is a ConstraintLayout. Callers get an instance in one of two ways: inflate
 * builds the layout and then calls bind, or they call bind on a view they already have. bind looks
 * up each required child by id and either wraps all three or throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.circleprogress.CircleProgressBarView;
import cn.velmeria.pengpeng.R;

public final class LayoutSongProgressWrapperBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleProgressBarView songProgressBar;

    @NonNull
    public final AppCompatTextView tvCurrentTime;

    @NonNull
    public final AppCompatTextView tvTotalTime;

    private LayoutSongProgressWrapperBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleProgressBarView songProgressBar, @NonNull AppCompatTextView tvCurrentTime,
            @NonNull AppCompatTextView tvTotalTime) {
        this.rootView = rootView;
        this.songProgressBar = songProgressBar;
        this.tvCurrentTime = tvCurrentTime;
        this.tvTotalTime = tvTotalTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSongProgressWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSongProgressWrapperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, so parent only supplies layout parameters.
        // The view is added by hand below when attachToParent is set, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_song_progress_wrapper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSongProgressWrapperBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so breaking out of this block leaves
        // the id of the first missing child for the error message. For example, if tvCurrentTime
        // is absent, id holds R.id.tvCurrentTime and tvTotalTime is never searched.
        missingId: {
            id = R.id.songProgressBar;
            CircleProgressBarView songProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (songProgressBar == null) {
                break missingId;
            }

            id = R.id.tvCurrentTime;
            AppCompatTextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentTime == null) {
                break missingId;
            }

            id = R.id.tvTotalTime;
            AppCompatTextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTime == null) {
                break missingId;
            }

            // The root cast requires the view passed in to be a ConstraintLayout; any other type
            // throws ClassCastException even when all three children were found.
            return new LayoutSongProgressWrapperBinding((ConstraintLayout) rootView, songProgressBar,
                    tvCurrentTime, tvTotalTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

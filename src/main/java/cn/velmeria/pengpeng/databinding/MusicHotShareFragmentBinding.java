/*
 * Binds the music_hot_share_fragment layout: a RecyclerView, a VPSwipeRefreshLayout and a TextView
 * under a ConstraintLayout root. inflate produces the view tree and passes it to bind. bind looks
 * up each child in order and throws on the first one it cannot find. Only then does the private
 * constructor run, so all three public fields are non-null on any binding returned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.VPSwipeRefreshLayout;
import cn.velmeria.pengpeng.R;

public final class MusicHotShareFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView musicList;

    @NonNull
    public final VPSwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView tvEmptyTips;

    private MusicHotShareFragmentBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull RecyclerView musicList, @NonNull VPSwipeRefreshLayout swipeRefreshLayout,
            @NonNull TextView tvEmptyTips) {
        this.rootView = rootView;
        this.musicList = musicList;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvEmptyTips = tvEmptyTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicHotShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so no container supplies layout params and the root stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicHotShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only for layout params; attaching is deferred to addView, so
        // attachToParent true with a null parent fails at that call.
        View root = inflater.inflate(R.layout.music_hot_share_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicHotShareFragmentBinding bind(@NonNull View rootView) {
        // Stops at the first missing child and reports its resource name.
        int id;
        missingId: {
            // id tracks the current lookup. If musicList is found but swipeRefreshLayout is not,
            // id ends as R.id.swipeRefreshLayout, and tvEmptyTips is never looked up.
            id = R.id.musicList;
            RecyclerView musicList = ViewBindings.findChildViewById(rootView, id);
            if (musicList == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            // The result is cast to the project's VPSwipeRefreshLayout type at assignment, so a
            // different class under this id throws ClassCastException.
            VPSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tvEmptyTips;
            TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTips == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout at the top of the layout.
            return new MusicHotShareFragmentBinding((ConstraintLayout) rootView, musicList,
                    swipeRefreshLayout, tvEmptyTips);
        }
        // Only reachable by break, with id still set to the failed lookup's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

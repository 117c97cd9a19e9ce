/*
 * Binds the music_latest_share_fragment layout: a TextView used as btnRefresh, a RecyclerView and
 * an empty-state TextView under a ConstraintLayout root. inflate creates the views and passes them
 * to bind. bind finds each required child and constructs the binding only when all three exist.
 * Otherwise it throws with the resource name of the first absent id.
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

import cn.velmeria.pengpeng.R;

public final class MusicLatestShareFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnRefresh;

    @NonNull
    public final RecyclerView musicList;

    @NonNull
    public final TextView tvEmptyTips;

    private MusicLatestShareFragmentBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull TextView btnRefresh, @NonNull RecyclerView musicList,
            @NonNull TextView tvEmptyTips) {
        this.rootView = rootView;
        this.btnRefresh = btnRefresh;
        this.musicList = musicList;
        this.tvEmptyTips = tvEmptyTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicLatestShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params are built from a container and the view is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicLatestShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the inflater never attaches the view itself; addView
        // below does it only on request, and needs a non-null parent then.
        View root = inflater.inflate(R.layout.music_latest_share_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicLatestShareFragmentBinding bind(@NonNull View rootView) {
        // Stops at the first missing child and reports its resource name.
        int id;
        missingId: {
            // btnRefresh is typed as TextView, so whatever view carries this id must be a TextView
            // or the assignment's cast throws.
            id = R.id.btnRefresh;
            TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }

            // Lookups stop at the first null. A missing musicList leaves id at R.id.musicList and
            // skips the tvEmptyTips lookup.
            id = R.id.musicList;
            RecyclerView musicList = ViewBindings.findChildViewById(rootView, id);
            if (musicList == null) {
                break missingId;
            }

            id = R.id.tvEmptyTips;
            TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTips == null) {
                break missingId;
            }

            // The root is cast, which requires a ConstraintLayout root element.
            return new MusicLatestShareFragmentBinding((ConstraintLayout) rootView, btnRefresh,
                    musicList, tvEmptyTips);
        }
        // The message is built from the name of the id stored just before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

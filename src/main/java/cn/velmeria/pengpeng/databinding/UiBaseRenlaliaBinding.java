/*
 * Gives typed access to the ui_base_renlalia layout. bind checks an existing tree for its one
 * required child and casts the root. The inflate overloads create the tree first and attach it to
 * a parent only on request.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.roomlist.widget.RoomRefreshRecycleView;

import cn.velmeria.pengpeng.R;

/**
 * Binding for ui_base_renlalia: a RelativeLayout root whose only required child is room_refresh.
 */
public final class UiBaseRenlaliaBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RoomRefreshRecycleView roomRefresh;

    private UiBaseRenlaliaBinding(@NonNull RelativeLayout rootView,
                                @NonNull RoomRefreshRecycleView roomRefresh) {
        this.rootView = rootView;
        this.roomRefresh = roomRefresh;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With one lookup, a failure always names room_refresh. A root that is not a RelativeLayout
     * passes the lookup and then throws ClassCastException at the cast.
     */
    @NonNull
    public static UiBaseRenlaliaBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.room_refresh;
            RoomRefreshRecycleView roomRefresh = ViewBindings.findChildViewById(rootView, id);
            if (roomRefresh == null) {
                break missingId;
            }

            return new UiBaseRenlaliaBinding((RelativeLayout) rootView, roomRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the new root stays detached and gets no layout params from a
     * parent.
     */
    @NonNull
    public static UiBaseRenlaliaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiBaseRenlaliaBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false, so the inflater only uses parent for layout params. The flag below adds
        // the root and needs parent non-null when true.
        View root = inflater.inflate(R.layout.ui_base_renlalia, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}

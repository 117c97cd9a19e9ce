/*
 * Gives typed access to the search box and the cover view of the item_header_friend_search layout,
 * whose root is a RelativeLayout. Both inflate overloads go through bind. It looks up each child
 * by id and throws a NullPointerException naming the first id it cannot find.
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

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class ItemHeaderFriendSearchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ClearableEditText searchEditText;
    @NonNull
    public final View viewCover;

    private ItemHeaderFriendSearchBinding(@NonNull RelativeLayout rootView,
                                          @NonNull ClearableEditText searchEditText, @NonNull View viewCover) {
        this.rootView = rootView;
        this.searchEditText = searchEditText;
        this.viewCover = viewCover;
    }

    @NonNull
    public static ItemHeaderFriendSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeaderFriendSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent. Attaching is done by hand below, and passing attachToParent as true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_header_friend_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderFriendSearchBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId:
        {
            id = R.id.searchEditText;
            ClearableEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            id = R.id.viewCover;
            View viewCover = ViewBindings.findChildViewById(rootView, id);
            if (viewCover == null) {
                break missingId;
            }

            // Reached only when both lookups found a view. The cast requires the given root to be
            // a RelativeLayout.
            return new ItemHeaderFriendSearchBinding((RelativeLayout) rootView, searchEditText, viewCover);
        }
        // Example: if viewCover is absent, id still holds R.id.viewCover, and the message ends
        // with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}

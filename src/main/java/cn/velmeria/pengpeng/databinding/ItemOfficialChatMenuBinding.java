/*
 * Exposes the LinearLayout root of the item_official_chat_menu layout and its single TextView,
 * menuTitle. inflate creates the tree and passes it to bind. bind looks up menu_title and either
 * returns the binding or throws a NullPointerException naming that id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemOfficialChatMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView menuTitle;

    private ItemOfficialChatMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView menuTitle) {
        this.rootView = rootView;
        this.menuTitle = menuTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOfficialChatMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOfficialChatMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so the root is what comes back. A given parent only provides
        // layout params, and addView attaches the root when requested.
        View root = inflater.inflate(R.layout.item_official_chat_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOfficialChatMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.menu_title;
            TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
            if (menuTitle == null) {
                break missingId;
            }

            // The only lookup succeeded; the cast requires a LinearLayout root, else
            // ClassCastException. The error path below can only ever report menu_title.
            return new ItemOfficialChatMenuBinding((LinearLayout) rootView, menuTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the visitor no-power layout, whose views are added straight into a caller's parent rather
 * than returned as a standalone view; the binding then uses that parent as its root. bind finds
 * the avatar container and the two tip labels under the root by id, and throws with the resource
 * name of the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutVisitorNoPowerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout avatarContainer;

    @NonNull
    public final TextView tips0;

    @NonNull
    public final TextView tips1;

    private LayoutVisitorNoPowerBinding(@NonNull View rootView, @NonNull LinearLayout avatarContainer,
            @NonNull TextView tips0, @NonNull TextView tips1) {
        this.rootView = rootView;
        this.avatarContainer = avatarContainer;
        this.tips0 = tips0;
        this.tips1 = tips1;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVisitorNoPowerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // parent is required because the layout's views are attached to it. A null parent fails
        // here with a NullPointerException that names it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_visitor_no_power, parent);
        // Binding runs against parent because the two-argument inflate attaches the new views to
        // it. getRoot therefore returns parent, which may also hold other children.
        return bind(parent);
    }

    @NonNull
    public static LayoutVisitorNoPowerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.avatar_container;
            LinearLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
            if (avatarContainer == null) {
                break missingId;
            }

            id = R.id.tips_0;
            TextView tips0 = ViewBindings.findChildViewById(rootView, id);
            if (tips0 == null) {
                break missingId;
            }

            id = R.id.tips_1;
            TextView tips1 = ViewBindings.findChildViewById(rootView, id);
            if (tips1 == null) {
                break missingId;
            }

            return new LayoutVisitorNoPowerBinding(rootView, avatarContainer, tips0, tips1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

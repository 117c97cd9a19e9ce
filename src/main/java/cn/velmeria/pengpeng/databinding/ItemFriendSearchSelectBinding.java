/*
 * Wraps the item_friend_search_select layout, a ConstraintLayout root with nine required child
 * views, exposing each as a final field. inflate builds the tree from
 * R.layout.item_friend_search_select and calls bind, and bind also accepts a tree the caller
 * already has. bind looks up the ids in field order and throws naming the first one absent, so the
 * constructor runs only with every view present.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemFriendSearchSelectBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout to match the cast in bind; exposed through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleWebImageProxyView avatar;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView ivOnline;

    @NonNull
    public final TextView mark;

    /**
     * Despite its name, this field is a LinearLayout, and bind requires the view under
     * R.id.textView24 to be one.
     */
    @NonNull
    public final LinearLayout textView24;

    @NonNull
    public final TextView tvGenderAge;

    @NonNull
    public final TextView tvInvited;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvName;

    /**
     * Private; bind is the only caller and passes only non-null views.
     */
    private ItemFriendSearchSelectBinding(@NonNull ConstraintLayout rootView, @NonNull CircleWebImageProxyView avatar,
            @NonNull CheckBox checkBox, @NonNull ImageView ivOnline, @NonNull TextView mark,
            @NonNull LinearLayout textView24, @NonNull TextView tvGenderAge, @NonNull TextView tvInvited,
            @NonNull TextView tvLocation, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.checkBox = checkBox;
        this.ivOnline = ivOnline;
        this.mark = mark;
        this.textView24 = textView24;
        this.tvGenderAge = tvGenderAge;
        this.tvInvited = tvInvited;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFriendSearchSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only for LayoutParams, with attaching left to the
     * addView call, which runs only when attachToParent is true and then needs a non-null parent.
     */
    @NonNull
    public static ItemFriendSearchSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_friend_search_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFriendSearchSelectBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it identifies the missing view.
        int id;
        missingId: {
            id = R.id.avatar;
            CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // Field names follow the id names: R.id.checkBox stays checkBox, while R.id.iv_online
            // becomes ivOnline.
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.iv_online;
            ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
            if (ivOnline == null) {
                break missingId;
            }

            id = R.id.mark;
            TextView mark = ViewBindings.findChildViewById(rootView, id);
            if (mark == null) {
                break missingId;
            }

            // A view under this id that is not a LinearLayout makes the generic result fail its
            // cast on assignment, with a ClassCastException instead of the missing-view error.
            id = R.id.textView24;
            LinearLayout textView24 = ViewBindings.findChildViewById(rootView, id);
            if (textView24 == null) {
                break missingId;
            }

            id = R.id.tvGenderAge;
            TextView tvGenderAge = ViewBindings.findChildViewById(rootView, id);
            if (tvGenderAge == null) {
                break missingId;
            }

            id = R.id.tvInvited;
            TextView tvInvited = ViewBindings.findChildViewById(rootView, id);
            if (tvInvited == null) {
                break missingId;
            }

            id = R.id.tvLocation;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. The root given to bind must be a
            // ConstraintLayout, or this cast throws.
            return new ItemFriendSearchSelectBinding((ConstraintLayout) rootView, avatar, checkBox, ivOnline, mark,
                    textView24, tvGenderAge, tvInvited, tvLocation, tvName);
        }
        // Reached only by a break. For example, if tvInvited is absent, id holds R.id.tvInvited,
        // the message ends with that id's full resource name, and tvLocation and tvName are never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

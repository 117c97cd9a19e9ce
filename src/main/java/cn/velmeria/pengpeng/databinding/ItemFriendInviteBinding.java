/*
 * Wraps the item_friend_invite layout, a LinearLayout root with nine required child views, so that
 * each child is reachable as a final field. inflate builds the tree from
 * R.layout.item_friend_invite and hands it to bind, and bind can also be called on an existing
 * tree. bind checks each id in field order and throws on the first missing view, so a returned
 * instance always has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemFriendInviteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView alpha;

    @NonNull
    public final CheckBox friendInviteCheckbox;

    @NonNull
    public final CircleWebImageProxyView iconAvatar;

    @NonNull
    public final ImageView iconNetworkType;

    /**
     * Bound as a LinearLayout, whereas ItemFriendBinding binds the same R.id.layout_item name as a
     * RelativeLayout.
     */
    @NonNull
    public final LinearLayout layoutItem;

    @NonNull
    public final TextView mark;

    @NonNull
    public final TextView myGenderAndAge;

    @NonNull
    public final TextView myTorvedorLocation;

    @NonNull
    public final TextView textNickname;

    /**
     * Private, so instances come only from bind, which passes no null argument.
     */
    private ItemFriendInviteBinding(@NonNull LinearLayout rootView, @NonNull TextView alpha,
            @NonNull CheckBox friendInviteCheckbox, @NonNull CircleWebImageProxyView iconAvatar,
            @NonNull ImageView iconNetworkType, @NonNull LinearLayout layoutItem, @NonNull TextView mark,
            @NonNull TextView myGenderAndAge, @NonNull TextView myTorvedorLocation, @NonNull TextView textNickname) {
        this.rootView = rootView;
        this.alpha = alpha;
        this.friendInviteCheckbox = friendInviteCheckbox;
        this.iconAvatar = iconAvatar;
        this.iconNetworkType = iconNetworkType;
        this.layoutItem = layoutItem;
        this.mark = mark;
        this.myGenderAndAge = myGenderAndAge;
        this.myTorvedorLocation = myTorvedorLocation;
        this.textNickname = textNickname;
    }

    /**
     * Returns the root that bind received and later cast to LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFriendInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies LayoutParams during inflation. Attachment is done by addView when
     * attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static ItemFriendInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_friend_invite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFriendInviteBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that after a break it names the missing view.
        int id;
        missingId: {
            // alpha is checked first: if it is missing, the exception names R.id.alpha and the
            // other eight lookups never run.
            id = R.id.alpha;
            TextView alpha = ViewBindings.findChildViewById(rootView, id);
            if (alpha == null) {
                break missingId;
            }

            id = R.id.friend_invite_checkbox;
            CheckBox friendInviteCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (friendInviteCheckbox == null) {
                break missingId;
            }

            id = R.id.icon_avatar;
            CircleWebImageProxyView iconAvatar = ViewBindings.findChildViewById(rootView, id);
            if (iconAvatar == null) {
                break missingId;
            }

            id = R.id.icon_network_type;
            ImageView iconNetworkType = ViewBindings.findChildViewById(rootView, id);
            if (iconNetworkType == null) {
                break missingId;
            }

            id = R.id.layout_item;
            // The view found under R.id.layout_item must be a LinearLayout, or the assignment
            // throws ClassCastException.
            LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
            if (layoutItem == null) {
                break missingId;
            }

            id = R.id.mark;
            TextView mark = ViewBindings.findChildViewById(rootView, id);
            if (mark == null) {
                break missingId;
            }

            id = R.id.my_gender_and_age;
            TextView myGenderAndAge = ViewBindings.findChildViewById(rootView, id);
            if (myGenderAndAge == null) {
                break missingId;
            }

            id = R.id.my_torvedor_location;
            TextView myTorvedorLocation = ViewBindings.findChildViewById(rootView, id);
            if (myTorvedorLocation == null) {
                break missingId;
            }

            id = R.id.text_nickname;
            TextView textNickname = ViewBindings.findChildViewById(rootView, id);
            if (textNickname == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeeded. The root must be a LinearLayout for
            // this cast.
            return new ItemFriendInviteBinding((LinearLayout) rootView, alpha, friendInviteCheckbox, iconAvatar,
                    iconNetworkType, layoutItem, mark, myGenderAndAge, myTorvedorLocation, textNickname);
        }
        // Reached only through a break. The message carries the full resource name of the first id
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_message_family_war_open_left layout to typed references. The root is a
 * LinearLayout holding an age TextView, a gender ImageView, a gender-and-age LinearLayout, a
 * MessageLeftObvaNorOpenView, a CircleWebImageProxyView, a super account ImageView, a
 * WebImageProxyView and a date TextView. The inflate overloads inflate the layout detached, add it
 * to the parent when asked, and hand the root to bind. bind resolves all eight children in
 * declaration order and only then calls the private constructor. A missing child ends the lookups
 * and surfaces as a NullPointerException carrying that child's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.MessageLeftObvaNorOpenView;

public final class ItemMessageObvaNorOpenLeftBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public final field is set once in the constructor and cannot be reassigned, so the
     * references stay tied to the views under the root this holder was bound to.
     */
    @NonNull
    public final TextView itemChatRoomGroupChatLeftAge;

    @NonNull
    public final ImageView itemChatRoomGroupChatLeftGender;

    /**
     * This container and the two views declared before it are each looked up by their own id, so
     * bind requires the gender and age views wherever they sit under the root.
     */
    @NonNull
    public final LinearLayout itemChatRoomGroupChatLeftGenderAndAge;

    @NonNull
    public final MessageLeftObvaNorOpenView itemInviteView;

    @NonNull
    public final CircleWebImageProxyView leftIconAvatar;

    @NonNull
    public final ImageView leftLayoutSuperAccountIcon;

    @NonNull
    public final WebImageProxyView nobleIcon;

    @NonNull
    public final TextView textDate;

    private ItemMessageObvaNorOpenLeftBinding(@NonNull LinearLayout rootView,
            @NonNull TextView itemChatRoomGroupChatLeftAge,
            @NonNull ImageView itemChatRoomGroupChatLeftGender,
            @NonNull LinearLayout itemChatRoomGroupChatLeftGenderAndAge,
            @NonNull MessageLeftObvaNorOpenView itemInviteView,
            @NonNull CircleWebImageProxyView leftIconAvatar,
            @NonNull ImageView leftLayoutSuperAccountIcon, @NonNull WebImageProxyView nobleIcon,
            @NonNull TextView textDate) {
        this.rootView = rootView;
        this.itemChatRoomGroupChatLeftAge = itemChatRoomGroupChatLeftAge;
        this.itemChatRoomGroupChatLeftGender = itemChatRoomGroupChatLeftGender;
        this.itemChatRoomGroupChatLeftGenderAndAge = itemChatRoomGroupChatLeftGenderAndAge;
        this.itemInviteView = itemInviteView;
        this.leftIconAvatar = leftIconAvatar;
        this.leftLayoutSuperAccountIcon = leftLayoutSuperAccountIcon;
        this.nobleIcon = nobleIcon;
        this.textDate = textDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Single-argument form with no parent and no attachment; the caller adds getRoot() to a
     * container itself.
     */
    @NonNull
    public static ItemMessageObvaNorOpenLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageObvaNorOpenLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // bind below expects exactly the ids of this layout; a layout lacking any of the eight
        // makes inflate throw.
        View root = inflater.inflate(R.layout.item_message_family_war_open_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessageObvaNorOpenLeftBinding bind(@NonNull View rootView) {
        // The first child that cannot be found leaves the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.item_chat_room_group_chat_left_age;
            TextView itemChatRoomGroupChatLeftAge = ViewBindings.findChildViewById(rootView, id);
            if (itemChatRoomGroupChatLeftAge == null) {
                break missingId;
            }

            id = R.id.item_chat_room_group_chat_left_gender;
            ImageView itemChatRoomGroupChatLeftGender = ViewBindings.findChildViewById(rootView, id);
            if (itemChatRoomGroupChatLeftGender == null) {
                break missingId;
            }

            id = R.id.item_chat_room_group_chat_left_gender_and_age;
            LinearLayout itemChatRoomGroupChatLeftGenderAndAge = ViewBindings.findChildViewById(rootView, id);
            if (itemChatRoomGroupChatLeftGenderAndAge == null) {
                break missingId;
            }

            id = R.id.item_invite_view;
            // Custom types such as MessageLeftObvaNorOpenView and CircleWebImageProxyView must
            // match the layout's tags. A different class under the id throws ClassCastException on
            // assignment.
            MessageLeftObvaNorOpenView itemInviteView = ViewBindings.findChildViewById(rootView, id);
            if (itemInviteView == null) {
                break missingId;
            }

            id = R.id.left_icon_avatar;
            CircleWebImageProxyView leftIconAvatar = ViewBindings.findChildViewById(rootView, id);
            if (leftIconAvatar == null) {
                break missingId;
            }

            id = R.id.left_layout_super_account_icon;
            ImageView leftLayoutSuperAccountIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftLayoutSuperAccountIcon == null) {
                break missingId;
            }

            // If this lookup fails after the six before it succeeded, those six references are
            // dropped, and only nobleIcon's name reaches the message.
            id = R.id.nobleIcon;
            WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
            if (nobleIcon == null) {
                break missingId;
            }

            id = R.id.text_date;
            TextView textDate = ViewBindings.findChildViewById(rootView, id);
            if (textDate == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, and the compiler checks only
            // their types; the two TextViews, the age view and textDate, share a type, so swapping
            // them would still compile and bind each to the other's field.
            return new ItemMessageObvaNorOpenLeftBinding((LinearLayout) rootView,
                    itemChatRoomGroupChatLeftAge, itemChatRoomGroupChatLeftGender,
                    itemChatRoomGroupChatLeftGenderAndAge, itemInviteView, leftIconAvatar,
                    leftLayoutSuperAccountIcon, nobleIcon, textDate);
        }
        // getResourceName turns the int id back into its package:id/name string; for example, when
        // text_date is the absent child, the message reads "Missing required view with ID: "
        // followed by a name ending in id/text_date.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

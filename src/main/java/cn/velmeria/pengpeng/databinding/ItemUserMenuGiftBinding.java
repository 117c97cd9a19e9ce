/*
 * Holds typed references to a gift row's icon, name and coin views under a LinearLayout root.
 * inflate always inflates without attaching, attaches afterwards only when asked, and passes the
 * root to bind. bind finds the three children by id in order and throws a NullPointerException
 * naming the first one that is missing.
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

import image.view.WebImageProxyView;

public final class ItemUserMenuGiftBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView chatRoomGiftCoin;

    @NonNull
    public final WebImageProxyView chatRoomGiftIcon;

    @NonNull
    public final TextView chatRoomGiftName;

    private ItemUserMenuGiftBinding(@NonNull LinearLayout rootView, @NonNull TextView chatRoomGiftCoin,
                                    @NonNull WebImageProxyView chatRoomGiftIcon, @NonNull TextView chatRoomGiftName) {
        this.rootView = rootView;
        this.chatRoomGiftCoin = chatRoomGiftCoin;
        this.chatRoomGiftIcon = chatRoomGiftIcon;
        this.chatRoomGiftName = chatRoomGiftName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserMenuGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserMenuGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent supply layout parameters,
        // while bind receives the row's own root.
        View root = inflater.inflate(R.layout.item_user_menu_gift, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserMenuGiftBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that fails breaks out of this block with id left set to the missing view's
        // id.
        missingId: {
            id = R.id.chat_room_gift_coin;
            TextView chatRoomGiftCoin = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomGiftCoin == null) {
                break missingId;
            }

            id = R.id.chat_room_gift_icon;
            WebImageProxyView chatRoomGiftIcon = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomGiftIcon == null) {
                break missingId;
            }

            id = R.id.chat_room_gift_name;
            TextView chatRoomGiftName = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomGiftName == null) {
                break missingId;
            }

            // The root must actually be a LinearLayout, or the cast throws a ClassCastException.
            return new ItemUserMenuGiftBinding((LinearLayout) rootView, chatRoomGiftCoin, chatRoomGiftIcon,
                    chatRoomGiftName);
        }
        // The full resource name makes the exception message identify which of the three views is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

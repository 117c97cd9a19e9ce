/*
 * Binds the item_chat_room_speak_order row layout, exposing its views that have ids and its
 * LinearLayout root through final fields. inflate builds the tree and passes it to bind. bind
 * looks up each child by id, stops with a NullPointerException naming the first id it cannot find,
 * and otherwise hands everything to the private constructor. The fields rootView and root refer to
 * the same LinearLayout.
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

/**
 * 房间，麦序，ViewBinding
 */
public final class ItemChatRoomSpeakOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleWebImageProxyView avatar;

    @NonNull
    public final ImageView ivDeleteUser;

    @NonNull
    public final ImageView ivMeIcon;

    @NonNull
    public final ImageView ivTopUser;

    @NonNull
    public final TextView ranking;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView userName;

    private ItemChatRoomSpeakOrderBinding(@NonNull LinearLayout rootView,
            @NonNull CircleWebImageProxyView avatar, @NonNull ImageView ivDeleteUser,
            @NonNull ImageView ivMeIcon, @NonNull ImageView ivTopUser, @NonNull TextView ranking,
            @NonNull LinearLayout root, @NonNull TextView userName) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.ivDeleteUser = ivDeleteUser;
        this.ivMeIcon = ivMeIcon;
        this.ivTopUser = ivTopUser;
        this.ranking = ranking;
        this.root = root;
        this.userName = userName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatRoomSpeakOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatRoomSpeakOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach set to false so the result is the row's own root; with
        // attachToParent true, parent must be non-null for the addView that follows.
        View root = inflater.inflate(R.layout.item_chat_room_speak_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatRoomSpeakOrderBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its id first, so after any break id names the missing view for the
        // exception below.
        missingId: {
            id = R.id.avatar;
            CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.iv_delete_user;
            ImageView ivDeleteUser = ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteUser == null) {
                break missingId;
            }

            id = R.id.iv_me_icon;
            ImageView ivMeIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivMeIcon == null) {
                break missingId;
            }

            id = R.id.iv_top_user;
            ImageView ivTopUser = ViewBindings.findChildViewById(rootView, id);
            if (ivTopUser == null) {
                break missingId;
            }

            id = R.id.ranking;
            TextView ranking = ViewBindings.findChildViewById(rootView, id);
            if (ranking == null) {
                break missingId;
            }

            // root is not searched for, because findChildViewById only walks descendants; the cast
            // throws ClassCastException if the top element is not a LinearLayout, and the field
            // becomes a second name for the object getRoot returns.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // Reached only when all six lookups found views; the root cast already succeeded
            // above, so this one cannot fail.
            return new ItemChatRoomSpeakOrderBinding((LinearLayout) rootView, avatar, ivDeleteUser,
                    ivMeIcon, ivTopUser, ranking, root, userName);
        }
        // For example, a row layout lacking ranking breaks with id equal to R.id.ranking after
        // avatar and the three icons were found, and the message carries that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

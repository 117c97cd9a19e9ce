/*
 * Binds a layout with a RelativeLayout root to five child views: an ImageView, a
 * CircleWebImageProxyView, two TextViews and a LinearLayout. The inflate methods build the view
 * tree and always pass it to bind. bind looks up the children by id in a fixed order. It either
 * builds the binding or throws NullPointerException for the first id not found. getRoot returns
 * the root as its RelativeLayout type.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemWithuBlacklistBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView accompanyOnline;

    @NonNull
    public final CircleWebImageProxyView iconAvatar;

    @NonNull
    public final TextView myGenderAndAge;

    @NonNull
    public final LinearLayout nickLayout;

    @NonNull
    public final TextView nickName;

    private ItemWithuBlacklistBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView accompanyOnline, @NonNull CircleWebImageProxyView iconAvatar,
            @NonNull TextView myGenderAndAge, @NonNull LinearLayout nickLayout,
            @NonNull TextView nickName) {
        this.rootView = rootView;
        this.accompanyOnline = accompanyOnline;
        this.iconAvatar = iconAvatar;
        this.myGenderAndAge = myGenderAndAge;
        this.nickLayout = nickLayout;
        this.nickName = nickName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWithuBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWithuBlacklistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from it, and
        // bind still receives the layout's own root. A true attachToParent needs a non-null
        // parent, since addView is then called on it.
        View root = inflater.inflate(R.layout.item_withu_blacklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWithuBlacklistBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.accompany_online;
            // Checks run in this order, so when several views are missing the message names
            // accompany_online before the others.
            ImageView accompanyOnline = ViewBindings.findChildViewById(rootView, id);
            if (accompanyOnline == null) {
                break missingId;
            }

            id = R.id.icon_avatar;
            CircleWebImageProxyView iconAvatar = ViewBindings.findChildViewById(rootView, id);
            if (iconAvatar == null) {
                break missingId;
            }

            id = R.id.my_gender_and_age;
            TextView myGenderAndAge = ViewBindings.findChildViewById(rootView, id);
            if (myGenderAndAge == null) {
                break missingId;
            }

            id = R.id.nickLayout;
            LinearLayout nickLayout = ViewBindings.findChildViewById(rootView, id);
            if (nickLayout == null) {
                break missingId;
            }

            id = R.id.nick_name;
            TextView nickName = ViewBindings.findChildViewById(rootView, id);
            if (nickName == null) {
                break missingId;
            }

            // The cast needs a RelativeLayout root; any other root type throws ClassCastException
            // here instead of the missing-view error.
            return new ItemWithuBlacklistBinding((RelativeLayout) rootView, accompanyOnline,
                    iconAvatar, myGenderAndAge, nickLayout, nickName);
        }
        // Reached only by a break. getResourceName expands the failing id to its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

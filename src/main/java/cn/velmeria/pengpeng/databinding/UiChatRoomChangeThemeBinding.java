/*
 * Wraps the theme-change screen's root ConstraintLayout together with its back button, tab strip
 * and view pager, each looked up once by id. Both inflate methods build the view tree and hand it
 * to bind. bind either returns a populated instance or throws a NullPointerException naming the
 * first id it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import common.widget.RtlViewPagerFixed;

/**
 * Holds direct view references so callers avoid repeated lookups; instances come only from bind,
 * because the constructor is private.
 */
public final class UiChatRoomChangeThemeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton backBtn;

    @NonNull
    public final SmartTabLayout tab;

    @NonNull
    public final RtlViewPagerFixed viewPager;

    private UiChatRoomChangeThemeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backBtn,
            @NonNull SmartTabLayout tab, @NonNull RtlViewPagerFixed viewPager) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.tab = tab;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChatRoomChangeThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomChangeThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates detached and then adds the view by hand when asked; passing
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.ui_chat_room_change_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomChangeThemeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id before searching, so after a break id holds the first missing
        // view. For example, if the tab is absent, viewPager is never searched and the message
        // names the tab's id.
        missingId: {
            id = R.id.backBtn;
            ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.tab;
            SmartTabLayout tab = ViewBindings.findChildViewById(rootView, id);
            if (tab == null) {
                break missingId;
            }

            id = R.id.viewPager;
            RtlViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; a layout whose root is any other type throws
            // ClassCastException here.
            return new UiChatRoomChangeThemeBinding((ConstraintLayout) rootView, backBtn, tab, viewPager);
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

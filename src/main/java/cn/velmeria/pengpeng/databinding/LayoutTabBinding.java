/*
 * Binds a layout whose only view is a YwTabLayout, so the root and the tabLayout field are the
 * same object. inflate creates the view and hands it to bind, which does no child lookup.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

public final class LayoutTabBinding implements ViewBinding {
    @NonNull
    private final YwTabLayout rootView;

    @NonNull
    public final YwTabLayout tabLayout;

    private LayoutTabBinding(@NonNull YwTabLayout rootView, @NonNull YwTabLayout tabLayout) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public YwTabLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTabBinding bind(@NonNull View rootView) {
        // Without this check a null would pass through both casts unchanged and produce a binding
        // whose root and tabLayout are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any view that is not a YwTabLayout throws ClassCastException here, and the root cast
        // below then reuses the same object.
        YwTabLayout tabLayout = (YwTabLayout) rootView;

        return new LayoutTabBinding((YwTabLayout) rootView, tabLayout);
    }
}

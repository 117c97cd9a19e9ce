/*
 * Binds the nine-grid moment wrapper, whose single ImageNewLayout is inflated directly into a
 * given parent. inflate attaches layout_nine_grid_wraper to parent and then binds parent, so
 * getRoot returns that parent. bind finds nine_grid by id or throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import moment.widget.ImageNewLayout;

/**
 * 九宫格动态
 */
public final class LayoutNineGridWraperBinding implements ViewBinding {
    /**
     * Never cast in bind, so any View passed in is kept as the root.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageNewLayout nineGrid;

    private LayoutNineGridWraperBinding(@NonNull View rootView,
                                        @NonNull ImageNewLayout nineGrid) {
        this.rootView = rootView;
        this.nineGrid = nineGrid;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNineGridWraperBinding inflate(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Adds the inflated views to parent immediately. Each call on the same parent adds another
        // grid.
        inflater.inflate(R.layout.layout_nine_grid_wraper, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutNineGridWraperBinding bind(@NonNull View rootView) {
        int id;
        // Single lookup: a missing nine_grid breaks out to the throw with id still set to it.
        missingId:
        {
            id = R.id.nine_grid;
            ImageNewLayout nineGrid = ViewBindings.findChildViewById(rootView, id);
            if (nineGrid == null) {
                break missingId;
            }

            return new LayoutNineGridWraperBinding(rootView, nineGrid);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of one background-selector grid cell: a LinearLayout root,
 * an image view, a selected-state image and a title. Callers get an instance either by inflating
 * the item_background_selector_grid layout or by passing an existing root to bind. Both paths
 * funnel into bind, which checks each required child in turn before constructing the holder.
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

import image.view.WebImageProxyView;

public final class ItemBackgroundSelectorGridBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebImageProxyView itemBackgroundImageview;

    @NonNull
    public final ImageView itemBackgroundSelected;

    @NonNull
    public final TextView itemBackgroundTitle;

    /**
     * Private, so instances are only built by bind once every child has been found.
     */
    private ItemBackgroundSelectorGridBinding(@NonNull LinearLayout rootView,
            @NonNull WebImageProxyView itemBackgroundImageview,
            @NonNull ImageView itemBackgroundSelected, @NonNull TextView itemBackgroundTitle) {
        this.rootView = rootView;
        this.itemBackgroundImageview = itemBackgroundImageview;
        this.itemBackgroundSelected = itemBackgroundSelected;
        this.itemBackgroundTitle = itemBackgroundTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBackgroundSelectorGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBackgroundSelectorGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; attachToRoot stays false so the
        // returned view is the cell root that bind expects, not the parent.
        View root = inflater.inflate(R.layout.item_background_selector_grid, parent, false);
        // Attaching is a separate step; parent must be non-null whenever attachToParent is true,
        // otherwise addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBackgroundSelectorGridBinding bind(@NonNull View rootView) {
        // id holds the first view that could not be found
        int id;
        // Lookups run in order image, selected marker, title; the first null breaks out with id
        // set to that view's id, so a cell missing both the marker and the title reports the
        // marker.
        missingId: {
            id = R.id.item_background_imageview;
            WebImageProxyView itemBackgroundImageview = ViewBindings.findChildViewById(rootView, id);
            if (itemBackgroundImageview == null) {
                break missingId;
            }

            id = R.id.item_background_selected;
            ImageView itemBackgroundSelected = ViewBindings.findChildViewById(rootView, id);
            if (itemBackgroundSelected == null) {
                break missingId;
            }

            id = R.id.item_background_title;
            TextView itemBackgroundTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemBackgroundTitle == null) {
                break missingId;
            }

            // Requires rootView to be a LinearLayout; a different root type throws
            // ClassCastException here.
            return new ItemBackgroundSelectorGridBinding((LinearLayout) rootView,
                    itemBackgroundImageview, itemBackgroundSelected, itemBackgroundTitle);
        }
        // Converts the id into its resource name so the exception message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a layout whose root FrameLayout holds one CpHouseContainerView. inflate reads
 * layout_main_cp_house, optionally attaches it, and passes it to bind. bind finds
 * clGalvaDorContainerView by id and throws if it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import couple.cphouse.house.widget.CpHouseContainerView;

/**
 * CP小屋
 */
public final class LayoutMainGalvaDorBinding implements ViewBinding {
    /**
     * Returned by getRoot. This is the view to add to a hierarchy, while clGalvaDorContainerView
     * sits somewhere below it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CpHouseContainerView clGalvaDorContainerView;

    private LayoutMainGalvaDorBinding(@NonNull FrameLayout rootView,
                                     @NonNull CpHouseContainerView clGalvaDorContainerView) {
        this.rootView = rootView;
        this.clGalvaDorContainerView = clGalvaDorContainerView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMainGalvaDorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMainGalvaDorBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only provides layout params here. The attach step below
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_main_cp_house, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMainGalvaDorBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the labeled block either returns the binding or falls through to
        // the throw. The throw's message uses getResourceName on clGalvaDorContainerView's id.
        missingId:
        {
            id = R.id.clGalvaDorContainerView;
            CpHouseContainerView clGalvaDorContainerView = ViewBindings.findChildViewById(rootView, id);
            if (clGalvaDorContainerView == null) {
                break missingId;
            }

            return new LayoutMainGalvaDorBinding((FrameLayout) rootView, clGalvaDorContainerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

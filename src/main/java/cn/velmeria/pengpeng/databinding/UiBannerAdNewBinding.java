/*
 * Gives typed access to the three views of the ui_banner_ad_new layout: an ImageView, a
 * VelocityViewPager and a BannerIndicatorViewNew. inflate adds the layout into the caller's parent
 * and then hands that parent to bind. bind finds each view beneath the parent and throws if any is
 * absent, so a returned binding always holds all three.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.BannerIndicatorViewNew;
import common.widget.VelocityViewPager;

public final class UiBannerAdNewBinding implements ViewBinding {

    /**
     * Holds whatever view bind was given; after inflate this is the caller's parent, not a view
     * created here.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView adClose;

    @NonNull
    public final VelocityViewPager adImage;

    @NonNull
    public final BannerIndicatorViewNew adIndicator;

    private UiBannerAdNewBinding(@NonNull View rootView, @NonNull ImageView adClose,
                                 @NonNull VelocityViewPager adImage, @NonNull BannerIndicatorViewNew adIndicator) {
        this.rootView = rootView;
        this.adClose = adClose;
        this.adImage = adImage;
        this.adIndicator = adIndicator;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks up close, image, then indicator, and the id variable tracks the current lookup; a root
     * lacking both ad_image and ad_indicator therefore reports ad_image. A view with the right id
     * but another class fails with ClassCastException at its assignment.
     */
    @NonNull
    public static UiBannerAdNewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ad_close;
            ImageView adClose = ViewBindings.findChildViewById(rootView, id);
            if (adClose == null) {
                break missingId;
            }

            id = R.id.ad_image;
            VelocityViewPager adImage = ViewBindings.findChildViewById(rootView, id);
            if (adImage == null) {
                break missingId;
            }

            id = R.id.ad_indicator;
            BannerIndicatorViewNew adIndicator = ViewBindings.findChildViewById(rootView, id);
            if (adIndicator == null) {
                break missingId;
            }

            return new UiBannerAdNewBinding(rootView, adClose, adImage, adIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UiBannerAdNewBinding inflate(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this inflate overload attaches the layout itself, which is why
        // parent, not the returned view, is bound.
        inflater.inflate(R.layout.ui_banner_ad_new, parent);
        return bind(parent);
    }

}

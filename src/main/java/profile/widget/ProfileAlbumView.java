/*
 * Builds a square thumbnail in code rather than from a layout. It sets its own LinearLayout
 * parameters of 70 dp by 70 dp with 5 dp after it, and fills itself with one web image view.
 * setItem hands the item's badge attachment to the moment image loader, which draws it into that
 * image view with the loader's own display options.
 */
package profile.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.image2.ImageLoader2;
import app.moment.AttachInfo;
import app.profile.intimate.IntimateFriendItem;

import cn.velmeria.lmkit.ui.ViewHelper;

import image.view.WebImageProxyView;

/**
 * One square thumbnail in the profile's moment album: the picture attached to a moment.
 */
public class ProfileAlbumView extends FrameLayout {

    private static final int SIZE_DP = 70;
    private static final int SPACING_DP = 5;

    private final WebImageProxyView mImageView;

    public ProfileAlbumView(Context context) {
        super(context);
        int size = ViewHelper.dp2px(context, SIZE_DP);
        // Width and height share one value, so the cell is square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // The margin is at the end only, so in a row of thumbnails each gap follows a thumbnail.
        params.setMarginEnd(ViewHelper.dp2px(context, SPACING_DP));
        // Set here so the view can be added to a LinearLayout without passing parameters.
        setLayoutParams(params);
        mImageView = new WebImageProxyView(context);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the moment's picture; a moment without one leaves the thumbnail empty.
     */
    public void setItem(IntimateFriendItem item) {
        AttachInfo badge = item.getBadge();
        if (badge != null) {
            ImageLoader2.getMomentLoader().displayAttach(badge, mImageView, ImageLoader2.getMomentLoader().getDisplayOptions());
        }
    }
}

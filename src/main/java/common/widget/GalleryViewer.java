package common.widget;

import android.content.Context;
import android.util.AttributeSet;

import profile.AlbumPictureViewPager;

/**
 * Pager of the gallery viewer screen: pages through large pictures, with the touch-exception
 * guard of AlbumPictureViewPager.
 */
public class GalleryViewer extends AlbumPictureViewPager {
    public GalleryViewer(Context context) {
        super(context);
    }

    public GalleryViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

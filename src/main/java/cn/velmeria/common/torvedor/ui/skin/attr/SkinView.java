/*
 * Re-applies a view's recorded skin attributes by asking the current ResourceManager for each
 * resource entry name and setting what it finds on the view. Any lookup that returns null leaves
 * that attribute as it was inflated.
 */
package cn.velmeria.common.torvedor.ui.skin.attr;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.velmeria.common.torvedor.ui.skin.ResourceManager;
import cn.velmeria.common.torvedor.ui.skin.SkinManager;

/**
 * A view and the skinnable attributes it was inflated with. {@link #apply()} sets each of them
 * from the current skin; a resource the skin lacks is left as it is.
 */
public class SkinView {

    /** One skinnable attribute: which (background, src, textColor) and the resource entry name. */
    public static class SkinAttr {
        public static final String BACKGROUND = "background";
        public static final String SRC = "src";
        public static final String TEXT_COLOR = "textColor";

        final String attrName;
        final String resName;

        public SkinAttr(String attrName, String resName) {
            this.attrName = attrName;
            this.resName = resName;
        }
    }

    private final View mView;
    private final List<SkinAttr> mAttrs;

    public SkinView(View view, List<SkinAttr> attrs) {
        mView = view;
        mAttrs = attrs;
    }

    public View getView() {
        return mView;
    }

    public void apply() {
        ResourceManager rm = SkinManager.getInstance().getResourceManager();
        // With no resource manager there is nothing to look up, so the view keeps whatever it
        // shows.
        if (rm == null || mView == null) {
            return;
        }
        for (SkinAttr attr : mAttrs) {
            // Attribute names other than the three constants fall to the default branch and are
            // ignored.
            switch (attr.attrName) {
                case SkinAttr.BACKGROUND: {
                    // A background is tried as a drawable first (drawable, then mipmap, in
                    // ResourceManager) and only then as a colour. With a colour, just its default
                    // colour is set, so pressed or disabled variants do not reach the background.
                    Drawable d = rm.getDrawableByName(attr.resName);
                    if (d != null) {
                        mView.setBackground(d);
                    } else {
                        ColorStateList c = rm.getColorStateList(attr.resName);
                        if (c != null) {
                            mView.setBackgroundColor(c.getDefaultColor());
                        }
                    }
                    break;
                }
                case SkinAttr.SRC:
                    // src is set only on an ImageView; on any other view the attribute is skipped.
                    if (mView instanceof ImageView) {
                        Drawable d = rm.getDrawableByName(attr.resName);
                        if (d != null) {
                            ((ImageView) mView).setImageDrawable(d);
                        }
                    }
                    break;
                case SkinAttr.TEXT_COLOR:
                    // Unlike the background, a TextView gets the whole state list, so its text
                    // colour keeps per-state variants.
                    if (mView instanceof TextView) {
                        ColorStateList c = rm.getColorStateList(attr.resName);
                        if (c != null) {
                            ((TextView) mView).setTextColor(c);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

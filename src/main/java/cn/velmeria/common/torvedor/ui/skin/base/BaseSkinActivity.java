/*
 * Installs its own inflater factory before the activity's views exist, so each inflated view with
 * a "skin_" resource in a tracked attribute is built here and recorded as a SkinView. The recorded
 * list and this listener are handed to SkinManager in onCreate. The skin is applied once in
 * onPostCreate, after the subclass has set its content, and again on each onSkinChanged until
 * onDestroy removes the listener.
 */
package cn.velmeria.common.torvedor.ui.skin.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.LayoutInflaterCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import cn.velmeria.common.torvedor.ui.skin.SkinDecripter;
import cn.velmeria.common.torvedor.ui.skin.SkinManager;
import cn.velmeria.common.torvedor.ui.skin.attr.SkinView;
import cn.velmeria.common.torvedor.ui.skin.callback.ISkinChangedListener;

/**
 * An activity whose views follow the skin: while its layouts inflate, every view whose
 * background, src or textColor names a resource starting with "skin_" is recorded, and those
 * attributes are set from the skin now (if one is applied) and whenever the skin changes.
 */
public abstract class BaseSkinActivity extends FragmentActivity implements ISkinChangedListener {

    private static final String SKIN_PREFIX = "skin_";
    private static final String[] PLATFORM_PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    private final List<SkinView> mSkinViews = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // A LayoutInflater takes a factory only once, and setting a second one throws. The factory
        // is set before super.onCreate so that inflation during creation passes through it, and
        // only when none is present. If another factory is already there, no views are recorded.
        if (inflater.getFactory2() == null && inflater.getFactory() == null) {
            LayoutInflaterCompat.setFactory2(inflater, new SkinFactory());
        }
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().addChangedListener(this);
        // The list passed is the one the factory keeps filling, so views inflated after this call,
        // such as from setContentView, land in the same list.
        SkinManager.getInstance().addSkinView(this, mSkinViews);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate, so the views are inflated and recorded
        // by the time the skin is applied.
        if (SkinManager.getInstance().skinApplied()) {
            SkinManager.getInstance().apply(this);
        }
    }

    @Override
    public void onSkinChanged(SkinDecripter decripter) {
        SkinManager.getInstance().apply(this);
    }

    @Override
    protected void onDestroy() {
        SkinManager.getInstance().removeChangedListener(this);
        super.onDestroy();
    }

    /**
     * Returns null rather than an empty list when nothing qualifies, which tells the factory to
     * let normal inflation build the view. A reference read from a compiled layout arrives as "@"
     * followed by the decimal id. The id is turned into its entry name, and only names starting
     * with "skin_" are kept. Theme references starting with "?" and literal values are passed
     * over.
     */
    private List<SkinView.SkinAttr> skinAttrs(Context context, AttributeSet attrs) {
        List<SkinView.SkinAttr> result = null;
        Resources res = context.getResources();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            if (!SkinView.SkinAttr.BACKGROUND.equals(attrName) && !SkinView.SkinAttr.SRC.equals(attrName)
                    && !SkinView.SkinAttr.TEXT_COLOR.equals(attrName)) {
                continue;
            }
            String value = attrs.getAttributeValue(i);
            if (value == null || !value.startsWith("@")) {
                continue;
            }
            try {
                String entryName = res.getResourceEntryName(Integer.parseInt(value.substring(1)));
                if (entryName.startsWith(SKIN_PREFIX)) {
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    result.add(new SkinView.SkinAttr(attrName, entryName));
                }
            } catch (NumberFormatException | Resources.NotFoundException ignored) {
                // not a resource id of this app
            }
        }
        return result;
    }

    /** Builds the views that carry skin attributes and records them; others go the usual way. */
    private class SkinFactory implements LayoutInflater.Factory2 {

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            List<SkinView.SkinAttr> skinAttrs = skinAttrs(context, attrs);
            if (skinAttrs == null) {
                return null;
            }
            // Only views with at least one skin attribute reach here. If building fails, the null
            // result sends the view back to the inflater's own path, and it is then not recorded.
            View view = createView(name, context, attrs);
            if (view != null) {
                mSkinViews.add(new SkinView(view, skinAttrs));
            }
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            // The older callback has no parent and goes down the same path.
            return onCreateView(null, name, context, attrs);
        }

        private View createView(String name, Context context, AttributeSet attrs) {
            LayoutInflater inflater = LayoutInflater.from(context);
            try {
                // A dotted name is a full class name, such as a custom view, and is created as it
                // stands. A bare tag like TextView is tried under each platform package in turn,
                // and the first that loads wins.
                if (name.indexOf('.') >= 0) {
                    return inflater.createView(name, null, attrs);
                }
                for (String prefix : PLATFORM_PREFIXES) {
                    try {
                        return inflater.createView(name, prefix, attrs);
                    } catch (ClassNotFoundException ignored) {
                        // try the next package
                    }
                }
            } catch (ClassNotFoundException | InflateException e) {
                // A class that cannot be found, or an InflateException from building it, yields
                // null so the inflater falls back to creating the view itself.
                return null;
            }
            return null;
        }
    }
}

/*
 * Hosts a moment's content by switching between two lazily created child layouts: a
 * ContentRelayLayout for moments whose type equals 2147483645 and a ContentDefaultLayout for every
 * other type. bind hides all children, creates the needed layout on first use and attaches it
 * once. It then passes on the show-more flag and binds the moment. The other layout stays attached
 * but hidden. getCurrentLayout returns the layout bound last, or null before the first bind.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.listener.ActionListener;

import app.moment.MomentInfo;

/**
 * @description: 动态Item的Content布局
 */
public class MomentContentLayout extends FrameLayout {

    private ContentDefaultLayout defaultLayout;
    private ContentRelayLayout relayLayout;
    private ViewGroup currentLayout;

    /**
     * Defaults to true and is copied into the chosen child on each bind, so setShowMoreText
     * affects only later binds.
     */
    private boolean showMoreText = true;

    public MomentContentLayout(Context context) {
        this(context, null);
    }

    public MomentContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout(context, attrs);
    }

    private void initLayout(Context context, AttributeSet attrs) {
    }

    public void setData(MomentInfo moment) {

    }

    public void setShowMoreText(boolean showMore) {
        showMoreText = showMore;
    }

    private void hideAllChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    public void bind(final MomentInfo moment, @Nullable ActionListener listener) {
        hideAllChildren();
        // 转发动态
        if (moment.getType() == 2147483645) {
            if (relayLayout == null) {
                relayLayout = new ContentRelayLayout(getContext());
            }
            relayLayout.setShowTextMore(showMoreText);
            // The indexOfChild check keeps each child added at most once when the same view is
            // bound repeatedly.
            if (indexOfChild(relayLayout) == -1) {
                addView(relayLayout);
            }
            relayLayout.setVisibility(VISIBLE);
            currentLayout = relayLayout;
            relayLayout.bind(moment, listener);
        } else {
            if (defaultLayout == null) {
                defaultLayout = new ContentDefaultLayout(getContext());
            }
            defaultLayout.setShowMoreText(showMoreText);
            if (indexOfChild(defaultLayout) == -1) {
                addView(defaultLayout);
            }
            defaultLayout.setVisibility(VISIBLE);
            currentLayout = defaultLayout;
            defaultLayout.bind(moment, listener);
        }
    }

    public ViewGroup getCurrentLayout() {
        return currentLayout;
    }
}

/*
 * Vertical container for gift bulletin rows that animates its layout changes. initLayout installs
 * a LayoutTransition whose appear and disappear animators are removed while a 50 ms stagger is
 * kept, so items pop in and out while the transition's remaining default change animations move
 * the other rows. addView drops any child that is not an ItemFilter. The container itself accepts
 * every bulletin and rejects none.
 */
package chatroom.core.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.model.GiftBulletin;

/**
 * 聊天室礼物通知栏分组容器
 */

@SuppressWarnings("unused")
public class GiftMessageBulletinAnimGroupLayout extends LinearLayout implements ItemFilter {

    public GiftMessageBulletinAnimGroupLayout(Context context) {
        this(context, null);
    }

    public GiftMessageBulletinAnimGroupLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftMessageBulletinAnimGroupLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    private void initLayout(Context context, @Nullable AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Clipping is turned off so children may draw outside their own bounds and outside this
        // container's bounds.
        setClipChildren(false);
        setClipToPadding(false);

        LayoutTransition transition = new LayoutTransition();
        transition.setStagger(LayoutTransition.APPEARING, 50);
        transition.setStagger(LayoutTransition.DISAPPEARING, 50);
        transition.setAnimator(LayoutTransition.APPEARING, null);
        transition.setAnimator(LayoutTransition.DISAPPEARING, null);
        setLayoutTransition(transition);

    }


    @Override
    public boolean canAccept(GiftBulletin bulletin) {
        return true;
    }

    @Override
    public boolean canReject(GiftBulletin bulletin) {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * ViewGroup routes its other addView overloads, and XML inflation, through this one. Any child
     * that is not an ItemFilter is therefore silently ignored rather than added.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof ItemFilter) {
            super.addView(child, index, params);
        }
    }

}

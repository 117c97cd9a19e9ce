/*
 * Stacks four full-size children in a RelativeLayout: a circular avatar image, a static ornament
 * image, an SVGA ornament player and an optional mask drawable. They are added in that order, so
 * each later one draws above the earlier ones. The avatar and the mask are inset by avatarPadding,
 * and both ornament layers by ornamentPadding, so an ornament can frame a smaller avatar. Callers
 * load images through the getters, and reset and releaseOrnament clear them by passing a null
 * source to ImageLoader2. userId, ornamentId and the loadSVGA flag are only stored here for
 * callers to read back.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import common.svga.YWSVGAView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import app.image2.ImageLoader2;

/**
 * 挂件图 + SVGA 头像
 */
public class OrnamentAvatarView extends RelativeLayout {

    private static final int[] PADDING_ATTRS = new int[]{R.attr.avatarPadding};

    private CircleWebImageProxyView avatarView;
    private WebImageProxyView ornamentView;
    private YWSVGAView svgaOrnamentView;
    private View maskView;

    /**
     * Kept because init builds the children from it; each constructor sets it before calling init.
     */
    private Context context;

    private int avatarPadding = 0;
    private int ornamentPadding = 0;
    private int userId;
    private int ornamentId = 0;

    /**
     * True after construction and false after reset; nothing here reads it except isLoadSVGA, so
     * its meaning is up to callers.
     */
    private boolean loadSVGA;

    public OrnamentAvatarView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public OrnamentAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The paddings are read before init so the child margins use them; the one-argument
        // constructor leaves both at 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrnamentAvatarView);
        avatarPadding = ta.getDimensionPixelSize(R.styleable.OrnamentAvatarView_avatarPadding, 0);
        ornamentPadding = ta.getDimensionPixelSize(R.styleable.OrnamentAvatarView_ornamentPadding, 0);
        ta.recycle();

        this.context = context;
        init();
    }

    private void init() {
        loadSVGA = true;

        avatarView = new CircleWebImageProxyView(context);
        ornamentView = new WebImageProxyView(context);
        svgaOrnamentView = new YWSVGAView(context);
        maskView = new View(context);
        maskView.setBackgroundResource(R.drawable.chat_room_owner_avatar_mask);

        // Every child gets its own MATCH_PARENT params; the margins set below shrink each child
        // inward from this view's edges.
        LayoutParams avatarParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutParams ornamentParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutParams svgaOrnamentParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutParams maskParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        avatarParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        avatarParam.setMargins(avatarPadding, avatarPadding, avatarPadding, avatarPadding);
        addView(avatarView, avatarParam);

        ornamentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        ornamentParam.setMargins(ornamentPadding, ornamentPadding, ornamentPadding, ornamentPadding);
        addView(ornamentView, ornamentParam);

        // Uses the same inset as the static ornament, so the SVGA and image ornaments cover the
        // same area.
        svgaOrnamentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        svgaOrnamentParam.setMargins(ornamentPadding, ornamentPadding, ornamentPadding, ornamentPadding);
        addView(svgaOrnamentView, svgaOrnamentParam);

        // Uses the avatar inset, so the mask matches the avatar's bounds; because it is added last
        // it draws on top, and it stays hidden until setMaskVisible(true).
        maskParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        maskParam.setMargins(avatarPadding, avatarPadding, avatarPadding, avatarPadding);
        addView(maskView, maskParam);

        maskView.setVisibility(GONE);

        // Content that extends past a child's bounds or into this view's padding is not cut off.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Clears only the two ornament layers: unlike reset, it keeps the avatar image, ornamentId and
     * the loadSVGA flag.
     */
    public void releaseOrnament(){
        if (ornamentView != null) {
            ImageLoader2.getWebImageLoader().display(null, ornamentView);
        }
        if (svgaOrnamentView != null) {
            svgaOrnamentView.stopAnimation(true);
            svgaOrnamentView.setImageDrawable(null);
        }
    }

    /**
     * 重置头像、SVGA、挂件图
     */
    public void reset() {
        // Also resets the stored state, so after reset callers read loadSVGA as false and
        // ornamentId as 0.
        loadSVGA = false;
        this.ornamentId = 0;
        if (avatarView != null) {
            ImageLoader2.getWebImageLoader().display(null, avatarView);
        }

        if (ornamentView != null) {
            ImageLoader2.getWebImageLoader().display(null, ornamentView);
        }

        if (svgaOrnamentView != null) {
            svgaOrnamentView.stopAnimation(true);
            svgaOrnamentView.setImageDrawable(null);
        }
    }

    public void setMaskVisible(boolean visible) {
        if (maskView != null) {
            maskView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public boolean isLoadSVGA() {
        return loadSVGA;
    }

    public CircleWebImageProxyView getAvatarView() {
        return avatarView;
    }

    public int getOrnamentId() {
        return ornamentId;
    }

    public WebImageProxyView getOrnamentView() {
        return ornamentView;
    }

    public YWSVGAView getSVGAOrnamentView() {
        return svgaOrnamentView;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Despite the spelling, it writes the same loadSVGA flag that isLoadSVGA returns.
     */
    public void setLoadSVAGA(boolean loadSVGA) {
        this.loadSVGA = loadSVGA;
    }

    public void setOrnamentId(int ornamentId) {
        this.ornamentId = ornamentId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

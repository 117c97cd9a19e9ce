/*
 * Shows a large emoji in a full-width popup placed at the top of the window's visible area. A
 * spotlight drops in and a shadow fades in while the image loads. The content view is inflated
 * once in the constructor and reused for every popup. show closes any previous popup before
 * creating a new one, and dismiss stops both animations and closes the popup.
 */
package common.widget.inputbox;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.ornament.ShopItem;

import cn.velmeria.pengpeng.R;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

/**
 * 独立于输入框的大表情显示类
 */
public class EmojiViewer {
	private PopupWindow popupWindow;
	private View contentView;
	/**
	 * Both animations use this duration, so the spotlight drop and the shadow fade finish
	 * together.
	 */
	private static long animationDuration = 500;
	private WebImageProxyView imageView;
	private ImageView spotlightView;
	private ImageView shadowView;

	public EmojiViewer(Context context) {
		contentView = LayoutInflater.from(context).inflate(R.layout.view_emoji_display, null);
		initViews();
	}

	private Animation createAlphaAnimation() {
		// Fades the shadow from invisible to 80% opacity; fillAfter keeps it at 0.8 after the
		// animation ends instead of snapping back.
		Animation animation = new AlphaAnimation(0, 0.8f);
		animation.setDuration(animationDuration);
		animation.setFillAfter(true);
		return animation;
	}

	private Animation createTranslateAnimation() {
		// Moves the spotlight from 400 pixels above its place down into place, slowing as it
		// lands.
		Animation animation = new TranslateAnimation(
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, -400,
				Animation.ABSOLUTE, 0);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(animationDuration);
		animation.setFillAfter(true);
		return animation;
	}

	private void initViews() {
		spotlightView = contentView.findViewById(R.id.emoji_viewer_spotlight);
		spotlightView.setBackgroundResource(cn.velmeria.lmkit.R.drawable.emoji_viewer_spotlight);
		shadowView = contentView.findViewById(R.id.emoji_viewer_shadow);
		shadowView.setBackgroundResource(cn.velmeria.lmkit.R.drawable.emoji_viewer_shadow);
		imageView = contentView.findViewById(R.id.emoji_viewer_image_normal);
	}

	public void dismiss() {
		Animation animation = shadowView.getAnimation();
		if (animation != null) {
			animation.setAnimationListener(null);
		}
		spotlightView.clearAnimation();
		shadowView.clearAnimation();
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Returns the top of the window's visible frame, which excludes system bars such as the status
	 * bar, so the popup starts below them.
	 */
	public int getVisibleTop(View view) {
		Rect rect = new Rect();
		view.getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}


	public void show(ShopItem item, int height, View parent) {
		// Closing the old popup first keeps only one popup on screen, since the same contentView
		// is placed in each new one.
		dismiss();
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, height);
		popupWindow.setOutsideTouchable(false);
		popupWindow.showAtLocation(parent, Gravity.TOP, 0, getVisibleTop(parent));

		popupWindow.update();

		spotlightView.startAnimation(createTranslateAnimation());
		shadowView.startAnimation(createAlphaAnimation());
		ImageLoader2.getEmojiLoader().display(item, imageView);
	}
}

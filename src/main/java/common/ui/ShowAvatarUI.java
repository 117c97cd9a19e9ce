/*
 * Full-screen avatar viewer that grows out of the tapped thumbnail and shrinks back into it on
 * close. startActivity measures the thumbnail into an AvatarLocation and passes it with the id and
 * type. onPreInitView reads these back and sets up display options whose listener hides the
 * progress bar once loading ends. onInitView plays the opening scale and fade, and onInitData
 * starts loading the large avatar and arms a 15 second timeout message that handleMessage uses to
 * hide the progress bar. A tap on the container or the image calls finish, which plays the reverse
 * animation and calls the real finish only when the background fade ends.
 */
package common.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.avatar2.OrnamentAvatarManager;

import app.image3.ImageSaver;

import app.context.AppContext;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayListener;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.device.ScreenHelper;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.OnViewTapListener;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import image.view.GestureWebImageProxyView;

import java.io.Serializable;

public class ShowAvatarUI extends BaseActivity implements View.OnClickListener, OnViewTapListener {

    public static final String EXTRA_ID = "keyUserId";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_LOCATION = "keyLocation";
    /**
     * Only this type loads and saves an avatar, and it is also the default when the type extra is
     * absent.
     */
    public static final int TYPE_USER = 1;

    /**
     * Handler message id for the load timeout. It is listed in messages so that handleMessage
     * receives it.
     */
    private static final int GET_LARGE_TIME_OUT = 32766;

    private int mId;
    private int mType;
    private GestureWebImageProxyView mAvatarView;
    private DisplayOptions mImageOptions;
    private ProgressBar mProgressBar;
    private View mAvatarContainer;
    private View mBackgroundView;
    private AvatarLocation mAvatarLocation;

    public static void startActivity(Activity activity, int id, ImageView icon, int type) {
        // The location comes from the thumbnail's current on-screen position and size in the
        // caller's window.
        AvatarLocation location = AvatarLocation.fromView(activity, icon);
        Intent intent = new Intent(activity, ShowAvatarUI.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_LOCATION, location);
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        // Hides a still-spinning progress bar so it does not show during the closing animation.
        if (mProgressBar != null) {
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
        // Reverses the opening scale over 300 ms, from full size back to the thumbnail's scale
        // around the same pivot.
        Animation scaleAnimation = new ScaleAnimation(1, mAvatarLocation.scale, 1, mAvatarLocation.scale,
                Animation.RELATIVE_TO_SELF, mAvatarLocation.pivotX, Animation.RELATIVE_TO_SELF, mAvatarLocation.pivotY);
        scaleAnimation.setDuration(300);
        // The avatar fades to 0.3 alpha only in the last 75 ms, starting at 225 ms, so the fade
        // ends together with the scale.
        Animation alphaAnimation = new AlphaAnimation(1, .3f);
        alphaAnimation.setDuration(75);
        alphaAnimation.setStartOffset(225);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        mAvatarContainer.startAnimation(animationSet);
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        // fillAfter keeps the background transparent after the fade, until the views are hidden.
        animation.setFillAfter(true);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mAvatarView.setVisibility(View.GONE);
                mBackgroundView.setVisibility(View.GONE);
                // The real finish is posted to the handler, so it runs after this animation
                // callback returns.
                getHandler().post(() -> {
                    ShowAvatarUI.super.finish();
                });
            }
        });
        mBackgroundView.startAnimation(animation);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Hides the spinner if the large avatar has not finished loading within 15 s. The case
            // then falls through to default, which only breaks.
            case GET_LARGE_TIME_OUT:
                mProgressBar.setVisibility(View.GONE);
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usePlatformTheme();
        setContentView(R.layout.ui_show_avatar);
        registerMessages(messages);
    }

    @Override
    protected void onInitData() {
        // The spinner stays visible until the display listener or the timeout hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        if (mType == TYPE_USER) {
            OrnamentAvatarManager.displayAvatarSized(mId,mAvatarView,mImageOptions, "l");
        }
        // The timeout is scheduled for every type, so for a non-user type the spinner goes away
        // after 15000 ms.
        getHandler().sendEmptyMessageDelayed(GET_LARGE_TIME_OUT, 15000L);
    }

    @Override
    protected void onInitView() {
        mAvatarView = (GestureWebImageProxyView) findViewById(R.id.show_avatar_avatar);
        mProgressBar = (ProgressBar) findViewById(R.id.show_avatar_progressBar);
        mAvatarContainer = findViewById(R.id.avatar_container);
        mBackgroundView = findViewById(R.id.background_mask);
        mAvatarView.setOnLongClickListener(v -> {
            if (mType == TYPE_USER) {
                // Offers to save the large avatar using the image cache's disk file path. For
                // non-user types a long press does nothing.
                ImageSaver.showSaveDialog(FrescoHelper
                        .getDiskCacheFilePath(OrnamentAvatarManager.getLargeAvatarUri(mId)),
                                getContext(), 2, mType);
            }
            // Returning false leaves the long press unconsumed.
            return false;
        });
        // The container scales from the thumbnail's scale to full size around the thumbnail's
        // pivot while the background fades in, both over 300 ms. This reads mAvatarLocation, which
        // onPreInitView fills from the intent.
        Animation scaleAnimation = new ScaleAnimation(mAvatarLocation.scale, 1, mAvatarLocation.scale, 1,
                Animation.RELATIVE_TO_SELF, mAvatarLocation.pivotX, Animation.RELATIVE_TO_SELF, mAvatarLocation.pivotY);
        scaleAnimation.setDuration(300);
        mAvatarContainer.startAnimation(scaleAnimation);
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        mBackgroundView.startAnimation(animation);
        mAvatarContainer.setOnClickListener(this);
        mAvatarView.setOnViewTapListener(this);
    }

    @Override
    protected void onPreInitView() {
        mId = getIntent().getIntExtra(EXTRA_ID, 0);
        // A missing type falls back to TYPE_USER, and a missing id falls back to 0.
        mType = getIntent().getIntExtra(EXTRA_TYPE, 1);
        mAvatarLocation = (AvatarLocation) getIntent().getSerializableExtra(EXTRA_LOCATION);
        mImageOptions = new DisplayOptions();
        mImageOptions.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        mImageOptions.setFailureImageResID(R.drawable.default_avatar_failed);
        mImageOptions.setScaleType(DisplayScaleType.FIT_CENTER);
        mImageOptions.setListener(new DisplayListener() {
            @Override
            public void onCompleted(int width, int height, Animatable animatable) {
                // Listener results are applied on the UI thread because they change views.
                runOnUiThread(() -> {
                    mProgressBar.setVisibility(View.GONE);
                    mAvatarView.update(width, height);
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                runOnUiThread(() -> {
                    mProgressBar.setVisibility(View.GONE);
                    // On failure the view is updated with 0 by 0 dimensions, alongside the failure
                    // image configured above.
                    mAvatarView.update(0, 0);
                });
            }
        });
    }

    /**
     * Initialized at construction, before onCreate passes it to registerMessages.
     */
    private int[] messages = new int[]{
            GET_LARGE_TIME_OUT
    };

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }

    /**
     * Serializable so it can travel as an intent extra. It stores the thumbnail's size and
     * position as fractions of the screen, which RELATIVE_TO_SELF then applies as fractions of the
     * animated view.
     */
    private static class AvatarLocation implements Serializable {

        private AvatarLocation(float width, float pivotX, float pivotY) {
            // For example, a 108 px wide thumbnail on a 1080 px wide screen gives a scale of 0.1.
            scale = width / ScreenHelper.getWidth(AppContext.getAppContext());
            this.pivotX = pivotX / ScreenHelper.getWidth(AppContext.getAppContext());
            this.pivotY = pivotY / ScreenHelper.getHeight(AppContext.getAppContext());
        }

        public static AvatarLocation fromView(Activity activity, ImageView imageView) {
            int[] position = new int[2];
            imageView.getLocationOnScreen(position);
            int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            // pivotX is the content's horizontal centre and pivotY is its top edge minus the
            // status bar height, both in screen pixels before the constructor divides them. For
            // example, a left edge at 100 with no padding and a width of 108 gives pivotX = (100 +
            // 54) / 1080 ≈ 0.143.
            return new AvatarLocation(width, position[0] + imageView.getPaddingLeft() + width / 2,
                    position[1] - ViewHelper.getStatusBarHeight(activity) + imageView.getPaddingTop());
        }

        float scale;
        public float pivotX;
        public float pivotY;
    }
}

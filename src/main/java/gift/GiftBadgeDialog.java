/*
 * Shows a frameless, full-screen, transparent dialog holding a badge image and an optional
 * caption, both of which play a scale animation as soon as the view is built. A tap anywhere on
 * the root closes it. showDialog packs the image path and text into the fragment arguments.
 * onCreateView then inflates the layout, runs onInitView to bind the views and the tap handler,
 * and runs onInitData to read the arguments, load the image, set up the caption and start play.
 * onInitData and clearAnimation use the fields set in onInitView, so onInitView must run first.
 * onStart later stretches the window to the full screen with no dimming.
 */
package gift;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.widget.dialog.YWDialogFragment;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

public class GiftBadgeDialog extends YWDialogFragment implements View.OnClickListener{
    private static final String ARGS_IMAGE_PATH = "imagePath";
    private static final String ARGS_DESC = "desc";

    private WebImageProxyView mBadgeImage;
    private TextView mGiftInfo;
    private View mRootView;

    public GiftBadgeDialog() {
    }

    /**
     * The values go into a Bundle set as arguments rather than into fields, so they are still
     * available when the fragment framework recreates the dialog through the public no-argument
     * constructor.
     */
    public static void showDialog(FragmentActivity activity, String imagePath,
                                  String desc) {
        GiftBadgeDialog dialog = new GiftBadgeDialog();
        Bundle args = new Bundle();
        args.putString(ARGS_IMAGE_PATH, imagePath);
        args.putString(ARGS_DESC, desc);
        dialog.setArguments(args);
        dialog.show(activity, "GiftBadgeDialog");
    }

    /**
     * Stops any running animation on both views. play calls it first so a new run does not start
     * on top of an unfinished one, and the tap handler calls it before dismissing.
     */
    private void clearAnimation() {
        mGiftInfo.clearAnimation();
        mBadgeImage.clearAnimation();
    }

    private void play() {
        clearAnimation();
        // The same scale animation resource is loaded twice so that each view gets its own
        // Animation object and starts in step with the other.
        Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.gift_flower_scale_anim);
        mBadgeImage.startAnimation(alphaAnimation);
        Animation translateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.gift_flower_scale_anim);
        mGiftInfo.startAnimation(translateAnimation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the standard dialog frame, so only the inflated layout and the
        // DialogNoBorder style shape the window.
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ui_badge_click_animation,
                container);
        // onInitView has to come before onInitData because data binding writes into mBadgeImage
        // and mGiftInfo.
        onInitView(view);
        onInitData();
        return view;
    }

    protected void onInitData() {
        Bundle args = getArguments();
        if (args != null) {
            String imagePath = args.getString(ARGS_IMAGE_PATH);
            // With no image path nothing is loaded, and the badge view keeps whatever its layout
            // gives it.
            if (imagePath != null) {
                DisplayOptions options = new DisplayOptions();
                options.setPlaceholderImageResID(R.drawable.gift_send_anim_default_icon);
                options.setFailureImageResID(R.drawable.gift_send_anim_default_icon);
                // The placeholder and the failure image are the same default icon, so a slow or
                // failed load both show that icon, and the real image fades in over 75 ms.
                options.setFadeDuration(75);
                options.setScaleType(DisplayScaleType.FIT_CENTER);
                ImageLoader2.getInstance().displayImage(imagePath, mBadgeImage, options);
            }

            String desc = args.getString(ARGS_DESC);
            // A null caption hides the text view with GONE, so it takes no space; any non-null
            // string, even an empty one, makes it visible.
            if (desc != null) {
                mGiftInfo.setVisibility(View.VISIBLE);
                mGiftInfo.setText(desc);
            } else {
                mGiftInfo.setVisibility(View.GONE);
            }
        }
        // The animation starts even when the dialog has no arguments.
        play();
    }

    protected void onInitView(View view) {
        mBadgeImage = view.findViewById(R.id.badge_image);
        mGiftInfo = view.findViewById(R.id.badge_text);
        mRootView = view.findViewById(R.id.gift_anim_root);
        // The whole root view is the close target; animations are cleared before dismiss so none
        // is left running on the detached views.
        mRootView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                clearAnimation();
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background, together with dimAmount 0 below, leaves only the
            // layout content visible over the activity.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0.0f;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getDialog().getWindow() != null){
            // Sets the window enter and exit animation style once the view exists; the null check
            // skips it when the dialog has no window.
            getDialog().getWindow().setWindowAnimations(R.style.CoupleCalenderDialog);
        }
    }

    @Override
    public void onClick(View v) {

    }
}

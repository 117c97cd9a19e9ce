/*
 * Shows the current user's avatar with a chosen ornament over a background image, plus a recharge
 * progress bar for ornament type 2701. The user id comes from MasterManager in onCreate, and views
 * are found in onCreateView. onActivityCreated then sizes the background area, loads the
 * background and shows the avatar with the latest cached item of type 1. After that, registered
 * messages change the avatar's ornament as the selection changes.
 */
package ornament;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.api.AvatarUrls;
import app.avatar2.OrnamentAvatarManager;
import app.common.UserCardManager;
import app.config.ServerConfig;
import app.model8.OrnamentHelper;
import app.model8.StickerItemCache;
import app.ornament.Displayable;
import app.ornament.OrnamentSet;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.widget.DoNothingLayout;
import common.widget.OrnamentAvatarView;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder.WebImageLoader;

import image.view.WebImageProxyView;

import java.util.List;
import java.util.Locale;

import profile.widget.HeartFlyView;

public class MiniUserInfoFragment extends BaseFragment {
    private static final String TAG = "UserCardFragment";

    /**
     * Message ids registered in onCreate; each has a case in handleMessage.
     */
    private int[] messages = new int[]{40300005,
                                       40300002,
                                       40300006};
    private WebImageProxyView mBlurBgImageView;
    private DisplayOptions mAvatarOpts;
    private View mBlurAvatarPosition;
    private DoNothingLayout mRootView;
    private int mUserId;
    /**
     * Read from the arguments and 0 when none were set; 2701 turns on the recharge views.
     */
    private int mOrnamentType;
    private HeartFlyView mAccompanyFly;
    private OrnamentAvatarView mAvatarView;

    // for recharge
    private TextView mRechargeLabel;
    /**
     * Set only when mOrnamentType is 2701 and null otherwise, as is mRechargeLabel.
     */
    private ProgressBar mRechargeProgress;

    private void displayBackgroundImage() {
        UserCard card = UserCardManager.getOrCreateCard(mUserId);
        DisplayOptions opts = new DisplayOptions();
        opts.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        opts.setFailureImageResID(R.drawable.default_avatar_failed);
        opts.setScaleType(DisplayScaleType.CENTER_CROP);
        Uri bgUri;
        // A custom background is shown as is; otherwise the user's large avatar is shown blurred,
        // with radius 100, as the background.
        if (!TextUtils.isEmpty(card.getBgUrl())) {
            bgUri = Uri.parse(obtainBackgroundUrl(card.getBgUrl()));
        } else {
            opts.setBlurRadius(100);
            bgUri = Uri.parse(AvatarUrls.userCardAvatarUrl(mUserId, card, "l"));
        }
        WebImageLoader.INSTANCE.getPresenter().display(bgUri, mBlurBgImageView, opts);
    }

    private void initData() {
        processHiddenViews();
        displayBackgroundImage();
        // Starts from the newest cached item of type 1, the same type the messages below act on.
        int id = StickerItemCache.getLatestItemId(1);
        initAvatar(id);
    }

    public static MiniUserInfoFragment newInstance(int ornamentType) {
        MiniUserInfoFragment fragment = new MiniUserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("OrnamentType", ornamentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void processHiddenViews() {
        ((RelativeLayout.LayoutParams) mBlurBgImageView.getLayoutParams()).height = ViewHelper.dp2px(getContext(), 220f);
        ((RelativeLayout.LayoutParams) mBlurAvatarPosition.getLayoutParams()).height = ViewHelper.dp2px(getContext(), 180f);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40300002: {
                // arg2 is the type and arg1 the sub id. For type 1, a zero sub id falls back to
                // the newest cached item; for example, arg1 = 0 and arg2 = 1 reads
                // getLatestItemId(1).
                if (msg.arg2 == 1) {
                    int stickerSubId = msg.arg1;
                    if (stickerSubId == 0) {
                        stickerSubId = StickerItemCache.getLatestItemId(msg.arg2);
                    }
                    initAvatar(stickerSubId);
                }

                // Both zero resets the avatar with sub id 0; this cannot overlap the branch above,
                // which needs arg2 = 1.
                if (msg.arg1 == 0 && msg.arg2 == 0) {
                    initAvatar(0);
                }
                break;
            }
            case 40300005:
                if (msg.arg2 == 0) {
                    break;
                }
                // The set's selected item overrides arg1, but only type 1 reaches initAvatar; for
                // example, arg2 = 3 looks up the set and then breaks.
                OrnamentSet set = OrnamentHelper.getManager().getSet(msg.arg2);
                int stickerSubId = msg.arg1;
                if (set != null && msg.arg2 != 0 && set.getSelected() != null) {
                    stickerSubId = set.getSelected().getSubType();
                }
                if (msg.arg2 != 1) {
                    break;
                }
                initAvatar(stickerSubId);
                break;

            case 40300006:
                // Only lists for the current user are applied, and every displayable with count 1
                // calls initAvatar in list order.
                if (msg.arg1 == mUserId) {
                    // msg.obj must be a List of Displayable, or iteration throws a
                    // ClassCastException.
                    List<Displayable> list = (List<Displayable>) msg.obj;
                    for (Displayable displayable : list) {
                        if (displayable.getCount() == 1) {
                            initAvatar(displayable.getSubId());
                        }
                    }
                }
                break;
        }
        // Returns false for every message.
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData needs the views found in onCreateView, so it runs here, after them.
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = MasterManager.getMasterId();
        if (getArguments() != null) {
            mOrnamentType = getArguments().getInt("OrnamentType");
        }
        registerMessages(messages);
        // The same default options are reused for every avatar update.
        mAvatarOpts = ImageLoader2.getInstance().getDefaultOptions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (DoNothingLayout) inflater.inflate(R.layout.ornament_mini_userinfo_view, container, false);
        if (container != null) {
            // Clipping is turned off on the container and root, so children such as the avatar can
            // draw outside their bounds.
            container.setClipChildren(false);
        }
        mRootView.setClipChildren(false);
        mAvatarView = mRootView.findViewById(R.id.icon_avatar);
        mAccompanyFly = mRootView.findViewById(R.id.view_last_accompany_flay);
        mBlurBgImageView = mRootView.findViewById(R.id.blur_avatar_background);
        mBlurAvatarPosition = mRootView.findViewById(R.id.blur_avatar_position);

        if (mOrnamentType == 2701) {
            // init recharge view
            mRechargeLabel = mRootView.findViewById(R.id.recharge_progress_label);
            mRechargeProgress = mRootView.findViewById(R.id.recharge_progress);
            mRootView.findViewById(R.id.recharge).setVisibility(View.VISIBLE);
            // Scoped to the host activity, so other fragments of that activity share the same cert
            // data.
            MiniUserInfoViewModel viewModel = new ViewModelProvider(getBaseActivity()).get(MiniUserInfoViewModel.class);
            viewModel.getCert().observe(getViewLifecycleOwner(), cert -> {
                // The max is set before the progress, so the new progress is not clamped to the
                // old max.
                mRechargeProgress.setMax((int) cert.getTotalProgress());
                mRechargeProgress.setProgress((int) cert.getCurProgress());
                mRechargeLabel.setText(cert.getCurProgress() + "/" + cert.getTotalProgress());
            });
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAvatarView != null) {
            // Stops the avatar's SVGA ornament animation once its view is gone.
            mAvatarView.getSVGAOrnamentView().stopAnimation(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the heart animation whenever the fragment leaves the foreground.
        mAccompanyFly.stopFlying();
    }


    private void initAvatar(int stickerItemSubId) {
        OrnamentAvatarManager.showOrnamentSimple(mUserId, stickerItemSubId, mAvatarView, mAvatarOpts);
    }

    private String obtainBackgroundUrl(String name) {
        // For example, the name "a.jpg" yields the base URL followed by
        // /background/user/1/l/a.jpg.
        return String.format(Locale.ENGLISH, "%1$s/background/user/%2$d/%3$s/%4$s",
                ServerConfig.getBaseUrl(), 1, "l", name);
    }


}

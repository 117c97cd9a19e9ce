/*
 * Shows a preview dialog for one granted reward, and the reward type picks a layout branch: an
 * ornament, a VIP icon, a gift, a magic animation or a room skin. A static showDialog overload
 * packs the type, count, id, icon URL and ornament into the argument bundle. onCreate unpacks the
 * bundle into fields before onCreateView inflates the content. onCreateView then finds the views,
 * wires the clicks and calls setData. Each branch makes its own container visible and fills the
 * shared mTitle, in some branches from a cache or an async request that sets the title later.
 */
package ornament;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.api.HttpResult;
import app.api.ImageMode;
import app.api.CompletionCallback;
import app.chatroom.web.ChatRoomExpressionWebAPI;
import app.chatroom.web.RoomSkinApi;
import app.context.AppContext;
import app.gift.ProductDetail;
import app.magic.anim.MagicAnimationLoader;
import app.model.MagicInfo;
import app.model8.ModelCache;
import app.ornament.Ornament;
import app.ornament2.BubbleOrnament;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.CallbackCache;
import cn.velmeria.pengpeng.R;

import common.widget.dialog.YWDialog;

import app.image2.ImageLoader2;

import gift2.GiftCache;

import image.view.WebImageProxyView;

/**
 * 物品预览
 * Fragment
 */
public class OrnamentPreShowDialog extends YWDialog implements View.OnClickListener {

    // 开通的类型
    private int mRewardType;

    // 开通多少个
    private int mRewardNum;

    // 开通id
    private int mRewardId = 0;

    // 网络图片链接
    private String mIconFileUrl;

    // 进房特效
    private TextView mEnterRoomSE;

    // 返回预览动画页面的按钮
    private TextView mTvAnim;

    // 返回的图片
    private WebImageProxyView mIconImg;

    // 标题
    private TextView mTitle;

    // 关闭
    private TextView mClose;

    /**
     * Selects the branch in setData: 0 or 1 for an ornament, 2 VIP, 3 gift, 4 magic, 5 skin; any
     * other value shows no content.
     */
    public static String EXTRA_KEY_REWARD_TYPE = "reward_type";

    /**
     * Reward count: 0 gives the permanent title in the ornament branch, and other values are
     * formatted into the title.
     */
    public static String EXTRA_KEY_REWARD_COUNT = "reward_count";

    /**
     * Id used by the gift, magic and skin branches to load the image and the title.
     */
    public static String EXTRA_KEY_REWARD_ID = "reward_id";

    /**
     * Icon URL, read only by the VIP and skin branches.
     */
    public static String EXTRA_KEY_REWARD_IMAGE_URL = "icon_file_url";

    // 当前物品
    public static String EXTRA_KEY_ORNAMENT = "ornament";

    /**
     * Sizes in dp, converted by dp2px in setViewLayParams.
     */
    private static final int ORNAMENT_HEIGHT_NORMAL = 160;

    private static final int ORNAMENT_HEIGHT_ENTER_ROOM_SE = 80;

    private static final int ORNAMENT_HEIGHT_BUBBLE = 100;

    private static final int ORNAMENT_WIDTH_BUBBLE = 207;

    private RelativeLayout mImageRelativeLayout;

    // 当前显示的物品
    private Ornament mIOrnament;

    /**
     * With no arguments every field keeps its default, so mRewardType is 0 and mIOrnament is null.
     * The ornament branch then shows only the empty image container.
     */
    private void getLocalData(){
        Bundle args = getArguments();
        if (args != null) {
            mRewardType = args.getInt(EXTRA_KEY_REWARD_TYPE);
            mRewardNum = args.getInt(EXTRA_KEY_REWARD_COUNT);
            mRewardId = args.getInt(EXTRA_KEY_REWARD_ID);
            mIconFileUrl = args.getString(EXTRA_KEY_REWARD_IMAGE_URL);
            mIOrnament = (Ornament) args.getSerializable(EXTRA_KEY_ORNAMENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because setData reads the fields filled here.
        getLocalData();
    }

    /**
     * 初始化View
     */
    private void initView(View view){
        mTvAnim = view.findViewById(R.id.review_anim);
        mIconImg = view.findViewById(R.id.img_ornament_pic);
        mImageRelativeLayout = view.findViewById(R.id.rl_img);
        mEnterRoomSE = view.findViewById(R.id.tv_enter_room_se);
        mTitle = view.findViewById(R.id.tv_title);
        mClose = view.findViewById(R.id.bt_close);
        // Hides the base dialog's own exit control, so bt_close is the only close button this
        // class wires.
        findViewById(R.id.common_dialog_exit).setVisibility(View.GONE);
    }

    /**
     * 设置OnClick
     */
    private void setonClickListener(){
        mTvAnim.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.review_anim:
                // Only reachable when setTvAnimShow made the button visible, which is every
                // ornament kind except 10000 and 7.
                MyAVGUi.startActivity(getContext(), mIOrnament.getId(), mIOrnament.getKind());
                break;
            case R.id.bt_close:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The content view is set through the base class, yet the method returns the view from
        // super.onCreateView.
        View contentView = setContentView(R.layout.dialog_ornament_pre_show);
        if (contentView != null) {
            // initView must precede setData, because every show method writes to mTitle.
            initView(contentView);
            setonClickListener();
            setData();
        }
        return view;
    }

    /**
     * 设置显示数据
     */
    private void setData(){
        switch (mRewardType) {
            case 0:
            case 1:
                shwoOrnament();
                break;
            case 2:
                showVip();
                break;
            case 3:
                showGift();
                break;
            case 4:
                showMagic();
                break;
            case 5:
                showSkin();
                break;
        }
    }

    /**
     * 显示点亮物品预览
     */
    private void shwoOrnament(){
        // Made visible before the null check, so a missing ornament leaves the empty container
        // showing.
        findViewById(R.id.rl_img).setVisibility(View.VISIBLE);
        if (mIOrnament == null || mIconImg == null) {
            return;
        }
        //显示图片
        showIcon();
        //设置物品对应的显示大小
        setViewLayParams();
        //是否有有效期
        if (mRewardNum == 0) {
            // Count 0 is formatted as a permanent item; otherwise the name and count go into the
            // count string.
            mTitle.setText(AppContext.getFormattedString(R.string.pay_value_ornament_permanent, mIOrnament.getName()));
        }else {
            mTitle.setText(AppContext.getFormattedString(R.string.vst_string_ornament_count, mIOrnament.getName(), mRewardNum));
        }
        //是否展示动画预览
        setTvAnimShow();
    }

    private void showGift() {
        // The gift image is requested by id at once, independent of whether the gift details are
        // cached.
        findViewById(R.id.rl_gift).setVisibility(View.VISIBLE);
        WebImageProxyView mIconImg = findViewById(R.id.iv_gift);
        ImageLoader2.getGiftImageLoader().displayGift(mRewardId, "m", mIconImg);
        ProductDetail pd = GiftCache.getGift(mRewardId);
        if (pd == null) {
            // On a cache miss the title is filled when the request returns, and only if it yields
            // a non-null detail; the success flag is not consulted.
            GiftCache.requestGift(mRewardId, new CallbackCache.Callback<ProductDetail>() {
                @Override
                public void onCallback(boolean success, @Nullable ProductDetail result) {
                    if (result != null) {
                        mTitle.setText(AppContext.getFormattedString(R.string.vst_string_gift_count, result.getDisplayName(), mRewardNum));
                    }
                }
            });
        } else {
            mTitle.setText(AppContext.getFormattedString(R.string.vst_string_gift_count, pd.getDisplayName(), mRewardNum));
        }
    }

    private void showMagic() {
        findViewById(R.id.rl_magic).setVisibility(View.VISIBLE);
        final ImageView magicAnim = findViewById(R.id.magic_animation);

        MagicInfo magicInfo = new MagicInfo();
        magicInfo.setMagicId(mRewardId);
        // The loader's callback may run off the main thread, so setting and starting the drawable
        // is posted to the UI thread.
        MagicAnimationLoader.loadAnimationAsync(magicInfo, drawable -> Dispatcher.runOnUiThread(() -> {
            magicAnim.setImageDrawable(drawable);
            drawable.start();
        }));

        WebImageProxyView avatar = findViewById(R.id.avatar_magic_iv);
        // The preview shows the magic on the current master user's avatar.
        ImageLoader2.getAvatarImageLoader().displayAvatar(MasterManager.getMasterId(), avatar);

        ChatRoomExpressionWebAPI.getMagicInfo(mRewardId, new CompletionCallback<MagicInfo>() {
            @Override
            public void onCompleted(HttpResult<MagicInfo> w) {
                // The title is left unset when the response, the title view or the returned
                // MagicInfo is null.
                if (w != null && mTitle != null) {
                    if (w.getObject() == null) {
                        return;
                    }
                    mTitle.setText(AppContext.getFormattedString(R.string.pay_value_ornament_permanent, w.getObject().getMagicDescription()));
                }
            }
        });
    }

    private void showVip() {
        findViewById(R.id.rl_vip).setVisibility(View.VISIBLE);
        final WebImageProxyView mIconImg = findViewById(R.id.iv_vip);
        ImageLoader2.getUrlImageLoader().displayUrl(mIconFileUrl, mIconImg);
        // VIP has no lookup, so the title is built from the literal label and the count as a
        // string.
        mTitle.setText(AppContext.getFormattedString(R.string.vst_string_ornament_count, "VIP", String.valueOf(mRewardNum)));
    }

    private void showSkin() {
        findViewById(R.id.rl_skin).setVisibility(View.VISIBLE);
        final WebImageProxyView mIconImg = findViewById(R.id.iv_skin);
        ImageLoader2.getUrlImageLoader().displayUrl(mIconFileUrl, mIconImg);

        // The skin name arrives asynchronously and is formatted with the permanent string; a null
        // name leaves the title unset.
        RoomSkinApi.INSTANCE.fetchSkinName(mRewardId, new CompletionCallback<String>() {

            @Override
            public void onCompleted(HttpResult<String> w) {
                if (w.getObject() == null) {
                    return;
                }
                mTitle.setText(AppContext.getFormattedString(R.string.pay_value_ornament_permanent, w.getObject()));
            }
        });
    }

    /**
     * 显示图片
     */
    private void showIcon(){
        // Kind 10000 is treated as a BubbleOrnament and cast to read its level2 image. Kind 7
        // draws into the enter-room text view instead of mIconImg, and all other kinds load the
        // ornament image by id.
        if (mIOrnament.getKind() == 10000) {
            ImageLoader2.getBubbleImageLoader().displayBubble(((BubbleOrnament) mIOrnament).getLevel2(), mIconImg);
        } else if (mIOrnament.getKind() == 7) {
            setEnterRoomSE();
        } else {
            ImageLoader2.getOrnamentImageLoader().displayOrnament(mIOrnament.getId(), mIconImg);
        }
    }

    /**
     * 进房特效
     */
    private void setEnterRoomSE(){
        // A placeholder background shows until the async model and drawable loads finish.
        mEnterRoomSE.setBackgroundResource(R.drawable.default_avatar_failed);
        int id = mIOrnament.getId();
        ModelCache.INSTANCE.getModel(id, false, enterRoomOrnament -> {
            // The drawable is requested at the big image size. The effect is bound only when a
            // non-null drawable comes back, so a failed load keeps the placeholder.
            ImageLoader2.getEnterRoomImageLoader().loadEnterRoomDrawable(enterRoomOrnament, ImageMode.ImageSize.ImageBig, true, drawable -> {
                if (drawable != null) {
                    mEnterRoomSE.setBackground(drawable);
                    ImageMode.instance.bindEnterRoomEffect(mEnterRoomSE, 0, enterRoomOrnament, "LEMO");
                }
            });
        });
    }

    private void setTvAnimShow(){
        // Kinds 10000 and 7 have no separate animation preview, so the button is hidden for them.
        if (mIOrnament.getKind() == 10000 || mIOrnament.getKind() == 7) {
            mTvAnim.setVisibility(View.GONE);
        } else {
            mTvAnim.setVisibility(View.VISIBLE);
        }
    }

   /**
     * 动态添加ViewLayParams
     */
    private void setViewLayParams(){
        // Height defaults to 160 dp with a width matching the parent. Kind 4 takes half the screen
        // width less two 4 dp margins; for example, if dp2px(8) is 24 px on a 1080 px display, the
        // height is (1080 - 24) / 2 = 528 px. Kind 10000 is 207 by 100 dp, and kind 7 is 80 dp
        // high with wrap-content width.
        Context context = AppContext.getAppContext();
        // 物品view高度设置
        int viewHeight = ViewHelper.dp2px(context, ORNAMENT_HEIGHT_NORMAL);
        if (mIOrnament.getKind() == 4) {
            viewHeight = (ViewHelper.getDefaultDisplayWidth(context) - ViewHelper.dp2px(context, 4 * 2)) / 2;
        } else if (mIOrnament.getKind() == 10000) {
            viewHeight = ViewHelper.dp2px(context, ORNAMENT_HEIGHT_BUBBLE);
        } else if (mIOrnament.getKind() == 7) {
            viewHeight = ViewHelper.dp2px(context, ORNAMENT_HEIGHT_ENTER_ROOM_SE);
        }

        // 物品view的宽度设置
        int viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        if (mIOrnament.getKind() == 10000){
            viewWidth = ViewHelper.dp2px(context, ORNAMENT_WIDTH_BUBBLE);
        } else if (mIOrnament.getKind() == 7) {
            viewWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
        // A 4 dp margin on all sides, matching the 4 * 2 subtracted for kind 4 above.
        int magrin = ViewHelper.dp2px(context, 4);
        layoutParams.setMargins(magrin, magrin, magrin, magrin);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mImageRelativeLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        mImageRelativeLayout.setLayoutParams(layoutParams);
    }


    /**
     * 传入显示的图片地址，开通类型，开通数量,开通id
     * @param activity FragmentActivity
     * @param rewardType int
     * @param rewardId int
     * @param rewardNum int
     * @return OrnamentPreShowDialog
     */
    public static OrnamentPreShowDialog showDialog(FragmentActivity activity, int rewardType, int rewardId, String icon_url, int rewardNum){
        // This overload stores no ornament, so with type 0 or 1 the ornament branch returns early.
        OrnamentPreShowDialog fragment = new OrnamentPreShowDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_REWARD_IMAGE_URL, icon_url);
        bundle.putInt(EXTRA_KEY_REWARD_COUNT, rewardNum);
        bundle.putInt(EXTRA_KEY_REWARD_TYPE, rewardType);
        bundle.putInt(EXTRA_KEY_REWARD_ID, rewardId);
        fragment.setArguments(bundle);
        fragment.show(activity, "OrnamentPreShowDialog");
        return fragment;
    }

    /**
     * @param activity FragmentActivity
     * @param rewardType int
     * @param rewardNum int
     * @return OrnamentPreShowDialog
     */
    public static OrnamentPreShowDialog showDialog(FragmentActivity activity, Ornament ornament, int rewardType, int rewardNum){
        OrnamentPreShowDialog fragment = new OrnamentPreShowDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_KEY_REWARD_TYPE, rewardType);
        bundle.putInt(EXTRA_KEY_REWARD_COUNT, rewardNum);
        bundle.putSerializable(EXTRA_KEY_ORNAMENT, ornament);
        fragment.setArguments(bundle);
        fragment.show(activity, "OrnamentPreShowDialog");
        return fragment;
    }

    /**
     * @param activity FragmentActivity
     * @param ornament Ornament
     * @return OrnamentPreShowDialog
     */
    public static OrnamentPreShowDialog showDialog(FragmentActivity activity, Ornament ornament, int rewardType){
        // No count is stored, so getInt yields 0 and the ornament title reads as permanent.
        OrnamentPreShowDialog fragment = new OrnamentPreShowDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_KEY_REWARD_TYPE, rewardType);
        bundle.putSerializable(EXTRA_KEY_ORNAMENT, ornament);
        fragment.setArguments(bundle);
        fragment.show(activity, "OrnamentPreShowDialog");
        return fragment;
    }
}

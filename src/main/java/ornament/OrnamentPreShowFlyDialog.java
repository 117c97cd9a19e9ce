/*
 * Shows a dialog announcing a newly obtained ornament: a title with its name and count, an avatar
 * preview, and for one kind a flying animation. Callers pass the ornament and count through the
 * setters before the dialog builds its view, because onCreateView reads them once, in order: find
 * views, load image options, attach listeners, then fill data. Tapping the close button or the
 * background dismisses it, and onDestroyView stops the animation and clears the ornament and user
 * id.
 */
package ornament;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.avatar2.OrnamentAvatarManager;
import app.context.AppContext;
import app.model8.StickerItemCache;
import app.ornament.Ornament;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;
import common.widget.dialog.YWDialogFragment;

import app.image2.ImageLoader2;

import ornament.widget.OrnamentFlyView;

/**
 *执行龙飞凤舞动画页面
 */
public class OrnamentPreShowFlyDialog extends YWDialogFragment implements View.OnClickListener {

    // view
    private View mView;
    //页面背景
    private RelativeLayout mLayoutOrnament;
    //执行帽子
    private OrnamentAvatarView mAvatarView;
    //执行飞舞显示
    private OrnamentFlyView mOrnamentFlyView;
    //显示关闭
    private TextView mBtnClose;
    //标题
    private TextView mTvTitle;
    /**获取物品 {@link #setOrnament(Ornament)}*/
    private Ornament mIOrnament;
    //展示数量 {@link #setmRewardCount(int)}
    private int mRewardCount;
    // 是否购买动作
    private boolean isBuy = true;
    // 动态图片显示绑定
    private DisplayOptions mAvatarOpts;
    // 当前用户id
    private int mUserId;
    // 来源
    private int mFrom;

    /**
     * The order matters: setData reaches initAvatar, which needs the views and the display options
     * set up by the two calls before it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(R.layout.dialog_ornament_pre_show_fly, null);
        initView();
        setImageOptions();
        setOnClickListener();
        setData();
        return mView;
    }

    /**
     * Clearing the ornament means a reused instance shows only an empty title unless setOrnament
     * is called again before the next view is built.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mOrnamentFlyView.stop();
        mIOrnament = null;
        mUserId = 0;
    }

    /**
     * Window attributes are applied here, after the dialog window exists: a transparent drawable
     * replaces the dialog frame, the window fills the screen, and whatever is behind is dimmed by
     * half.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if(window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0.5f;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**初始化所有view*/
    private void initView(){
        mLayoutOrnament = mView.findViewById(R.id.layout_ornament);
        mAvatarView = mView.findViewById(R.id.icon_avatar);
        mBtnClose = mView.findViewById(R.id.bt_close);
        mTvTitle = mView.findViewById(R.id.tv_title);
        mOrnamentFlyView = mView.findViewById(R.id.ornament_fly_view);
    }

    private void setImageOptions() {
        mAvatarOpts = ImageLoader2.getAvatarImageLoader().getDisplayOptions();
    }

    /**设置imageuid*/
    private void setData(){
        // The user id is read before the null check, so it is refreshed even when there is no
        // ornament to show.
        mUserId = MasterManager.getMasterId();
        if (mIOrnament == null) {
            return;
        }
        checkOrnamentTypeShow();
    }

    /**开通成功做数据展示*/
    private void checkOrnamentTypeShow(){
        // 根据奖励数量，显示内容
        if (mRewardCount == 0) {
            // A count of zero selects the permanent-ownership text with only the name; a count of
            // 3 instead fills the count string with the name and "3".
            mTvTitle.setText(AppContext.getFormattedString(R.string.pay_value_ornament_permanent, mIOrnament.getName()));
        } else {
            mTvTitle.setText(AppContext.getFormattedString(R.string.vst_string_ornament_count, mIOrnament.getName(), String.valueOf(mRewardCount)));
        }

        // Kind 1 previews the ornament itself as the avatar; kinds 2 and 3 preview the avatar item
        // returned by the sticker cache for argument 1, and kind 3 also loads the fly animation by
        // ornament id and reveals its view. Any other kind sets only the title.
        switch (mIOrnament.getKind()) {
            // 头像物品
            case 1:
                initAvatar(mIOrnament.getId());
                break;

            // 装饰物品
            case 2:
                initAvatar(StickerItemCache.getLatestItemId(1));
                break;
                //显示头像&飞动状态
            case 3:
                initAvatar(StickerItemCache.getLatestItemId(1));
                ImageLoader2.getFlyImageLoader().displayFly(mIOrnament.getId(), mOrnamentFlyView);
                mOrnamentFlyView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /***
     * 初始化开通的物品头像显示
     * @param aid 物品ID
     */
    private void initAvatar(int aid) {
        OrnamentAvatarManager.showOrnamentSimple(mUserId, aid, mAvatarView, mAvatarOpts);
    }

    /**设置来源{@link #mFrom}*/
    public void setFrom(int from){
        mFrom = from;
    }

    /**传入物品 {@link #mIOrnament}*/
    public void setOrnament(Ornament ornament){
        mIOrnament = ornament;
    }

    /**传入显示数量 {@link #mRewardCount}*/
    public void setmRewardCount(int rewardCount) {
        mRewardCount = rewardCount;
    }

    /**设置点击事件*/
    private void setOnClickListener(){
        mLayoutOrnament.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both ids close the dialog; the state-loss variant avoids an exception when dismissal
        // happens after the host has saved its state.
        switch (v.getId()) {
            case R.id.bt_close:
            case R.id.layout_ornament:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }
}

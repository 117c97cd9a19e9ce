/*
 * Builds a dialog that shows one ornament's preview and its purchase controls. The caller passes
 * the ornament and the source through setOrnament and setFrom before the view is created.
 * onCreateView then binds the views, creates the avatar options and calls setData. For source 1,
 * setData fills a shard-exchange layout; otherwise it runs showBuyNeed, showBuyState and
 * showBuyIfAvailable in that order, and each later step may overwrite the button text and
 * background set before it. The isBuy flag, flipped by the switch text, picks the buy or the gift
 * view in a ViewFlipper and also changes which price obtainPrice reports; every click goes through
 * one onClick that dispatches on the view id.
 */
package ornament;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;
import apprentice.ApprenticeOrnaments;
import app.avatar2.OrnamentAvatarManager;
import app.coin2.CoinPurchaseHelper;
import app.config3.ConfigKey;
import app.ornament.Ornament;
import app.image2.ImageLoader2;
import app.ornament2.OrnamentDisplayInfo;
import app.ornament2.OrnamentOption;
import app.model8.OrnamentHelper;
import app.model8.StickerItemCache;
import app.toast.ToastUtil;
import app.switches.VipManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.YWRecyclerView;
import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;
import common.widget.dialog.YWDialogFragment;

import friend.FriendSelectorUI;

import image.view.WebImageProxyView;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ornament.adapter.PayOptionAdapter;
import ornament.widget.OrnamentFlyView;

/**
 * 挂件详情
 */

public class MyOrnamentDialog extends YWDialogFragment implements View.OnClickListener {

    /**
     * Master user id, read in setData and used by initAvatar; onDestroyView resets it to 0.
     */
    private int mUserId;
    private View mView;
    private DisplayOptions mAvatarOpts;
    private RelativeLayout mLayoutOrnament;
    private OrnamentAvatarView mAvatarView;
    private LinearLayout mLinearLayoutMoney;
    private Button mBtnClose;
    private TextView mBtnBuy;
    private TextView mTvVipIndicate;
    private ViewFlipper mFlipper;
    private TextView mTvTitle;
    private TextView mTvSwitch;
    private TextView mTvPrice;
    private YWRecyclerView mPayOptionRecyclerView;
    /**
     * Source set by setFrom; the value 1 makes setData call showByApprentice instead of the
     * buy/gift flow.
     */
    private int mFrom;
    private OrnamentFlyView mOrnamentFlyView;
    private PayOptionAdapter mPayOptionAdapter;
    private ImageView mIvPayIcon;


    /**
     * Assigned only when the ornament has exactly one option, that option's count is zero and it
     * is unset; switchBuyAndGiftPrice checks this field first, before mPayOptionDay and the
     * adapter selection.
     */
    private OrnamentOption mPayOption;
    /**
     * Assigned in the same single-option case when the option is not unset, so one showBuyNeed run
     * assigns at most one of these two fields.
     */
    private OrnamentOption mPayOptionDay;

    /**
     * True while the flipper shows the buy view; switchBuyAndGift flips it. isShowingVipIndicate
     * reads it, so gift mode always yields the level price.
     */
    private boolean isBuy = true;
    private Button mBtExchange;
    //师门碎片兑换按钮

    private Function1<? super OrnamentOption, Unit> onPayOptionItemClick = (v) -> {
        // Adapter callback for a picked option: it copies the option's id, tier, level and price
        // into the ornament, then rewrites the price label. A null ornament turns the callback
        // into a no-op. Example: level 300 and price 240 give 240 for a VIP in buy mode, and 300
        // for a non-VIP.
        if (this.mIOrnament == null) {
            return Unit.INSTANCE;
        }
        // The sort index takes the option price, and showBuyState and showBuyIfAvailable compare
        // the sort index against the VIP free limit.
        this.mIOrnament.setDuration(v.getOptionId());
        this.mIOrnament.setEndTime(v.getTier());
        this.mIOrnament.setStartTime(v.getLevel());
        this.mIOrnament.setSortIndex(v.getPrice());

        final boolean userVip = VipManager.INSTANCE.getVipFlag().get();
        int price = obtainPrice(v, userVip);
        String value = v.isUnset()
                ? String.format(Locale.ENGLISH, getString(R.string.pay_value_permanent), price)
                : String.format(Locale.ENGLISH, getString(R.string.pay_value_and_duration_with_day),
                price, v.getOptionId());
        mTvPrice.setText(value);
        // notifyDataSetChanged redraws every row, so the old highlight clears along with the new
        // one being drawn.
        mPayOptionAdapter.setSelectedItem(v);
        mPayOptionAdapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    };
    /**
     * Ornament shown by the dialog; setOrnament supplies it before the view is created and
     * onDestroyView clears it. Most methods assume it is non-null once setData has passed its null
     * check.
     */
    private Ornament mIOrnament;

    /**
     * 根据挂件类型进行显示不同的效果
     */
    private void checkOrnamentTypeShow() {
        // Kind 1 previews the ornament itself on the avatar. Kinds 2 and 3 preview the latest
        // cached item id for key 1, and kind 3 also loads the ornament into the fly view and shows
        // it. Any other kind leaves the avatar untouched.
        switch (mIOrnament.getKind()) {
            case 1:
                initAvatar(mIOrnament.getId());

                break;
            case 2:
                initAvatar(StickerItemCache.getLatestItemId(1));
                break;
            case 3:
                initAvatar(StickerItemCache.getLatestItemId(1));
                ImageLoader2.getFlyImageLoader().loadFlyOrnament(mIOrnament.getId(), mOrnamentFlyView);
                mOrnamentFlyView.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * 挂件
     * @param pendantView parentView
     * @param pendantId id
     * @param kind 类型
     */
    private void initPendentItem(int pendantView, int pendantId, int kind) {
        // The id must name a WebImageProxyView in the inflated layout, or the cast throws
        // ClassCastException.
        WebImageProxyView pendantItem = (WebImageProxyView) mView.findViewById(pendantView);

        OrnamentAvatarManager.showPendant(pendantId, pendantItem, kind);
    }


    private void initView() {
        // Must run before setOnClickListener and setData, which use these fields. mBtnBuy is the
        // first tv_buy found in the layout; switchBuyAndGift looks it up again inside the current
        // flipper child.
        mLayoutOrnament = (RelativeLayout) mView.findViewById(R.id.layout_ornament);
        mAvatarView = (OrnamentAvatarView) mView.findViewById(R.id.icon_avatar);
        mLinearLayoutMoney = (LinearLayout) mView.findViewById(R.id.ll_money);
        mBtnClose = (Button) mView.findViewById(R.id.btn_close);
        mBtnBuy = (TextView) mView.findViewById(R.id.tv_buy);
        mTvSwitch = (TextView) mView.findViewById(R.id.tv_switch);
        mTvVipIndicate = mView.findViewById(R.id.tv_vip_price_vip_indicate);
        mTvPrice = (TextView) mView.findViewById(R.id.tv_price);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mPayOptionRecyclerView = (YWRecyclerView) mView.findViewById(R.id.pay_option_recycler_view);
        mOrnamentFlyView = mView.findViewById(R.id.ornament_fly_view);

        mIvPayIcon = mView.findViewById(R.id.iv_pay_icon);
        mBtExchange = mView.findViewById(R.id.bt_exchange);

        // flipper中存放的是购买和赠送两个view
        mFlipper = (ViewFlipper) mView.findViewById(R.id.flipper);
    }


    /**
     * 购买模式下，VIP用户且会员价与原价不同时显示VIP标识
     */
    private boolean isShowingVipIndicate(@Nullable OrnamentOption option, boolean userIsVip) {
        if (null == option) {
            return false;
        }
        int level = option.getLevel();
        int price = option.getPrice();
        // The indicator shows only in buy mode, for a VIP, when the two values differ: level 300
        // with price 240 gives true, while 200 with 200 gives false.
        return isBuy && userIsVip && level != price;
    }

    private void sendGift() {
        // Reads the manager's current ornament, not mIOrnament.
        Ornament ornament = OrnamentHelper.getManager().getCurrentOrnament();
        if (ornament == null) {
            return;
        }

        if (ornament.getLevel() == 0) { //只能金币购买
            ToastUtil.showToastRes(R.string.only_gold_coin);
            return;
        }
        // A true result ends the gift flow before the friend selector opens.
        if (CoinPurchaseHelper.promptIfNotEnough(getActivity(), ornament.getSortIndex())) {
            return;
        }

        FriendSelectorUI.SelectorOptions options = new FriendSelectorUI.SelectorOptions();
        options.topTitle = getString(R.string.vst_string_give_friend);
        options.buttonTitle = getString(R.string.vst_string_gift_giving_tip);
        // Lets the user pick exactly one friend; the ornament travels with the start call, and the
        // dialog closes afterward.
        options.count = 1;
        FriendSelectorUI.startActivity(getActivity(), options, 3, ornament);
        dismiss();
    }


    private void setData() {
        // Read on every call, so the avatar preview uses the current master user.
        mUserId = MasterManager.getMasterId();

        if (mIOrnament == null) {
            return;
        }

        mTvTitle.setText(mIOrnament.getName() + "");
        // Runs before the branch, so both flows show the preview.
        checkOrnamentTypeShow();

        // Order matters here: showBuyIfAvailable runs last and, for a selectable ornament,
        // overrides the button text and background that showBuyState chose.
        if (mFrom == 1) {
            showByApprentice();
        } else {
            showBuyNeed();
            showBuyState();
            showBuyIfAvailable();
        }
    }

    private void setOnClickListener() {
        // Tapping the ornament layout closes the dialog just as the close button does; see
        // onClick.
        mLayoutOrnament.setOnClickListener(this);
        mBtnBuy.setOnClickListener(this);
        mTvSwitch.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }


    private void showBuyIfAvailable() {
        // A non-selectable ornament keeps whatever showBuyState set.
        if (!mIOrnament.isSelectable()) {
            return;
        }

        if (mIOrnament.isEnabled()) {
            mBtnBuy.setText(getString(R.string.cancel_the_use));
            mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_o);
        } else {
            // Free use needs a VIP master and a sort index at or below the configured limit, with
            // 200 passed as the default. Example: a sort index of 150 qualifies and 250 does not.
            if (MasterManager.getMaster().isVip() && mIOrnament.getSortIndex() <= ConfigKey.getIntValue(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                mBtnBuy.setText(R.string.buy_button_use_by_free);
            } else {
                mBtnBuy.setText(R.string.vst_string_cp_use);
            }
            mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_yellow);
        }
    }

    /**
     * 首次进入界面的UI
     */
    private void showBuyNeed() {
        // Get type 1 is the paid flow. Other get types hide the switch and the VIP indicator, and
        // types 2, 3 and 4 show the not-unlocked text.
        if (mIOrnament.getGetType() == 1) {
            mTvSwitch.setVisibility(View.VISIBLE);
            int option = mIOrnament.getOptions().size();
            // With more than one option, a horizontal list appears with the first option selected,
            // and price updates come from onPayOptionItemClick. With exactly one option there is
            // no list. With zero options, only the switch is made visible.
            if (option > 1) {
                mPayOptionRecyclerView.setVisibility(View.VISIBLE);
                mPayOptionRecyclerView.setLayoutManager(
                        new LinearLayoutManager(requireActivity(),
                                RecyclerView.HORIZONTAL, false));
                mPayOptionAdapter = new PayOptionAdapter(onPayOptionItemClick);
                mPayOptionAdapter.setItems(mIOrnament.getOptions());
                mPayOptionAdapter.setSelectedItem(mIOrnament.getOptions().get(0));
                mPayOptionRecyclerView.setAdapter(mPayOptionAdapter);
            } else if (option > 0) {
                mPayOptionRecyclerView.setVisibility(View.GONE);
                OrnamentOption ornamentOption = mIOrnament.getOptions().get(0);
                // 师门挂件的私有属性，需要判定数量不为0
                if (ornamentOption.getCount() > 0) {
                    // A positive count hides the switch and gives the buy button the exchange
                    // styling.
                    mTvSwitch.setVisibility(View.GONE);
                    mBtnBuy.setVisibility(View.VISIBLE);
                    mBtnBuy.setBackgroundResource(R.drawable.selector_apprentice_shard_exchange);
                    mBtnBuy.setTextColor(AppContext.getColor(R.color.selector_apprentice_exchange));
                    mBtnBuy.setText(AppContext.getResString(R.string.vst_string_farm_gift_exchange));
                    // 普通挂件展示
                } else {
                    boolean userIsVip = VipManager.INSTANCE.getVipFlag().get();
                    // The price depends on isBuy, which is true on first display, so a VIP sees
                    // the option price whenever it differs from the level.
                    int price = obtainPrice(ornamentOption, userIsVip);
                    boolean isShowingVipIndicate = isShowingVipIndicate(ornamentOption, userIsVip);
                    mTvVipIndicate.setVisibility(isShowingVipIndicate ? View.VISIBLE : View.GONE);
                    if (ornamentOption.isUnset()) {
                        // Kept for switchBuyAndGiftPrice, which reformats the label after a mode
                        // switch.
                        mPayOption = ornamentOption;
                        String value = String.format(Locale.ENGLISH, mTvPrice.getContext().getString(R.string.pay_value_permanent), price);
                        mTvPrice.setText(value);
                        mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_red);
                    } else {
                        mPayOptionDay = ornamentOption;
                        String value = String.format(Locale.ENGLISH,
                                mTvPrice.getContext().getString(R.string.pay_value_and_duration_with_day),
                                price,
                                ornamentOption.getOptionId());
                        mTvPrice.setText(value);
                        mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_red);
                    }
                }
            }
        } else {
            mTvVipIndicate.setVisibility(View.GONE);
        mTvSwitch.setVisibility(View.GONE);
        if (mIOrnament.getGetType() == 3) {
            mPayOptionRecyclerView.setVisibility(View.GONE);
            mTvSwitch.setVisibility(View.GONE);
            mBtnBuy.setText(getString(R.string.not_reached_unlock));
            mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_o);
        } else if (mIOrnament.getGetType() == 2) {
            mPayOptionRecyclerView.setVisibility(View.GONE);
            mTvSwitch.setVisibility(View.GONE);
            mBtnBuy.setText(getString(R.string.not_reached_unlock));
            mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_o);
        } else if (mIOrnament.getGetType() == 4) {
            mPayOptionRecyclerView.setVisibility(View.GONE);
            // Get type 4 also hides the money row.
            mLinearLayoutMoney.setVisibility(View.GONE);
            mTvSwitch.setVisibility(View.GONE);
            mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_o);
            mBtnBuy.setText(getString(R.string.not_reached_unlock));
        }
    }
    }


    /**
     * 显示挂件的状态
     */
    private void showBuyState() {
        if (mIOrnament == null) {
            return;
        }

        // bubbleType decides the button's label, background, text color and enabled state; a value
        // not listed here leaves the views as showBuyNeed left them.
        OrnamentDisplayInfo ornamentDisplayInfo = OrnamentHelper.queryOrnament(mIOrnament.getId(), mIOrnament.getKind());
        // The color is reset on every call because cases 7 and 12 change it, and this method runs
        // again on each buy/gift switch.
        mTvPrice.setTextColor(AppContext.getColor(R.color.text_color));
        switch (ornamentDisplayInfo.bubbleType) {
            case 7:
                mBtnBuy.setText(R.string.vst_string_buy_button_unlock);
                mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_o);
                mBtnBuy.setTextColor(AppContext.getColor(R.color.white));
                mBtnBuy.setEnabled(false);
                // Case 7 disables the button and shows the ornament's image-path text in the price
                // field, with the unlock icon.
                mTvPrice.setText(mIOrnament.getImagePath());
                mTvPrice.setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
                mIvPayIcon.setImageResource(R.drawable.icon_ornament_unlock);
                break;

            case 13:
                mBtnBuy.setText(R.string.vst_string_open_wealth_feedback);
                mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_open_feedback);
                mBtnBuy.setTextColor(AppContext.getColor(R.color.white));
                mBtnBuy.setEnabled(true);
                break;

            case 12:
                mBtnBuy.setText(R.string.vst_string_ornament_unlock);
                mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_red);
                mBtnBuy.setEnabled(true);
                // An empty image path hides the money row completely.
                if (TextUtils.isEmpty(mIOrnament.getImagePath())) {
                    mLinearLayoutMoney.setVisibility(View.GONE);
                } else {
                    mLinearLayoutMoney.setVisibility(View.VISIBLE);
                    mTvPrice.setText(mIOrnament.getImagePath());
                    mTvPrice.setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
                    mIvPayIcon.setImageResource(R.drawable.icon_ornament_unlock);
                }
                break;

            case 9:
                if (MasterManager.getMaster().isVip()
                        && mIOrnament.getSortIndex() <= ConfigKey.getIntValue(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                    mBtnBuy.setText(R.string.buy_button_use_by_free);
                    mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_yellow);
                } else {
                    // Outside the free case, the label, text color and background all follow
                    // isBuy.
                    mBtnBuy.setText(isBuy ? R.string.vst_string_buy_button_buy : R.string.vst_string_ornament_give_a_gift);
                    mBtnBuy.setTextColor(AppContext.getColor(isBuy ? cn.velmeria.lmkit.R.color.common_text_black : R.color.white));
                    mBtnBuy.setBackgroundResource(isBuy ? R.drawable.ornament_btn_buy_red : R.drawable.btn_bg_ornament_gift_with_radius);
                }
                mBtnBuy.setEnabled(true);
                mIvPayIcon.setImageResource(R.drawable.coin_yellow);
                break;

            case 8:
                if (MasterManager.getMaster().isVip()
                        && mIOrnament.getSortIndex() <= ConfigKey.getIntValue(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                    mBtnBuy.setText(R.string.buy_button_use_by_free);
                } else {
                    mBtnBuy.setText(R.string.vst_string_cp_use);
                }
                // Gift mode replaces whichever use label was just set.
                if (!isBuy) {
                    mBtnBuy.setText(R.string.vst_string_ornament_give_a_gift);
                }
                mBtnBuy.setTextColor(AppContext.getColor(R.color.white));
                mBtnBuy.setBackgroundResource(isBuy ? R.drawable.ornament_btn_buy_yellow : R.drawable.btn_bg_ornament_gift_with_radius);
                mBtnBuy.setEnabled(true);
                // For cases 8 and 10, only get type 1 keeps the money row.
                if (mIOrnament.getGetType() != 1) {
                    mLinearLayoutMoney.setVisibility(View.GONE);
                }
                break;

            case 10:
                mBtnBuy.setText(isBuy ? R.string.cancel_the_use : R.string.vst_string_ornament_give_a_gift);
                mBtnBuy.setTextColor(AppContext.getColor(R.color.white));
                mBtnBuy.setBackgroundResource(isBuy ? R.drawable.ornament_btn_buy_o : R.drawable.btn_bg_ornament_gift_with_radius);
                mBtnBuy.setEnabled(true);
                if (mIOrnament.getGetType() != 1) {
                    mLinearLayoutMoney.setVisibility(View.GONE);
                }
                break;

            default:
                break;

        }
    }

    /**
     * 弹框来源为师门时的展示
     */
    private void showByApprentice() {
        if (mIOrnament == null) {
            return;
        }

        // For this source the shard icon is used, the flipper is hidden and the exchange button
        // takes its place.
        mIvPayIcon.setImageResource(R.drawable.apprentice_shop_shard_small);
        // 不显示flipper的购买和赠送
        mFlipper.setVisibility(View.GONE);
        mBtExchange.setVisibility(View.VISIBLE);

        mBtExchange.setOnClickListener(this);

        // Each option overwrites the button state and the price label, so with several options the
        // last one's values remain. The numbers shown are option counts, not coin prices.
        for (OrnamentOption option : mIOrnament.getOptions()) {
            // The selected state marks that the shards are enough; onClick acts on bt_exchange
            // only while it is selected.
            mBtExchange.setSelected(ApprenticeOrnaments.isShardEnough(option.getCount()));
            if (option.isUnset()) {
                String value = String.format(Locale.ENGLISH,
                        AppContext.getAppContext().getString(R.string.pay_value_permanent),
                        option.getCount());
                mTvPrice.setText(value);
            } else {
                String value = String.format(Locale.ENGLISH,
                        AppContext.getAppContext().getString(R.string.pay_value_and_duration_with_day),
                        option.getCount(),
                        option.getOptionId());

                mTvPrice.setText(value);
            }
        }
    }

    private void switchBuyAndGift() {
        // Buy to gift slides up with showNext, and gift to buy slides down with showPrevious, so
        // the flipper moves between its first two children.
        if (isBuy) {
            // 翻上去
            mFlipper.setInAnimation(requireActivity(), R.anim.push_up_in);
            mFlipper.setOutAnimation(requireActivity(), R.anim.push_up_out);
            mFlipper.showNext();
        } else {
            // 翻下来
            mFlipper.setInAnimation(requireActivity(), R.anim.push_down_in);
            mFlipper.setOutAnimation(requireActivity(), R.anim.push_down_out);
            mFlipper.showPrevious();
        }

        // Flipped after the animation starts and before showBuyState, which reads isBuy.
        isBuy = !isBuy;
        // 按钮在flipper中，需要从当前显示的view中重新获取
        mBtnBuy = (TextView) mFlipper.getCurrentView().findViewById(R.id.tv_buy);
        showBuyState();
        // 给新的view设置监听
        ViewHelper.setOnClickListenerForLeafChildren(mFlipper, this);
    }

    private void switchBuyAndGiftPrice() {
        // Called right after switchBuyAndGift, so isBuy already holds the new mode. For a VIP, the
        // price source is, in order, mPayOption, mPayOptionDay, then the adapter's selection. In
        // gift mode obtainPrice falls back to the level, for example 300 instead of 240.
        boolean userIsVip = VipManager.INSTANCE.getVipFlag().get();
        if (userIsVip) {
            OrnamentOption ornamentOption = null;
            // 永久
            if (mPayOption != null) {
                ornamentOption = mPayOption;
                int price = obtainPrice(ornamentOption, true);
                String value = getString(R.string.pay_value_permanent, price);
                mTvPrice.setText(value);
            } else if (mPayOptionDay != null) {
                ornamentOption = mPayOptionDay;
                int price = obtainPrice(ornamentOption, true);
                String value = getString(R.string.pay_value_and_duration_with_day,
                        price, ornamentOption.getOptionId());
                mTvPrice.setText(value);
            } else if (mPayOptionAdapter != null && mPayOptionAdapter.getSelectedItem() != null) {
                // 选择option的展示
                ornamentOption = mPayOptionAdapter.getSelectedItem();

                int price = obtainPrice(ornamentOption, true);
                String value = ornamentOption.isUnset()
                        ? getString(R.string.pay_value_permanent, price)
                        : getString(R.string.pay_value_and_duration_with_day, price, ornamentOption.getOptionId());
                mTvPrice.setText(value);
            }

            // When no source is found, ornamentOption stays null and the indicator hides.
            boolean isShowingVipIndicate = isShowingVipIndicate(ornamentOption, true);
            mTvVipIndicate.setVisibility(isShowingVipIndicate ? View.VISIBLE : View.GONE);
        } else {
            // A non-VIP user keeps the label that is already shown.
            mTvVipIndicate.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close button and the outer ornament layout both dismiss the dialog.
        if (id == R.id.btn_close
                || id == R.id.layout_ornament) {
            dismissAllowingStateLoss();
        } else if(id == R.id.tv_buy) {
            if (isBuy) {
                // Buy mode hands off to the helper; gift mode goes through sendGift's checks.
                OrnamentHelper.handleOrnamentClick(getActivity());
            } else {
                sendGift();
            }
        } else if(id == R.id.tv_switch) {
            switchBuyAndGift();
            // The flip comes first so that the price logic sees the updated isBuy.
            switchBuyAndGiftPrice();
        } else if(id == R.id.bt_exchange) {
            if (mIOrnament == null) {
                return;
            }

            // The dialog is dismissed before the exchange dialog is shown on the activity.
            if (mBtExchange.isSelected()) {
                dismissAllowingStateLoss();
                ApprenticeOrnaments.buildExchangeDialog(mIOrnament).show(requireActivity(),"");
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Requested here, before the fragment installs this view as the dialog content, because a
        // window feature cannot be requested after content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(R.layout.dialog_ornament, null);
        // Views are bound first, then avatar options are created because initAvatar needs them,
        // then listeners are attached, and only then does data fill the views.
        initView();
        setImageOptions();
        setOnClickListener();

        setData();
        return mView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the fly view, then clears the ornament, so a reused instance needs setOrnament
        // again before its next view.
        mOrnamentFlyView.stop();
        mIOrnament = null;
        mUserId = 0;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (null == window) {
            return;
        }
        // A transparent background plus a full-size window with 0.5 dim centers the layout over a
        // darkened screen; a null window skips all of this.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }


    private void initAvatar(int ornamentId) {
        // Shows the given ornament on the master's avatar, using the options built in
        // setImageOptions.
        OrnamentAvatarManager.showOrnamentSimple(mUserId, ornamentId, mAvatarView, mAvatarOpts);
    }


    /**
     * 如果当前用户是VIP,并且可以显示VIP的价格就获取VIP的价格,反之获取非会员价格
     */
    private int obtainPrice(OrnamentOption option, boolean userIsVip) {
        // Returns the option price when the VIP indicator applies and the level otherwise: a VIP
        // in buy mode with level 300 and price 240 gets 240, and the same user in gift mode gets
        // 300. The option must be non-null.
        boolean vipIndicate = isShowingVipIndicate(option, userIsVip);
        return vipIndicate ? option.getPrice() : option.getLevel();
    }

    private void setImageOptions() {
        mAvatarOpts = ImageLoader2.getDisplayOptionsFactory().createAvatarOptions();
    }

    /**
     * Must be called before the view is created, since setData reads it once from onCreateView.
     */
    public void setFrom(int from) {
        mFrom = from;
    }

    /**
     * Must be called before the view is created; onDestroyView clears this value.
     */
    public void setOrnament(Ornament IOrnament) {
        mIOrnament = IOrnament;
    }
}

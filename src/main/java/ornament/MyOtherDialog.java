/*
 * Shows one ornament in a dialog with its preview, price and a buy, use, unlock or gift button.
 * showDialog puts the ornament and a source code into the arguments, onCreate reads them back, and
 * onCreateView inflates the layout, binds the views, sets click listeners and fills them through
 * setData. Source 1 shows a shard exchange button instead of the price and option controls. The
 * switch control flips between a buy page and a gift page: isBuy, the current mBtnBuy and the
 * shown price all change together. The gift path runs from sendGift through the friend selector to
 * onActivityResult, which asks for confirmation before sending.
 */
package ornament;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.focus.FriendManager;

import app.ornament.Ornament;

import app.ornament2.OrnamentDisplayInfo;
import app.ornament2.OrnamentOption;

import app.api.ImageMode;

import app.toast.ToastUtil;

import app.coin2.CoinPurchaseHelper;

import app.switches.VipManager;

import app.context.AppContext;

import app.config3.ConfigKey;

import app.model8.ModelCache;

import app.model8.OrnamentHelper;

import app.image2.ImageLoader2;

import apprentice.ApprenticeOrnaments;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.lmkit.widget.YWRecyclerView;
import cn.velmeria.pengpeng.R;

import common.widget.dialog.YWDialog;

import friend.FriendSelectorUI;

import image.view.WebImageProxyView;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ornament.adapter.PayOptionAdapter;

public class MyOtherDialog extends YWDialog implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks before it handles a friend selector result.
     */
    private static final int RC_SEND_GIFT = 1000;

    /**
     * Sizes in dp, turned into pixels with ViewHelper.dp2px in setViewLayParams.
     */
    private static final int ORNAMENT_WIDTH_BUBBLE = 207;
    private static final int ORNAMENT_HEIGHT_NORMAL = 160;
    private static final int ORNAMENT_HEIGHT_BUBBLE = 100;
    private static final int ORNAMENT_HEIGHT_ENTER_ROOM_SE = 80;

    /**
     * Bundle keys written by showDialog and read back by getLocalData; both sides must use the
     * same keys.
     */
    public static String EXTRA_KEY_FROM = "from";
    public static String EXTRA_KEY_ORNAMENT = "ornament";

    /**
     * Source code from the arguments; 1 selects the shard exchange layout in setData, and any
     * other value selects the price and button layout.
     */
    private int mFrom;
    private Ornament mIOrnament;
    private TextView mTitle;

    /**
     * True while the buy page of the flipper is shown and false on the gift page. It changes the
     * button labels and backgrounds in showBuyState and turns off the VIP price in
     * isShowingVipIndicate.
     */
    private boolean isBuy = true;

    private TextView mTvAnim;
    private WebImageProxyView mIconImg;
    private RelativeLayout mImageRelativeLayout;
    private TextView mEnterRoomSE;
    private TextView mBtnBuy;
    private LinearLayout mLinearLayoutMoney;
    private TextView mTvSwitch;
    private TextView mTvPrice;
    private ViewFlipper mViewFlipper;
    private Button mBtExchange;
    private ImageView mIvPayIcon;
    private TextView mTvVipIndicate;

    /**
     * Only one of these two is set, by the single option branch of showOrnamentNeed: mPayOption
     * for an option where isUnset is true, and mPayOptionDay for any other option.
     * switchBuyAndGiftPrice reads them in that order.
     */
    private OrnamentOption mPayOptionDay;
    private OrnamentOption mPayOption;

    private YWRecyclerView mPayOptionRecyclerView;
    private PayOptionAdapter mPayOptionAdapter;
    /**
     * Runs when a row in the option list is tapped. It copies the option's id, tier, level and
     * price into the ornament's duration, end time, start time and sort index. Then it writes the
     * price text for the current VIP and buy state and marks that row as selected.
     */
    private Function1<? super OrnamentOption, Unit> onPayOptionItemClick = option -> {
        mIOrnament.setDuration(option.getOptionId());
        mIOrnament.setEndTime(option.getTier());
        mIOrnament.setStartTime(option.getLevel());
        mIOrnament.setSortIndex(option.getPrice());

        // Example: level 300, price 240, a VIP user on the buy page gives 240; the same user on
        // the gift page gives 300.
        final int finalOriginPrice = obtainPrice(option, VipManager.INSTANCE.getVipFlag().get());
        String finalOriginStr;
        if (option.isUnset()) {
            finalOriginStr = String.format(Locale.ENGLISH, getString(R.string.pay_value_permanent), finalOriginPrice);
        } else {
            finalOriginStr = String.format(Locale.ENGLISH, getString(R.string.pay_value_and_duration_with_day), finalOriginPrice, option.getOptionId());
        }
        mTvPrice.setText(finalOriginStr);
        // The whole list is redrawn so the old selection loses its highlight and the new row gains
        // it.
        mPayOptionAdapter.setSelectedItem(option);
        mPayOptionAdapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    };

    /**
     * Without arguments, mIOrnament stays null and setData binds nothing.
     */
    private void getLocalData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mFrom = arguments.getInt(EXTRA_KEY_FROM);
            mIOrnament = (Ornament) arguments.getSerializable(EXTRA_KEY_ORNAMENT);
        }
    }

    /**
     * Must run before anything else touches these fields. mBtnBuy holds the tv_buy found here
     * until switchBuyAndGift looks it up again in the current flipper page.
     */
    private void initView(View view) {
        mTvAnim = (TextView) view.findViewById(R.id.review_anim);
        mIconImg = (WebImageProxyView) view.findViewById(R.id.img_ornament_pic);
        mImageRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_img);
        mEnterRoomSE = (TextView) view.findViewById(R.id.tv_enter_room_se);
        mLinearLayoutMoney = (LinearLayout) view.findViewById(R.id.ll_money);

        mBtnBuy = (TextView) view.findViewById(R.id.tv_buy);
        mTvSwitch = (TextView) view.findViewById(R.id.tv_switch);
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        mTvVipIndicate = view.findViewById(R.id.tv_vip_price_vip_indicate);
        mTitle = (TextView) view.findViewById(R.id.tv_title);

        mPayOptionRecyclerView = view.findViewById(R.id.pay_option_recycler_view);

        mBtExchange = view.findViewById(R.id.bt_exchange);
        mIvPayIcon = view.findViewById(R.id.iv_pay_icon);
        mViewFlipper = (ViewFlipper) view.findViewById(R.id.flipper);
    }

    /**
     * True only when all three hold: the buy page is shown, the user is a VIP, and the option's
     * level differs from its price. A null option gives false.
     */
    private boolean isShowingVipIndicate(@Nullable OrnamentOption option, boolean vip) {
        if (option == null) {
            return false;
        }
        final int originPrice = option.getLevel();
        final int discountPrice = option.getPrice();
        return isBuy && vip && originPrice != discountPrice;
    }

    /**
     * Works on the manager's current ornament, not on mIOrnament. It stops with a toast when the
     * level is 0 and stops when the coin helper reports a shortfall; otherwise it opens the friend
     * selector for a single receiver.
     */
    private void sendGift() {
        Ornament order = OrnamentHelper.getManager().getCurrentOrnament();
        if (order == null) {
            return;
        }

        if (order.getLevel() == 0) {
            ToastUtil.showToastRes(R.string.only_can_buy_by_coins);
            return;
        }
        if (CoinPurchaseHelper.promptIfNotEnough(getActivity(), order.getLevel())) {
            return;
        }

        FriendSelectorUI.SelectorOptions options = new FriendSelectorUI.SelectorOptions();
        options.topTitle = AppContext.getAppContext().getString(R.string.vst_string_give_friend);
        options.buttonTitle = getString(R.string.vst_string_gift_giving_tip);
        options.count = 1;
        // The selected friend comes back through onActivityResult.
        FriendSelectorUI.startActivity(getActivity(), options, 3, order);
    }

    /**
     * The order of calls matters. showOrnamentNeed, showBuyState and showIsAvailable can each set
     * the text and background of mBtnBuy, and the last one to run wins. This means a selectable
     * ornament always ends with the use or cancel label from showIsAvailable.
     */
    private void setData() {
        if (mIOrnament != null && mIconImg != null) {
            showIcon();
            setViewLayParams();
            mTitle.setText(mIOrnament.getName());
            setTvAnimShow();
            if (mFrom == 1) {
                showByShard();
            } else {
                showOrnamentNeed();
                showBuyState();
                showIsAvailable();
            }
        }
    }

    /**
     * Puts a placeholder background first, then loads the model and its effect one after the
     * other, each through a callback. A null drawable leaves the placeholder in place.
     */
    private void setEnterRoomSE() {
        mEnterRoomSE.setBackgroundResource(R.drawable.default_avatar_failed);
        int materialId = mIOrnament.getId();
        ModelCache.INSTANCE.getModel(materialId, true, (ornament) -> {
            ImageLoader2.getEffectLoader().loadEffect(ornament, ImageMode.ImageSize.ImageBig, true,
                    (drawable) -> {
                        if (drawable != null) {
                            mEnterRoomSE.setBackground(drawable);
                            ImageMode.Companion.applyEnterRoomStyle(mEnterRoomSE, 0, ornament, "LEMO");
                        }
                    });
        });
    }

    /**
     * The preview link is hidden only for kinds 10000 and 7.
     */
    private void setTvAnimShow() {
        if (mIOrnament.getKind() == 10000 || mIOrnament.getKind() == 7) {
            mTvAnim.setVisibility(View.GONE);
        } else {
            mTvAnim.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sizes the image container by kind. Kind 4 gets a height from the screen width. Kinds 10000
     * and 7 get fixed heights, and every other kind gets ORNAMENT_HEIGHT_NORMAL. The width is
     * MATCH_PARENT except for kinds 10000 and 7. A 4dp margin goes on every side.
     */
    private void setViewLayParams() {
        Context context = AppContext.getAppContext();
        int dp2pxHeight = ViewHelper.dp2px(context, ORNAMENT_HEIGHT_NORMAL);
        if (mIOrnament.getKind() == 4) {
            // Half of the screen width, minus 8dp
            int padding = ViewHelper.dp2px(context, 8);
            // Example: a 1080px display at density 3 makes the padding 24px, so the height is
            // (1080 - 24) / 2 = 528px.
            dp2pxHeight = (ViewHelper.getDefaultDisplayWidth(context) - padding) / 2;
        } else if (mIOrnament.getKind() == 10000) {
            dp2pxHeight = ViewHelper.dp2px(context, ORNAMENT_HEIGHT_BUBBLE);
        } else if (mIOrnament.getKind() == 7) {
            dp2pxHeight = ViewHelper.dp2px(context, 80);
        }

        int dp2pxWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        if (mIOrnament.getKind() == 10000) {
            dp2pxWidth = ViewHelper.dp2px(context, ORNAMENT_WIDTH_BUBBLE);
        } else if (mIOrnament.getKind() == 7) {
            dp2pxWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(dp2pxWidth, dp2pxHeight);
        int dp2pxTop = ViewHelper.dp2px(context, 4);
        linearLayoutParams.setMargins(dp2pxTop, dp2pxTop, dp2pxTop, dp2pxTop);

        linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mImageRelativeLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        mImageRelativeLayout.setLayoutParams(linearLayoutParams);
    }

    /**
     * The exchange button gets its listener in showByShard, and only on the shard path.
     */
    private void setonClickListener() {
        mTvAnim.setOnClickListener(this);
        mBtnBuy.setOnClickListener(this);
        mTvSwitch.setOnClickListener(this);
    }

    /**
     * Chooses the button's look from the display info's bubble type. Any type other than 7, 8, 9,
     * 10, 12 or 13 leaves the button as it is; only the price color is reset.
     */
    private void showBuyState() {
        OrnamentDisplayInfo info = OrnamentHelper.queryOrnament(mIOrnament.getId(), mIOrnament.getKind());
        mTvPrice.setTextColor(AppContext.getColor(R.color.text_color));
        switch (info.bubbleType) {
            case 9:
                // A VIP user gets the free label when the ornament level is at or below the
                // configured limit (default 200). Example: level 150 gets the free label, and
                // level 250 falls through to the buy or gift label.
                if (MasterManager.getMaster().isVip() && mIOrnament.getLevel() <= ConfigKey.getIntValue(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                    mBtnBuy.setText(R.string.buy_button_use_by_free);
                    mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_yellow);
                } else {
                    mBtnBuy.setText(isBuy ? R.string.vst_string_buy_button_buy : R.string.vst_string_ornament_give_a_gift);
                    mBtnBuy.setBackgroundResource(isBuy ? R.drawable.ornament_btn_buy_red
                            : R.drawable.btn_bg_ornament_gift_with_radius);
                    mBtnBuy.setTextColor(AppContext.getColor(isBuy ? cn.velmeria.lmkit.R.color.common_text_black : R.color.white));
                }
                mBtnBuy.setEnabled(true);
                mIvPayIcon.setImageResource(R.drawable.coin_yellow);
                break;

            case 8:
                if (MasterManager.getMaster().isVip() && mIOrnament.getLevel() <= ConfigKey.getIntValue(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                    mBtnBuy.setText(R.string.buy_button_use_by_free);
                } else {
                    mBtnBuy.setText(R.string.vst_string_cp_use);
                }
                // On the gift page, the gift label replaces whichever use label was just set.
                if (!isBuy) {
                    mBtnBuy.setText(R.string.vst_string_ornament_give_a_gift);
                }
                mBtnBuy.setBackgroundResource(isBuy ? R.drawable.ornament_btn_buy_yellow
                        : R.drawable.btn_bg_ornament_gift_with_radius);
                mBtnBuy.setTextColor(AppContext.getColor(R.color.white));
                mBtnBuy.setEnabled(true);
                if (mIOrnament.getGetType() != 1) {
                    mLinearLayoutMoney.setVisibility(View.GONE);
                }
                break;
            case 10:
                mBtnBuy.setText(isBuy ? R.string.cancel_the_use : R.string.vst_string_ornament_give_a_gift);
                mBtnBuy.setBackgroundResource(isBuy ? R.drawable.ornament_btn_buy_o
                        : R.drawable.btn_bg_ornament_gift_with_radius);
                mBtnBuy.setTextColor(AppContext.getColor(R.color.white));
                mBtnBuy.setEnabled(true);
                if (mIOrnament.getGetType() != 1) {
                    mLinearLayoutMoney.setVisibility(View.GONE);
                }
                break;

            // The button is disabled in this case only. When the image path string is non-empty,
            // it is shown in the price field with the unlock icon; otherwise the price row is
            // hidden.
            case 7:
                mBtnBuy.setText(R.string.vst_string_buy_button_unlock);
                mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_o);
                mBtnBuy.setTextColor(AppContext.getColor(R.color.white));
                mBtnBuy.setEnabled(false);
                if (!TextUtils.isEmpty(mIOrnament.getImagePath())) {
                    mLinearLayoutMoney.setVisibility(View.VISIBLE);
                    mTvPrice.setText(mIOrnament.getImagePath());
                    mTvPrice.setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
                    mIvPayIcon.setImageResource(R.drawable.icon_ornament_unlock);
                } else {
                    mLinearLayoutMoney.setVisibility(View.GONE);
                }
                break;

            case 12:
                mBtnBuy.setText(R.string.vst_string_ornament_unlock);
                mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_red);
                mBtnBuy.setEnabled(true);
                if (!TextUtils.isEmpty(mIOrnament.getImagePath())) {
                    mLinearLayoutMoney.setVisibility(View.VISIBLE);
                    mTvPrice.setText(mIOrnament.getImagePath());
                    mTvPrice.setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
                    mIvPayIcon.setImageResource(R.drawable.icon_ornament_unlock);
                } else {
                    mLinearLayoutMoney.setVisibility(View.GONE);
                }
                break;

            case 13:
                mBtnBuy.setText(R.string.vst_string_open_wealth_feedback);
                mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_open_feedback);
                mBtnBuy.setTextColor(AppContext.getColor(R.color.white));
                mBtnBuy.setEnabled(true);
                mLinearLayoutMoney.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Hides the flipper and shows the exchange button. It is selected, which is what lets onClick
     * act, only when ApprenticeOrnaments reports enough shards for the option's count.
     */
    private void showByShard() {
        mViewFlipper.setVisibility(View.GONE);

        mBtExchange.setVisibility(View.VISIBLE);
        mBtExchange.setOnClickListener(this);
        mIvPayIcon.setImageResource(R.drawable.apprentice_shop_shard_small);

        List<OrnamentOption> options = mIOrnament.getOptions();
        // Each pass overwrites the selection and the price text, so the last option in the list
        // decides what is shown; an empty list leaves both untouched.
        for (OrnamentOption option : options) {
            mBtExchange.setSelected(ApprenticeOrnaments.isShardEnough(option.getCount()));
            if (option.isUnset()) {
                mTvPrice.setText(String.format(Locale.ENGLISH, AppContext.getString(R.string.pay_value_permanent), option.getCount()));
            } else {
                mTvPrice.setText(String.format(Locale.ENGLISH, AppContext.getAppContext().getString(R.string.pay_value_and_duration_with_day), option.getCount(), option.getOptionId()));
            }
        }
    }

    /**
     * Builds the arguments that getLocalData reads and shows the dialog under the class's simple
     * name as its tag.
     */
    public static MyOtherDialog showDialog(FragmentActivity activity, Ornament order, int from) {
        MyOtherDialog dialog = new MyOtherDialog();
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_KEY_FROM, from);
        arguments.putSerializable(EXTRA_KEY_ORNAMENT, order);
        dialog.setArguments(arguments);
        dialog.show(activity, MyOtherDialog.class.getSimpleName());
        return dialog;
    }

    /**
     * Kind 10000 loads through the bubble loader and kind 7 through the async effect path; every
     * other kind uses the ornament loader.
     */
    private void showIcon() {
        if (mIOrnament.getKind() == 10000) {
            ImageLoader2.getBubbleLoader().loadBubble(mIOrnament.getId(), mIconImg);
        } else if (mIOrnament.getKind() == 7) {
            setEnterRoomSE();
        } else {
            ImageLoader2.getOrnamentLoader().loadOrnament(mIOrnament.getId(), mIconImg);
        }
    }

    /**
     * Runs after showBuyState and overrides its button text for selectable ornaments. An enabled
     * ornament gets the cancel label; otherwise it gets the free or use label under the same VIP
     * level limit.
     */
    private void showIsAvailable() {
        if (mIOrnament.isSelectable()) {
            if (mIOrnament.isEnabled()) {
                mBtnBuy.setText(getString(R.string.cancel_the_use));
                mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_o);
            } else {
                if (MasterManager.getMaster().isVip() && mIOrnament.getLevel() <= ConfigKey.getIntValue(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                    mBtnBuy.setText(R.string.buy_button_use_by_free);
                } else {
                    mBtnBuy.setText(R.string.vst_string_cp_use);
                }
                mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_yellow);
            }
        }
    }

    /**
     * Get type 1 shows the switch and the pricing. With more than one option, a horizontal list
     * appears with the first option selected. With exactly one option, a positive count turns the
     * button into an exchange button, and otherwise the price is written and the option is stored
     * for switchBuyAndGiftPrice. With no options, neither control is set up.
     */
    private void showOrnamentNeed() {
        if (mIOrnament.getGetType() == 1) {
            mTvSwitch.setVisibility(View.VISIBLE);

            int optionSize = mIOrnament.getOptions().size();
            if (optionSize > 1) {
                mPayOptionRecyclerView.setVisibility(View.VISIBLE);
                mPayOptionRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
                // The adapter exists only on this branch, so switchBuyAndGiftPrice must check it
                // for null.
                mPayOptionAdapter = new PayOptionAdapter(onPayOptionItemClick);
                mPayOptionAdapter.setItems(mIOrnament.getOptions());
                mPayOptionAdapter.setSelectedItem(mIOrnament.getOptions().get(0));
                mPayOptionRecyclerView.setAdapter(mPayOptionAdapter);
            } else if (optionSize > 0) {
                mPayOptionRecyclerView.setVisibility(View.GONE);
                OrnamentOption option = mIOrnament.getOptions().get(0);
                if (option.getCount() > 0) {
                    mTvSwitch.setVisibility(View.GONE);
                    mBtnBuy.setVisibility(View.VISIBLE);
                    mBtnBuy.setBackgroundResource(R.drawable.selector_apprentice_shard_exchange);
                    mBtnBuy.setTextColor(AppContext.getColor(R.color.selector_apprentice_exchange));
                    mBtnBuy.setText(AppContext.getString(R.string.vst_string_farm_gift_exchange));
                } else {
                    final boolean vip = VipManager.INSTANCE.getVipFlag().get();
                    final int originPrice = obtainPrice(option, vip);

                    mTvVipIndicate.setVisibility(isShowingVipIndicate(option, vip) ? View.VISIBLE : View.GONE);
                    String finalOriginStr;
                    if (option.isUnset()) {
                        mPayOption = option;
                        finalOriginStr = String.format(Locale.ENGLISH, mTvPrice.getContext().getString(R.string.pay_value_permanent), originPrice);
                        mTvPrice.setText(finalOriginStr);
                        mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_red);
                    } else {
                        mPayOptionDay = option;
                        finalOriginStr = String.format(Locale.ENGLISH, mTvPrice.getContext().getString(R.string.pay_value_and_duration_with_day), originPrice, option.getOptionId());
                        mTvPrice.setText(finalOriginStr);
                        mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_red);
                    }
                }
            }
        } else {
            // Other get types hide the VIP indicator and the switch. Types 2, 3 and 4 set the same
            // not-yet-unlocked label and background, and any other type keeps the button as it is.
            mTvVipIndicate.setVisibility(View.GONE);
            mTvSwitch.setVisibility(View.GONE);
            if (mIOrnament.getGetType() == 3) {
                mTvSwitch.setVisibility(View.GONE);
                mBtnBuy.setText(getString(R.string.not_reached_unlock));
                mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_o);
            } else if (mIOrnament.getGetType() == 2) {
                mTvSwitch.setVisibility(View.GONE);
                mBtnBuy.setText(getString(R.string.not_reached_unlock));
                mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_o);
            } else if (mIOrnament.getGetType() == 4) {
                mTvSwitch.setVisibility(View.GONE);
                mBtnBuy.setBackgroundResource(R.drawable.ornament_btn_buy_o);
                mBtnBuy.setText(getString(R.string.not_reached_unlock));
            }
        }
    }

    /**
     * Push-up animations go to the gift page and push-down animations go back. isBuy is flipped
     * after the page changes, so showBuyState sees the new mode.
     */
    private void switchBuyAndGift() {
        if (isBuy) {
            mViewFlipper.setInAnimation(requireActivity(), R.anim.push_up_in);
            mViewFlipper.setOutAnimation(requireActivity(), R.anim.push_up_out);
            mViewFlipper.showNext();
        } else {
            mViewFlipper.setInAnimation(requireActivity(), R.anim.push_down_in);
            mViewFlipper.setOutAnimation(requireActivity(), R.anim.push_down_out);
            mViewFlipper.showPrevious();
        }
        isBuy = !isBuy;
        // Each flipper page has its own tv_buy, so the field must point at the visible one before
        // showBuyState styles it. The click listeners are then set again on the page's leaf views.
        mBtnBuy = (TextView) mViewFlipper.getCurrentView().findViewById(R.id.tv_buy);
        showBuyState();
        ViewHelper.setOnClickListenerForLeafChildren(mViewFlipper, MyOtherDialog.this);
    }

    /**
     * Called right after switchBuyAndGift, so isBuy already holds the new mode. On the gift page,
     * obtainPrice therefore returns the level and the indicator hides. For non-VIP users, only the
     * indicator is hidden and the price text stays as it is.
     */
    private void switchBuyAndGiftPrice() {
        final boolean vip = VipManager.INSTANCE.getVipFlag().get();
        if (vip) {
            // The stored single option comes first, then the stored day option, then the list's
            // selected row. If none exists, the option stays null and the indicator hides.
            OrnamentOption option = null;
            if (mPayOption != null) {
                option = mPayOption;
                final int originPrice = obtainPrice(option, true);
                mTvPrice.setText(String.format(Locale.ENGLISH, getString(R.string.pay_value_permanent), originPrice));
            } else if (mPayOptionDay != null) {
                option = mPayOptionDay;
                final int originPrice = obtainPrice(option, true);
                mTvPrice.setText(String.format(Locale.ENGLISH, getString(R.string.pay_value_and_duration_with_day), originPrice, option.getOptionId()));
            } else if (mPayOptionAdapter != null && mPayOptionAdapter.getSelectedItem() != null) {
                option = mPayOptionAdapter.getSelectedItem();
                String text;
                final int originPrice = obtainPrice(option, true);
                if (option.isUnset()) {
                    text = String.format(Locale.ENGLISH, getString(R.string.pay_value_permanent), originPrice);
                } else {
                    text = String.format(Locale.ENGLISH, getString(R.string.pay_value_and_duration_with_day), originPrice, option.getOptionId());
                }
                mTvPrice.setText(text);
            }

            mTvVipIndicate.setVisibility(isShowingVipIndicate(option, true) ? View.VISIBLE : View.GONE);
        } else {
            mTvVipIndicate.setVisibility(View.GONE);
        }
    }

    // A friend was picked as the gift receiver: ask for confirmation before giving
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == RC_SEND_GIFT) {
            // Exactly one receiver is required; an empty or multi-friend result is ignored.
            int[] friendIds = data.getIntArrayExtra("friend_selector_userid_list");
            if (friendIds == null || friendIds.length != 1) {
                return;
            }

            Ornament order = OrnamentHelper.getManager().getCurrentOrnament();
            if (order == null) {
                return;
            }
            // The confirmation is built only when the current ornament's level equals 1.
            if (order.getLevel() == 1) {
                String friendName = FriendManager.resolveUserName(friendIds[0]);
                String message = String.format(getString(R.string.sure_to_give), order.getLevel());
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(message);

                // The span covers only the appended friend name, so the name alone takes the theme
                // color between the formatted message and the closing text.
                int startIndex = stringBuilder.length();
                stringBuilder.append(friendName);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color));
                stringBuilder.setSpan(colorSpan, startIndex, stringBuilder.length(), 0);
                stringBuilder.append(AppContext.getAppContext().getString(R.string.what));
                AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getActivity());
                builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
                builder.setMessage(stringBuilder);
                builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
                    // The network is checked when OK is tapped, not when the dialog opens. The
                    // expire time is narrowed to int for the send call.
                    if (!NetworkHelper.isConnected(getActivity())) {
                        ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);

                    } else {
                        OrnamentHelper.getManager().send(order.getKind(), order.getId(), order.getLevel(), friendIds[0], (int) order.getExpireTime());
                    }
                });
                builder.setNegativeButton(R.string.common_cancel, null);
                Dialog dialog = builder.create();
                dialog.setCancelable(true);
                // The back button can dismiss the prompt, but a touch outside cannot.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.review_anim) {
            MyAVGUi.startActivity(getContext(), mIOrnament.getId(), mIOrnament.getKind());
        } else if (id == R.id.bt_exchange) {
            // Acts only when showByShard marked the button as selected. This dialog is closed
            // before the exchange dialog is shown on the activity.
            if (mBtExchange.isSelected()) {
                dismissAllowingStateLoss();
                ApprenticeOrnaments.buildExchangeDialog(mIOrnament).show(requireActivity(), "");
            }
        } else if (id == R.id.tv_buy) {
            // On the buy page, the tap goes to OrnamentHelper, and this dialog also closes for get
            // type 3. On the gift page, it starts the gift flow.
            if (isBuy) {
                OrnamentHelper.handleOrnamentClick(getActivity());
                if (mIOrnament.getGetType() == 3) {
                    dismissAllowingStateLoss();
                }
            } else {
                sendGift();
            }
        } else if (id == R.id.tv_switch) {
            // The page must switch before the price is recomputed, because the price depends on
            // the new isBuy.
            switchBuyAndGift();
            switchBuyAndGiftPrice();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments here so that mIOrnament and mFrom are ready before onCreateView
        // binds views.
        getLocalData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound, listeners set and data applied only when the content view is non-null.
        // The view returned is the one from the superclass.
        View contentView = this.setContentView(R.layout.dialog_other_dress_up);
        if (contentView != null) {
            initView(contentView);
            setonClickListener();
            setData();
        }
        return view;
    }

    // VIP price while the VIP indicator applies, otherwise the regular price
    private int obtainPrice(@NonNull OrnamentOption option, boolean vip) {
        // Uses the same test as the indicator, so the price shown and the indicator always agree.
        return isShowingVipIndicate(option, vip) ? option.getPrice() : option.getLevel();
    }
}

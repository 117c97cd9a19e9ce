/*
 * Shows one category of ornaments in a grid, with a bottom bar for buying, gifting or using the
 * selected item. The "type" argument picks the category. onCreateView registers for a fixed set of
 * message ids, initView builds the header and grid for that type, and initData asks the category's
 * loader to load. handleMessage then rebuilds the list (updateData, then setAdapter) or redraws
 * the bottom bar (updateSelectedLayout). The selection lives in the shared OrnamentManager
 * returned by getStore. Popups and clicks write the user's choices (duration, price, pay mode)
 * into that ornament's fields before redrawing. isBuy records which page of the bottom ViewFlipper
 * is showing.
 */
package ornament;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.mounts.MountsAnimViewLayer;

import app.ornament.Ornament;
import app.ornament.OrnamentManager;

import app.data.DiffListManager;
import app.model2.PetInfo;
import app.ornament2.OrnamentOption;
import app.ornament2.ServerOrnament;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.model8.ModuleRegistry;
import app.model8.OrnamentHelper;
import app.model8.StickerItemCache;
import app.coin2.CoinPurchaseHelper;
import app.config.ServerConfig;
import app.config3.ConfigKey;
import app.switches.VipManager;
import app.context.AppContext;
import app.context.SpanBuilder;
import app.shop.loader.BaseShopLoader;
import analytics.LogHelper2;
import mounts.MountsAnimInfo;
import gift2.GiftCache;
import app.common.DataLoader;
import app.common.HonorCache;
import app.common.UserCardManager;
import app.common.VersionUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.ui.BrowserUI;
import common.ui.HeaderButtonType;
import common.widget.TimerText;
import common.widget.CenteredImageSpan;

import friend.FriendSelectorUI;

import gift.GiftGeneratorUI;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ornament.adapter.MyTypeShopOrnamentAdapter;
import ornament.widget.OrnamentFlyView;

import shop.BuyCoinActUI;

import vip.VipActivity;

public class OrnamentTypeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Message ids passed to registerMessages in onCreateView. Every id listed here has a case in
     * handleMessage, so adding an id also needs a case there, and a new case only fires if its id
     * is listed here.
     */
    private static final int[] mMsg = new int[]
            {
                    40300002,
                    40300003,
                    40300005,
                    40300004,
                    40300008,
                    40300010,
                    40300011,
                    40300005,
                    40300001,
                    40300015,
                    40320014,
                    40090003
            };
    private View                 mView;
    /**
     * Read from the "type" argument. It selects the header, the grid span count, the loader id
     * (through transOrnamentType2LoaderId) and several branches in handleMessage, sendGift and
     * onHeaderRightButtonClick.
     */
    private int                  mOrnamentType;
    private RecyclerView         mRecyclerView;
    private MountsAnimViewLayer  mMountsAnimViewLayer;

    /// #================================# buy and use #=================================#
    private ViewFlipper              mBottomViewFlipper;
    /**
     * These are looked up once from mView in initView. updateSelectedLayout instead looks up views
     * with the same ids inside the flipper's current child on every call, so that the page
     * actually shown is the one drawn.
     */
    private TextView                 mTvBuyType;
    private TextView                 mTvDuration;
    private WebImageProxyView        mIvBuyTypeIcon;
    private TextView                 mGiftButton;
    private TextView                 mBuyButton;
    private ViewGroup mBuyVipLayout;
    private TextView                 mVipBuyButton;
    private LinearLayout             mVipBottomLayout;

    /**
     * Null until updateData runs. From then on it is never null, because a missing module list is
     * replaced with an empty list.
     */
    private List<Ornament> mOrnaments;
    private RelativeLayout mRelativeLayoutUserCard;
    /**
     * Flipped in onClick at the same moment the flipper changes page, so it must stay in step with
     * the child that is shown. The button texts, colours and the buy-or-gift decision in onClick
     * all read it.
     */
    private boolean                 isBuy = true;  //true: buy; false: give gift
    private OrnamentFlyView         mOrnamentFlyView;

    private View mHlpTip;
    private TextView  mHlpTxt;

    private RecyclerView.OnScrollListener mOnScrollListener;
    private MyTypeShopOrnamentAdapter mMyNewShopOranmentAdapter;

    private GridLayoutManager gridLayoutManager;
    /**
     * Holds the rows behind the adapter. setAdapter clears and refills it, and refresh pushes its
     * contents into the adapter.
     */
    private final DiffListManager<Ornament> mDataSource = new DiffListManager<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Registration comes before anything else so that messages arriving while the view is
        // built already reach handleMessage.
        registerMessages(mMsg);
        mView = inflater.inflate(R.layout.layout_ornament_framgnet, null);
        // getArguments must be non-null here. A missing "type" key yields 0, which
        // transOrnamentType2LoaderId does not map, so initData then loads nothing. The type is
        // read before initView because initView switches on it.
        mOrnamentType = getArguments().getInt("type");
        // initView must run before initData, because the observer set up in initData writes into
        // mHlpTip and mHlpTxt, which initView finds.
        initView();
        initData();
        return mView;
    }

    /**
     * Label for the main button on the buy-or-gift page in updateSelectedLayout's case 9. Get type
     * 8 uses the vst_string_ornament_exchg text while buying, other types use the buy text, and
     * both use the give-a-gift text on the gift page.
     */
    private int getBtnBuyString(Ornament ornament) {
        if (ornament.getGetType() == 8) {
            return isBuy ? R.string.vst_string_ornament_exchg : R.string.vst_string_ornament_give_a_gift;
        }
        return isBuy ? R.string.vst_string_buy_button_buy : R.string.vst_string_ornament_give_a_gift;
    }

    /**
     * Label for the switch button, naming the page the user can switch to rather than the one
     * showing. While isBuy is true it offers giving to a friend; otherwise it offers going back to
     * buying or, for get type 8, exchanging.
     */
    private int getBtnSwitchString(Ornament ornament) {
        if (ornament.getGetType() == 8) {
            return !isBuy ? R.string.vst_string_exchg_an : R.string.vst_string_give_gift_to_friend;
        }
        return !isBuy ? R.string.vst_string_buy : R.string.vst_string_give_gift_to_friend;
    }

    /**
     * Expects a current ornament; it is only opened from the duration listener, which
     * updateSelectedLayout sets after its null check. One row is added per option: option id 0
     * shows the forever text, and any other id shows the number followed by the day text, for
     * example 30 followed by the day string.
     */
    private void popupDurationSelect() {
        Ornament ornament = getStore().getCurrentOrnament();
        LinearLayout v = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.ornament_popup_buy_options,
                null);
        // The middle dividers separate the option rows. The 8 dp padding insets each divider from
        // the edges.
        v.setDividerDrawable(getContext().getResources().getDrawable(R.drawable.common_horizontal_divider));
        v.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        v.setDividerPadding(ViewHelper.dp2px(getContext(), 8));
        PopupWindow popupWindow = new PopupWindow(v,
                ViewHelper.dp2px(getContext(), 94),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // A non-null background lets this focusable popup close on outside touches on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        for (OrnamentOption option : ornament.getOptions()) {
            View v1 = LayoutInflater.from(getContext()).inflate(R.layout.item_ornament_buy_option, null);
            v1.findViewById(R.id.iv_type_icon).setVisibility(View.GONE);
            if (option.getOptionId() == 0) {
                ((TextView) v1.findViewById(R.id.tv_type_value)).setText(getString(R.string.vst_string_forever));
            } else {
                ((TextView) v1.findViewById(R.id.tv_type_value)).setText(option.getOptionId() + getString(R.string.day));
            }
            // Applies the chosen option to the ornament. The option's price is copied into
            // sortIndex here, as in the refresh path in updateSelectedLayout, which sets sortIndex
            // from getPrice().
            v1.setOnClickListener(clickView -> {
                //set expire time  && set price
                ornament.setDuration(option.getOptionId());
                ornament.setEndTime(option.getTier());
                ornament.setStartTime(option.getLevel());
                ornament.setSortIndex(option.getPrice());
                // refresh is false so updateSelectedLayout keeps the values just chosen instead of
                // resetting them to the last option.
                updateSelectedLayout(ornament.getId(), ornament.getKind(), false);
                popupWindow.dismiss();
            });
            v.addView(v1);
        }
        // The vertical offset lifts the popup above mTvDuration by its estimated height. It allows
        // 40 dp plus 44 dp per row, so 3 options give -172 dp.
        popupWindow.showAsDropDown(mTvDuration, 0,
                ViewHelper.dp2px(getContext(), -40 - (44 * ornament.getOptions().size())),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Offers a single row for the pay mode not currently shown in the bar. Level 0 shows the coin
     * amount from getSortIndex with the coin icon, and level 1 shows the gift count from
     * getPriority with the gift icon from getStatus. updateSelectedLayout draws the opposite
     * pairing, so the row always names the alternative.
     */
    private void popupPayTypeSelect() {
        Ornament ornament = getStore().getCurrentOrnament();
        ViewGroup v = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.ornament_popup_buy_options,
                null);
        PopupWindow popupWindow = new PopupWindow(v,
                ViewHelper.dp2px(getContext(), 94),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        View v1 = LayoutInflater.from(getContext()).inflate(R.layout.item_ornament_buy_option, null);
        WebImageProxyView webImageProxyView = v1.findViewById(R.id.iv_type_icon);
        String value = "";
        if (ornament.getSortIndex() == 0) {
            ornament.setLevel(0);
        } else if (ornament.getSortIndex() == 0) {
            ornament.setLevel(1);
        }
        int payType = ornament.getLevel();
        if (payType == 0) {
            value = ornament.getSortIndex() + AppContext.getAppContext().getString(R.string.vst_string_my_wallet_coin_num);
            ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.icon_shop_coin_padding, webImageProxyView);
        } else if (payType == 1) {
            value = "x " + ornament.getPriority();
            ImageLoader2.getGiftIconLoader().displayGiftIcon(ornament.getStatus(), "m", webImageProxyView);
        }
        v.addView(v1);
        ((TextView) v1.findViewById(R.id.tv_type_value)).setText(value);
        // Tapping the row toggles the level between 0 and 1 and redraws. refresh is false so the
        // chosen duration and price stay in place.
        v1.setOnClickListener(clickView -> {
            //set buy Type
            if (ornament.getLevel() == 0) {
                ornament.setLevel(1);
            } else {
                ornament.setLevel(0);
            }
            updateSelectedLayout(ornament.getId(), ornament.getKind(), false);
            popupWindow.dismiss();
        });
        // The offsets are fixed because this popup always holds exactly one row.
        popupWindow.showAsDropDown(mTvBuyType, ViewHelper.dp2px(getContext(), -32),
                ViewHelper.dp2px(getContext(), -75),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Null-guarded because onDestroyView and message 40300011 may call it after the view is gone
     * or before the fly view was found.
     */
    private void stopFly() {
        if (mOrnamentFlyView != null) {
            mOrnamentFlyView.stop();
        }
    }

    /**
     * Each call empties mDataSource first, so the grid always reflects mOrnaments alone. The
     * adapter, layout manager and item decoration are attached only on the first call.
     * gridLayoutManager is non-null here, because updateData reaches this only for types that
     * initView's switch also handles, and each such case creates one.
     */
    private void setAdapter() {
        mDataSource.clear();
        if (mMyNewShopOranmentAdapter == null) {
            mMyNewShopOranmentAdapter = new MyTypeShopOrnamentAdapter();
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(mMyNewShopOranmentAdapter);
            // The count check keeps a second decoration from being added if the adapter is ever
            // recreated, which would double the bottom space.
            if (mRecyclerView.getItemDecorationCount() <= 0) {
                RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
                if (itemAnimator != null) {
                    // A zero change duration means the notifyItemRangeChanged calls from
                    // updateRecyclerViewMarginBottom redraw the last row at once, without a
                    // cross-fade.
                    itemAnimator.setChangeDuration(0);
                }
                // Adds bottom space under the last row only, so the bottom bar does not cover it.
                // The space is 100 dp when the VIP flag is off and an ornament is selected, 50 dp
                // when the flag is on and something is selected, and 0 with no selection. With 7
                // items and 3 columns, only position 6 counts as the bottom row.
                mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect,
                                               @NonNull View view,
                                               @NonNull RecyclerView parent,
                                               @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int childPosition = parent.getChildAdapterPosition(view);
                        if (parent.getAdapter() == null) {
                            return;
                        }
                        int itemCount = parent.getAdapter().getItemCount();
                        int spanCount = gridLayoutManager.getSpanCount();
                        boolean isBottomRow =
                                childPosition >= (itemCount - obtainBottomUpdateItemCount(itemCount, spanCount));
                        // Offsets are computed only at layout time, so a change of selection must
                        // be followed by updateRecyclerViewMarginBottom for these rows to pick up
                        // the new value.
                        boolean showContentType = getStore().getCurrentOrnament() != null;
                        if (isBottomRow) {
                            int dp = 0;
                            if (!VipManager.INSTANCE.getVipFlag().get() && showContentType) {
                                dp = 100;
                            } else {
                                if (showContentType) {
                                    dp = 50;
                                }
                            }
                            outRect.bottom = ViewHelper.dp2px(dp);
                        }
                    }
                });
            }
        }
        if (mOrnaments != null) {
            mDataSource.addAll(mOrnaments);
            mDataSource.refresh(mMyNewShopOranmentAdapter);
        }
        // Called after every refill, including when mOrnaments is null and the grid stays empty.
        OrnamentHelper.resetOrnamentSet(mOrnamentType);
    }

    /**
     * Returns the number of items in the last grid row. That is the remainder, or a full row when
     * the count divides evenly, and 0 for non-positive input. For example, 7 items and 3 columns
     * give 1, 6 items give 3, and 2 items in 2 columns give 2.
     */
    private int obtainBottomUpdateItemCount(int itemCount, int spanCount) {
        if (itemCount <= 0 || spanCount <= 0) {
            return 0;
        }
        int mod = itemCount % spanCount;
        if (mod != 0) {
            return mod;
        } else {
            return spanCount;
        }
    }

    /**
     * Writes the unlock-condition text using the cached gift name. The count is appended only
     * above 1: priority 3 gives the name followed by "x3", and priority 1 gives the name alone.
     * When the name is not cached yet, the text is filled in later by the request callback.
     */
    private void setButtonGiftName(TextView textView, Ornament ornament) {
        final String giftName = GiftCache.getGiftNameById(ornament.getStatus());
        if (!TextUtils.isEmpty(giftName)) {
            textView.setText(getString(R.string.vst_string_room_bg_gift_unlock_condition,
                    ornament.getPriority() > 1 ? giftName + "x" + ornament.getPriority() : giftName));
        } else {
            GiftCache.requestGift(ornament.getStatus(), (succ, detail) -> {
                Ornament curOrnament = getStore().getCurrentOrnament();
                // The answer is dropped if the request failed, returned nothing, no ornament is
                // selected, or the selected ornament's gift id no longer matches the returned
                // product. This stops a late reply from labelling a different selection.
                if (!succ || detail == null || curOrnament == null || curOrnament.getStatus() != detail.getProductId()) {
                    return;
                }
                String gname = detail.getDisplayName();
                if (TextUtils.isEmpty(gname)) {
                    // Falls back to the gift id as text when the server's display name is empty.
                    gname = String.valueOf(ornament.getStatus());
                }
                textView.setText(getString(R.string.vst_string_room_bg_gift_unlock_condition,
                        ornament.getPriority() > 1 ? gname + "x" + ornament.getPriority() : gname));
            });
        }
    }

    /**
     * Redraws the bottom area for the ornament held in the store. The id and type parameters are
     * only used to filter out stale calls and to pick the query type. Button states depend on
     * isBuy, the VIP flags, the config threshold and the use state from
     * OrnamentHelper.queryOrnament.
     */
    private void updateSelectedLayout(int ornamentId, int ornamentType, boolean refresh) {
        Ornament ornament = getStore().getCurrentOrnament();
        // Kind 5 has no bottom bar. It opens the sticker details screen for the current ornament
        // instead and stops here.
        if (ornamentType == 5) {
            LogHelper2.logInviteShareWithCount(ornamentId, 1);
            OrnamentStickerDetailsUI.start(getActivity(), getStore().getCurrentOrnament());
            return;
        }
        // With nothing to show, all three bottom areas are hidden. The last grid row is then
        // re-laid out so its decoration drops to 0 dp.
        if ((ornamentId == 0 && ornamentType == 0) || ornament == null) {
            mBuyVipLayout.setVisibility(View.GONE);
            mBottomViewFlipper.setVisibility(View.GONE);
            mVipBottomLayout.setVisibility(View.GONE);
            updateRecyclerViewMarginBottom(mMyNewShopOranmentAdapter,
                    mMyNewShopOranmentAdapter.getItemCount(),
                    gridLayoutManager.getSpanCount());
            return;
        }
        // Ignores calls about an ornament other than the one now selected.
        if (ornament.getId() != ornamentId) {
            return;
        }
        // Each flipper page has its own copies of these views, so they are looked up in the page
        // that is showing now.
        View currentView = mBottomViewFlipper.getCurrentView();

        TextView buyTypeTV = currentView.findViewById(R.id.tv_buy_type);
        WebImageProxyView buyTypeIconWP = currentView.findViewById(R.id.iv_buy_type_icon);
        TextView durationTV = currentView.findViewById(R.id.tv_duration);
        TextView buyBtn = currentView.findViewById(R.id.tv_buy);
        ViewGroup buyTypeLayout = currentView.findViewById(R.id.ll_buy_type);
        TextView giftBtn = currentView.findViewById(R.id.tv_switch);

        View exchgOpenDescLayout = currentView.findViewById(R.id.ll_exchg_open_desc);
        TimerText exchgOpenTimeTV = currentView.findViewById(R.id.timer);
        TextView exchgOpenDescTV = currentView.findViewById(R.id.timer_label);
        TextView exchgDescTV = currentView.findViewById(R.id.tv_exchg_desc);

        // The exchange texts start hidden and the purchase bar visible on every call. The branches
        // below only hide or show from this baseline, so a previous ornament's state does not
        // carry over.
        exchgDescTV.setVisibility(View.GONE);
        exchgOpenDescLayout.setVisibility(View.GONE);

        ViewGroup purchaseBar = currentView.findViewById(R.id.ll_buy_type_and_duration);
        purchaseBar.setVisibility(View.VISIBLE);

        updateRecyclerViewMarginBottom(mMyNewShopOranmentAdapter, mMyNewShopOranmentAdapter.getItemCount(),
               gridLayoutManager.getSpanCount());

        List<OrnamentOption> options = ornament.getOptions();
        // With refresh true, used by message 40300010, the ornament takes its fields from the last
        // option. With false, the values set by popupDurationSelect are kept.
        if (refresh) {
            if (options.size() > 0) {
                OrnamentOption lastOption = options.get(options.size() - 1);
                ornament.setStartTime(lastOption.getLevel());
                ornament.setSortIndex(lastOption.getPrice()); //sortIndex==price
                ornament.setEndTime(lastOption.getTier());
                ornament.setDuration(lastOption.getOptionId()); //options duration
            }
        }
        // With no coin price the mode is forced to gift (level 0), and with no gift count it is
        // forced to coin (level 1). When both are non-zero the level is left as it was, so the
        // choice made in popupPayTypeSelect survives redraws.
        if (ornament.getSortIndex() == 0) {
            ornament.setLevel(0);
        } else if (ornament.getPriority() == 0) {
            ornament.setLevel(1);
        }
        //set options title and buy type title
        if (ornament.getGetType() == 8) {
            purchaseBar.setVisibility(View.GONE);
            giftBtn.setText(getBtnSwitchString(ornament));
            if(ornament instanceof ServerOrnament) {
                ServerOrnament npcOrnament = ((ServerOrnament) ornament);
                // Seconds elapsed since getExpireTime2, which is treated as a millisecond
                // timestamp. For example, 3600000 ms ago gives 3600.
                final int elapseTime=(int) TimeUnit.MILLISECONDS.toSeconds(System
                        .currentTimeMillis()-npcOrnament.getExpireTime2());

                // Exchange is open when validUntil is 0 or has already elapsed. At 24 hours or
                // more remaining, only whole days are shown, for example 172800 seconds left shows
                // 2. Below that, a countdown runs for the remaining validUntil - elapsed seconds.
                if(npcOrnament.getValidUntil()==0 || elapseTime>=npcOrnament.getValidUntil()) {
                    // The leading space is part of the substring handed to makeColorSpan, so the
                    // count is coloured together with its space.
                    String totalProgressStr=  " "+MasterManager.getMaster().getExchgCert();
                    String ornamentExchgCountStr= AppContext.getFormattedString(R.string.vst_string_mall_excluslve_exchg_count, totalProgressStr);
                    exchgDescTV.setText(SpanBuilder.INSTANCE.makeColorSpan(Color.parseColor("#FBCE4D"), ornamentExchgCountStr, totalProgressStr));
                    exchgDescTV.setVisibility(View.VISIBLE);
                } else {
                    if(npcOrnament.getValidUntil()-elapseTime>=24*3600) {
                        exchgDescTV.setText(getString(R.string.vst_string_ornament_exchg_open_an,
                                (int) ((npcOrnament.getValidUntil()-elapseTime) / (24 * 3600))));
                        exchgDescTV.setVisibility(View.VISIBLE);
                    } else {
                        final String countDownTimeStr=getString(R.string.vst_string_ornament_exchg_open_mills);
                        // The timer is reset and stopped before being set up, so a countdown
                        // started for an earlier selection or an earlier redraw does not keep
                        // running alongside the new one.
                        exchgOpenTimeTV.reset();
                        exchgOpenTimeTV.stopTimer();
                        exchgOpenTimeTV.setFormat(3);
                        exchgOpenTimeTV.setOrder(0);
                        exchgOpenTimeTV.setMaxDuration((int)(npcOrnament.getValidUntil()-elapseTime));
                        exchgOpenTimeTV.setOnTimeChangeListener2(text-> exchgOpenDescTV.setText(String.format(countDownTimeStr,text)));
                        // When the countdown ends, the view switches to the exchange count and
                        // refreshData reloads the category, which brings fresh state for the next
                        // redraw.
                        exchgOpenTimeTV.setOnReachMax(reachTime -> {
                            String totalProgressStr=  " "+MasterManager.getMaster().getExchgCert();
                            String ornamentExchgCountStr= AppContext.getFormattedString(R.string.vst_string_mall_excluslve_exchg_count, totalProgressStr);
                            exchgDescTV.setText(SpanBuilder.INSTANCE.makeColorSpan(Color.parseColor("#FBCE4D"), ornamentExchgCountStr, totalProgressStr));
                            exchgOpenDescLayout.setVisibility(View.GONE);
                            exchgDescTV.setVisibility(View.VISIBLE);
                            refreshData();
                        });
                        exchgOpenTimeTV.restartTimerWithPeriod(0);
                        exchgOpenDescLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Level 1 draws the coin price. The text is built as an optional "VIP", then a
            // "[coin]" placeholder, then the price, with the placeholder covered by a centred coin
            // image. With the VIP price shown and getSubType 80, the text is "VIP[coin]80" and the
            // span covers characters 3 to 9. Without it, the span covers characters 0 to 6.
            if (ornament.getLevel() == 1) {
                buyTypeIconWP.setVisibility(View.GONE);
                final boolean vipState = VipManager.INSTANCE.getVipFlag().get();
                final int price = obtainPrice(ornament, vipState);
                Drawable coinDrawable = requireActivity().getDrawable(R.drawable.coin_yellow);
                // The drawable gets bounds from its intrinsic size before going into the image
                // span, which draws within those bounds.
                if (coinDrawable != null) {
                    coinDrawable.setBounds(0, 0, coinDrawable.getIntrinsicWidth(), coinDrawable.getIntrinsicHeight());
                }
                SpannableStringBuilder priceSpannable = new SpannableStringBuilder();
                if (isShowVipPrice(ornament, vipState)) {
                    priceSpannable.append("VIP");
                }
                int spannableStart = priceSpannable.length();
                priceSpannable.append("[coin]");
                int spannableEnd = priceSpannable.length();
                priceSpannable.append(String.valueOf(price));
                priceSpannable.setSpan(new CenteredImageSpan(coinDrawable), spannableStart, spannableEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                buyTypeTV.setText(priceSpannable);
            } else if (ornament.getLevel() == 0) {
                buyTypeTV.setText("x " + ornament.getPriority());
                buyTypeIconWP.setVisibility(View.VISIBLE);
                ImageLoader2.getGiftIconLoader().displayGiftIcon(ornament.getStatus(),
                        "m", buyTypeIconWP);
            }

        }
        // An expire time of 0 shows the forever text; otherwise it shows that many days.
        if (ornament.getExpireTime() == 0) {
            durationTV.setText(getString(R.string.vst_string_forever));
        } else {
            durationTV.setText(AppContext.getAppContext().getString(R.string.ornament_days,
                    String.valueOf(ornament.getExpireTime())));
        }
        // The arrow and the pay-mode popup are offered only when both a coin price and a gift
        // count exist, since with just one mode there is nothing to switch to.
        if (ornament.getSortIndex() == 0 || ornament.getPriority() == 0) {
            buyTypeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            buyTypeLayout.setOnClickListener(null);
        } else {
            buyTypeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            buyTypeLayout.setOnClickListener(view -> popupPayTypeSelect());
        }
        // The duration arrow and popup appear only with more than one option.
        if (options.size() > 1) {
            durationTV.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_arrow_up, 0);
            durationTV.setOnClickListener(view -> popupDurationSelect());
        } else {
            durationTV.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    0, 0);
            durationTV.setOnClickListener(null);
        }
        // && binds tighter than ||, so this hides everything when both prices are 0 or when the
        // ornament is not visible. With no coin price, the switch button goes INVISIBLE rather
        // than GONE, which keeps its space while blocking gifting, as sendGift needs a coin price.
        if (ornament.getSortIndex() == 0 && ornament.getPriority() == 0 || !ornament.isVisible()) {
            //coin==0 gift==0 don't set giftBtn.visible， hide PurchaseLayout
            giftBtn.setVisibility(View.GONE);
            purchaseBar.setVisibility(View.GONE);
        } else if (ornament.getSortIndex() == 0) {
            giftBtn.setVisibility(View.INVISIBLE);
            buyTypeLayout.setVisibility(View.VISIBLE);
            durationTV.setVisibility(View.VISIBLE);
        } else {
            giftBtn.setVisibility(View.VISIBLE);
            buyTypeLayout.setVisibility(View.VISIBLE);
            durationTV.setVisibility(View.VISIBLE);
        }

        // A VIP with a non-zero coin price at or below DRESS_VIP_FREE_GOLE (default 200), and not
        // get type 8, sees the VIP bottom layout instead of the flipper. With the default, a price
        // of 150 shows the VIP layout and 250 shows the flipper. Case 9 below repeats this test.
        if (MasterManager.getMaster().isVip()
                && ornament.getSortIndex() != 0
                && ornament.getGetType() != 8
                && ornament.getSortIndex() <= ConfigKey.getIntValue(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
            mBuyVipLayout.setVisibility(View.GONE);
            mBottomViewFlipper.setVisibility(View.GONE);
            mVipBottomLayout.setVisibility(View.VISIBLE);
        } else {
            boolean isOpenedVip = VipManager.INSTANCE.getVipFlag().get();
            if (isOpenedVip) {
                mBuyVipLayout.setVisibility(View.GONE);
            } else if (ornament.getKind() != 10001 && ornament.getGetType() != 8) {
                mBuyVipLayout.setVisibility(View.VISIBLE);
            }
            mBottomViewFlipper.setVisibility(View.VISIBLE);
            mVipBottomLayout.setVisibility(View.GONE);
        }

        // Get type 8 items are looked up under type 2701 rather than under their own type. Any
        // state without a case below leaves the buy button as the previous call drew it.
        int useState = (ornament.getGetType() == 8 ?
                OrnamentHelper.queryOrnament(ornamentId, 2701):
                OrnamentHelper.queryOrnament(ornamentId, ornamentType)).bubbleType;

        switch(useState) {
            case 12:
                buyBtn.setText( R.string.vst_string_ornament_unlock);
                buyBtn.setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.common_text_black));
                buyBtn.setBackgroundResource(R.drawable.common_bg_yellow);
                buyBtn.setEnabled(true);
                purchaseBar.setVisibility(View.GONE);
                break;
            case 13:
                buyBtn.setText( R.string.vst_string_open_wealth_feedback);
                buyBtn.setBackgroundResource(R.color.ornament_normal_orange_new);
                buyBtn.setTextColor(AppContext.getColor(R.color.white));
                buyBtn.setEnabled(true);
                purchaseBar.setVisibility(View.GONE);
                break;
            // Shows the use label on the buy page or for a hidden ornament, and the gift label
            // otherwise. For get type 8 on the gift page, the button is enabled only with a
            // non-zero exchange cert and getUsedTime of 0. That cast relies on get type 8
            // ornaments being ServerOrnament instances.
            case 8:
                final boolean isClosed = !ornament.isVisible();

                buyBtn.setText(isClosed || isBuy ?
                        R.string.vst_string_cp_use : R.string.vst_string_ornament_give_a_gift);
                buyBtn.setTextColor(AppContext.getColor(R.color.white));
                buyBtn.setBackgroundResource(isClosed || isBuy ?
                        R.color.ornament_normal_orange : R.drawable.btn_bg_ornament_gift);
                if (ornament.getGetType() == 8 && !isClosed && !isBuy) {
                    final boolean enabled=MasterManager.getMaster().getExchgCert() != 0 && ((ServerOrnament) ornament).getUsedTime() == 0;
                    buyBtn.setEnabled(enabled);
                } else {
                    buyBtn.setEnabled(true);
                }
                //update vip price, set vip state button
                if (MasterManager.getMaster().isVip()
                        && ornament.getSortIndex() <= ConfigKey.getIntValue(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                    mVipBuyButton.setText(R.string.buy_button_use_by_free);
                } else {
                    mVipBuyButton.setText(R.string.vst_string_buy_button_using);
                }
                mVipBuyButton.setBackgroundResource(R.color.ornament_normal_orange);
                mVipBuyButton.setEnabled(true);
                if (isClosed) {
                    purchaseBar.setVisibility(View.GONE);
                }
                break;
            // Same layout as case 8, but with the using label on a grey background, and the VIP
            // button always grey with the using label.
            case 10:
                final boolean showPanelLock = !ornament.isVisible();

                buyBtn.setText(showPanelLock || isBuy ?
                        R.string.vst_string_buy_button_using : R.string.vst_string_ornament_give_a_gift);
                buyBtn.setTextColor(AppContext.getColor(R.color.white));
                buyBtn.setBackgroundResource(showPanelLock || isBuy ?
                        R.color.ornament_normal_gray : R.drawable.btn_bg_ornament_gift);
                if (ornament.getGetType() == 8 && !showPanelLock && !isBuy) {
                    final boolean enabled= MasterManager.getMaster().getExchgCert() != 0 && ((ServerOrnament) ornament).getUsedTime()==0;
                    buyBtn.setEnabled(enabled);
                } else {
                    buyBtn.setEnabled(true);
                }
                //update vip price
                mVipBuyButton.setText(R.string.vst_string_buy_button_using);
                mVipBuyButton.setBackgroundResource(R.color.ornament_normal_gray);
                mVipBuyButton.setEnabled(true);
                if (showPanelLock) {
                    purchaseBar.setVisibility(View.GONE);
                }
                break;
            // Sets up the VIP layout with its free-use button when the master is a VIP within the
            // threshold. Otherwise it draws the main button from getBtnBuyString: black on yellow
            // while buying, white on the gift background while gifting.
            case 9:
                if (MasterManager.getMaster().isVip()
                        && ornament.getSortIndex() != 0
                        && ornament.getGetType()!= 8
                        && ornament.getSortIndex() <= ConfigKey.getIntValue(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                    mBuyVipLayout.setVisibility(View.GONE);
                    mBottomViewFlipper.setVisibility(View.GONE);
                    mVipBottomLayout.setVisibility(View.VISIBLE);
                    mVipBuyButton.setText(R.string.buy_button_use_by_free);
                    mVipBuyButton.setBackgroundResource(R.color.ornament_normal_orange);
                } else {
                    boolean isOpenedVip = VipManager.INSTANCE.getVipFlag().get();
                    if (isOpenedVip) {
                        mBuyVipLayout.setVisibility(View.GONE);
                    } else if (ornament.getKind() != 10001 && ornament.getGetType() != 8) {
                        mBuyVipLayout.setVisibility(View.VISIBLE);
                    }
                    mBottomViewFlipper.setVisibility(View.VISIBLE);
                    mVipBottomLayout.setVisibility(View.GONE);
                    buyBtn.setText(getBtnBuyString(ornament));
                    buyBtn.setTextColor(AppContext.getColor(isBuy ?
                                    cn.velmeria.lmkit.R.color.common_text_black : R.color.white));
                    buyBtn.setBackgroundResource(isBuy?R.drawable.common_bg_yellow : R.drawable.btn_bg_ornament_gift);
                }

                // Get type 8 needs a non-zero exchange cert and an unused item on either page.
                // Other types are always enabled.
                if(ornament.getGetType() == 8) {
                    final boolean isBuyEnable=( MasterManager.getMaster().getExchgCert() != 0 && ((ServerOrnament) ornament).getUsedTime()==0);
                    buyBtn.setEnabled(isBuyEnable);
                } else {
                    buyBtn.setEnabled(true);
                }
                break;
            // A disabled grey unlock button with the purchase bar hidden. For get type 9 the label
            // is replaced by the gift unlock condition, which may arrive later from GiftCache.
            case 7:
                buyBtn.setText(R.string.vst_string_buy_button_unlock);
                if (ornament.getGetType() == 9) {
                    setButtonGiftName(buyBtn, ornament);
                }
                buyBtn.setBackgroundResource(R.color.ornament_normal_gray);
                buyBtn.setTextColor(AppContext.getColor(R.color.white));
                buyBtn.setEnabled(false);
                purchaseBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * getSubType serves as the VIP price and getSortIndex as the normal price, chosen by
     * isShowVipPrice.
     */
    private int obtainPrice(Ornament ornament, boolean openedVipResultShow) {
        if (isShowVipPrice(ornament, openedVipResultShow)) {
            return ornament.getSubType();
        } else {
            return ornament.getSortIndex();
        }
    }

    /**
     * True only on the buy page, with the VIP flag on, and when the two prices differ. For
     * example, 100 and 80 gives true, while 100 and 100 gives false, so no "VIP" prefix is drawn.
     */
    private boolean isShowVipPrice(Ornament ornament, boolean openedVipResultShow) {
        if (ornament == null) {
            return false;
        }
        int sortIndex = ornament.getSortIndex();
        int vipPrice = ornament.getSubType();
        return isBuy && openedVipResultShow && sortIndex != vipPrice;
    }

    /**
     * Rebuilds the grid from the module registry. Unmapped types stop here, and a null list
     * becomes empty so setAdapter still clears the old rows.
     */
    private void updateData() {
        int classification = transOrnamentType2LoaderId(mOrnamentType);
        if (classification == -1) {
            return;
        }
        mOrnaments = ModuleRegistry.INSTANCE.getModuleItems(classification);
        if (mOrnaments == null) {
            mOrnaments = new ArrayList<>();
        }
        setAdapter();
    }

    /**
     * Maps the fragment type to the registry id of its loader, for example 2701 to 8 and 10000 to
     * 1. Any other type returns -1, which updateData and initData treat as nothing to load.
     */
    private int transOrnamentType2LoaderId(int ornamentType) {
        int classification = -1;
        switch (ornamentType) {
            case 1:
                classification = 3;
                break;
            case 2:
                classification = 6;
                break;
            case 3:
                classification = 4;
                break;
            case 4:
                classification = 5;
                break;
            case 5:
                classification = 2;
                break;
            case 7:
                classification = 9;
                break;
            case 2701:
                classification = 8;
                break;
            case 10000:
                classification = 1;
                break;
            case 10001:
                classification = 7;
                break;
            default:
                break;
        }
        return classification;
    }

    /**
     * Always returns false, whatever the message.
     */
    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            // Reloads the grid from the registry.
            case 40300001:
                updateData();
                break;
            case 40300005:
                // Both arguments must be non-zero. arg1 is the ornament id and arg2 its type, the
                // same order updateSelectedLayout takes.
                if (message.arg1 != 0 && message.arg2 != 0) {
                    updateSelectedLayout(message.arg1, message.arg2, false);
                    if (message.arg2 == 3) {
                        if (message.arg1 == 0) {
                            mOrnamentFlyView.stop();
                        } else {
                            ImageLoader2.getFlyLoader().displayFlyDrawable(StickerItemCache.getLatestItemId(3), mOrnamentFlyView);
                        }
                    }
                    boolean city = false;
                    // Because arg1 is non-zero here, city reduces to "not (arg2 is 10000 and arg1
                    // ≤ 1)". For example, arg2 10000 with arg1 1 shows no toast, while arg2 10000
                    // with arg1 5, or arg2 3 with any id, shows the success toast.
                    if(!((message.arg1==0 || message.arg2==10000) && (message.arg1<=1 || message.arg2!=10000))) {
                        city=true;
                    }
                    if (city) {
                        showToast(R.string.vst_string_bubble_use_success);
                    } else if (message.arg1 == 0) {
                        showToast(R.string.bubble_use_end_success);
                    }
                }
                break;
            case 40300003:
                // For type 2701 the exclusive loader reloads first, so the exchange state is
                // re-fetched before the result is shown.
                if (mOrnamentType == 2701) {
                    DataLoader exclusiveLoader = ModuleRegistry.INSTANCE.findModule(
                            transOrnamentType2LoaderId(mOrnamentType));
                    if (exclusiveLoader != null) {
                        exclusiveLoader.loadData(true, true);
                    }
                }
                dismissWaitingDialog();
                updateSelectedLayout(message.arg1, message.arg2, false);
                Ornament ornament = getStore().findOrnamentInType(message.arg2, message.arg1);
                if (ornament != null) {
                    // message.obj, when set, is the recipient's id as an Integer. A recipient
                    // other than the master means the item was given away, so only the gift toast
                    // appears.
                    if (message.obj != null && ((Integer) message.obj) != MasterManager.getMasterId()) {
                        showToast(R.string.vst_string_gift_giving_success);
                        break;
                    }
                    // A visible ornament was bought or, for type 2701, exchanged; a hidden one was
                    // unlocked. A VIP within the free threshold gets the use-success toast
                    // instead.
                    if (ornament.isVisible()) {
                        if (MasterManager.getMaster().isVip()
                                && ornament.getSortIndex() <= ConfigKey.getIntValue(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                            showToast(R.string.vst_string_bubble_use_success);
                        } else {
                            showToast(mOrnamentType == 2701 ? R.string.vst_string_exclusive_exchg_tips_success : R.string.vst_string_buying_tips_success);
                        }
                    } else {
                        showToast(R.string.vst_string_unlock_tips_success);
                    }
                }
                break;
            case 40300002:
                int flag = message.arg2;
                // arg2 is a flag here. 4 leaves the fly view alone, 3 shows arg1 or, when arg1 is
                // 0, the latest item for that flag, and 0 with arg1 0 stops both animations. In
                // every case the grid is then rebound.
                if (flag != 4) {
                    if (flag == 3) {
                        ImageLoader2.getFlyLoader().displayFlyDrawable(message.arg1 == 0
                                ? StickerItemCache.getLatestItemId(message.arg2) : message.arg1, mOrnamentFlyView);
                    } else if (message.arg1 == 0 && flag == 0) {
                        mOrnamentFlyView.stop();
                        mMountsAnimViewLayer.stopAnimations();
                    }
                }
                if (mMyNewShopOranmentAdapter != null) {
                    mDataSource.refresh(mMyNewShopOranmentAdapter);
                    // notifyDataSetChanged after refresh rebinds every row, not just those the
                    // diff reports.
                    mMyNewShopOranmentAdapter.notifyDataSetChanged();
                }
                break;
            case 40300004:
                showBuyFail(message.arg1);
                break;
            case 40300008:
                // Only reacts when the message concerns the master's own id. It shows the latest
                // item of kind 3, or stops the fly view when that id is 0.
                if (message.arg1 == MasterManager.getMasterId()) {
                    final int bundleId = StickerItemCache.getLatestItemId(3);
                    if (bundleId != 0) {
                        ImageLoader2.getFlyLoader().displayFlyDrawable(bundleId, mOrnamentFlyView);
                    } else {
                        mOrnamentFlyView.stop();
                    }
                }
                break;
            case 40300015:
                // Plays the mounts animation only when arg2 is 4.
                if (message.arg2 == 4) {
                    playMountsAnim(message.arg1);
                }
                break;
            case 40300011:
                stopFly();
                break;
            case 40300010:
                // Redraws with refresh true, so the ornament takes its fields from its last
                // option.
                updateSelectedLayout(message.arg1, message.arg2, true);
                break;
            case 40320014:
                // message.obj must be a non-null PetInfo, since handlePetGiveResult reads it
                // without a check.
                handlePetGiveResult(message.arg1, (PetInfo) message.obj);
                break;
            case 40090003:
                if (mOrnamentType == 2701) {
                    MiniUserInfoViewModel miniUserInfoViewModel = new ViewModelProvider(
                            (ViewModelStoreOwner) getBaseActivity()).get(MiniUserInfoViewModel.class);
                    // The returned LiveData is not used here; the observer added in initData
                    // updates the tip. The current ornament is then redrawn against the new cert
                    // state.
                    miniUserInfoViewModel.getCertResult();
                    Ornament ornament1 = getStore().getCurrentOrnament();
                    if(ornament1!=null) {
                        updateSelectedLayout(ornament1.getId(), ornament1.getKind(), false);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * when is in seconds. Calendar.MONTH is zero-based, hence the +1: January is read as 0 and
     * shown as 1.
     */
    private String getFormatDt(long when) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(TimeUnit.SECONDS.toMillis(when)));
        return getContext().getString(R.string.vst_string_date_simple_day_of_month,
                instance.get(Calendar.MONTH) + 1,
                instance.get(Calendar.DATE));
    }

    private void handlePetGiveResult(int result, @NonNull PetInfo masterInfo) {
        dismissWaitingDialog();
        // This local isBuy comes from the PetInfo, not from the field, so the toast follows the
        // result rather than the page showing.
        boolean isBuy = isBuyPet(masterInfo);
        // Result 0 is success. 1020054 and 1090018 show their limit texts, with 1090018 split by
        // buy or give. Any other code shows nothing, though the waiting dialog is still dismissed.
        switch (result) {
            case 0:
                if (isBuy) {
                    showToast(R.string.vst_string_buying_tips_success);
                } else {
                    showToast(R.string.vst_string_gift_giving_success);
                }
                break;
            case 1020054:
                showToast(getString(R.string.vst_string_pet_give_limit_area));
                break;
            case 1090018:
                if (isBuy) {
                    showToast(getString(R.string.vst_string_pet_buy_limit_count));
                } else {
                    showToast(getString(R.string.vst_string_pet_give_limit_count));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Counts as a purchase for oneself when both getCount and getRank equal the master's id.
     */
    private boolean isBuyPet(PetInfo petInfo) {
        int masterId = MasterManager.getMasterId();
        return petInfo.getCount() == masterId && petInfo.getRank() == masterId;
    }

    /**
     * Asks the adapter to rebind the last grid row so the item decoration recomputes its bottom
     * offset. With 7 items and 3 columns this is position 6 only. positionStart cannot go negative
     * for positive input, because the last row never holds more items than the total.
     */
    private void updateRecyclerViewMarginBottom(RecyclerView.Adapter adapter, int itemCount, int spanCount) {
        if (itemCount <= 0 || spanCount <= 0) {
            return;
        }
        int rangeCount = obtainBottomUpdateItemCount(itemCount, spanCount);
        int positionStart = itemCount - rangeCount;
        if (positionStart >= 0) {
            adapter.notifyItemRangeChanged(positionStart, rangeCount);
        }
    }

    /**
     * Builds the animation info from the master's id, name and wealth honour, plus the given
     * ornament id, and plays it on the layer.
     */
    private void playMountsAnim(int ornamentId) {
        if(mMountsAnimViewLayer!=null) {
            UserHonor honor = HonorCache.getHonor(MasterManager.getMasterId());
            MountsAnimInfo mountsAnimInfo = new MountsAnimInfo(MasterManager.getMasterId(),
                    MasterManager.getMasterName(),
                    honor.getWealth(),
                    ornamentId);
            mMountsAnimViewLayer.playOrnament(mountsAnimInfo, 1);
        }
    }

    public void initView() {
        initHeader(mView, HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        mRecyclerView = mView.findViewById(R.id.ornament_fragment_rl);
        mTvBuyType = mView.findViewById(R.id.tv_buy_type);
        mIvBuyTypeIcon = mView.findViewById(R.id.iv_buy_type_icon);
        mTvDuration = mView.findViewById(R.id.tv_duration);
        mGiftButton = mView.findViewById(R.id.tv_switch);
        mGiftButton.setOnClickListener(this);
        mRelativeLayoutUserCard = mView.findViewById(R.id.layout_usercard);

        mBuyButton = mView.findViewById(R.id.tv_buy);
        mBuyButton.setOnClickListener(this);
        mBuyVipLayout = mView.findViewById(R.id.btn_buy_vip);
        mBuyVipLayout.setVisibility(View.GONE);
        // View.findViewById returns the view itself when its own id matches, so this sets the
        // listener on mBuyVipLayout.
        mBuyVipLayout.findViewById(R.id.btn_buy_vip).setOnClickListener(this);

        mBottomViewFlipper = mView.findViewById(R.id.bottom_flipper);
        mBottomViewFlipper.setVisibility(View.GONE);
        mVipBottomLayout = mView.findViewById(R.id.layout_ornament_vip_bottom);
        mVipBottomLayout.setVisibility(View.GONE);
        mVipBuyButton = mView.findViewById(R.id.tv_vip_use);
        mVipBuyButton.setOnClickListener(this);

        mView.findViewById(R.id.ll_send_gift).setOnClickListener(this);

        mHlpTip = mView.findViewById(R.id.ornament_fragment_tip);
        mHlpTxt = mView.findViewById(R.id.ornament_fragment_tip_txt);
        mView.findViewById(R.id.ornament_fragment_tip_hlp).setOnClickListener(this);

        mOrnamentFlyView = mView.findViewById(R.id.ornament_fly_view);

        mMountsAnimViewLayer=mView.findViewById(R.id.mountsAnimViewLayer);

        getHeader().getRightTextButton().setText(getString(R.string.ornament_mine));
        getHeader().getRightTextButton().setVisibility(View.VISIBLE);

        // Types 1, 2, 3 and 2701 get a transparent header with white text, 3 columns, the user
        // card and the fly view. Types 4, 7, 10000 and 10001 use 2 columns, and type 5 uses 3; all
        // five hide the card and fly view. Any type without a case leaves gridLayoutManager null.
        switch (mOrnamentType) {
            case 1://head
                getHeader().getTitleView().setText(R.string.vst_string_headwear);
                getHeader().getTitleView().setTextColor(Color.WHITE);
                getHeader().getRightTextButton().setTextColor(getResources().getColor(R.color.white));
                getHeader().getLeftIconButton().setImageResource(R.drawable.common_exit_icon_normal_selector);
                getHeader().getHeaderLayout().setBackgroundColor(Color.TRANSPARENT);
                gridLayoutManager = new GridLayoutManager(getContext(), 3);
                ImageLoader2.getUserCardLoader().showUserCard(getActivity(), R.id.layout_usercard);
                // Posted so the fly drawable is set after the current setup finishes rather than
                // while the view is still being built.
                getHandler().post(() -> {
                    ImageLoader2.getFlyLoader().displayFlyDrawable(StickerItemCache.getLatestItemId(3), mOrnamentFlyView);
                });

                break;
            case 2:
                getHeader().getTitleView().setText(R.string.pendant);
                getHeader().getTitleView().setTextColor(Color.WHITE);
                getHeader().getRightTextButton().setTextColor(getResources().getColor(R.color.white));
                getHeader().getLeftIconButton().setImageResource(R.drawable.common_exit_icon_normal_selector);
                getHeader().getHeaderLayout().setBackgroundColor(Color.TRANSPARENT);
                gridLayoutManager = new GridLayoutManager(getContext(), 3);
                ImageLoader2.getUserCardLoader().showUserCard(getActivity(), R.id.layout_usercard);
                getHandler().post(() -> {
                    ImageLoader2.getFlyLoader().displayFlyDrawable(StickerItemCache.getLatestItemId(3), mOrnamentFlyView);
                });
                break;
            case 3:
                getHeader().getTitleView().setText(R.string.homepage);
                getHeader().getTitleView().setTextColor(Color.WHITE);
                getHeader().getRightTextButton().setTextColor(getResources().getColor(R.color.white));
                getHeader().getLeftIconButton().setImageResource(R.drawable.common_exit_icon_normal_selector);
                getHeader().getHeaderLayout().setBackgroundColor(Color.TRANSPARENT);
                gridLayoutManager = new GridLayoutManager(getContext(), 3);
                ImageLoader2.getUserCardLoader().showUserCard(getActivity(), R.id.layout_usercard);
                getHandler().post(() -> {
                    ImageLoader2.getFlyLoader().displayFlyDrawable(StickerItemCache.getLatestItemId(3), mOrnamentFlyView);
                });
                break;
            case 10000:
                getHeader().getTitleView().setText(R.string.vst_string_bubble);
                getHeader().getLeftIconButton().setImageResource(R.drawable.common_header_back_icon);
                gridLayoutManager = new GridLayoutManager(getContext(), 2);
                mRelativeLayoutUserCard.setVisibility(View.GONE);
                mOrnamentFlyView.setVisibility(View.GONE);
                break;
            case 7:
                getHeader().getTitleView().setText(R.string.vst_string_ornament_enter_room_special_effect);
                getHeader().getLeftIconButton().setImageResource(R.drawable.common_header_back_icon);
                gridLayoutManager = new GridLayoutManager(getContext(), 2);
                mRelativeLayoutUserCard.setVisibility(View.GONE);
                mOrnamentFlyView.setVisibility(View.GONE);
                break;
            case 5:
                getHeader().getTitleView().setText(R.string.vst_string_ornamenet_texture);
                getHeader().getLeftIconButton().setImageResource(R.drawable.common_header_back_icon);
                gridLayoutManager = new GridLayoutManager(getContext(), 3);
                mRelativeLayoutUserCard.setVisibility(View.GONE);
                mOrnamentFlyView.setVisibility(View.GONE);
                break;
            case 2701:
                getHeader().getTitleView().setText(R.string.vst_string_mall_exclusive);
                getHeader().getTitleView().setTextColor(Color.WHITE);
                getHeader().getRightTextButton().setTextColor(getResources().getColor(R.color.white));
                getHeader().getLeftIconButton().setImageResource(R.drawable.common_exit_icon_normal_selector);
                getHeader().getHeaderLayout().setBackgroundColor(Color.TRANSPARENT);
                gridLayoutManager = new GridLayoutManager(getContext(), 3);
                // INVISIBLE keeps the tip's space until the cert observer in initData fills it and
                // makes it visible.
                mHlpTip.setVisibility(View.INVISIBLE);
                ImageLoader2.getUserCardLoader().showTypeUserCard(getActivity(), mOrnamentType, R.id.layout_usercard);
                getHandler().post(() -> {
                    ImageLoader2.getFlyLoader().displayFlyDrawable(StickerItemCache.getLatestItemId(3), mOrnamentFlyView);
                });
                break;
            case 4:
                getHeader().getTitleView().setText(R.string.vst_string_auto);
                getHeader().getLeftIconButton().setImageResource(R.drawable.common_header_back_icon);
                mRelativeLayoutUserCard.setVisibility(View.GONE);
                gridLayoutManager = new GridLayoutManager(getContext(), 2);
                mOrnamentFlyView.setVisibility(View.GONE);
                break;
            case 10001:
                getHeader().getTitleView().setText(R.string.vst_string_pet_mall_title);
                getHeader().getLeftIconButton().setImageResource(R.drawable.common_header_back_icon);
                gridLayoutManager = new GridLayoutManager(getContext(), 2);
                mRelativeLayoutUserCard.setVisibility(View.GONE);
                mOrnamentFlyView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes and loads the category's loader. For type 2701 it also observes the exchange cert,
     * tied to the view lifecycle so updates stop when the view is destroyed.
     */
    public void initData() {
        int type = transOrnamentType2LoaderId(mOrnamentType);
        if (type == -1) {
            return;
        }

        BaseShopLoader dataLoader = ModuleRegistry.INSTANCE.findModule(type);
        if (dataLoader != null) {
            dataLoader.refresh();
            dataLoader.loadData(true, true);
        }

        if (mOrnamentType == 2701) {
            MiniUserInfoViewModel miniUserInfoViewModel =
                    new ViewModelProvider((ViewModelStoreOwner) getBaseActivity()).get(MiniUserInfoViewModel.class);
            miniUserInfoViewModel.getCertResult().observe(getViewLifecycleOwner(), masterExchgCert -> {
                mHlpTip.setVisibility(View.VISIBLE);
                mHlpTxt.setText(getContext().getString(R.string.vst_string_ornament_exchg_tip,
                        getFormatDt(masterExchgCert.getBeginDT()),
                        getFormatDt(masterExchgCert.getEndDT() -1),
                        masterExchgCert.getTotalProgress()));
            });
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Toggles between the buy page and the gift page. Going to the gift page pushes up, and
        // coming back pushes down. isBuy is flipped after the flipper moves, so both reflect the
        // new page.
        if (viewId == R.id.ll_send_gift || viewId == R.id.tv_switch) {
            //give gift and buy switch
            if (isBuy) {
                mBottomViewFlipper.setInAnimation(requireActivity(), R.anim.push_up_in);
                mBottomViewFlipper.setOutAnimation(requireActivity(), R.anim.push_up_out);
                mBottomViewFlipper.showNext();
            } else {
                mBottomViewFlipper.setInAnimation(requireActivity(), R.anim.push_down_in);
                mBottomViewFlipper.setOutAnimation(requireActivity(), R.anim.push_down_out);
                mBottomViewFlipper.showPrevious();
            }
            isBuy = !isBuy;

            // Routes every leaf view in the flipper's pages to onClick, so the buttons on the page
            // now shown respond.
            ViewHelper.setOnClickListenerForLeafChildren(mBottomViewFlipper,this);

            Ornament ornament = getStore().getCurrentOrnament();
            if (ornament != null) {
                // Redraws so the newly shown page gets its texts and states.
                updateSelectedLayout(ornament.getId(), ornament.getKind(), false);
            }
        } else if (viewId == R.id.tv_buy || viewId == R.id.tv_vip_use) {
            Ornament ornament = getStore().getCurrentOrnament();
            // a selected ornament that is not yet visible still has to be unlocked
            boolean lock = ornament != null && !ornament.isVisible();
            // The buy page and locked ornaments go through OrnamentHelper.handleOrnamentClick.
            // Only a visible ornament on the gift page goes to sendGift.
            if (lock || isBuy) {
                OrnamentHelper.handleOrnamentClick(getActivity());
            } else {
                sendGift();
            }
        } else if (viewId == R.id.btn_buy_vip) {
            //lead to vip page
            LogHelper2.logTraceTempDefault(135);
            VipActivity.startActivity(requireActivity());
        } else if (viewId == R.id.ornament_fragment_tip_hlp) {
            // Opens the exclusive help page on the configured web server, passing the server
            // version, the master's id and the large-id flag.
            BrowserUI.startActivity(getContext(),ServerConfig.getWebServerUrl() + "/help/exclusive",
                    false,
                    true,
                    VersionUtils.getServerVersion(),
                    MasterManager.getMasterId(),
                    UserCardManager.isLargeUserId(MasterManager.getMasterId()));
        }
    }

    /**
     * Expects a current ornament. Gifting needs a coin price, so gift mode (level 0) only shows a
     * toast.
     */
    private void sendGift() {
        Ornament ornament = getStore().getCurrentOrnament();
        if (ornament.getLevel() == 0) {
            showToast(R.string.only_gold_coin);
            return;
        }
        // Type 2701 skips the coin check. Other types continue only when promptIfNotEnough returns
        // false for the coin price.
        if (mOrnamentType == 2701
                || !CoinPurchaseHelper.promptIfNotEnough(getContext(), ornament.getSortIndex())) {
            FriendSelectorUI.SelectorOptions options = new FriendSelectorUI.SelectorOptions();
            options.topTitle = AppContext.getAppContext().getString(R.string.vst_string_give_friend);
            options.buttonTitle = getString(R.string.vst_string_gift_giving_tip);
            options.count = 1;
            // The selector opens with view type 4, or 5 for kind 10001. For type 2701 the count
            // allowed is the master's exchange cert, search is off and the master is shown.
            int viewType = 4;
            if (ornament.getKind() == 10001) {
                viewType = 5;
            } else {
                if (mOrnamentType == 2701) {
                    options.topTitle = AppContext.getAppContext().getString(R.string.vst_string_select_give_user);
                    options.count = MasterManager.getMaster().getExchgCert();
                    options.showTopButton = true;
                    options.showSearch = false;
                    options.showMaster = true;
                }
            }
            FriendSelectorUI.startActivity(getActivity(), options, viewType, ornament);
        }
    }

    /**
     * Every read and write of the selection goes through this shared manager, which also clears it
     * in onDestroyView.
     */
    private OrnamentManager getStore() {
        return OrnamentHelper.getManager();
    }
    /**
     * The waiting dialog is dismissed first for every code. Codes 1020017 and 1020063 show a
     * dialog whose OK opens the coin shop or the gift generator. 1020055, 1020063 without a
     * package for the gift, and 1020056 on type 2701 show only a toast. Any other code shows the
     * dialog with a null message, where OK does nothing.
     */
    private void showBuyFail(int resultCode) {
        dismissWaitingDialog();

        String msg = null;
        if (resultCode == 1020017) {
            msg = getString(R.string.buying_tips_no_gold);
        } else if (resultCode == 1020063) {
            msg = getString(R.string.buying_tips_no_flower);
            Ornament ornament = getStore().getCurrentOrnament();
            if (!GiftCache.hasPackage(ornament.getStatus())) {
                showToast(R.string.buying_tips_no_flower_ex);
                return;
            }
        } else if (resultCode == 1020055) {
            showToast(AppContext.getAppContext().getString(R.string.exchange_a_man));
            return;
        } else if (resultCode == 1020056 && mOrnamentType == 2701) {
            showToast(AppContext.getAppContext().getString(R.string.vst_string_ornament_exchg_empty));
            return;
        }

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getActivity());
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(msg);
        final int finalResultCode = resultCode;
        builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
            if (finalResultCode == 1020017) {
                BuyCoinActUI.startActivity(getContext());
            } else if (finalResultCode == 1020063) {
                GiftGeneratorUI.startActivity(getContext());
            }
        });
        builder.setNegativeButton(R.string.common_cancel, null);

        Dialog alertDialog = builder.create();
        // Back dismisses the dialog, but touching outside does not.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Reloads the current type's loader. It is called when the exchange countdown in
     * updateSelectedLayout reaches its end.
     */
    void refreshData() {
        DataLoader exclusiveLoader = ModuleRegistry.INSTANCE.findModule(transOrnamentType2LoaderId(mOrnamentType));
        if (exclusiveLoader != null) {
            exclusiveLoader.loadData(true, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopFly();
        if (getStore() != null) {
            // Clears both the global and the per-type selection so the next visit starts with
            // nothing selected.
            getStore().setCurrentOrnament(null);
            getStore().updateCurrentOrnament(mOrnamentType, null);
        }
        mOnScrollListener = null;
        // Broadcasts the stop-fly message that handleMessage also answers through stopFly.
        MessageProxy.sendMessage(40300011);
        OrnamentHelper.markLockedAsVisited();
        OrnamentHelper.resetOrnamentSet(mOrnamentType);
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        super.onHeaderLeftButtonClick(v);
        // Finishes the host activity rather than popping the fragment.
        getActivity().finish();
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        super.onHeaderRightButtonClick(v);
        // Type 5 opens the owned-ornaments screen with an extra argument of 1; every other type
        // opens it without.
        if (mOrnamentType==5) {
            MyOrnamentUI.startActivity(getContext(), 18,1);
        } else {
            MyOrnamentUI.startActivity(getContext(), 18);
        }
    }
}

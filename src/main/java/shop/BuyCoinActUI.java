/*
 * Coin purchase screen that shows the master's coin and bean balances, an expiring-coin notice, a
 * wealth level hint, a two-column product grid and a first-charge banner. onInitView builds the
 * views and registers for messages. onInitData then fills the balances, loads products and starts
 * observing first-charge status. Product loading reports back through onCompleted, which re-reads
 * the product list on the UI thread. Tapping a product hands its CoinInfo to the purchase launcher
 * from PayProvider. Header, exchange and banner clicks open the trade record screen or BrowserUI
 * pages. Incoming messages show payment toasts and refresh the balances.
 */
package shop;

import app.build.ScreenUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.PaymentApi;
import app.coin.BuyClickListener;
import app.coin.CoinInfo;
import app.coin.CompletionListener;
import app.coin.WeakCompletionListener;
import app.coin2.CoinPurchaseHelper;
import app.coin2.ThousandsFormatter;
import app.config.ServerConfig;
import app.config.base.ConfigTableManager;
import app.config.model.Badge;
import app.config5.WealthLevelTable;
import app.crypto.PayProvider;
import app.crypto.PurchaseLauncher;
import app.log.Log2;
import app.settings.SettingsStore;
import app.image2.ImageLoaderHolder;
import gift2.PicStatusCache;
import app.common.HonorCache;
import app.common.VersionUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayListener;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BrowserUI;
import common.ui.HeaderButtonType;

import image.view.WebImageProxyView;

import shop.adapter.BuyCoinNewAdapter;
import home.adpic.WrapContentGridLayoutManager;

public class BuyCoinActUI extends BaseActivity implements View.OnClickListener, BuyClickListener, CompletionListener {
    private TextView mMyCoinInfo;
    private TextView mMyPointInfo;
    private TextView mNextLevelTips;
    private WebImageProxyView firstChargeBanner;
    /**
     * Fetched from PayProvider on each buy click and kept with the chosen product in mCoinInfo.
     */
    private PurchaseLauncher mPayProxy;
    private RecyclerView mCoinListView;

    private BuyCoinNewAdapter mAdapter;
    private CoinInfo mCoinInfo;
    /**
     * Registered at the end of onInitView, once the views they touch have been found.
     */
    private int[] messages = new int[]{
            40090018,
            40090021,
            40090003,
            40090026,
            40090027
    };
    private TextView mExpireTip;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BuyCoinActUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_buy_coin_act);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // On code 40090021 a success toast appears and the first-buy setting is set to 0. Code
        // 40090003 re-reads the balances. Code 40090027 shows a success toast when arg1 is 0 and a
        // failure toast otherwise, and in both cases dismisses the waiting dialog.
        switch (msg.what) {
            case 40090021:
                showToast(R.string.payment_success);
                SettingsStore.setHasFirstBuy(0);
                break;

            case 40090003:
                updateMyCoin();
                break;
            case 40090027:
                if (msg.arg1 == 0) {
                    showToast(R.string.shop_exchange_coin_success);
                } else {
                    showToast(R.string.shop_exchange_failed);
                }
                dismissWaitingDialog();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Returns this activity typed as BaseActivity, for the browser and purchase calls that take
     * one.
     */
    private BaseActivity getActivity() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only logs the request code, result code and any returned intent, then defers to the base
        // class.
        Log2.debug("BuyCoinActUI onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        if (intent != null) {
            Log2.debug("data.str =" + intent.toString());
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.layout_coin_exchange) {
            // The exchange page URL is the server web root with "point_shop/" appended.
            String url = ServerConfig.getWebRoot() + "point_shop/";
            BrowserUI.startActivity(getActivity(), url, false, true, VersionUtils.getServerVersion(), MasterManager.getMasterId(), false);
        } else if (i == R.id.iv_first_charge) {
            BrowserUI.startActivity(getActivity(), PaymentApi.rechargeUrl, false, true, VersionUtils.getServerVersion(), MasterManager.getMasterId(), false);
        }
    }

    /**
     * 更新我的金币
     */
    private void updateMyCoin() {
        // When some coins are about to expire, the count goes into the tip string and its first
        // occurrence is coloured with the ARGB value below. For a count rendered as "12,345",
        // indexOf finds where that text starts and the span covers its length.
        if (MasterManager.getMaster().getExpireCoinCoinCount() > 0) {
            String count = ThousandsFormatter.formatStringWithCommas(String.valueOf(MasterManager.getMaster().getExpireCoinCoinCount()));
            String text = String.format(getString(R.string.vst_string_coin_expire_tip), count);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            int start = style.toString().indexOf(count);
            style.setSpan(new ForegroundColorSpan(0xFFF23A4B), start, start + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mExpireTip.setVisibility(View.VISIBLE);
            mExpireTip.setText(style);
        } else {
            mExpireTip.setVisibility(View.GONE);
        }

        // Coin and bean balances are refreshed before the level hint is worked out.
        updateWealthInfo();

        //等级余量提示文案
        UserHonor userHonor = HonorCache.getHonor(MasterManager.getMasterId());
        long myWealth = userHonor.getWealth();
        WealthLevelTable table = ConfigTableManager.INSTANCE.getTable(WealthLevelTable.class);
        // A missing level table gives a null level, which hides the level hint instead of failing.
        Badge currentLevel = (table == null) ? null : table.getLevel(userHonor.getWealth());

        if (currentLevel != null) {
            //下一等级]=[当前等级].startLevel-[我的金币余量]
            long differLevel = currentLevel.getStartTime() - myWealth;
            String nextLevelName = currentLevel.getTitle();
            mNextLevelTips.setText(getString(R.string.vst_coin_next_level_tips, String.valueOf(differLevel), nextLevelName));
            mNextLevelTips.setVisibility(View.VISIBLE);
        } else {
            mNextLevelTips.setVisibility(View.GONE);
        }
    }

    private void updateWealthInfo() {
        // Total coins and gold beans are read from the master and shown after formatting by
        // ThousandsFormatter.
        String allCoin = ThousandsFormatter.formatStringWithCommas(String.valueOf(MasterManager.getMaster().getTotalCoinCount()));
        String points = ThousandsFormatter.formatStringWithCommas(String.valueOf(MasterManager.getMaster().getGoldBeanCount()));
        mMyCoinInfo.setText(allCoin);
        mMyPointInfo.setText(points);
    }

    @Override
    protected void onInitData() {
        // Balances come from local state, so they are filled before the network check; without a
        // network neither products nor first-charge status are requested.
        updateMyCoin();
        Log2.debug("velmeria_wallet", "initData()...");
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        // Completion reaches onCompleted below through a WeakCompletionListener wrapping this
        // activity.
        CoinPurchaseHelper.loadProducts(new WeakCompletionListener(this));
        initFirstChargedDataObserve();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        getHeader().getTitleView().setText(R.string.vst_string_buy_coin_title);
        getHeader().getRightTextButton().setText(R.string.vst_string_buy_coin_detail);
        getHeader().getRightTextButton().setOnClickListener((v) -> WalletTradeRecordActUI.startActivity(BuyCoinActUI.this));
        mMyCoinInfo = findViewById(R.id.remainder_coin_num);
        mMyPointInfo = findViewById(R.id.reminder_point);
        mNextLevelTips = (TextView) $(R.id.ui_my_wallet_next_level_tip);
        mCoinListView = findViewById(R.id.coin_list_view);
        mExpireTip = findViewById(R.id.ui_my_wallet_expire_tip);
        firstChargeBanner = findViewById(R.id.iv_first_charge);
        firstChargeBanner.setOnClickListener(this);
        // Two columns; SpacesItemDecoration adds the gap between them.
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(this, 2);
        mCoinListView.setLayoutManager(layoutManager);
        mCoinListView.addItemDecoration(new SpacesItemDecoration(ViewHelper.dp2px(this, 6f)));
        mAdapter = new BuyCoinNewAdapter(this);
        // Starts with whatever products the helper already holds; onCompleted replaces them once
        // loading finishes.
        mAdapter.setItems(CoinPurchaseHelper.getProducts());
        mCoinListView.setAdapter(mAdapter);
        mCoinListView.setEnabled(false);

        findViewById(R.id.layout_coin_exchange).setOnClickListener(this);
        mAdapter.setOnBuyClickListener(this);
        registerMessages(messages);
    }

    @Override
    public void onClickBuy(CoinInfo info) {
        // A buy tap without a network returns early, leaving the previous product and launcher
        // untouched.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        mCoinInfo = info;
        mPayProxy = PayProvider.getInstance();
        // The chosen product and this activity are passed to the launcher with 0 as the last
        // argument.
        mPayProxy.startPurchase(getActivity(), mCoinInfo, 0);
    }

    @Override
    public void onCompleted() {
        // The callback can outlive the screen, so it is ignored once the activity stops running.
        // runOnUiThread moves the adapter update onto the UI thread when the callback arrives on
        // another thread.
        if (ActivityHelper.isActivityRunning(this)) {
            runOnUiThread(() -> mAdapter.setItems(CoinPurchaseHelper.getProducts()));
        }
    }


    /**
     * 首冲监听
     */
    private void initFirstChargedDataObserve() {
        // The observer is tied to this activity's lifecycle, so LiveData stops calling it when the
        // activity is destroyed. A null status hides the banner but is still passed to the
        // adapter.
        PicStatusCache.getStatusLiveData().observe(this, status -> {
            boolean isShowBanner = status != null && status.hasAnyFirstCharge();
            if (mAdapter != null) {
                mAdapter.setFirstChargeStatus(status);
                // Only positions 0 and 1, the first grid row, are redrawn after the first-charge
                // status changes.
                mAdapter.notifyItemRangeChanged(0, 2);
            }

            if (firstChargeBanner != null) {
                firstChargeBanner.setVisibility(isShowBanner ? View.VISIBLE : View.GONE);
                if (isShowBanner) {
                    DisplayOptions options = new DisplayOptions();
                    options.setListener(new DisplayListener() {
                        @Override
                        public void onCompleted(int i, int i1, Animatable animatable) {
                            ViewGroup.LayoutParams params = firstChargeBanner.getLayoutParams();
                            // Sets the banner height to a 168:640 ratio of the screen width minus
                            // 40dp. With a 1080px screen at density 3, (1080 - 120) * 168 / 640 =
                            // 252px. Multiplying before dividing keeps integer precision.
                            params.height = (ScreenUtil.getScreenWidth() - ViewHelper.dp2px(getContext(), 40.0F))
                                    * 168 / 640;
                            firstChargeBanner.setLayoutParams(params);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {

                        }
                    });
                    ImageLoaderHolder.INSTANCE.getPresenter().displayResource(R.drawable.banner_first_charged, firstChargeBanner, options);
                    // Rounds the banner's corners by 8dp, using a white overlay colour rather than
                    // clipping.
                    RoundParams params = new RoundParams(false, RoundMethod.OVERLAY_COLOR, ViewHelper.dp2px(8f));
                    params.setOverlayColor(Color.WHITE);
                    firstChargeBanner.setRoundParams(params);
                }
            }
        });
    }

    /**
     * Splits a two-column grid: even adapter positions get spacing on their right and odd ones on
     * their left, so columns are 2 × spacing apart, 12dp for the 6dp used above. A view with no
     * adapter position gets -1, and -1 % 2 is -1 in Java, so it gets the left offset.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int index = parent.getChildAdapterPosition(view);
            if (index % 2 == 0) {
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
            }
        }
    }
}

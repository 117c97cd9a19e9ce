/*
 * Shows one sticker ornament, received as an Intent extra, and lets the user use, cancel, buy or
 * gift it. The views must be found in onInitView before onInitData runs, because onInitData binds
 * adapters to them and then requests data. Server answers return two ways: callbacks posted to the
 * UI thread, which fill the sticker grid and the recommendation list, and Messages registered in
 * onCreate, which handleMessage sends to the buy, set and download handlers. Two fields carry
 * state between these paths: mStickerState holds the server's state value and mUseState holds the
 * mode of the use button, and clickToUse reads both to pick its request.
 */
package ornament;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.HttpResult;
import app.api.StickerRepository;
import app.context.AppContext;
import app.model8.OrnamentCache;
import app.model8.StickerCache;
import app.coin2.CoinPurchaseHelper;
import app.focus.FriendManager;
import app.image2.ImageLoader2;
import app.ornament.Ornament;
import app.ornament.OrnamentData;
import app.ornament.ShopItem;
import app.shop.loader.ShopDataPreloader;
import app.ornament2.OrnamentOption;
import app.ornament2.StickerOrnament;
import app.ornament.grid.OrnamentTextureAdapter;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.SimpleDisplayListener;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ObjectAnimatorUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import pl.droidsonroids.gif.GifDrawable;

import friend.FriendSelectorUI;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import ornament.adapter.MyNewShopOranmentAdapter;

import ornament.flyview.OrnamentPrefetcher;

import request.StickerRequest;

import shop.BuyCoinActUI;

public class OrnamentStickerDetailsUI extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks before it handles a friend-selector result.
     */
    private static final int SEND_STICKER_BACK = 1001;

    /**
     * Modes of the use button. setUseState gives each one a background, a spinner and a label.
     * clickToUse acts only on USE and CANCEL, so a click while DOWNLOADING does nothing.
     */
    private static final int STATE_CLICK_TO_USE = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_CLICK_TO_CANCEL = 2;

    private WebImageProxyView mIvTexture;
    private ImageView mIvGif;
    private TextView mTvName;
    private TextView mTvPrice;
    private LinearLayout mLlUseState;
    private ImageView mIvUseState;
    private TextView mTvUseState;
    private LinearLayout mLlBuy;
    private LinearLayout mLlSend;
    private TextView mTvBuy;
    private GridView mListAll;
    private RecyclerView mListRecommend;
    private ImageView mIvPayIcon;
    private ObjectAnimator mRotationAnim;

    private OrnamentTextureAdapter mAllAdapter;
    private MyNewShopOranmentAdapter mRecommendAdapter;

    private Ornament mOrnament;
    /**
     * Last state value from the sticker-details response's extra data. A value of -2 makes
     * clickToUse send a buy request instead of an update. It stays 0 until a response arrives.
     */
    private int mStickerState;
    /**
     * Current use-button mode. As an int field it starts at 0, which is STATE_CLICK_TO_USE, before
     * setUseState is ever called.
     */
    private int mUseState;

    private static final String EXTRA_DATA = "extra_data";
    /**
     * Stays true while a GIF playback of about three seconds is running, so taps during that
     * window don't start more timers.
     */
    private boolean mIsPlaying = false;
    /**
     * Set only when the first playback ends inside the display listener. Until then it is null and
     * taps on the image do nothing.
     */
    private GifDrawable mStickerDrawable;

    /**
     * Message ids registered in onCreate. Each one needs a matching case in handleMessage, or it
     * is received and ignored.
     */
    private int[] messages = new int[]{
            40300020,
            40300021,
            40300022,
            40300024,
    };

    /**
     * Returns without doing anything if the context or the ornament is null. The ornament travels
     * as a Serializable extra. The recommendation adapter also calls this to open another detail
     * screen for the item tapped.
     */
    public static void start(Context context, Ornament ornament) {
        if (context == null || ornament == null) {
            return;
        }
        Intent intent = new Intent(context, OrnamentStickerDetailsUI.class);
        intent.putExtra(EXTRA_DATA, ornament);
        context.startActivity(intent);
    }

    @Override
    protected void onPreInitView() {
        // Later methods dereference mOrnament without a check, so the screen depends on being
        // opened through start with an ornament.
        Intent intent = getIntent();
        mOrnament = (Ornament) intent.getSerializableExtra(EXTRA_DATA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes this activity to the ids in messages, so that handleMessage receives them.
        registerMessages(messages);
        setContentView(R.layout.ui_ornament_texure);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The rotation repeats without end, so it must be cancelled here to stop it when the
        // screen goes away.
        if (mRotationAnim != null) {
            mRotationAnim.cancel();
        }
    }

    @Override
    protected void onInitData() {
        // The grid adapter starts empty and is filled by doAfterGetStickerDetails. It is also
        // given the activity's handler.
        mAllAdapter = new OrnamentTextureAdapter(this, new ArrayList<>(0));
        mAllAdapter.setHandler(getHandler());
        mListAll.setAdapter(mAllAdapter);
        // Results come back through callbacks posted with Dispatcher.runOnUiThread. The
        // recommendation callback uses mRecommendAdapter, which is assigned just below.
        requestData();

        mRecommendAdapter = new MyNewShopOranmentAdapter(this, (index, model) -> start(getContext(), model));
        mListRecommend.setAdapter(mRecommendAdapter);

        // A sort order of 0 gives a static image. Any other value gives a GIF with tap-to-replay:
        // a tap starts the drawable, a stop is posted 3000 ms later, and mIsPlaying turns false
        // again. Taps inside those 3000 ms are ignored.
        if (mOrnament instanceof StickerOrnament) {
            StickerOrnament ornament = (StickerOrnament) mOrnament;
            if (ornament.getSticker().getSortOrder() == 0) {
                displayByImg();
            } else {
                displayByGif();
                mIvTexture.setOnClickListener(v -> {
                    if (!mIsPlaying && mStickerDrawable != null) {
                        mIsPlaying = true;
                        mStickerDrawable.start();
                        getHandler().postDelayed(() -> {
                            mIsPlaying = false;
                            mStickerDrawable.stop();
                        },3*1000);
                    }
                });
            }
        }
        // Fills the name and price at once from the ornament in the intent.
        // doAfterGetStickerDetails may repaint them later from the cached copy.
        updateByOrnament(mOrnament);
        // All action controls start hidden. configStickerViewState shows them only after a server
        // state value arrives.
        configViewVisibility();
    }

    /**
     * Shows the GIF marker, loads the animated image, plays it once on load, and stops it after
     * 3000 ms. That first stop is also where the drawable is kept for later replays.
     */
    private void displayByGif(){
        mIvGif.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().displayGif(mOrnament.getId(), mIvTexture, new SimpleDisplayListener() {

            // The drawable is kept only if it is a GifDrawable; the tap handler reuses it
            // for replays.
            private void stopPlayback(Animatable animatable){
                mIsPlaying = false;
                if (animatable instanceof GifDrawable){
                    mStickerDrawable = (GifDrawable) animatable;
                    mStickerDrawable.stop();
                }
            }

            @Override
            public void onCompleted(int w, int h, Animatable a) {
                // mIsPlaying is set before playback so that taps during the automatic run are
                // ignored. The delayed stop is posted even when a is null; in that case
                // stopPlayback only clears the flag.
                mIsPlaying = true;
                if (a != null && !a.isRunning()) {
                    a.start();
                }
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopPlayback(a);
                    }
                }, 3*1000);
            }
        });
    }

    /**
     * Static path: the GIF marker is hidden and no tap handler is installed.
     */
    private void displayByImg(){
        mIvGif.setVisibility(View.GONE);
        ImageLoader2.getInstance().displayImage(mOrnament.getId(), mIvTexture);
    }

    @Override
    protected void onInitView() {
        // Header with a back icon, a title and a right text button labelled with the "mine"
        // string. The click on that button is handled in onHeaderRightButtonClick.
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        getHeader().getLeftIconButton().setImageResource(R.drawable.common_header_back_icon);
        getHeader().getTitleView().setText(AppContext.getString3(R.string.vst_string_ornament_texture_details));
        getHeader().getRightTextButton().setText(AppContext.getString3(R.string.ornament_mine));

        findView();
        initView();
        initListener();
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        // Opens MyOrnamentUI and passes the two integer arguments as they stand.
        MyOrnamentUI.startActivity(getContext(), 18, 1);
    }

    /**
     * Each cast must match the view type in ui_ornament_texure, or a ClassCastException is thrown.
     */
    private void findView() {
        mIvTexture = (WebImageProxyView) $(R.id.iv_texture);
        mTvName = (TextView) $(R.id.tv_name);
        mTvPrice = (TextView) $(R.id.tv_price);
        mLlUseState = (LinearLayout) $(R.id.ll_use_state);
        mIvUseState = (ImageView) $(R.id.iv_use_state);
        mTvUseState = (TextView) $(R.id.tv_use_state);
        mLlBuy = (LinearLayout) $(R.id.ll_buy);
        mLlSend = (LinearLayout) $(R.id.ll_send);
        mTvBuy = (TextView) $(R.id.tv_buy);
        mListAll = (GridView) $(R.id.list_all);
        mListRecommend = (RecyclerView) $(R.id.list_recommend);
        mIvPayIcon = (ImageView) $(R.id.iv_pay_icon);
        mIvGif = (ImageView) $(R.id.iv_gif);
    }

    private void initView() {
        // The sticker grid has 4 columns, with spacing converted from 16 dp and 20 dp. The
        // recommendation list uses a 3-column grid, which fits the at most three items requestData
        // keeps.
        mListAll.setNumColumns(4);
        mListAll.setHorizontalSpacing(ViewHelper.dp2px(OrnamentStickerDetailsUI.this, 16));
        mListAll.setVerticalSpacing(ViewHelper.dp2px(OrnamentStickerDetailsUI.this, 20));
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        mListRecommend.setLayoutManager(layoutManager);

        // One full 360° turn every 1000 ms, restarting from 0 each time. It runs only in
        // STATE_DOWNLOADING.
        mRotationAnim = ObjectAnimatorUtils.rotation(mIvUseState, 1000, 360f);
        mRotationAnim.setRepeatCount(ObjectAnimator.INFINITE);
        mRotationAnim.setRepeatMode(ObjectAnimator.RESTART);
    }

    private void initListener() {
        // All three controls share onClick, which tells them apart by view id.
        mLlUseState.setOnClickListener(this);
        mTvBuy.setOnClickListener(this);
        mLlSend.setOnClickListener(this);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Each registered id goes to one handler. Every path returns false.
        switch (msg.what) {
            case 40300020:
                doBuySuccess(msg);
                break;

            case 40300021:
                doBuyFailed(msg);
                break;

            case 40300022:
                doSetSticker(msg);
                break;

            case 40300024:
                doDownloadResult(msg);
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == SEND_STICKER_BACK) {
            // Exactly one selected friend is required, matching options.count = 1 in clickToSend.
            // An empty list or several ids return without doing anything.
            int[] result = data.getIntArrayExtra("friend_selector_userid_list");
            if (result == null || result.length != 1) {
                return;
            }
            if (mOrnament == null) {
                return;
            }
            // Only an ornament of level 1 gets a confirmation. For other levels nothing happens
            // here.
            if (mOrnament.getLevel() == 1) {
                String name = FriendManager.resolveUserName(result[0]);
                // The prompt is the formatted text with getSortIndex, which is the same value
                // passed to CoinPurchaseHelper, then the friend's name coloured yellow, then a
                // closing string. For example, with 12 characters before the name and a
                // 5-character name, the span covers 12 to 17.
                SpannableStringBuilder content = new SpannableStringBuilder(String.format(getString(R.string.sure_to_give), mOrnament.getSortIndex()));
                int currentLen = content.length();
                content.append(name);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_yellow)), currentLen, content.length(), 0);
                content.append(getString(R.string.what));
                AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
                builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
                builder.setMessage(content);
                builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
                    // The network is checked when the user confirms, not when the dialog opens.
                    // The buy request carries the friend's id instead of the master id.
                    if (!NetworkHelper.isConnected(getContext())) {
                        showToast(R.string.vst_string_common_network_unavailable);
                        return;
                    }
                    StickerRequest.buy(result[0], mOrnament.getId());
                });
                builder.setNegativeButton(R.string.common_cancel, null);
                Dialog dialog = builder.create();
                // The back key closes the dialog, but a touch outside it does not.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_use_state) {
            clickToUse();
        } else if (id == R.id.tv_buy) {
            clickToBuy();
        } else if (id == R.id.ll_send) {
            clickToSend();
        }
    }

    private void clickToSend() {
        // A true result from the coin check ends the flow before the friend selector opens.
        if (CoinPurchaseHelper.promptIfNotEnough(this, mOrnament.getSortIndex())) {
            return;
        }

        // Single-choice friend selector, with the ornament passed along.
        FriendSelectorUI.SelectorOptions options = new FriendSelectorUI.SelectorOptions();
        options.topTitle = getString(R.string.vst_string_give_friend);
        options.buttonTitle = getString(R.string.vst_string_gift_giving_tip);
        options.count = 1;
        FriendSelectorUI.startActivity(this, options, 2, mOrnament);
    }

    /**
     * In USE mode: a paid ornament (getType 1) sends updateSticker(1). Otherwise a state of -2
     * sends a buy for the master id, and any other state sends updateSticker(1). In CANCEL mode it
     * sends updateSticker(0). Results come back as messages to doSetSticker or doBuySuccess.
     */
    private void clickToUse() {
        if (mUseState == STATE_CLICK_TO_USE) {
            if (mOrnament.getGetType() == 1) {
                StickerRequest.updateSticker(1, mOrnament.getId());
            } else if (mStickerState == -2) {
                StickerRequest.buy(MasterManager.getMasterId(), mOrnament.getId());
            } else {
                StickerRequest.updateSticker(1, mOrnament.getId());
            }
        } else if (mUseState == STATE_CLICK_TO_CANCEL) {
            StickerRequest.updateSticker(0, mOrnament.getId());
        }
    }

    /**
     * The coin check runs first. Confirming shows a waiting dialog with a 5000 ms timeout and
     * sends the buy. doBuySuccess and doBuyFailed both dismiss that dialog.
     */
    private void clickToBuy() {
        if (CoinPurchaseHelper.promptIfNotEnough(this, mOrnament.getSortIndex())) {
            return;
        }
        String msg = String.format(getString(R.string.buying_tips_text_gold), mOrnament.getSortIndex(), getString(R.string.vst_string_my_wallet_coin_num));
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(OrnamentStickerDetailsUI.this);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, value) -> {
            showWaitingDialog(AppContext.getString3(R.string.shop_exchangine), 5 * 1000);
            StickerRequest.buy(MasterManager.getMasterId(), mOrnament.getId());
        });
        builder.setNegativeButton(R.string.common_cancel, null);
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Hides send, buy and use together. They are shown again only by configStickerViewState or
     * doBuySuccess.
     */
    private void configViewVisibility() {
        mLlSend.setVisibility(View.GONE);
        mTvBuy.setVisibility(View.GONE);
        mLlUseState.setVisibility(View.GONE);
    }

    private void requestData() {
        // The first call passes false. A second call, with true, is made only when the first
        // returns false. Both deliver their result to doAfterGetStickerDetails on the UI thread.
        if (!StickerCache.loadStickers(mOrnament.getId(), false, result -> Dispatcher.runOnUiThread(() -> {
            doAfterGetStickerDetails(result);
        }))) {
            StickerCache.loadStickers(mOrnament.getId(), true, result -> Dispatcher.runOnUiThread(() -> {
                doAfterGetStickerDetails(result);
            }));
        }

        StickerRepository.fetchRecommendList(mOrnament.getId(), result -> Dispatcher.runOnUiThread(() -> {
            // A failed result or a null object leaves the recommendation list unchanged.
            if (!(result.isSuccess() && result.getObject() != null)) {
                return;
            }
            List<OrnamentData> list = result.getObject();
            // Keeps at most the first three: 7 items give 3, 2 give 2, and an empty list gives
            // none. Each kept item is wrapped and marked not visible.
            List<OrnamentData> newList = list.subList(0, list.size() > 3 ? 3 : list.size());
            List<Ornament> data = new ArrayList<>();
            for (OrnamentData d : newList) {
                StickerOrnament ornament = new StickerOrnament(d);
                ornament.setVisible(false);
                data.add(ornament);
            }
            // The whole list, not only the three shown, is written to OrnamentCache on the common
            // thread.
            Dispatcher.runOnCommonThread(()-> OrnamentCache.updateCacheList(list));
            mRecommendAdapter.setItems(data);
        }));
    }

    private void doAfterGetStickerDetails(HttpResult<List<ShopItem>> result) {
        // A null object leaves the grid, the labels and the buttons unchanged.
        if (result.getObject() == null) {
            return;
        }
        OrnamentData cachedOrnament = OrnamentCache.getCached(mOrnament.getId());
        // A cached copy of this ornament repaints the name and price with the newer data.
        if (cachedOrnament != null) {
            updateByOrnament(new StickerOrnament(cachedOrnament));
        }
        List<ShopItem> list = result.getObject();
        mAllAdapter.getItems().clear();
        mAllAdapter.setItems(list);
        mAllAdapter.notifyDataSetChanged();
        // The extra data must be an Integer, or the cast throws. When it is null, the action
        // controls stay hidden.
        Integer state = (Integer) result.getExtraData();
        if (state == null) {
            return;
        }
        configStickerViewState(state);
    }

    /**
     * -3: prefetch; show use in USE mode, plus send for paid. -2: paid shows send and buy; free
     * shows use in USE mode, so clickToUse buys for the master id. -4: paid shows send and buy;
     * free changes nothing. 0: prefetch; show use in CANCEL mode, plus send for paid. Any other
     * value changes nothing but still sets mStickerState.
     */
    private void configStickerViewState(Integer s) {
        mStickerState = s;
        switch (mStickerState) {
            case -3:
                OrnamentPrefetcher.getInstance().prefetchOrnament(mOrnament.getId());
                if (mOrnament.getGetType() == 1) {
                    mLlSend.setVisibility(View.VISIBLE);
                    mTvBuy.setVisibility(View.GONE);
                    mLlUseState.setVisibility(View.VISIBLE);
                } else {
                    mLlSend.setVisibility(View.GONE);
                    mTvBuy.setVisibility(View.GONE);
                    mLlUseState.setVisibility(View.VISIBLE);
                }
                setUseState(STATE_CLICK_TO_USE);
                break;

            case -2:
                if (mOrnament.getGetType() == 1) {
                    mLlSend.setVisibility(View.VISIBLE);
                    mTvBuy.setVisibility(View.VISIBLE);
                    mLlUseState.setVisibility(View.GONE);
                } else {
                    mLlSend.setVisibility(View.GONE);
                    mTvBuy.setVisibility(View.GONE);
                    mLlUseState.setVisibility(View.VISIBLE);
                    setUseState(STATE_CLICK_TO_USE);
                }
                break;

            case -4:
                if (mOrnament.getGetType() == 1) {
                    mTvBuy.setVisibility(View.VISIBLE);
                    mLlSend.setVisibility(View.VISIBLE);
                    mLlUseState.setVisibility(View.GONE);
                }
                break;

            case 0:
                OrnamentPrefetcher.getInstance().prefetchOrnament(mOrnament.getId());
                if (mOrnament.getGetType() == 1) {
                    mLlSend.setVisibility(View.VISIBLE);
                    mTvBuy.setVisibility(View.GONE);
                    mLlUseState.setVisibility(View.VISIBLE);
                } else {
                    mLlSend.setVisibility(View.GONE);
                    mTvBuy.setVisibility(View.GONE);
                    mLlUseState.setVisibility(View.VISIBLE);
                }
                setUseState(STATE_CLICK_TO_CANCEL);
                break;

            default:
                break;
        }
    }

    /**
     * arg1 is the object id and arg2 the user id. The waiting dialog is dismissed before the
     * filter, so any buy result closes it, but only a match on both the master id and this
     * ornament updates the screen.
     */
    private void doBuySuccess(Message msg) {
        dismissWaitingDialog();
        int objectId = msg.arg1;
        int userId = msg.arg2;
        if (userId != MasterManager.getMasterId() || objectId != mOrnament.getId()) {
            return;
        }

        // Refreshes the preloaded stickers. Both branches put the button into the downloading
        // spinner. The paid branch also shows a toast, reveals the use button and hides buy.
        ShopDataPreloader.preloadStickers();

        if (mOrnament.getGetType() == 1) {
            ToastUtil.showToast(AppContext.getString3(R.string.vst_string_buying_tips_success));
            mLlUseState.setVisibility(View.VISIBLE);
            mTvBuy.setVisibility(View.GONE);
            setUseState(STATE_DOWNLOADING);
        } else {
            setUseState(STATE_DOWNLOADING);
        }
        // Starts the prefetch whose completion reaches doDownloadResult.
        OrnamentPrefetcher.getInstance().prefetchOrnament(mOrnament.getId());
    }

    private void doBuyFailed(Message msg) {
        dismissWaitingDialog();
        // arg1 is the failure code. 1020017 opens a dialog that can lead to BuyCoinActUI, 1020055
        // shows a specific toast, and any other code shows the generic failure toast.
        int state = msg.arg1;
        if (state == 1020017) {
            String msg2 = getString(R.string.buying_tips_no_gold);
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(OrnamentStickerDetailsUI.this);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessage(msg2);
            builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, value) -> {
                if (state == 1020017) {
                    BuyCoinActUI.startActivity(getContext());
                }
            });
            builder.setNegativeButton(R.string.common_cancel, null);
            Dialog dialog2 = builder.create();
            dialog2.setCancelable(true);
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.show();
        } else if (state == 1020055) {
            showToast(AppContext.getAppContext().getString(R.string.exchange_a_man));
        } else {
            showToast(AppContext.getString3(R.string.vst_string_gift_giving_failed));
        }
    }

    private void doSetSticker(Message msg) {
        // arg1 is the new state and arg2 the object id. Messages for other ornaments are dropped.
        // State 0 gives USE mode, 1 gives CANCEL mode, and other values change nothing.
        int state = msg.arg1;
        int objectId = msg.arg2;
        if (objectId != mOrnament.getId()) {
            return;
        }
        if (state == 0) {
            setUseState(STATE_CLICK_TO_USE);
        } else if (state == 1) {
            setUseState(STATE_CLICK_TO_CANCEL);
        }
    }

    /**
     * Stores the mode, then sets the background, spinner visibility and label. Only DOWNLOADING
     * starts the rotation; every other branch cancels it. Needs mRotationAnim from initView.
     */
    private void setUseState(int state) {
        mUseState = state;
        switch (mUseState) {
            case STATE_CLICK_TO_USE:
                mRotationAnim.cancel();
                mLlUseState.setBackgroundResource(R.drawable.shape_texture_downloading);
                mIvUseState.setVisibility(View.GONE);
                mTvUseState.setText(getString(R.string.vst_string_ornament_texture_use));
                break;

            case STATE_DOWNLOADING:
                mLlUseState.setBackgroundResource(R.drawable.shape_texture_downloading);
                mRotationAnim.start();
                mIvUseState.setVisibility(View.VISIBLE);
                mTvUseState.setText(getString(R.string.vst_string_sticker_downloading));
                break;

            case STATE_CLICK_TO_CANCEL:
                mRotationAnim.cancel();
                mLlUseState.setBackgroundResource(R.drawable.shape_texture_unuse);
                mIvUseState.setVisibility(View.GONE);
                mTvUseState.setText(getString(R.string.vst_string_ornament_texture_cancel));
                break;

            default:
                mRotationAnim.cancel();
                break;
        }
    }

    private void doDownloadResult(Message msg) {
        // Acts only for this ornament and only while the button shows downloading. The switch to
        // CANCEL mode happens 500 ms later: a result at time t changes the label at t + 500 ms.
        if (msg.arg1 != mOrnament.getId()) {
            return;
        }
        if (mUseState == STATE_DOWNLOADING) {
            getHandler().postDelayed(() -> {
                setUseState(STATE_CLICK_TO_CANCEL);
            }, 500);
        }
    }

    private void updateByOrnament(Ornament data) {
        // A null argument leaves the labels as they are.
        if (data == null) {
            return;
        }
        mTvName.setText(data.getName());
        if (data.getGetType() == 1) {
            // Each option overwrites the price text, so only the last one shows. With two options,
            // the second option's text remains.
            int s = data.getOptions().size();
            for (int i = 0; i < s; i++) {
                OrnamentOption option = data.getOptions().get(i);
                if (option.isUnset()) {// 表示永久有效
                    mTvPrice.setText(mTvPrice.getContext().getString(R.string.pay_value_permanent, option.getLevel()));
                } else {// 限时
                    mTvPrice.setText(mTvPrice.getContext().getString(R.string.pay_value_and_duration_with_day,
                            option.getLevel(), option.getOptionId()));
                }
            }
        } else {
            mTvPrice.setText(AppContext.getString3(R.string.vst_string_ornament_sticker_free));
        }
        // The pay icon follows mOrnament, not data, so a cached copy with a different get type
        // does not change it.
        if (mOrnament.getGetType() == 1) {
            mIvPayIcon.setVisibility(View.VISIBLE);
        } else {
            mIvPayIcon.setVisibility(View.GONE);
        }
    }
}

/*
 * The user's own gift screen. It shows a grid of owned gifts plus entries for the rank list, the
 * notice list and the gift generator; the header menu adds gift details and giving records. The
 * grid is filled from GiftCache2 at start, a fresh list is requested from the server, and
 * registered messages refill the grid from the cache when the data changes. A red dot on the
 * notice entry follows MomentSettings.isGift() and is refreshed on every resume and on one message
 * code. Opening the screen also cancels the new-gift notification.
 */
package gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.widget.PopupMenu;

import app.log.Log2;

import app.settings.MomentSettings;

import gift.adapter.GiftCommonAdapter;

import gift2.GiftCache2;

import request.GiftRequests;

import app.gift.ItemRank;

import java.util.Collections;
import java.util.List;

import app.common.NotificationHelper;

/**
 *
 * 类名称：MyGiftUI<br>
 * 类描述：我的礼物界面<br>
 */
public class MyGiftUI extends BaseActivity implements View.OnClickListener {

    private GiftCommonAdapter mGiftAdapter;

    private View mGiftNotifyRedDot;

    /**
     * Codes registered in onInitData; each one is dispatched in handleMessage.
     */
    private int[] mMsg = new int[] {
            40150009,
            40150002,
            40150005,
            40000024
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_my_gift);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40150009:
                if (msg.arg1 == 0) {
                    // This code triggers a refresh only on success (arg1 of 0) and only when arg2
                    // equals the current user's id, so replies for other users leave the grid
                    // alone.
                    if (msg.arg2 == MasterManager.getMasterId()) {
                        updateGift();
                    }
                }
                break;
            case 40150005:
                updateGift();
                break;
            case 40150002:
                updateGift();
                break;
            case 40000024:
                // Only the red dot changes here; the grid is not reloaded.
                refreshRedDots();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.gift_rank_layout) {
            GiftRankListUI.startActivity(this);
        } else if (id == R.id.gift_notify_layout) {
            GiftNotifyUI.startActivity(this);
        } else if (id == R.id.gift_generate_layout) {
            GiftGeneratorUI.startActivity(this);
        }
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        final String[] menus = new String[]{
                getString(R.string.vst_string_gift_details),
                getString(R.string.vst_string_gift_giving_records)
        };
        final PopupMenu popupMenu = new PopupMenu(this, menus);
        popupMenu.setOnItemClickListener((menu, i) -> {
            // Menu items are matched by their label text, so the two labels must stay different
            // strings.
            if (menus[i].equals(getString(R.string.vst_string_gift_details))) {
                // 跳转到我的礼物详情页
                GiftDetailsUI.startActivity(getContext());
            } else if (menus[i].equals(getString(R.string.vst_string_gift_giving_records))) {
                // 跳转到送出礼物记录列表
                GiftGiveDetailsUI.startActivity(getContext());
            }
        });
        popupMenu.showAnchoredTo(view);
    }

    @Override
    protected void onInitData() {
        registerMessages(mMsg);
        // Cached gifts show right away, while the request below asks the server for the latest
        // list.
        updateGift();
        // 获取最新个人礼物列表
        GiftRequests.queryUserGift(MasterManager.getMasterId());

        NotificationHelper.cancelNewGiftNotification();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        getHeader().getTitleView().setText(R.string.gift);
        getHeader().getRightTextButton().setText(R.string.vst_string_gift_record);

        mGiftNotifyRedDot = findViewById(R.id.gift_notify_red_dot);

        GridView gridView = (GridView) $(R.id.gift_grid_view);

        mGiftAdapter = new GiftCommonAdapter(this);
        mGiftAdapter.setShowCount(true);
        gridView.setAdapter(mGiftAdapter);

        findViewById(R.id.gift_rank_layout).setOnClickListener(this);
        findViewById(R.id.gift_notify_layout).setOnClickListener(this);
        findViewById(R.id.gift_generate_layout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the dot reflects the setting after returning from the
        // screens opened here.
        refreshRedDots();
    }

    private void refreshRedDots() {
        mGiftNotifyRedDot.setVisibility(MomentSettings.isGift() ? View.VISIBLE : View.GONE);
    }

    // 刷新礼物列表
    private void updateGift() {
        // Owned gifts are sorted by ItemRank.DESCENDING and placed first. The list from
        // getSortedGifts for the same user is then appended after them, so the two groups never
        // interleave.
        List<ItemRank> bundles = GiftCache2.getOwnedGiftList(MasterManager.getMasterId(), false);
        try {
            Collections.sort(bundles, ItemRank.DESCENDING);
        } catch (IllegalArgumentException exception) {
            Log2.logException(exception, "pengpeng", true);
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
        mGiftAdapter.getItems().clear();
        mGiftAdapter.getItems().addAll(bundles);
        mGiftAdapter.getItems().addAll(GiftCache2.getSortedGifts(MasterManager.getMasterId(), true, false));
        mGiftAdapter.notifyDataSetChanged();
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MyGiftUI.class));
    }
}

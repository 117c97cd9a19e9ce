/*
 * An activity that shows the viewer's coin balance and two grids of magic items for a target user,
 * and lets a tap use, explain or unlock an item. onInitData relies on the views found in
 * onInitView and the user id read in onPreInitView. It creates both adapters and the view model,
 * then requests the data. The registered message ids and the view model's wealth data both refill
 * the grids through setAdapter, which draws on RoomBgManager's lists.
 */
package chatroom.magic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.context.AppContext;

import chatroom.magic.viewmodel.MagicViewModel;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import app.coin2.CoinPurchaseHelper;

import common.ui.BaseActivity;
import common.widget.WrapHeightGridView;

import app.config.base.ConfigTableManager;

import app.magic.data.MagicListResult;

import app.ui.magic.MagicAdapter;

import app.model.MagicInfo;

import request.ChatRoomRequest;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomBgManager;

import app.toast.ToastUtil;

import app.config5.WealthLevelTable;

import melrito.GetMelriToResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MagicInfoUI extends BaseActivity {

    private MagicAdapter mAdapter;
    private MagicAdapter mSpecificAdapter;

    private TextView mCoinView;

    private WrapHeightGridView mGridView;
    private WrapHeightGridView mSpecificGridView;

    private int mUserId;

    private MagicViewModel viewModel;

    /**
     * Registered in onCreate. handleMessage maps them, in order, to refilling the grids, closing
     * the screen, and requesting magic info again.
     */
    private int[] mMessages = {
            40120262,
            40120016,
            40120265,
    };

    /**
     * The extra key written by startActivity and read back in onPreInitView.
     */
    public static final String EXTRA_USERID = "userID";

    public static void startActivity(Context context, int userID) {
        Intent intent = new Intent(context, MagicInfoUI.class);
        intent.putExtra(EXTRA_USERID, userID);
        context.startActivity(intent);
    }

    /**
     * Creates the view model on first call. playMagicAnim reads the field directly, so it relies
     * on onInitData having called this first.
     */
    public MagicViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(MagicViewModel.class);
        }

        return viewModel;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120262:
                setAdapter();
                break;
            case 40120016:
                finish();
                break;
            case 40120265:
                // Uses the same room background id substitution as onInitData.
                RoomBgManager.requestMagicInfo(ChatRoomManager.getRoomBgId() != 999 ? ChatRoomManager.getRoomBgId() : 0);
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_magic);
        registerMessages(mMessages);

    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // The balance is formatted into the shop string once, from the master's total coin count.
        mCoinView.setText(String.format(getString(R.string.vst_string_shop_my_coin), String.valueOf(MasterManager.getMaster().getTotalCoinCount())));

        mAdapter = new MagicAdapter(this, mUserId);
        mGridView.setAdapter(mAdapter);
        // Each grid resolves the tapped position against its own adapter, so both grids share one
        // handler.
        mGridView.setOnItemClickListener((parent, view, position, id) -> playMagicAnim(position, mAdapter));

        mSpecificAdapter = new MagicAdapter(this, mUserId);
        mSpecificGridView.setAdapter(mSpecificAdapter);
        mSpecificGridView.setOnItemClickListener((parent, view, position, id) -> playMagicAnim(position, mSpecificAdapter));

        // 背景ID为999时改用0
        RoomBgManager
                .requestMagicInfo(ChatRoomManager.getRoomBgId() != 999 ? ChatRoomManager.getRoomBgId() : 0); // 请求魔法道具数据

        ChatRoomRequest.getUserMagicList(); // 请求用户魔法道具数据
        // Every new wealth result refills both grids.
        getViewModel().getWealthLiveData().observe(this, new Observer<MagicListResult>() {
            @Override
            public void onChanged(MagicListResult result) {
                setAdapter();
            }
        });


    }

    @Override
    protected void onInitView() {
        super.onInitView();
        mCoinView = findViewById(R.id.magic_my_coin);
        mGridView = findViewById(R.id.magic_gridview);
        mSpecificGridView = findViewById(R.id.magic_specific_gridview);

        findViewById(R.id.magic_root_layout).setOnClickListener(v -> finish());
        findViewById(R.id.content_layout).setOnClickListener(v -> finish());
        findViewById(R.id.magic_info_ui_close).setOnClickListener(view -> finish());
    }

    private void playMagicAnim(int position, MagicAdapter magicAdapter) {
        MagicInfo magicInfo = magicAdapter.getItem(position);
        // The lock state is computed from the viewer's wealth value held by the view model.
        switch (magicInfo.lockState(viewModel.getWealth2())) {
            case UNLOCKED:
                // With no network connection, a tap on an unlocked item does nothing.
                if (NetworkHelper.isConnected(this)) {
                    // 普通魔法道具，点击后显示使用或购买
                    int price = magicAdapter.getItem(position).getMagicCost();
                    // When this returns true, no request is sent and the screen stays open.
                    // Otherwise the magic is used on the target user and the screen closes.
                    if (CoinPurchaseHelper.promptIfNotEnough(getContext(), price)) {
                    } else {
                        ChatRoomRequest.useMagic(mUserId, magicAdapter.getItem(position).getMagicId());
                        finish();
                    }

                }
                break;
            case LOCKED:
                // The toast names the wealth level title that the table returns for the item's
                // unlock time value.
                ToastUtil.showToast(AppContext.getFormattedString(R.string.vst_string_unlock_wealth_level_able, ConfigTableManager.INSTANCE.getTable(WealthLevelTable.class).getTitle(magicInfo.getUnlockTime())));
                break;
            case UNLOCK_ABLE:
                viewModel.getMelriTo(magicInfo.getRequiredLevel(), new Function1<GetMelriToResult, Unit>() {
                    @Override
                    public Unit invoke(GetMelriToResult getMelriToResult) {
                        // The config id from the result is added to the view model's items. The
                        // callback returns null to satisfy Function1's Unit return type.
                        viewModel.addMagicItem(getMelriToResult.getConfigId());
                        return null;
                    }
                });
                break;
        }
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        // If the extra is missing, the target user id falls back to 0.
        mUserId = getIntent().getIntExtra(EXTRA_USERID, 0);
    }

    private void setAdapter() {
        // The main grid gets RoomBgManager's copy list and the specific grid gets its snapshot
        // list. Both adapters must already exist, so this relies on onInitData having run.
        mAdapter.setItems(RoomBgManager.getMagicInfosCopy());
        mAdapter.notifyDataSetChanged();

        mSpecificAdapter.setItems(RoomBgManager.getMagicInfosSnapshot());
        mSpecificAdapter.notifyDataSetChanged();
    }
}

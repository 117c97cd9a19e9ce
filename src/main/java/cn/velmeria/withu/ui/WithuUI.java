/*
 * Lists the users from WithuManager's forward list, sorted by accompany count with the highest
 * first. The header icon opens BlackListUI. onInitData shows the cached list at once and, when
 * online, asks for a fresh one. When the list message arrives, handleMessage reloads the rows from
 * WithuManager. Block messages remove single users and record them through
 * WithuManager.addToBlackList. The no-data tip appears when the reloaded list is empty or the
 * device is offline.
 */
package cn.velmeria.withu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.manager.WithuManager;
import cn.velmeria.withu.manager.WithuRequest;
import cn.velmeria.withu.model.WithuInfo;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import app.settings.SettingsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WithuUI extends BaseActivity {


    private ListView mListView;
    private WithuAdapter mAdapter;

    /**
     * Holds whichever list the manager returned at the last reload, sorted in place.
     */
    private List<WithuInfo> userList = new ArrayList<>();
    private ImageButton mBlackListView;
    private int[] messages;
    private View mAccompanyNoDataTip;

    public WithuUI() {
        messages = new int[]{40030018
                , 40030028
                , 40030029};
    }

    @Override
    protected boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 40030018:
                dismissWaitingDialog();
                // When the list is empty the tip is shown. Otherwise the tip is hidden and the
                // settings store records that earlier data exists.
                if (WithuManager.getWithuForwardList().size() == 0) {
                    mAccompanyNoDataTip.setVisibility(View.VISIBLE);
                } else {
                    mAccompanyNoDataTip.setVisibility(View.GONE);
                    SettingsStore.setProfileAccompanyHasOldData(true);
                }

                userList = WithuManager.getWithuForwardList();
                // Negating Integer.compare gives descending order, so accompany 5 comes before 2.
                // Ties keep their prior order because Collections.sort is stable.
                Collections.sort(userList, (oldItem, newItem) -> -Integer.compare(oldItem.getAccompany(), newItem.getAccompany()));
                // Copies the items into the adapter's own list instead of giving the adapter a new
                // list object.
                mAdapter.getItems().clear();
                mAdapter.getItems().addAll(userList);
                mAdapter.notifyDataSetChanged();
                break;

            case 40030028:
                // A nonzero arg1 means failure, and the message is dropped with no change.
                if(msg.arg1 != 0 ) return false;
                WithuManager.addToBlackList(msg.arg2);
                mAdapter.getItems().remove(new WithuInfo(msg.arg2));
                mAdapter.notifyDataSetChanged();
                break;

            case 40030029:
                if (msg.arg1 == 0) {
                    // msg.obj is cast to Integer. A value of 0 reloads the whole frequency list
                    // instead of removing one row. Any other value blocks user arg2, removes that
                    // row and shows a toast.
                    if (((Integer) msg.obj) == 0) {
                        WithuRequest.getAccompanyFrequencyList();
                    } else {
                        WithuManager.addToBlackList(msg.arg2);
                        mAdapter.getItems().remove(new WithuInfo(msg.arg2));
                        mAdapter.notifyDataSetChanged();
                        if (isVisible())
                            showToast(R.string.vst_string_common_add_success);
                    }
                } else {
                    if (isVisible())
                        showToast(R.string.vst_string_common_add_failed);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_accompany);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Sorts a copy, so the manager's list is not reordered here. The adapter shows cached data
        // before any network reply arrives.
        List<WithuInfo> list = new ArrayList<>(WithuManager.getWithuForwardList());
        Collections.sort(list, (oldItem, newItem) -> -Integer.compare(oldItem.getAccompany(), newItem.getAccompany()));
        mAdapter = new WithuAdapter(getContext(), list, getHandler());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mAdapter);
        mListView.setOnItemLongClickListener(mAdapter);

        if (NetworkHelper.isConnected(getContext())) {
            showWaitingDialog(R.string.common_loading_data);
            WithuRequest.getAccompanyFrequencyList();
        } else {
            // When offline, the cached rows are cleared and the no-data tip is shown without a
            // request.
            mAdapter.getItems().clear();
            mAccompanyNoDataTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_profile_accompany_title_new);
        mAccompanyNoDataTip = findViewById(R.id.accompany_no_data_tip);
        mListView = (ListView) findViewById(R.id.accompany_list);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(true);

        mBlackListView = (ImageButton) findViewById(R.id.common_header_right_icon_btn);
        mBlackListView.setVisibility(View.VISIBLE);
        mBlackListView.setImageResource(R.drawable.icon_accompany_blacklist);
        // The header's right icon button opens the block list screen.
        mBlackListView.setOnClickListener(view -> startActivity(new Intent(WithuUI.this, BlackListUI.class)));
        registerMessages(messages);
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Static entry point for other screens. It starts this activity without extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, WithuUI.class);
        context.startActivity(intent);
    }
}

/*
 * Shows stored interaction notifications in a list. onInitData sets up the list, then on a
 * background thread reads every notify record, runs CommonDbHelper.clearAll, and hands the loaded
 * records to a new adapter on the UI thread. Resuming the screen also clears the group pending
 * state.
 */
package message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.message.data.RankedItem;

import app.chat.text.PendingListManager;

import app.message2.CommonDbHelper;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import tables.NotifyRecord;

import java.util.ArrayList;
import java.util.List;

import message.adapter.InteractionNotifyAdapter;

public class InteractionNotifyUI extends BaseActivity {

    private RecyclerView mRecyclerView;
    private List<RankedItem> mNotifies;
    private InteractionNotifyAdapter mNotifyAdapter;
    /**
     * Empty, so no broadcasts are registered and handleMessage receives nothing.
     */
    private int[] message = new int[]{
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_interaction_notify);
        registerMessages(message);
    }

    private void initHeaderView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(getString(R.string.vst_string_new_farm_tool_notify));
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, InteractionNotifyUI.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Ignores every message.
        return false;
    }

    @Override
    protected void onInitData() {
        mNotifies = new ArrayList<>();
        // Relies on onInitView having already found mRecyclerView.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //尝试放到子线程去加载数据
        Dispatcher.runOnCommonThread(() -> {
            // The records are read before clearAll runs, so this list keeps what is shown on
            // screen.
            mNotifies.addAll(DatabaseManager.getDataTable(DbCommon.class, NotifyRecord.class).queryAll());
            CommonDbHelper.clearAll();//清空
            // The adapter is attached back on the UI thread, because the RecyclerView may only be
            // changed there.
            runOnUiThread(() -> {
                mNotifyAdapter = new InteractionNotifyAdapter(getContext(), mNotifies);
                mRecyclerView.setAdapter(mNotifyAdapter);
            });
        });

    }

    @Override
    protected void onInitView() {
        initHeaderView();
        mRecyclerView = findViewById(R.id.list_interaction_notify);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PendingListManager.clearGroupPending();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows a bottom sheet of text time limits taken from the TuwenLimitTable config, with the current
 * setting checked. A tapped choice is sent through setTextTime and the screen closes. The views
 * are found in onInitView and filled in onInitData. The text-time-set and dismiss messages also
 * close the screen, and every close slides down.
 */
package chatroom.daodao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.chatroom2.DaoDaoManager;
import app.common.NavigationBarUtil;
import app.config.base.ConfigTableManager;
import app.config.model.DaodaoLimit;
import app.config5.TuwenLimitTable;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import request.ChatRoomRequest;

import java.util.List;

/**
 * Description : 倒倒倒计时设置列表
 */

public class DaodaoTimeLimitSettingUI extends BaseActivity {
    // text time set, dismiss request
    private int[] mMsg = new int[]{
            40120016,
            40000049
    };
    /**
     * Time limits in config order, parallel to the list rows and to limitList.
     */
    private int[] mTimeIntervals;
    private ListView mTimeList;
    private ArrayAdapter<String> mAdapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DaodaoTimeLimitSettingUI.class);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, whether from a tap or a message, uses the slide-down exit animation. The 0
        // means no enter animation for the screen shown beneath.
        overridePendingTransition(0, R.anim.daodao_time_limit_slide_down_out);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120016:
            case 40000049:
                finish();
                break;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_daodao_time_limit_setting);

        if (getWindow() != null) {
            // Full width (-1 is MATCH_PARENT) and content height (-2 is WRAP_CONTENT), anchored at
            // the bottom with no dimming behind.
            getWindow().setLayout(-1, -2);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setDimAmount(0.0f);
        }

        registerMessages(mMsg);
    }

    @Override
    protected void onInitData() {
        List<DaodaoLimit> limitList = ConfigTableManager.INSTANCE.getTable(TuwenLimitTable.class).getLimits();
        // 初始化时间列表
        mTimeIntervals = new int[limitList.size()];
        for (int i = 0; i < mTimeIntervals.length; i++) {
            mTimeIntervals[i] = limitList.get(i).getTimeLimit();
        }

        // 初始化listview
        String[] textTimeLimits = new String[mTimeIntervals.length];
        int currentTextTimeLimit = DaoDaoManager.getTimeLimit();
        int currentTextTimeLimitType = DaoDaoManager.getSpeakerOnlyMode();
        // Defaults to the last row when no entry matches both the current time limit and the limit
        // type. For example, three entries with no match check row 2.
        int checkPosition = mTimeIntervals.length - 1;
        for (int i = 0; i < limitList.size(); i++) {
            DaodaoLimit daodaoLimit = limitList.get(i);
            // A null entry gets no title and cannot match.
            if (daodaoLimit != null) {
                textTimeLimits[i] = daodaoLimit.getTitle();
                // 保存的数据和存储的数据相同
                if (currentTextTimeLimit == daodaoLimit.getTimeLimit() && currentTextTimeLimitType == daodaoLimit.getLimitType()) {
                    checkPosition = i;
                }
            }
        }

        mAdapter = new ArrayAdapter<>(this, R.layout.item_time_limit_time, cn.velmeria.pengpeng.R.id.text, textTimeLimits);
        mTimeList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mTimeList.setAdapter(mAdapter);

        // Copied to a final local so the lambda can capture it. runOnUiThread runs the lambda at
        // once on the UI thread, or posts it there otherwise.
        int finalCheckPosition = checkPosition;
        runOnUiThread(() -> mTimeList.setItemChecked(finalCheckPosition, true));

        mTimeList.setOnItemClickListener((parent, view, position, id) -> {
            // Sends the tapped row's time limit and its limit type, both read at the same
            // position, then closes without waiting for a reply.
            ChatRoomRequest.setTextTime(mTimeIntervals[position], limitList.get(position).getLimitType());
            finish();
        });
    }

    @Override
    protected void onInitView() {
        ViewGroup mContainer = findViewById(R.id.daodao_time_limit_root);
        if (NavigationBarUtil.INSTANCE.hasNavigationBar(this)) {
            // Pads the bottom by the navigation bar height so the list rows are not drawn under
            // the bar.
            mContainer.setPadding(0, 0, 0, NavigationBarUtil.INSTANCE.getNavigationBarHeight(this));
        }

        // onInitData reads mTimeList, so it must be assigned here before that runs.
        mTimeList = findViewById(R.id.times_list);
    }
}

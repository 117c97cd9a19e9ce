/*
 * Debug fragment that shows alarm and stream settings as text. onCreateView binds seven
 * DebugItemViews and then calls initData. initData registers for message 40000022 and requests the
 * init data. When that message arrives, handleMessage reads an IpcBean from it and writes each
 * field into its matching view with String.valueOf.
 */
package common.debug.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import app.maintenance.IpcBean;
import app.protocol.SystemRequests;

import common.debug.widget.DebugItemView;
import common.ui.BaseFragment;

/**
 * 功能描述: 报警信息界面
 */
public class AlarmInfoUI extends BaseFragment {
    private DebugItemView mConfigAlarmType, mAlarmType, mAlarmInterval, mHeartbeatInterval,mAlarmTypeTest,
    mRecordSourceType,mStreamType;

    private void initData() {
        registerMessages(40000022);
        SystemRequests.queryInitData();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (40000022 == msg.what){
            // For this message id, msg.obj is cast straight to IpcBean; any other payload type
            // throws ClassCastException here.
            IpcBean ipcBean = (IpcBean) msg.obj;
            mConfigAlarmType.setContent(String.valueOf(ipcBean.configAlarmType));
            mAlarmType.setContent(String.valueOf(ipcBean.alarmType));
            mAlarmInterval.setContent(String.valueOf(ipcBean.alarmInterval));
            mHeartbeatInterval.setContent(String.valueOf(ipcBean.heartbeatInterval));
            mAlarmTypeTest.setContent(String.valueOf(ipcBean.alarmTypeTest));
            mRecordSourceType.setContent(String.valueOf(ipcBean.recordSourceType));
            mStreamType.setContent(String.valueOf(ipcBean.streamType));
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ui_debug_alarm_info,container,false);
        mConfigAlarmType = rootView.findViewById(R.id.debug_config_alarm_type);
        mAlarmType = rootView.findViewById(R.id.debug_alarm_type);
        mAlarmInterval = rootView.findViewById(R.id.debug_alarm_interval);
        mHeartbeatInterval=rootView.findViewById(R.id.debug_hearbeat_interval);
        mAlarmTypeTest=rootView.findViewById(R.id.debug_alarm_type_test);
        mRecordSourceType=rootView.findViewById(R.id.debug_record_source_type);
        mStreamType=rootView.findViewById(R.id.debug_stream_type);
        // The request goes out only after all seven views are bound, because handleMessage writes
        // to those fields and would hit null if a reply came first.
        initData();
        return rootView;
    }
}

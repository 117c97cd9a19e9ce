/*
 * Fills a debug page with this process's thread count, CPU time, pid and uid, plus the pusher
 * process id, which arrives later. onCreateView binds the rows and then calls initData. initData
 * subscribes to message 40000022 before requesting init data, so handleMessage can write the
 * reply's processId into its row. Each of the three stack rows starts ThreadStackUI in the same
 * way.
 */
package common.debug.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.maintenance.IpcBean;

import app.protocol.SystemRequests;

import cn.velmeria.lmkit.debug.DebugUtil;
import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;
import common.ui.BaseFragment;

/**
 * Debug page showing figures for this process, plus three entry points to the thread-stack screen.
 */
public class ProcessInfoUI extends BaseFragment {
    private DebugItemView mThreads;
    private DebugItemView mElapsedCpuTime;
    private DebugItemView mProcessID;
    private DebugItemView mProcessUID;
    /**
     * Stays empty until the 40000022 reply arrives.
     */
    private DebugItemView mPusherProcessID;
    private DebugItemView mThreadStack;
    private DebugItemView mThreadStack2;
    private DebugItemView mThreadStack3;

    private void initData() {
        // Subscribed before the query is sent, so the reply reaches handleMessage.
        registerMessages(40000022);
        SystemRequests.queryInitData();
        mThreads.setContent(String.valueOf(DebugUtil.allThreads()));
        // getElapsedCpuTime is in milliseconds, and the division keeps whole seconds; for example,
        // 12345 ms shows as 12.
        mElapsedCpuTime.setContent(String.valueOf(android.os.Process.getElapsedCpuTime() / 1000));
        mProcessID.setContent(String.valueOf(android.os.Process.myPid()));
        mProcessUID.setContent(String.valueOf(android.os.Process.myUid()));
        // All three rows start the same ThreadStackUI activity with no extras.
        mThreadStack.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ThreadStackUI.class);
            startActivity(intent);
        });
        mThreadStack2.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ThreadStackUI.class);
            startActivity(intent);
        });
        mThreadStack3.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ThreadStackUI.class);
            startActivity(intent);
        });
    }

    @Override
    protected boolean handleMessage(Message message) {

        if (40000022 == message.what) {
            IpcBean bean = (IpcBean) message.obj;
            mPusherProcessID.setContent(String.valueOf(bean.processId));
        }

        // Returns false whether or not the message was handled.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ui_debug_process_info, container, false);
        mThreads = (DebugItemView) root.findViewById(R.id.current_threads);
        mElapsedCpuTime = (DebugItemView) root.findViewById(R.id.elapsed_cpu_time);
        mProcessID = (DebugItemView) root.findViewById(R.id.process_id);
        mProcessUID = (DebugItemView) root.findViewById(R.id.process_uid);
        mPusherProcessID = (DebugItemView) root.findViewById(R.id.push_process_id);
        mThreadStack = (DebugItemView) root.findViewById(R.id.threads_stack_1);
        mThreadStack2 = (DebugItemView) root.findViewById(R.id.threads_stack_2);
        mThreadStack3 = (DebugItemView) root.findViewById(R.id.threads_stack_3);
        // Called last, because it writes to and wires up the rows bound above.
        initData();
        return root;
    }
}

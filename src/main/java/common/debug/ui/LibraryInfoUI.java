/*
 * Fills a debug screen with the version string of each of six native libraries. onCreateView
 * inflates the layout, binds one row per library and then calls initData, which queries every
 * version once through ServiceInfoRequests. The rows are never refreshed afterwards, so reopening
 * the fragment is the only way to see a new value.
 */
package common.debug.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;
import common.ui.BaseFragment;

import request.ServiceInfoRequests;

public class LibraryInfoUI extends BaseFragment {
    private DebugItemView mLibPpcp;
    private DebugItemView mLibChatRoomMgr;
    private DebugItemView mLibPccProxy;
    private DebugItemView mLibMaskedballMgr;
    private DebugItemView mLibDrawGuessMgr;
    private DebugItemView mLibWereWolfMgr;

    /**
     * Each query runs synchronously on the thread that creates the view, and its returned string
     * goes straight into its row. The rows must already be bound, so this only works after the
     * findViewById calls in onCreateView.
     */
    private void initData() {
        mLibPpcp.setContent(ServiceInfoRequests.queryPpcpVersion());
        mLibChatRoomMgr.setContent(ServiceInfoRequests.queryChatroomVersion());
        mLibPccProxy.setContent(ServiceInfoRequests.queryPccVersion());
        mLibMaskedballMgr.setContent(ServiceInfoRequests.queryMaskedBallVersion());
        mLibDrawGuessMgr.setContent(ServiceInfoRequests.queryDrawGuessVersion());
        mLibWereWolfMgr.setContent(ServiceInfoRequests.queryWerewolfVersion());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_debug_library_info, container, false);
        mLibPpcp = view.findViewById(R.id.debug_lib_ppcp);
        mLibChatRoomMgr = view.findViewById(R.id.debug_lib_chatroommgr);
        mLibPccProxy = view.findViewById(R.id.debug_lib_pccproxy);
        mLibMaskedballMgr = view.findViewById(R.id.debug_lib_maskedballmgr);
        mLibDrawGuessMgr = view.findViewById(R.id.debug_lib_drawguessmgr);
        mLibWereWolfMgr = view.findViewById(R.id.debug_lib_werewolfmgr);
        initData();
        return view;
    }

    /**
     * Returns false for every message, so this screen acts on none of them.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}

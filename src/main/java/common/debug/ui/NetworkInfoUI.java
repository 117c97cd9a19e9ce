/*
 * Debug fragment that shows this app's received and sent traffic and the HTTPS setting, and opens
 * the network log and diagnostics screens. onCreateView binds the items and wires up the clicks,
 * then calls initData to fill in the values.
 */
package common.debug.ui;

import app.config.ServerConfig;
import app.context.FileUtils;

import android.app.Dialog;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;
import common.ui.BaseFragment;

public class NetworkInfoUI extends BaseFragment {

	private DebugItemView mIncomingSize;
	private DebugItemView mOutgoingSize;
	private DebugItemView mIpProxy;
	private DebugItemView mEnableHttps;
	private DebugItemView mAppNetworkLog;
	private DebugItemView mDiagnostics;
	private DebugItemView mPingDns;

	private void initData() {
		int uid = android.os.Process.myUid();
		// TrafficStats counts bytes for this process's uid; the values are read once, when the
		// view is created.
		mIncomingSize.setContent(FileUtils.formatSize(TrafficStats.getUidRxBytes(uid)));
		mOutgoingSize.setContent(FileUtils.formatSize(TrafficStats.getUidTxBytes(uid)));
		mEnableHttps.setContent(ServerConfig.isHttpsEnabled() ? "Enable" : "Disable");
	}

	/**
	 * Choosing item 0 enables HTTPS and choosing any other item disables it. The label is then
	 * read back from ServerConfig, so it shows the stored setting.
	 */
	private void showEnableHttps() {
		String[] items = new String[]{"Enable", "Disable"};
		AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getActivity());
		builder.setTitle("Enable Https");
		builder.setItems(items, (dialog, which) -> {
			if (which == 0) {
				ServerConfig.setHttpsEnabled(true);
			} else {
				ServerConfig.setHttpsEnabled(false);
			}
			mEnableHttps.setContent(ServerConfig.isHttpsEnabled() ? "Enable" : "Disable");
		});
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui_debug_network_info, container, false);
		mIncomingSize = view.findViewById(R.id.incoming_size);
		mOutgoingSize = view.findViewById(R.id.outgoing_size);
		mIpProxy = view.findViewById(R.id.ip_proxy);
		mEnableHttps = view.findViewById(R.id.enable_https);
		mAppNetworkLog = view.findViewById(R.id.app_network_log);
		mDiagnostics = view.findViewById(R.id.debug_network_diagnostics_button);
		mPingDns = view.findViewById(R.id.debug_network_pingdns);
		mEnableHttps.setOnClickListener(v -> showEnableHttps());
		mAppNetworkLog.setOnClickListener(v -> startActivity(new Intent(getActivity(), AppNetworkLogger.class)));
		// The diagnostics screen reads the proxy and online state at the moment this is clicked.
		mDiagnostics.setOnClickListener(v -> NetworkDiagnosticsUI.startActivity(getActivity()));
		initData();
		return view;
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// Handles no messages and returns false.
		return false;
	}

}

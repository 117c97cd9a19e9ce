/*
 * Runs a fixed chain of nineteen network and device checks on a background thread and shows each
 * result in a scrolling text view with a progress bar. Each check posts a message carrying a
 * title, a text and a cumulative percent, and handleMessage applies it on the handler thread. The
 * chain stops early when mChecking is cleared or a newer run bumps mRunId. When the chain finishes
 * or the user stops it, the whole log text is sent with ReportApi.reportEventLog and a toast
 * confirms the submission.
 */
package common.debug.ui;

import app.api.ReportApi;
import app.common.FilePaths;
import app.common.VersionUtils;
import app.config.ServerConfig;
import app.context.AppContext;
import app.context.FileUtils;
import app.location.LocationCenter;
import app.location.LocationInfo;
import app.location.LocationListener2;
import app.settings.AppSettings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velmeria.common.support.transmgr.SyncInvoker;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class NetworkDiagnosticsUI extends BaseActivity {

	/**
	 * Intent extra keys. startActivity fills them at launch and onInitData reads them back.
	 */
	private static final String EXTRA_PROXY_HOST = "proxy_host";
	private static final String EXTRA_PROXY_PORT = "proxy_port";
	private static final String EXTRA_IS_ONLINE  = "is_online";

	/**
	 * Message codes for the checks, each one used by a single checkStepNN method. Every code
	 * handleMessage switches on must also be in the messages array, or its messages are never
	 * delivered here.
	 */
	private final int CHECK_STEP_01 = 0x00E1;
	private final int CHECK_STEP_02 = 0x00E2;
	private final int CHECK_STEP_03 = 0x00E3;
	private final int CHECK_STEP_04 = 0x00E4;
	private final int CHECK_STEP_05 = 0x00E5;
	private final int CHECK_STEP_06 = 0x00E6;
	private final int CHECK_STEP_07 = 0x00E7;
	private final int CHECK_STEP_08 = 0x00E8;
	private final int CHECK_STEP_09 = 0x00E9;
	private final int CHECK_STEP_10 = 0x00EA;
	private final int CHECK_STEP_11 = 0x00EB;
	private final int CHECK_STEP_12 = 0x00EC;
	private final int CHECK_STEP_13 = 0x00ED;
	private final int CHECK_STEP_14 = 0x00EE;
	private final int CHECK_STEP_15 = 0x00EF;
	private final int CHECK_STEP_16 = 0x00F1;
	private final int CHECK_STEP_17 = 0x00F2;
	private final int CHECK_STEP_18 = 0x00F3;
	private final int CHECK_STEP_19 = 0x00F4;
	/**
	 * Sent once a run ends, either when the last check returns or when the user presses stop. It
	 * triggers the log upload.
	 */
	private final int CHECK_OVER    = 0x00F5;
	/**
	 * Sent from the upload thread after reportEventLog returns, so the waiting dialog can be
	 * closed.
	 */
	private final int SUBMIT_OVER   = 0x00F6;

	private Button mCheck;
	private TextView mCheckContentView;
	private ProgressBar mBar;
	private TextView mPercent;
	/**
	 * True while a run is active. Every checkStepNN returns this value, so clearing it ends the
	 * chain after the check that is running now.
	 */
	private boolean mChecking;
	/**
	 * Counts started runs. A worker keeps going only while its own captured id still equals this
	 * value, so an older thread stops once a new run starts.
	 */
	private volatile int mRunId;

	private String mProxyHost;
	private int mProxyPort;
	private boolean mIsOnline;

	/**
	 * Wi-Fi is tested before mobile, so a device with both connected reports Wi-Fi. Progress is
	 * 5%.
	 */
	private boolean checkStep01() {
		Context context = AppContext.getAppContext();
		boolean wifiConnected = NetworkHelper.isWifiConnected(context);
		boolean mobileConnected = NetworkHelper.isMobileConnected(context);
		if (wifiConnected) {
			reportResult(CHECK_STEP_01, getString(R.string.get_internet_type), getString(R.string.internet_type_wifi),5);
		} else if (mobileConnected) {
			reportResult(CHECK_STEP_01, getString(R.string.get_internet_type), getString(R.string.internet_type_traffic),5);
		} else {
			reportResult(CHECK_STEP_01, getString(R.string.get_internet_type), getString(R.string.internet_type_none),5);
		}
		return mChecking;
	}

	private boolean checkStep02() {
		String host = ServerConfig.serverHost;
		// An empty result from host2ip counts as a DNS failure. On success the resolved address is
		// added to the message.
		String ip = NetworkHelper.host2ip(host);
		if (!TextUtils.isEmpty(ip)) {
			reportResult(CHECK_STEP_02, getString(R.string.dns_analysis), getString(R.string.dns_analysis_success) + ip,10);
		} else {
			reportResult(CHECK_STEP_02, getString(R.string.dns_analysis), getString(R.string.dns_analysis_defeated),10);
		}
		return mChecking;
	}

	private boolean checkStep03() {
		long time = System.currentTimeMillis();
		// Reports the device's local clock in yyyy-MM-dd HH:mm:ss form, for example 2000-01-31
		// 08:05:09.
		String timeStr = DateUtil.formatDateStr(new Date(time), "yyyy-MM-dd HH:mm:ss");
		reportResult(CHECK_STEP_03, getString(R.string.get_time), getString(R.string.time) + timeStr,15);
		return mChecking;
	}

	private boolean checkStep04() {
		String ip = NetworkHelper.getLocalIp();
		reportResult(CHECK_STEP_04, getString(R.string.get_ip), getString(R.string.ip) + ip,20);
		return mChecking;
	}

	/**
	 * Blocks the worker thread for up to 20 seconds waiting for a single location callback. The
	 * listener removes itself on the first callback, and a null or failed location counts as a
	 * failure.
	 */
	private boolean checkStep05() {
		final SyncInvoker<Boolean> invoker = new SyncInvoker<>();
		final LocationListener2 listener = new LocationListener2() {

			@Override
			public void onLocationChanged(LocationInfo locationInfo) {
				LocationCenter.getInstance().removeListener(this);
				if (locationInfo == null || locationInfo.hasException()) {
					invoker.getCallback().run(false);
					return;
				}
				invoker.getCallback().run(true);
			}
		};
		LocationCenter.getInstance().addListener(listener);
		// If waitFor returns false, this is handled as a timeout below. That path removes the
		// listener itself so it is not left registered with LocationCenter.
		if (invoker.waitFor(20000)) {
			boolean result = invoker.getResult();
			if (result) {
				reportResult(CHECK_STEP_05, getString(R.string.get_location), getString(R.string.get_location_success),25);
			} else {
				reportResult(CHECK_STEP_05, getString(R.string.get_location), getString(R.string.get_location_defeated),25);
			}
		} else {
			LocationCenter.getInstance().removeListener(listener);
			reportResult(CHECK_STEP_05, getString(R.string.get_location), getString(R.string.get_location_defeated),25);
		}
		return mChecking;
	}

	private boolean checkStep06() {
		// Reports the version name after VersionUtils.parseVersion turns it into an int, not the
		// raw name string.
		int version = VersionUtils.parseVersion(PackageHelper.getVersionName(AppContext.getAppContext()));
		reportResult(CHECK_STEP_06, getString(R.string.get_client_version), getString(R.string.version) + version,30);
		return mChecking;
	}

	private boolean checkStep07() {
		String release = android.os.Build.VERSION.RELEASE;
		reportResult(CHECK_STEP_07, getString(R.string.android_system_version), getString(R.string.version) + release,35);
		return mChecking;
	}

	private boolean checkStep08() {
		// The number shown is the last login id stored in AppSettings. Later checks use the same
		// id in uploads and download URLs.
		int userId = AppSettings.getLastLoginId();
		reportResult(CHECK_STEP_08, getString(R.string.get_torvedor_number), getString(R.string.torvedor_number) + userId,40);
		return mChecking;
	}

	private boolean checkStep09() {
		// mIsOnline comes from the launch intent, so this shows the online state when the screen
		// opened, not the current state.
		reportResult(CHECK_STEP_09, getString(R.string.get_login_status), getString(R.string.login_status) + mIsOnline,45);
		return mChecking;
	}

	private boolean checkStep10() {
		// Checks general internet access through a public website, separate from the app's own
		// servers checked in later steps.
		boolean result = NetworkHelper.checkhttp("http://www.baidu.com");
		if (result) {
			reportResult(CHECK_STEP_10, getString(R.string.test_connect_baidu), getString(R.string.connect_success),50);
		} else {
			reportResult(CHECK_STEP_10, getString(R.string.test_connect_baidu), getString(R.string.connect_defeated),50);
		}
		return mChecking;
	}

	private boolean checkStep11() {
		boolean result = NetworkHelper.checkhttp("https://www.sample.example");
		if (result) {
			reportResult(CHECK_STEP_11, getString(R.string.test_connect_torvedor), getString(R.string.connect_success),55);
		} else {
			reportResult(CHECK_STEP_11, getString(R.string.test_connect_torvedor), getString(R.string.connect_defeated),55);
		}
		return mChecking;
	}

	/**
	 * Only runs on Wi-Fi. Without Wi-Fi no message is posted, so progress goes straight from 55%
	 * to the 65% of the next step.
	 */
	private boolean checkStep12() {
		if (NetworkHelper.isWifiConnected(this)) {
			String gateway = NetworkHelper.getGatewayAddr(this);
			String result = ping(gateway);
			reportResult(CHECK_STEP_12, getString(R.string.test_connect_access), result,60);
		}
		return mChecking;
	}

	private boolean checkStep13() {
		// The raw ping output, four replies or whatever was read before an error, is shown as the
		// result text.
		String result = ping(ServerConfig.serverHost);
		reportResult(CHECK_STEP_13, getString(R.string.test_connect_access), result,65);
		// The ping output is saved in three sizes; checkStep17 uploads these files.
		FileUtils.saveToFile(FilePaths.getCacheRootPath() + "/ping1.txt", new ByteArrayInputStream(result.getBytes()));
		FileUtils.saveToFile(FilePaths.getCacheRootPath() + "/ping2.txt", new ByteArrayInputStream((result + "\n" + result).getBytes()));
		FileUtils.saveToFile(FilePaths.getCacheRootPath() + "/ping3.txt", new ByteArrayInputStream((result + "\n" + result + "\n" + result).getBytes()));
		return mChecking;
	}

	private boolean checkStep14() {
		// Opens a TCP connection to the resolved proxy address. The port is the value
		// startActivity passed, which is one more than the master's port, or 0 if the extra is
		// missing.
		boolean result = NetworkHelper.telnet(NetworkHelper.host2ip(mProxyHost), mProxyPort);
		if (result) {
			reportResult(CHECK_STEP_14, getString(R.string.test_connect_agency), getString(R.string.connect_success),70);
		} else {
			reportResult(CHECK_STEP_14, getString(R.string.test_connect_agency), getString(R.string.connect_defeated),70);
		}
		return mChecking;
	}

	private boolean checkStep15() {
		// Tests the API and CDN base URLs from ServerConfig, giving separate results at 75% and
		// 80%.
		boolean result = NetworkHelper.checkhttp(ServerConfig.getApiUrl());
		if (result) {
			reportResult(CHECK_STEP_15, getString(R.string.test_connect_api), getString(R.string.connect_success),75);
		} else {
			reportResult(CHECK_STEP_15, getString(R.string.test_connect_api), getString(R.string.connect_defeated),75);
		}
		return mChecking;
	}

	private boolean checkStep16() {
		boolean result = NetworkHelper.checkhttp(ServerConfig.getCdnUrl());
		if (result) {
			reportResult(CHECK_STEP_16, getString(R.string.test_connect_cdn), getString(R.string.connect_success),80);
		} else {
			reportResult(CHECK_STEP_16, getString(R.string.test_connect_cdn), getString(R.string.connect_defeated),80);
		}
		return mChecking;
	}

	/**
	 * Uploads the three ping files written in checkStep13, one after another, under the same
	 * message code. Each upload gets its own result at 83%, 85% and 87%, and a failure does not
	 * stop the later uploads.
	 */
	private boolean checkStep17() {
		String filePath = FilePaths.getCacheRootPath() + "/ping1.txt";
		if (ReportApi.uploadReportFile(AppSettings.getLastLoginId(), filePath)) {
			reportResult(CHECK_STEP_17, getString(R.string.test_file_upload), filePath + getString(R.string.huiche_success),83);
		} else {
			reportResult(CHECK_STEP_17, getString(R.string.test_file_upload), filePath + getString(R.string.huiche_fail),83);
		}
		filePath = FilePaths.getCacheRootPath() + "/ping2.txt";
		if (ReportApi.uploadReportFile(AppSettings.getLastLoginId(), filePath)) {
			reportResult(CHECK_STEP_17, getString(R.string.test_file_upload), filePath + getString(R.string.huiche_success),85);
		} else {
			reportResult(CHECK_STEP_17, getString(R.string.test_file_upload), filePath + getString(R.string.huiche_fail),85);
		}
		filePath = FilePaths.getCacheRootPath() + "/ping3.txt";
		if (ReportApi.uploadReportFile(AppSettings.getLastLoginId(), filePath)) {
			reportResult(CHECK_STEP_17, getString(R.string.test_file_upload), filePath + getString(R.string.huiche_success),87);
		} else {
			reportResult(CHECK_STEP_17, getString(R.string.test_file_upload), filePath + getString(R.string.huiche_fail),87);
		}
		return mChecking;
	}

	/**
	 * Makes two download requests that differ only in op_type. Each request sends a JSON object,
	 * URL-encoded and placed after ?json= on the download URL. A non-null bitmap from
	 * Http.getBitmap counts as success.
	 */
	private boolean checkStep18() {
		String url = "";
		boolean isSuccess = false;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("op_type", 3003);
			jsonObject.put("user_id", AppSettings.getLastLoginId());
			final StringBuilder str = new StringBuilder(ServerConfig.getDownloadUrl());
			str.append("?json=");
			url = str.toString() + URLEncoder.encode(jsonObject.toString(), "UTF-8");
			isSuccess =  Http.getBitmap(url) != null;
		} catch (Exception e) {
			// Any failure while building the URL or downloading is logged and treated as a failed
			// download. If it happens before url is assigned, the message shows the previous value
			// of url.
			e.printStackTrace();
		}
		if (isSuccess) {
			reportResult(CHECK_STEP_18, getString(R.string.test_file_download), url + getString(R.string.huiche_success),90);
		} else {
			reportResult(CHECK_STEP_18, getString(R.string.test_file_download), url + getString(R.string.huiche_fail),90);
		}
		// Reset so the second request's result does not carry over from the first.
		isSuccess = false;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("op_type", 3004);
			jsonObject.put("user_id", AppSettings.getLastLoginId());
			final StringBuilder str = new StringBuilder(ServerConfig.getDownloadUrl());
			str.append("?json=");
			url = str.toString() + URLEncoder.encode(jsonObject.toString(), "UTF-8");
			isSuccess =  Http.getBitmap(url) != null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isSuccess) {
			reportResult(CHECK_STEP_18, getString(R.string.test_file_download), url + getString(R.string.huiche_success),93);
		} else {
			reportResult(CHECK_STEP_18, getString(R.string.test_file_download), url + getString(R.string.huiche_fail),93);
		}
		return mChecking;
	}

	private boolean checkStep19() {
		// The CDN URL becomes part of the format string, and the three numbers are added as path
		// segments. For user 12 the URL ends in 7002/12/0. Locale.ENGLISH keeps the digits ASCII
		// whatever the device locale is.
		String url = String.format(Locale.ENGLISH, ServerConfig.getCdnUrl() + "%d/%d/%d", 7002, AppSettings.getLastLoginId(), 0);
		if (Http.getBitmap(url) != null) {
			reportResult(CHECK_STEP_19, getString(R.string.test_file_download_cdn), url + getString(R.string.huiche_success),95);
		} else {
			reportResult(CHECK_STEP_19, getString(R.string.test_file_download_cdn), url + getString(R.string.huiche_fail),95);
		}
		url = String.format(Locale.ENGLISH, ServerConfig.getCdnUrl() + "%d/%d/%d", 7003, AppSettings.getLastLoginId(), 0);
		if (Http.getBitmap(url) != null) {
			reportResult(CHECK_STEP_19, getString(R.string.test_file_download_cdn), url + getString(R.string.huiche_success),100);
		} else {
			reportResult(CHECK_STEP_19, getString(R.string.test_file_download_cdn), url + getString(R.string.huiche_fail),100);
		}
		return mChecking;
	}

	/**
	 * Starts a run on the UI thread: updateState sets mChecking, and the run id is taken before
	 * the worker starts so the worker can detect later runs.
	 */
	private void doCheck() {
		updateState(true);
		final int runId = ++mRunId;

		Dispatcher.runOnNewThread(() -> {
			try {
				// Each step is followed by a check of both the step's return value and the run id.
				// An early return skips the final CHECK_OVER, because a stop press has already
				// sent it, or a newer run owns the screen.
				if (!checkStep01() || runId != mRunId) {
					return;
				}
				if (!checkStep02() || runId != mRunId) {
					return;
				}
				if (!checkStep03() || runId != mRunId) {
					return;
				}
				if (!checkStep04() || runId != mRunId) {
					return;
				}
				if (!checkStep05() || runId != mRunId) {
					return;
				}
				if (!checkStep06() || runId != mRunId) {
					return;
				}
				if (!checkStep07() || runId != mRunId) {
					return;
				}
				if (!checkStep08() || runId != mRunId) {
					return;
				}
				if (!checkStep09() || runId != mRunId) {
					return;
				}
				if (!checkStep10() || runId != mRunId) {
					return;
				}
				if (!checkStep11() || runId != mRunId) {
					return;
				}
				if (!checkStep12() || runId != mRunId) {
					return;
				}
				if (!checkStep13() || runId != mRunId) {
					return;
				}
				if (!checkStep14() || runId != mRunId) {
					return;
				}
				if (!checkStep15() || runId != mRunId) {
					return;
				}
				if (!checkStep16() || runId != mRunId) {
					return;
				}
				if (!checkStep17() || runId != mRunId) {
					return;
				}
				if (!checkStep18() || runId != mRunId) {
					return;
				}
				if (!checkStep19() || runId != mRunId) {
					return;
				}
			} catch (Exception e) {
			}

			// Reached when every step passes, or when a step throws and the exception is swallowed
			// above. In both cases the log is submitted only if no newer run has started.
			if (runId == mRunId) {
				MessageProxy.sendEmptyMessage(CHECK_OVER);
			}
		});
	}

	/**
	 * Appends one result as its title and content on two lines. Earlier results are kept above it,
	 * with two blank lines between entries.
	 */
	private void handleResult(CheckResult result) {
		StringBuilder builder = new StringBuilder();
		builder.append(result.title);
		builder.append("\n");
		builder.append(result.content);
		String text = mCheckContentView.getText().toString();
		if (text == null || text.equals("")) {
			mCheckContentView.setText(builder.toString());
		} else {
			mCheckContentView.setText(text + "\n\n\n" + builder.toString());
		}
	}

	private String ping(String ip) {
		StringBuilder builder = new StringBuilder();
		try {
			// -c 4 sends four echo requests. The output is read line by line until the process
			// closes its stdout, then waitFor collects the exit.
			String cmd = "/system/bin/ping -c 4 " + ip;
			Process process = Runtime.getRuntime().exec(cmd);
			BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				builder.append(line);
				builder.append("\n");
			}
			process.waitFor();
			in.close();
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	/**
	 * Called from the worker thread. The result goes to the handler through MessageProxy, with
	 * progress as the first int argument that handleMessage reads as arg1.
	 */
	private void reportResult(int what, String title, String content,int progress) {
		CheckResult checkResult = new CheckResult();
		checkResult.title = title;
		checkResult.content = content;
		MessageProxy.sendMessage(what, progress, checkResult);
	}

	/**
	 * Captures the proxy address, its port plus one and the online flag from MasterManager at
	 * launch time. The diagnostics then use these values for the whole life of the screen.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, NetworkDiagnosticsUI.class);
		intent.putExtra(EXTRA_PROXY_HOST, MasterManager.getMaster().getPesAddr());
		intent.putExtra(EXTRA_PROXY_PORT, MasterManager.getMaster().getPesPort() + 1);
		intent.putExtra(EXTRA_IS_ONLINE,  MasterManager.isUserOnline());
		context.startActivity(intent);
	}

	private void updateProgress(int progress) {
		mBar.setMax(100);
		mBar.setProgress(progress);
		// The percent sign is added before formatting, so progress 45 fills the string's
		// placeholder with "45%".
		mPercent.setText(String.format(getString(R.string.debug_network_diagnostics_progress), progress+"%"));
	}

	/**
	 * Keeps mChecking, the progress widgets and the start/stop button label in step. It is called
	 * with true by doCheck and with false on CHECK_OVER.
	 */
	private void updateState(boolean checking) {
		mChecking = checking;
		if (checking) {
			mBar.setVisibility(View.VISIBLE);
			mPercent.setVisibility(View.VISIBLE);
			mCheck.setText(R.string.debug_network_diagnostics_stop);
		} else {
			mBar.setVisibility(View.GONE);
			mPercent.setVisibility(View.GONE);
			mCheck.setText(R.string.debug_network_diagnostics_start);
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
			
			case CHECK_STEP_01:
			case CHECK_STEP_02:
			case CHECK_STEP_03:
			case CHECK_STEP_04:
			case CHECK_STEP_05:
			case CHECK_STEP_06:
			case CHECK_STEP_07:
			case CHECK_STEP_08:
			case CHECK_STEP_09:
			case CHECK_STEP_10:
			case CHECK_STEP_11:
			case CHECK_STEP_12:
			case CHECK_STEP_13:
			case CHECK_STEP_14:
			case CHECK_STEP_15:
			case CHECK_STEP_16:
			case CHECK_STEP_17:
			case CHECK_STEP_18:
			case CHECK_STEP_19:
				// Every step code is handled the same way: the progress bar moves to the step's
				// percent and the result is appended.
				updateProgress(msg.arg1);
				handleResult((CheckResult) msg.obj);
				break;
			case CHECK_OVER:
				// Clearing mChecking here also stops a chain that is still running, once its
				// current step returns.
				updateState(false);
				showWaitingDialog(R.string.debug_network_diagnostics_submiting);
				// The log text is read on the handler thread before the upload thread starts. Text
				// added after this point is not included in the upload.
				final String content = mCheckContentView.getText().toString();
				Dispatcher.runOnNewThread(() -> {
					ReportApi.reportEventLog(AppSettings.getLastLoginId(), content);
					MessageProxy.sendEmptyMessage(SUBMIT_OVER);
				});
				break;
			case SUBMIT_OVER:
				dismissWaitingDialog();
				showToast(R.string.debug_network_diagnostics_submited);
				break;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		usePlatformTheme();
		setContentView(R.layout.ui_network_info);
		// messages is set by a field initializer during construction, so it is already filled
		// here.
		registerMessages(messages);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag makes a running chain stop after its current step, so it does not keep
		// probing after the screen is gone.
		mChecking = false;
		unregisterMessages(messages);
	}

	@Override
	protected void onInitData() {
		mProxyHost = getIntent().getStringExtra(EXTRA_PROXY_HOST);
		// A missing extra leaves the port at 0 and the online flag at false.
		mProxyPort = getIntent().getIntExtra(EXTRA_PROXY_PORT, 0);
		mIsOnline  = getIntent().getBooleanExtra(EXTRA_IS_ONLINE, false);
		mChecking = false;
	}

	@Override
	protected void onInitView() {
		initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
		getHeader().getTitleView().setText(R.string.debug_diagnostics);

		mCheckContentView = (TextView) findViewById(R.id.check_content_view);
		mCheckContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Hidden until the first press of the button.
		mCheckContentView.setVisibility(View.GONE);

		mCheck = (Button) findViewById(R.id.check_network);
		mCheck.setOnClickListener(v -> {
			mCheckContentView.setVisibility(View.VISIBLE);
			// Pressing during a run stops it and posts CHECK_OVER directly, so a partial log is
			// still submitted. Pressing at other times clears the old log and starts a new run.
			if (mChecking) {
				mChecking = false;
				MessageProxy.sendEmptyMessage(CHECK_OVER);
			} else {
				mCheckContentView.setText("");
				doCheck();
			}
		});
		mBar = (ProgressBar) findViewById(R.id.check_network_bar);
		mPercent = (TextView) findViewById(R.id.check_network_percent);

	}

	/**
	 * Codes registered in onCreate and unregistered in onDestroy. It must list every code
	 * handleMessage handles, including CHECK_OVER and SUBMIT_OVER.
	 */
	private int[] messages = {
			CHECK_STEP_01,
			CHECK_STEP_02,
			CHECK_STEP_03,
			CHECK_STEP_04,
			CHECK_STEP_05,
			CHECK_STEP_06,
			CHECK_STEP_07,
			CHECK_STEP_08,
			CHECK_STEP_09,
			CHECK_STEP_10,
			CHECK_STEP_11,
			CHECK_STEP_12,
			CHECK_STEP_13,
			CHECK_STEP_14,
			CHECK_STEP_15,
			CHECK_STEP_16,
			CHECK_STEP_17,
			CHECK_STEP_18,
			CHECK_STEP_19,
			CHECK_OVER,
			SUBMIT_OVER
	};

	/**
	 * Holds one message's payload: the check's title and its result text, joined by handleResult.
	 */
	private static class CheckResult {

		String title;
		String content;

	}

}

package setting;

import app.config.ServerConfig;

import app.build.ScreenUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.common.UserCardManager;
import app.common.VersionUtils;
import app.context.AppContext;
import app.log.Log2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.IntentHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BrowserUI;
import common.ui.HeaderButtonType;

import java.util.Calendar;
import java.util.Locale;

import message.OfficialChatUI;

public class AboutUI extends BaseActivity implements View.OnClickListener{
	
	private static final String				TAG	= "AboutUI";

	/**
	 * Filled in onInitData with the server version prefixed by "v".
	 */
	private TextView						mCurrentVersion;
	/**
	 * Shown only when ScreenUtil reports build type 90002; otherwise set to GONE.
	 */
	private TextView mVersionBetaText;
	/**
	 * Keeps its layout text unless ServerConfig has a website, and is underlined in both cases.
	 */
	private TextView mWebsite;

	private void openHelp() {
		// Locale.ENGLISH keeps the %d digits ASCII on any device locale. With server version 123
		// the path appended to the web base is wap/help/1/?c_ver=123&lang=zh_CN.
		BrowserUI.startActivity(this, String.format(Locale.ENGLISH, ServerConfig.getWebUrl()+
				"wap/help/%d/?c_ver=%d&lang=zh_CN", 1, 
						VersionUtils.getServerVersion()), false, true,VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
	}
	
	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, AboutUI.class));
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view id; an id not matched here does nothing.
		if(v.getId() == R.id.layout_mark) {
			// Opens the market page for this app's own package name.
			IntentHelper.showMarket(this, getPackageName());
		} else if (v.getId() == R.id.layout_home_page) {
				// Goes through startBrowserUI, which passes true, true as the two flags, while the
				// protocol and privacy rows below pass false, false.
				startBrowserUI((String) getText(R.string.customer_service_url_content));
		} else if (v.getId() == R.id.layout_feedback) {
			OfficialChatUI.startActivity(this,true);
		} else if (v.getId() == R.id.layout_user_protocol) {
			BrowserUI.startActivity(this, getString(R.string.setting_user_protocol_url), false, false, VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
		} else if (v.getId() == R.id.tv_user_agreement) {
			BrowserUI.startActivity(getContext(), AppContext.getString(R.string.customer_important_protocol), false, false, VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
		} else if (v.getId() == R.id.tv_privacy) {
			BrowserUI.startActivity(getContext(), AppContext.getString(R.string.customer_important_privacy), false, false, VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
		}
	}




	@Override
	protected boolean handleMessage(Message msg) {
		// Handles no message and returns false.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_setting_about);
	}

	@Override
	protected void onInitView() {
		initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT,
				HeaderButtonType.NONE);
		getHeader().getTitleView().setText(R.string.vst_string_setting_about);
		mCurrentVersion = (TextView) findViewById(R.id.current_version);
		mVersionBetaText = (TextView) findViewById(R.id.version_beta_text);
		mWebsite = (TextView) findViewById(R.id.website);
		
		findViewById(R.id.layout_mark).setOnClickListener(this);
		findViewById(R.id.layout_feedback).setOnClickListener(this);
		findViewById(R.id.layout_user_protocol).setOnClickListener(this);
		findViewById(R.id.tv_user_agreement).setOnClickListener(this);
		findViewById(R.id.tv_privacy).setOnClickListener(this);
		findViewById(R.id.layout_home_page).setOnClickListener(this);

		// 公测限定版本 标签
		mVersionBetaText.setVisibility(
				ScreenUtil.getBuildType() == 90002 ? 
				View.VISIBLE : View.GONE);
		// With no configured website, the text defined in the layout stays.
		if (ServerConfig.hasWebsite()) {
			mWebsite.setText(ServerConfig.getWebsite());
		}
		// 网址加下划线
		mWebsite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	protected void onInitData() {
		mCurrentVersion.setText(VersionUtils.formatVersion("v",VersionUtils.getServerVersion()));
		mCurrentVersion.setText(VersionUtils.formatVersion("v",VersionUtils.getServerVersion()));
		// Logs the cached latest version, the cached minimum version and the current server
		// version side by side.
		Log2.debug(TAG,"缓存中最新版本::" + VersionUtils.getClientVersion()+ "缓存中限制版本：：" + VersionUtils.getMinVersion() + "当前版本："+ VersionUtils.getServerVersion());
		TextView copyRightTv = (TextView) findViewById(R.id.copyRightTv);
		// The year is read from the device clock when the screen opens and passed as a string into
		// the rights-reserved format resource.
		copyRightTv.setText(getString(R.string.vst_string_rights_reserved2, ""+ Calendar.getInstance().get(Calendar.YEAR)));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Opens url with both browser flags true plus the same server version and master values used
	 * by the other rows.
	 */
	public void startBrowserUI(String url){
		BrowserUI.startActivity(this, url, true, true, VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
	}
}

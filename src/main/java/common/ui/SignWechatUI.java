/*
 * Opens a help page from the server inside the browser screen, with a bottom bar whose button
 * launches an external app. startActivity builds the URL, refuses to open it without a network
 * connection, and packs the page URL plus account, session, version and guest values into the
 * intent extras. onCreate shows the bottom bar and wires the button to start that app's launcher
 * activity by explicit component.
 */
package common.ui;

import app.config.ServerConfig;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import app.common.UserCardManager;

import app.common.VersionUtils;

public class SignWechatUI extends BrowserUI {

    public static void startActivity(Context context){
        String url = ServerConfig.getBaseUrl() + "/help/OfficialAccountsFollow";
        Intent intent = new Intent(context,SignWechatUI.class);
        // The offline check is skipped only for local file URLs. Otherwise, with no connection, a
        // network-unavailable toast is shown and nothing starts.
        if (!NetworkHelper.isConnected(context)
                && !url.contains("file:///")) {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
            return;
        }
        url = url.trim();
        // Stops without starting anything if the trimmed URL is empty.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Bundle bundle = new Bundle();
        // Records whether the network was connected when the screen was requested.
        bundle.putBoolean("netstate", NetworkHelper.isConnected(context));
        bundle.putBoolean("adaptScreen", true);

        intent.putExtra("url", url);
        intent.putExtra("showOtherControl", false);
        intent.putExtra("bundle", bundle);
        intent.putExtra("user_id", MasterManager.getMasterId());
        intent.putExtra("session_id", MasterManager.getSessionId());
        intent.putExtra("cur_version", VersionUtils.getServerVersion());
        // The guest flag is whatever isLargeUserId reports for the current account's id.
        intent.putExtra("is_guest", UserCardManager.isLargeUserId(MasterManager.getMasterId()));
        context.startActivity(intent);
    }

    @Override
    protected String overridedTitle() {
        return getString(R.string.vst_string_task_wechat_sign);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.fl_bottom).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_open_wechat).setOnClickListener(v -> {
            try {
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK starts the other app in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showToastRes(R.string.vst_string_share_toast_not_installed_wechat);
            }
        });
    }
}

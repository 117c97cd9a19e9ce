/*
 * Dialog that shows a publish cost and two buttons. onCreateView inflates the layout, and
 * onViewCreated then wires both buttons and fills in the cost text. Close always dismisses.
 * Confirm dismisses only when a network is connected, and otherwise shows a toast and stays open.
 */
package home.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.meet.model.ExpectSetting;
import app.toast.ToastUtil;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.widget.dialog.YWDialog;

import meet.manager.MeetManager;

public class ConfirmPublishMeetDialog extends YWDialog implements View.OnClickListener {
    private ConfirmCallback confirmCallBack;

    private TextView tvIcon;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvIcon = view.findViewById(R.id.tv_icon);
        view.findViewById(R.id.iv_confirm_close).setOnClickListener(this);
        view.findViewById(R.id.confirm_publish).setOnClickListener(this);
        editContent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.confirm_publish_dialog,container);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_confirm_close) {
            close();
        } else if (v.getId() == R.id.confirm_publish) {
            confirmPublish();
        }
    }

    private void confirmPublish() {
        // Checked at tap time, so losing the connection after the dialog opened still blocks
        // confirming.
        if (!NetworkHelper.isConnected(getContext())) {
            ToastUtil.showToastRes(R.string.moment_online_music_net_disconnect);
            return;
        }
        dismiss();
    }

    private void editContent() {
        // Reads the current value of MeetManager.roomLive once, when the view is created; with no
        // value the text is formatted with 0 as the gold amount, and with a setting of 50 it shows
        // 50.
        ExpectSetting expectSetting = MeetManager.roomLive.getValue();
        String content = getString(R.string.vst_string_meet_msg_pub_cost, expectSetting != null ? expectSetting.getGoldAmount() : 0);
        tvIcon.setText(content);
    }

    private void close() {
        dismiss();
    }

    public interface ConfirmCallback {
    }

    public void setConfirmCallBack(ConfirmCallback confirmCallBack) {
    }
}

/*
 * Shows the invite-friends screen: a grid of three share targets (SMS, system share, copy link)
 * and a help popup. A tap on a grid item goes through onItemClick to mClickInvite, which builds
 * one share message and then routes by the item's share type. Every branch uses the invite URL
 * resolved by getInviteUrl. Share results either reach the ShareListener directly or come in as a
 * registered message, which handleMessage maps onto that same listener. mInviteUrl is shared
 * state: it is read from settings, or it is a default that a background thread may replace with a
 * shortened link and persist.
 */
package task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import chatroom.invite.widget.RoomInviteView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.widget.InviteAlertDialog;
import common.widget.WrapHeightGridView;

import app.model7.InviteInfo;
import app.api.CommonWebApi;
import app.common.InviteMessageBuilder;
import app.context.ClipboardUtils;
import app.log.Log2;
import app.settings.SettingsStore;

import app.invite.ThirdInviteAdapter;

import java.util.ArrayList;
import java.util.List;

import share.ClipboardShare;
import share.ShareHelper;
import share.ShareImageUtil;
import share.ShareListener;
import share.ShareUtils;
import share.SmsShare;

import task.widget.InviteExplainPopwindow;

import app.share2.ShareItem;
import app.share2.ShareMessage;

/**
 * 邀请活动
 */

public class InviteTaskUI extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ThirdInviteAdapter mAdapter;
    /**
     * Link used by the system-share, copy-link and share-message paths; getInviteUrl may reassign
     * it from a common-thread task after shortening.
     */
    private String mInviteUrl;
    private WrapHeightGridView mThirdInviteGrid;

    private RoomInviteView.InviteClickListener mClickInvite = new RoomInviteView.InviteClickListener() {
        @Override
        public void onInvite(ShareItem item) {
            // Built on the first click and reused afterwards, so its url is whatever mInviteUrl
            // held at that first click; the content is the invite text formatted with the master
            // id.
            if (mShareMessage == null) {
                String fileName = ShareImageUtil.prepareIconFile(InviteTaskUI.this, R.raw.app_icon, null);
                String title = ShareUtils.getInviteFriendTitle();
                String content = String.format(ShareUtils.getInviteFriendContent(), MasterManager.getMasterId());
                String url = mInviteUrl;
                mShareMessage = new ShareMessage(title, content, url, fileName);
            }
            if (item.getShareInfo() != null) {
                // SMS asks InviteMessageBuilder for invite text built from the default and current
                // URLs; shareInviteText drops a null result, so nothing is sent then.
                if (item.getShareInfo() instanceof SmsShare) {
                    InviteMessageBuilder.sendInvite(ShareUtils.getInviteFriendUrl(), mInviteUrl, 0, (info) -> {
                        shareInviteText(item, info);
                    });
                } else if (item.getShareInfo() instanceof ShareHelper.SystemShareHelper) {
                    // System share passes only the cached content and the URL, with an empty title
                    // and image path.
                    item.getShareInfo().share("", mShareMessage.getContent(), "", mInviteUrl);
                }else {
                    // Copy-link first copies the bare URL and shows a toast, then still falls
                    // through to shareContent with the full message; any other share type does
                    // only the shareContent call.
                    if (item.getShareInfo() instanceof ClipboardShare){
                        ClipboardUtils.copyLabeledText(null, mInviteUrl);
                        showToast(R.string.vst_string_task_invite_copy_success);
                    }
                    item.getShareInfo().shareContent(mShareMessage, mResponse);
                }
            }

        }

        private void shareInviteText(ShareItem item, InviteInfo inviteInfo) {
            if (inviteInfo == null) {
                return;
            }
            item.getShareInfo().share("", inviteInfo.getContent(), "", "");
        }

    };

    /**
     * Result sink for shares: result 0 shows the success toast, any other value shows the failure
     * toast, and cancel shows nothing.
     */
    private ShareListener mResponse = new ShareListener() {
        @Override
        public void onComplete(int type, int result, Object obj) {
            switch (result) {
                case 0:
                    showToast(R.string.vst_string_share_invite_toast_success);
                    break;
                default:
                    showToast(R.string.share_invite_toast_failed);
                    break;
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError() {
            showToast(R.string.share_invite_toast_failed);
        }
    };
    protected ShareMessage mShareMessage;

    /**
     * 添加第三方邀请
     */
    private void addThirdInvite() {
        List<ShareItem> items = new ArrayList<>();
        // The order of these adds fixes the grid positions (0 SMS, 1 system share, 2 copy link),
        // which onItemClick reads back through the adapter.
        items.add(new ShareItem(getString(R.string.vst_string_share_invite_sms), R.drawable.share_room_sms_normal,
                new SmsShare(this)));
        items.add(new ShareItem(getString(R.string.share_invite_more), R.drawable.share_more_ic_normal,
                new ShareHelper.SystemShareHelper(this)));
        items.add(new ShareItem(getString(R.string.vst_string_share_invite_copy_link), R.drawable.share_copy_link_selector,
                new ClipboardShare(this)));

        mAdapter = new ThirdInviteAdapter(getContext(), items);
        mThirdInviteGrid.setAdapter(mAdapter);
        mThirdInviteGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mThirdInviteGrid.setOnItemClickListener(this);
    }

    private void getInviteUrl() {
        // A stored URL wins and skips shortening; only when none is stored does it fall back to
        // the default and try to shorten it.
        mInviteUrl = SettingsStore.getInviteFriendUrl();
        if (TextUtils.isEmpty(mInviteUrl)) {
            mInviteUrl = ShareUtils.getInviteFriendUrl();

            Dispatcher.runOnCommonThread(() -> {
                String result = CommonWebApi.shortenUrl(mInviteUrl);
                // Assigns and persists only when the service returned a different string; an
                // unchanged result leaves settings empty, so the next launch tries again.
                if (!mInviteUrl.equals(result)) {
                    mInviteUrl = result;
                    runOnUiThread(() -> {
                        updateInviteUrl();
                    });
                }
            });
        }
    }


    public static void startActivity(Context context) {
        Intent it = new Intent(context, InviteTaskUI.class);
        context.startActivity(it);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Log2.debug(msg.toString());
        switch (msg.what) {
            // arg1 -1 maps to cancel, -2 to error, and 0 to complete with arg2 as the share type.
            // Other arg1 values are ignored, but the message is still consumed by returning true;
            // any other message id returns false.
            case 40040005:
                switch (msg.arg1) {
                    case -1:
                        mResponse.onCancel();
                        break;
                    case -2:
                        mResponse.onError();
                        break;
                    case 0:
                        mResponse.onComplete(msg.arg2, msg.arg1, msg.obj);
                        break;
                    default:
                        break;
                }
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the root layout closes the screen; the help icon shows the explanation popup
        // centred over that same root layout.
        if (id == R.id.invite_root_layout) {
            this.finish();
        } else if (id == R.id.invite_question) {
            InviteExplainPopwindow explain = new InviteExplainPopwindow(this);
            explain.showAtLocation((View) findViewById(R.id.invite_root_layout), Gravity.CENTER, 0, 0);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_invate_task);
    }

    @Override
    protected void onInitView() {
        findViewById(R.id.invite_root_layout).setOnClickListener(this);
        findViewById(R.id.invite_question).setOnClickListener(this);

        mThirdInviteGrid = findViewById(R.id.third_invite_layout);
        addThirdInvite();
        getInviteUrl();
    }

    @Override
    protected void onPreInitView() {
        // Subscribes this screen to the share-result message that handleMessage translates for
        // mResponse.
        registerMessages(40040005);
    }

    private void showInviteDialog(ShareItem item, InviteInfo info) {

        // Non-cancelable dialog showing the invite text; confirm copies that text to the clipboard
        // under a fixed label and then dismisses, while cancel only dismisses.
        InviteAlertDialog.InviteBuilder builder = new InviteAlertDialog.InviteBuilder(this, false);
        builder.setMessage(info.getContent());
        builder.setNegativeButton(getString(R.string.vst_string_new_bubble_cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton(getString(R.string.common_go_paste), (dialog, which) -> {
            ClipboardUtils.copyLabeledText("chatapp", info.getContent());
            dialog.dismiss();
        });
        InviteAlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showInviteDialog(ShareItem item) {
        // Returns early when showNetworkUnavailableIfNeed reports no network; otherwise a non-null
        // invite result is shown through a dialog posted to the UI thread.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        InviteMessageBuilder.sendInvite(ShareUtils.getInviteFriendUrl(), mInviteUrl, 0, (info) -> {
            if (info == null) {
                return;
            }
            Dispatcher.runOnUiThread(() -> {
                showInviteDialog(item, info);
            });

        });
    }


    private void updateInviteUrl() {
        // Persists the shortened URL so later launches take the stored branch of getInviteUrl.
        SettingsStore.setInviteFriendUrl(mInviteUrl);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareItem item = mAdapter.getItem(position);
        mClickInvite.onInvite(item);
    }
}

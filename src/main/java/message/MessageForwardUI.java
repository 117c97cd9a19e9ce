/*
 * Lets the user forward one chat message to a friend. startForward launches the screen for a
 * result with the message as a parcelable, and onPreInitView accepts it as a ParcelableItem or a
 * Message2 and finishes on anything else. The friend row opens a single-select friend picker whose
 * result reaches onActivityResult, which sends a copy of the message to the chosen id, sets
 * RESULT_OK and finishes.
 */
package message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;

import app.message.data.AltData;
import app.message.data.Message2;
import app.message.data.ParcelableItem;

import app.message2.MessageManager;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import friend.FriendSelectorUI;

import java.util.ArrayList;

public class MessageForwardUI extends BaseActivity implements View.OnClickListener {
    /**
     * Request code the calling activity receives with this screen's result.
     */
    public static final int MESSAGE_FORWARD_WAY_REQUEST = 110;
    /**
     * Request code for the friend picker, matched in onActivityResult.
     */
    public static final int MESSAGE_FORWARD_FRIEND_REQUEST = 111;
    private static final String EXTRA_MESSAGE = "extra_message";

    private Message2 mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_forword_way_select);
    }

    public static void startForward(Activity activity, Parcelable data) {
        // When data is null nothing is launched.
        if (data != null) {
            Intent intent = new Intent(activity, MessageForwardUI.class);
            intent.putExtra(EXTRA_MESSAGE, data);
            activity.startActivityForResult(intent, MESSAGE_FORWARD_WAY_REQUEST);
        }
    }

    @Override
    protected void onPreInitView() {
        Parcelable data = getIntent().getParcelableExtra(EXTRA_MESSAGE);
        if (data == null) {
            finish();
        }
        // ParcelableItem is tested before Message2, and either is stored in the Message2 field
        // used for sending.
        if (data instanceof ParcelableItem) {
            mMessage = (ParcelableItem) data;
        } else if (data instanceof Message2) {
            mMessage = (Message2) data;
        } else {
            finish();
        }
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_common_forward);
        findViewById(R.id.my_friend_layout).setOnClickListener(this);
        findViewById(R.id.my_group_layout).setOnClickListener(this);
        // these media types cannot be forwarded to a group
        if (mMessage != null &&
                (mMessage.getMediaType() == 1 ||
                        mMessage.getMediaType() == 31 ||
                        mMessage.getMediaType() == 6)) {
            findViewById(R.id.my_group_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == MESSAGE_FORWARD_FRIEND_REQUEST) {
            // The picker is limited to one choice, so only the first id is used; an empty or
            // missing array sends nothing.
            int[] friendIds = data.getIntArrayExtra("friend_selector_userid_list");
            if (friendIds != null && friendIds.length > 0) {
                forWordToFriend(friendIds[0]);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_friend_layout) {
            FriendSelectorUI.SelectorOptions options = new FriendSelectorUI.SelectorOptions();
            options.topTitle = getString(R.string.vst_string_message_forward_title);
            options.buttonTitle = getString(R.string.vst_string_common_ok);
            options.online = false;
            options.count = 1;
            // An empty filter list means no friend is excluded from the picker.
            options.filterIds = new ArrayList<>();
            FriendSelectorUI.startActivityForResult(this, options, MESSAGE_FORWARD_FRIEND_REQUEST);
        }
    }

    private void forWordToFriend(int userId) {
        // AltData is stripped from the held message before the copy is built and sent.
        mMessage.removeDataOfType(AltData.class);
        MessageManager.sendChatMessage(userId, new Message2(mMessage, false));
        // RESULT_OK tells the activity that called startForward that the message was sent.
        setResult(RESULT_OK);
        finish();
    }
}

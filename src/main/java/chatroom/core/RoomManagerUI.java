/*
 * Deprecated screen that shows the master room's name and intro, with rows that open
 * RoomTextEditUI to edit each. registerMessages subscribes to four message ids. handleMessage
 * refreshes the texts for two of them and closes the screen for a third. Any other id falls to the
 * default case and changes nothing.
 */
package chatroom.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.chatroom.RoomInfoManager;
import app.model.RoomInfo2;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

@Deprecated
public class RoomManagerUI extends BaseActivity implements View.OnClickListener {

    /**
     * Ids passed to registerMessages in onCreate. Only those matched in handleMessage have any
     * effect.
     */
    private int[] messages = new int[] {
            40120041,
            40120035,
            40120037,
            40120016,
    };

    private TextView mRoomName, mRoomIntro;
    private View mRoomNameRoot;


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RoomManagerUI.class));
    }

    private TextView mRoomBgNameView;

    /**
     * Opens the editor prefilled with the current room name. Unlike the intro editor, it passes 1
     * in both the first and last int arguments and 10 in place of 100.
     */
    private void editName() {
        String roomName = RoomInfoManager.getMasterRoomInfo().getRoomName();
        RoomTextEditUI.startActivity(this, 1,
                getString(R.string.vst_string_chat_room_settings_name),
                getString(R.string.vst_string_chat_room_create_hint), 10,
                roomName, 1);
    }

    /**
     * Intro counterpart of editName, passing 2, 2 and 100 where the name editor passes 1, 1 and
     * 10.
     */
    private void editIntro() {
        String roomIntro = RoomInfoManager.getMasterRoomInfo().getRoomIntro();
        RoomTextEditUI.startActivity(this, 2,
                getString(R.string.vst_string_chat_room_settings_intro),
                getString(R.string.vst_string_chat_room_edit_intro_hint), 100,
                roomIntro, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_chat_room_manager);
        registerMessages(messages);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if(viewId == R.id.room_manager_room_name) {
            editName();
        }else if(viewId == R.id.room_manager_introduce) {
            editIntro();
        }
    }

    /**
     * Reads the master room info again on each call. A null or empty intro shows a tips string
     * instead of blank text.
     */
    private void updateRoomInfo() {
        RoomInfo2 roomInfo = RoomInfoManager.getMasterRoomInfo();
        mRoomName.setText(roomInfo.getRoomName());
        if(TextUtils.isEmpty(roomInfo.getRoomIntro())) {
            mRoomIntro.setText(R.string.vst_string_chat_room_without_intro_tips);
        }else {
            mRoomIntro.setText(roomInfo.getRoomIntro());
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Two of the registered ids share the refresh path.
            case 40120035:
            case 40120037:
                updateRoomInfo();
                break;
            case 40120016:
                finish();
                break;
            default:
                break;
        }

        // Returns false for every message, including those it acts on.
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_chat_room_manager);

        mRoomName = (TextView) this.findViewById(R.id.text_room_name);
        mRoomNameRoot = this.findViewById(R.id.room_manager_room_name);
        mRoomIntro = (TextView) this.findViewById(R.id.text_room_intro);
        this.findViewById(R.id.room_manager_introduce).setOnClickListener(this);
        this.findViewById(R.id.room_manager_room_name).setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        // Fills the texts once on start. Later changes arrive through handleMessage.
        updateRoomInfo();
    }
}

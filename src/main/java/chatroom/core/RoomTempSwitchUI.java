/*
 * A full-screen transition activity shown while switching rooms. startActivity packs a direction
 * flag, the target room and a scroll time into the Intent, and onCreate reads them back and
 * registers three message IDs. Each onResume posts a ConnectRunnable that broadcasts 40120318 one
 * second later. When that message reaches handleMessage, the activity sets its background, asks
 * RoomJoinHelper for a random room (4 when mIsUpGlide is set, 5 otherwise) and then sends
 * 40120317. Message 40120303 cancels any pending runnable and closes the activity.
 */
package chatroom.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomJoinHelper;
import app.context.AppContext;
import app.model.RoomInfo;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

/**
 * 房间切换界面
 *
 */
public class RoomTempSwitchUI extends BaseActivity {
    private static final String          IS_UP_GLIDE      = "is_up_glide";
    private static final String          JOIN_ROOM        = "join_room";
    private static final String          SCROLL_TIME      = "scroll_time";
    /**
     * Message IDs served by handleMessage, registered once in onCreate.
     */
    private              int[]           mMessages        = new int[]{40120303, 40120309, 40120318};
    private              RoomInfo        mRoom;
    private              FrameLayout     mRootView;
    private              int             mScrollDuration;
    private              ConnectRunnable mConnectRunnable;
    private              boolean         mIsUpGlide;

    /**
     * The room is packed into a Bundle as a Serializable, and onCreate reads it back through
     * getExtras().get.
     */
    public static void startActivity(Context context, boolean isUpGlide, RoomInfo joinInfo, int scrollTime) {
        Intent intent = new Intent(context, RoomTempSwitchUI.class);
        intent.putExtra(IS_UP_GLIDE, isUpGlide);
        intent.putExtra(SCROLL_TIME, scrollTime);
        Bundle bundle = new Bundle();
        bundle.putSerializable(JOIN_ROOM, joinInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40120309:
                // This join runs only when a target room was passed in. Its category and owner ID
                // still come from ChatRoomManager's current room, not from mRoom.
                if (mRoom != null) {
                    if (mIsUpGlide) {
                        RoomJoinHelper.joinRandomRoom(AppContext.getTopActivity(), 4, ChatRoomManager.getCurrentRoom().getCategory(), ChatRoomManager.getCurrentRoom().getOwnerId());
                    } else {
                        RoomJoinHelper.joinRandomRoom(AppContext.getTopActivity(), 5, ChatRoomManager.getCurrentRoom().getCategory(), ChatRoomManager.getCurrentRoom().getOwnerId());
                    }
                }
                break;
            case 40120318:
                // Drops the pending connect post and its reference, so a runnable posted by a
                // later onResume cannot fire again.
                if (mConnectRunnable != null) {
                    getHandler().removeCallbacks(mConnectRunnable);
                    mConnectRunnable = null;
                }
                mRootView.setBackgroundResource(R.drawable.bg_room_temp_switch);
                if (RoomTempSwitchUI.this.mIsUpGlide) {
                    RoomJoinHelper.joinRandomRoom(AppContext.getTopActivity(), 4, ChatRoomManager.getCurrentRoom().getCategory(), ChatRoomManager.getCurrentRoom().getOwnerId());
                } else {
                    RoomJoinHelper.joinRandomRoom(AppContext.getTopActivity(), 5, ChatRoomManager.getCurrentRoom().getCategory(), ChatRoomManager.getCurrentRoom().getOwnerId());
                }
                MessageProxy.sendEmptyMessage(40120317);
                break;
            case 40120303:
                // Cancels the delayed connect so it cannot broadcast 40120318 after finish().
                if (mConnectRunnable != null) {
                    getHandler().removeCallbacks(mConnectRunnable);
                    mConnectRunnable = null;
                }
                finish();
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mRoom = (RoomInfo) getIntent().getExtras().get(JOIN_ROOM);
        // Falls back to 1 when SCROLL_TIME is absent.
        mScrollDuration = getIntent().getIntExtra(SCROLL_TIME, 1);
        // A missing IS_UP_GLIDE reads as false, which selects 5 in the join calls.
        mIsUpGlide = getIntent().getExtras().getBoolean(IS_UP_GLIDE);

        setContentView(R.layout.ui_temp_room_switch);
        mRootView = (FrameLayout) findViewById(R.id.root_layout);
        registerMessages(mMessages);
    }

    @Override
    protected void onResume() {
        // A failure inside super.onResume is rethrown as a RuntimeException that names this
        // activity and keeps the original exception as its cause.
        try{
            super.onResume();
        }catch (Exception e) {
            throw new RuntimeException("Unable to resume activity RoomTempSwitchUI e = " + e.toString(), e);
        }
        // A fresh runnable is posted on every resume, so returning to the activity restarts the
        // one-second wait before the join broadcast.
        mConnectRunnable = new ConnectRunnable();
        getHandler().postDelayed(mConnectRunnable, 1000);
    }

    /**
     * Being static, it holds no reference to the activity. It only broadcasts the message that
     * handleMessage turns into a join.
     */
    private static class ConnectRunnable implements Runnable {

        @Override
        public void run() {
            MessageProxy.sendEmptyMessage(40120318);
        }
    }
}

/*
 * Shows a room's shared music list in its own activity. startActivity passes the room id as an
 * extra, and onCreate reads it with a default of 0 and registers the message codes before
 * setContentView. onInitView builds the adapter for that room id and loads the background, and
 * onInitData asks PlaylistManager to reset the play state for the room. handleMessage then appends
 * each delivered list to the adapter or just redraws it.
 */
package chatroom.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;
import room.music.MusicRoomAdapter;
import app.room.playlist.PlaylistManager;
import app.chatroom.ChatRoomManager;

import java.util.List;

public class OtherRoomMusicListUI extends BaseActivity {
    public static final String EXTRA_ROOM_ID = "extra_room_id";

    private ListView mListView;
    private MusicRoomAdapter mAdapter;
    private int mRoomId;
    private WebImageProxyView mPlayBg;
    /**
     * Codes handed to registerMessages; handleMessage acts on 40121057 and 40121040 and ignores
     * the rest.
     */
    private int[] mMessages = {40121057, 40121057, 40121040};

    private void setRoomBg() {
        // The background follows the current room from ChatRoomManager, not mRoomId.
        int roomId = (int) ChatRoomManager.getCurrentRoom().getRoomId();

        // A background id of 0 loads the room cover; any other id loads that background image.
        if (ChatRoomManager.getRoomBgId() == 0) {
            ImageLoader2.getRoomImageLoader().loadRoomCover(roomId, mPlayBg);
        } else {
            ImageLoader2.getBackgroundImageLoader().loadBackground(ChatRoomManager.getRoomBgId(), true, mPlayBg);
        }
    }


    public static void startActivity(Activity activity, int roomId) {
        Intent intent = new Intent(activity, OtherRoomMusicListUI.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        activity.startActivity(intent);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 40121057:
                List musicCollects = (List) msg.obj;
                // Items are appended rather than replaced, so each list message adds to what is
                // already shown.
                mAdapter.getItems().addAll(musicCollects);
                mAdapter.notifyDataSetChanged();
                break;
            case 40121040:
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomId = getIntent().getIntExtra(EXTRA_ROOM_ID, 0);
        // Registered before setContentView, whose onInitData asks for the list.
        registerMessages(mMessages);
        setContentView(R.layout.music_room_share_list_ui);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getLeftIconButton().setImageResource(R.drawable.common_exit_icon_selector);
        getHeader().getHeaderLayout().setBackgroundColor(getResources().getColor(R.color.full_transparent));
        getHeader().getTitleView().setTextColor(0xffffffff);
        getHeader().getTitleView().setText(R.string.vst_string_chat_room_music_collect_describe);

        mListView = findViewById(R.id.music_main_container_list);
        mAdapter = new MusicRoomAdapter(OtherRoomMusicListUI.this, mRoomId);
        mListView.setAdapter(mAdapter);
        mPlayBg = (WebImageProxyView) $(R.id.chat_room_bgm_player_bg);
        setRoomBg();
        
    }

    @Override
    protected void onInitData() {
        // Resets the play state for the room id from the intent, which is 0 when the extra was
        // absent.
        PlaylistManager.resetPlayState(mRoomId, false);
    }
}

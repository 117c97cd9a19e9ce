/*
 * An activity that shows the room's music play list and reacts to events from PlaylistManager and
 * the message proxy. The header depends on whether the current user is an owner or manager. A
 * switch event moves the user to MusicSharedUI, and a music-list event opens the quick-add dialog.
 * Every way out of the screen goes through the overridden finish, which resets PlaylistManager
 * state and broadcasts a message.
 */
package chatroom.music;

import app.chatroom.ChatRoomManager;
import app.room.playlist.PlaylistManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import chatroom.music.widget.QuickAddCollectDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.HeaderButtonType;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIActivity;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayListUI extends UIActivity<MusicPlayListPresenter>{

    /**
     * Assigned only in onCreate, so a launch that reorders an existing instance to the front keeps
     * the type from the first launch.
     */
    private int mType;
    public static final String MUSIC_FROM_TYPE = "MUSIC_FROM_TYPE";
    public static final int MUSIC_FROM_MASTER = 101;
    public static final int MUSIC_FROM_MEMBER = 102;

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MusicPlayListUI.class);
        // With REORDER_TO_FRONT an existing instance is brought forward instead of a second one
        // being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(MUSIC_FROM_TYPE, type);
        context.startActivity(intent);
    }
    private void updateView() {
        // Owners and managers get a right text button that is set up as "clear" but left GONE;
        // other users get no right button at all.
        if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
            initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
            getHeader().getRightTextButton().setText(R.string.vst_string_common_clear);
            getHeader().getRightTextButton().setTextColor(Color.WHITE);
            getHeader().getRightTextButton().setVisibility(View.GONE);
        } else {
            initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        }
        getHeader().getTitleView().setText(R.string.vst_string_chat_room_music_play_list);
        getHeader().getTitleView().setTextColor(Color.WHITE);
    }
    @Override
    public void finish() {
        super.finish();
        // Clears the pending-switch flag and sets the last-play user id to 0 before broadcasting
        // the empty message.
        PlaylistManager.setSwitchPending(false);
        PlaylistManager.setLastPlayUserId(0);
        MessageProxy.sendEmptyMessage(40121029);
        overridePendingTransition(0, R.anim.music_player_slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to MUSIC_FROM_MASTER when the extra is absent.
        mType = getIntent().getIntExtra(MUSIC_FROM_TYPE, MUSIC_FROM_MASTER);
        setContentView(R.layout.music_play_list_ui);
    }

    @Override
    protected void onInflateContentView(View view) {
        updateView();
        super.onInflateContentView(view);
    }

    @Override
    protected void onInitData() {
        // Observers are bound to this activity's lifecycle; a null event, null content or false
        // leaves the screen as it is.
        PlaylistManager.switchEvent.observe(this, booleanSingleEvent -> {
            if (booleanSingleEvent != null) {
                Boolean result = booleanSingleEvent.getContent();
                if (result != null && result) {
                    // On a true switch event the shared-list screen opens in master mode and this
                    // one closes.
                    MusicSharedUI.startActivity(getContext(), MusicSharedUI.MUSIC_FROM_MASTER);
                    finish();
                }
            }
        });
        PlaylistManager.musicListEvent.observe(this, music -> {
            if (music != null) {
                ArrayList dbMusic = music.getContent();
                if (dbMusic != null) {
                    // Opens the quick-add dialog with the list carried by the event, under the
                    // fragment tag "0_0" that MusicUI also uses.
                    QuickAddCollectDialog.newInstance(dbMusic).show(getSupportFragmentManager(), "0_0");
                }
            }
        });
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        getHeader().getLeftIconButton().setImageResource(R.drawable.common_exit_icon_selector);
        getHeader().getHeaderLayout().setBackgroundColor(getResources().getColor(R.color.full_transparent));
    }

    @Override
    protected void onPreInitView() {
        // A managed room routes the volume keys to the music stream, while any other room routes
        // them to the voice-call stream.
        if (ChatRoomManager.isManagedRoom()) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } else {
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        return builder.bind(40120016,
                message -> finish())
                .bind(40120297, message -> {
                    if (ChatRoomManager.isManagedRoom()) {
                        updateView();
                        presenter.init();
                    } else if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
                        MusicUI.startActivity(getContext(), MusicUI.MUSIC_FROM_MASTER);
                        // The 200 ms delay lets MusicUI start before this activity finishes.
                        getHandler().postDelayed(MusicPlayListUI.this::finish, 200);
                    }
                }).getBindings();
    }

    @Override
    protected MusicPlayListPresenter providePresenter() {
        return new MusicPlayListPresenter(this);
    }

    public int getType() {
        return mType;
    }
}

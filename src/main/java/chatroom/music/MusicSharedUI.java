/*
 * A music share-list screen that closely follows MusicPlayListUI. Its header is the same for every
 * user and carries no right button. Both proxy messages it binds are handled without role checks.
 * The overridden finish resets PlaylistManager state the same way the other music screens do.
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

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.HeaderButtonType;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIActivity;

import java.util.List;

public class MusicSharedUI extends UIActivity<MusicSharedPresenter>{

    private int mType;

    public static final String MUSIC_FROM_TYPE = "MUSIC_FROM_TYPE";
    public static final int MUSIC_FROM_MASTER = 101;
    public static final int MUSIC_FROM_MEMBER = 102;

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MusicSharedUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(MUSIC_FROM_TYPE, type);
        context.startActivity(intent);
    }
    private void updateView() {
        // Unlike MusicPlayListUI, the header does not depend on the user's role.
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_chat_room_music_share_list);
        getHeader().getTitleView().setTextColor(Color.WHITE);
    }

    @Override
    public void finish() {
        // Sets the pending-switch flag to false and the last-play user id to 0, then broadcasts
        // the same empty message as the other music screens.
        super.finish();
        PlaylistManager.setSwitchPending(false);
        PlaylistManager.setLastPlayUserId(0);
        MessageProxy.sendEmptyMessage(40121029);
        overridePendingTransition(0, R.anim.music_player_slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to MUSIC_FROM_MASTER when the extra is absent; the value is only exposed
        // through getType.
        mType = getIntent().getIntExtra(MUSIC_FROM_TYPE, MUSIC_FROM_MASTER);
        setContentView(R.layout.music_shared_ui);
    }

    @Override
    protected void onInflateContentView(View view) {
        updateView();
        super.onInflateContentView(view);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        getHeader().getLeftIconButton().setImageResource(R.drawable.common_exit_icon_selector);
        getHeader().getHeaderLayout().setBackgroundColor(getResources().getColor(R.color.full_transparent));
    }

    @Override
    protected void onPreInitView() {
        // Volume keys control the music stream in a managed room and the voice-call stream
        // elsewhere.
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
                    updateView();
                    presenter.init();
                }).getBindings();
    }

    @Override
    protected MusicSharedPresenter providePresenter() {
        return new MusicSharedPresenter(this);
    }

    public int getType() {
        return mType;
    }
}

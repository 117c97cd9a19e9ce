/*
 * The main chat-room music activity, with two header tabs for the play list and the share list. A
 * tab click updates both the header and ChatRoomMusicPanel's current page, and page 0 is selected
 * at start-up. A returned result that carries the quick-to-collect action opens the quick-add
 * dialog. Users who are not owners or managers are moved to MusicPlayListUI when a proxy message
 * arrives. The overridden finish resets the shared PlaylistManager state the same way the other
 * music screens do.
 */
package chatroom.music;

import app.chatroom.ChatRoomManager;
import app.log.Log2;
import app.room.playlist.PlaylistManager;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import chatroom.music.widget.QuickAddCollectDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.HeaderButtonType;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIActivity;

import java.util.List;

public class MusicUI extends UIActivity<ChatRoomMusicPanel> {

    private int mType;

    public static final String MUSIC_FROM_TYPE = "MUSIC_FROM_TYPE";
    public static final int MUSIC_FROM_MASTER = 101;
    public static final int MUSIC_FROM_MEMBER = 102;

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MusicUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(MUSIC_FROM_TYPE, type);
        context.startActivity(intent);
    }

    private void updateView() {
        // The header has no left button, tabs in the middle and a hidden 10sp "clear" button on
        // the right; back is handled by the btnBack view instead.
        initHeader(HeaderButtonType.NONE, HeaderButtonType.TAB, HeaderButtonType.TEXT);
        getHeader().getRightTextButton().setText(R.string.vst_string_common_clear);
        getHeader().getRightTextButton().setTextSize(10f);
        getHeader().getRightTextButton().setTextColor(Color.WHITE);
        getHeader().getRightTextButton().setVisibility(View.GONE);
        ColorStateList tab1 = ViewHelper.getColorStateList(getResources(), R.color.room_header_tab_text_color_selector);
        initHeaderTab(new String[] {getString(R.string.vst_string_chat_room_music_play_list), getString(R.string.vst_string_chat_room_music_share_list)},tab1, R.drawable.music_indicator_item_title_sel);
        // Tab 0 is selected here and page 0 is set in onInitView, so the header and the panel
        // start on the same page.
        getHeader().selectTab(0);
        $(R.id.btnBack).setOnClickListener(v -> finish());
        $(R.id.btnSearchMusic).setOnClickListener(v -> MusicSearchUI.startActivity(getContext()));

        // The tab text size is set to 14 after initHeaderTab has created the tab views.
        ViewGroup tabGroup = (LinearLayout) $(R.id.common_header_tab_container);
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            View root = tabGroup.getChildAt(i);
            TextView textView = root.findViewById(R.id.custom_tab_text);
            // Tab views without a custom_tab_text child are skipped.
            if (textView != null) {
                textView.setTextSize(14);
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
        PlaylistManager.setSwitchPending(false);
        PlaylistManager.setLastPlayUserId(0);
        MessageProxy.sendEmptyMessage(40121029);
        overridePendingTransition(0, R.anim.music_player_slide_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent is logged and ignored.
        if (data == null) {
            Log2.info("leetag", "onActivityResult data = null");
            return;
        }
        // Only the quick-to-collect action is handled here; any other action is ignored.
        if (MusicModifyListUI.ACTION_MUSIC_PLAY_LIST_QUICK_TO_COLLECT.equals(data.getAction())) {
            // The list comes from the EXTRA_MUSIC_LIST key defined by MusicModifyListUI.
            QuickAddCollectDialog.newInstance(data.getParcelableArrayListExtra(MusicModifyListUI.EXTRA_MUSIC_LIST)).show(getSupportFragmentManager(), "0_0");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getIntExtra(MUSIC_FROM_TYPE, MUSIC_FROM_MASTER);
        setContentView(R.layout.music_main_ui);
    }

    @Override
    public void onHeaderTabClick(int index) {
        // Keeps the header's selected tab and the presenter's page index in step; index 0 is the
        // play list and index 1 is the share list.
        getHeader().selectTab(index);
        presenter.setCurrentPage(index);
    }

    @Override
    protected void onInflateContentView(@NonNull View view) {
        // On API 23 and above the header's padding is cleared; older versions go through
        // setStatusBarLowVersion instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View viewById = findViewById(R.id.v5_common_header);
            if (viewById != null) {
                viewById.setPadding(0, 0, 0, 0);
            }
        } else {
            setStatusBarLowVersion();
        }
        updateView();
        super.onInflateContentView(view);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        getHeader().getLeftIconButton().setImageResource(R.drawable.common_exit_icon_selector);
        getHeader().getHeaderLayout().setBackgroundColor(getResources().getColor(R.color.full_transparent));
        presenter.setCurrentPage(0);
    }

    @Override
    protected void onPreInitView() {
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
                    // Only users who are not owners or managers are moved to the member play-list
                    // screen; owners and managers stay here.
                    if (!ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
                        MusicPlayListUI.startActivity(getContext(), MusicPlayListUI.MUSIC_FROM_MEMBER);
                        // The finish runs 200 ms later, after the new screen has been started.
                        getHandler().postDelayed(MusicUI.this::finish, 200);
                    }
                }).getBindings();
    }

    @Override
    protected ChatRoomMusicPanel providePresenter() {
        return new ChatRoomMusicPanel(this);
    }

    public int getType() {
        return mType;
    }
}

/*
 * Shows the room's audience list as a full-screen activity. onCreate registers two message ids,
 * sets the layout and then builds a transparent header whose left icon finishes the activity. An
 * AudienceListUI fragment fills the container. Either registered message also closes the screen.
 * Pause and resume switch the room's background flag on and off.
 */
package chatroom.accompanyroom;

import app.chatroom.RoomUIManager;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import chatroom.core.AudienceListUI;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

public class AccompanyRoomAuditorListUI extends BaseActivity implements View.OnClickListener {

    /**
     * Message ids passed to registerMessages in onCreate; handleMessage finishes the activity on
     * either of them, so both lists must stay in step.
     */
    private int[] mMessage = {40500006, 40120016};

    private void initView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getHeaderLayout().setBackgroundResource(android.R.color.transparent);
        getHeader().getLeftIconButton().setImageResource(R.drawable.chat_room_icon_minimize_automirrored);
        getHeader().getTitleView().setTextColor(getResources().getColor(R.color.white));
        getHeader().getTitleView().setText(getString(R.string.vst_string_chat_room_audience));
        getHeader().getLeftIconButton().setOnClickListener(this);

        AudienceListUI audienceListUI = new AudienceListUI();
        // commitAllowingStateLoss lets the transaction go through even if the activity's state has
        // already been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(cn.velmeria.lmkit.R.id.container, audienceListUI).commitAllowingStateLoss();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120016:
            case 40500006:
                finish();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the header's left icon is wired to this listener in initView, so this id check is
        // the one path that closes the screen by click.
        if (v.getId() == R.id.common_header_left_icon_btn) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before setContentView means a matching message that arrives during startup
        // still closes the screen.
        registerMessages(mMessage);
        setContentView(R.layout.accompany_room_auditor_list);

        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the room UI as in the background whenever this screen is paused; onResume clears
        // the flag again.
        RoomUIManager.setBackground(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        RoomUIManager.setBackground(false);
    }
}

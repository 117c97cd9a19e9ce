/*
 * Shows two rank entries in a room, likes and wealth. Both views are bound from the current room
 * when the entry is built and again on each refresh message. A tap opens the rank screen with type
 * 3 for the like rank and 2 for the wealth rank.
 */
package app.chatroom.presenter;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomHelper;

import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.util.Pair;

import chatroom.core.BaseRoomUI;

import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import java.util.List;

import renlalia.RenlaliaRankUI;

public class TalriLixEntry extends BasePresenter<BaseRoomUI> implements View.OnClickListener {


    private FrameLayout likeRankLayout;  //点赞排行榜
    private FrameLayout wealthRankLayout;  //财富排行榜


    public TalriLixEntry(BaseRoomUI container) {
        super(container);

        likeRankLayout = findViewById(R.id.llLikeRank);
        wealthRankLayout = findViewById(R.id.llWealthRank);

        likeRankLayout.setOnClickListener(this);
        wealthRankLayout.setOnClickListener(this);

        refresh();
    }

    public void refresh() {
        // Reads the current room on every call, so a refresh reflects whatever room is active.
        RoomHelper.bindLikeRank(likeRankLayout, ChatRoomManager.getCurrentRoom());
        RoomHelper.bindWealthRank(wealthRankLayout, ChatRoomManager.getCurrentRoom());
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view id; any other id does nothing.
        int vid = view.getId();
        if (vid == R.id.llLikeRank) {
            RenlaliaRankUI.startActivity(getContainer().getContext(), 3);
        } else if (vid == R.id.llWealthRank) {
            RenlaliaRankUI.startActivity(getContainer().getContext(), 2);
        }
    }


    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
                .bind(40120418, this::onRefreshMessage)
                .getBindings();
    }

    /**
     * The message content is not used; any refresh message rebinds both entries.
     */
    private void onRefreshMessage(Message msg) {
        refresh();
    }
}

/*
 * A chat-room music fragment that picks its presenter from the current user's role. An owner or
 * manager gets MusicPlayPresenter and anyone else gets MusicPlayerFragmentHelper. The role is
 * checked only once, when the presenter is created.
 */
package chatroom.music;

import app.chatroom.ChatRoomManager;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterContainer;
import common.ui.PresenterPage;
import common.ui.UIFragment;

import java.util.List;

public class MusicPlayFragment extends UIFragment {
    @NonNull
    @Override
    protected PresenterPage providePresenter() {
        // Checks the logged-in user's id, so a role change after creation does not swap the
        // presenter.
        if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId()))
            return new MusicPlayPresenter(this);
        else
            return new MusicPlayerFragmentHelper(this);
    }

    @Override
    protected List<BasePresenter> provideSubPresenter(PresenterContainer container) {
        // Passes the fragment itself to the superclass, not the container argument.
        return super.provideSubPresenter(this);
    }

    public static MusicPlayFragment newInstance() {
        return new MusicPlayFragment();
    }

    @Override
    public int provideLayout() {
        return R.layout.ui_chat_room_music_choose;
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        return builder.getBindings();
    }
}

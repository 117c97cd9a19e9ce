/*
 * Hosts the shared-music page: it places a MusicShareFragment in the container and paints the room
 * background behind it, repainting whenever the background-change message arrives. The background
 * is picked from the room's background id, the last room notice path and isLikeEnabled, the same
 * way as on the play-list page.
 */
package chatroom.music;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;

import image.view.WebImageProxyView;

import java.util.List;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.image2.ImageLoader2;

public class MusicSharedPresenter extends PresenterPage<MusicSharedUI> {

    private final WebImageProxyView backgroundImage;

    public MusicSharedPresenter(MusicSharedUI ui) {
        super(ui);
        // The background view is found before init, because refreshBackground draws into it.
        backgroundImage = (WebImageProxyView) findView(R.id.chat_room_bgm_player_bg);
        init();
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
                .bind(40120265, this::onBgmChanged)
                .getBindings();
    }

    public void init() {
        refreshBackground();
        showShareFragment();
    }

    private void showShareFragment() {
        // commitAllowingStateLoss lets the replace go through even after state has been saved, and
        // the change is then not restored.
        getFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, MusicShareFragment.newInstance())
                .commitAllowingStateLoss();
    }

    private void onBgmChanged(Message msg) {
        refreshBackground();
    }

    /**
     * 用 getLastRoomNotice() 指向的本地文件设置背景图片。
     *
     * @param isSeqUrl 为 true 时先从图片缓存中清除该 uri
     */
    private void setBackgroundImage(boolean isSeqUrl) {
        Uri noticeUri = Uri.parse("file://" + RoomUIManager.getLastRoomNotice());
        if (isSeqUrl) {
            // Eviction makes a file rewritten at the same path load fresh. The only caller passes
            // false.
            Fresco.getImagePipeline().evictFromCache(noticeUri);
        }
        backgroundImage.setImageURI(noticeUri);
    }

    private void refreshBackground() {
        int sortIndex = ChatRoomManager.getCurrentRoom().getRoomSortIndex();
        // Bg id 0 uses the default background for the sort index. Id 999 with a non-empty notice
        // path uses that file. Any other id, including 999 with an empty path, loads by id.
        if (ChatRoomManager.getRoomBgId() == 0) {
            ImageLoader2.getRoomLoader().loadSortBackground(sortIndex, backgroundImage);
        } else if (ChatRoomManager.getRoomBgId() == 999 && !TextUtils.isEmpty(RoomUIManager.getLastRoomNotice())) { // 999: background comes from the path of getLastRoomNotice()
            // isLikeEnabled chooses between setting the file URI directly and loading the path
            // through the background loader.
            if (RoomUIManager.isLikeEnabled()) {
                setBackgroundImage(false);
            } else {
                ImageLoader2.getBackgroundLoader().loadByPath(RoomUIManager.getLastRoomNotice(), true, backgroundImage);
            }
        } else {
            ImageLoader2.getBackgroundLoader().loadById(ChatRoomManager.getRoomBgId(), true, backgroundImage);
        }
    }
}

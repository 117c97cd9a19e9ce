/*
 * Drives the sticker grid. setupGrid builds a five-column grid around a StickersGridAdapter, fills
 * it from StickerManager and routes selections to handleStickerClick, which reports each chosen
 * sticker's use. adapter is only assigned in setupGrid, so that method must run before
 * setStickers.
 */
package chatroom.stickers;

import app.chatroom.ChatRoomManager;

import app.sticker.StickerManager;

import app.stream.StreamInfo;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import chatroom.stickers.adapter.StickersGridAdapter;
import chatroom.stickers.widget.StickersView;

import cn.velmeria.pengpeng.R;

import common.ui.PresenterPage;

import java.util.List;

public class StickersPresenter extends PresenterPage<StickersFragment> {

    private int extraFrom;

    public StickersPresenter(StickersFragment page, int from) {
        super(page);
        extraFrom = from;
        stickerGrid = (RecyclerView) findView(R.id.stickers_grid);
    }

    private final RecyclerView stickerGrid;

    private void handleStickerClick(StreamInfo stream) {
        if(stream != null) {
            StickerManager.getZipPath(stream.getStreamId());

            // Anchor id and room mode stay 0 unless the picker was opened from a room, in which
            // case they come from the current chat room; the room id is narrowed to int.
            int anchorId = 0;
            int streamMode = 0;

            if(extraFrom == StickersUI.EXTRA_FROM_ROOM) {
                anchorId = (int) ChatRoomManager.getCurrentRoom().getId();
                streamMode = ChatRoomManager.getCurrentRoom().getRoomMode();
            }

            StickerManager.reportStickerUse(stream.getStreamId(), anchorId, streamMode);
        }
    }

    private StickersGridAdapter adapter;

    public void setupGrid() {
        adapter = new StickersGridAdapter();
        GridLayoutManager glm = new GridLayoutManager(getContext3(), 5);
        stickerGrid.setLayoutManager(glm);
        stickerGrid.setAdapter(adapter);
        adapter.setOnStickerSelectedListener(this::handleStickerClick);
        adapter.setStickers(StickerManager.getStickerList());
    }

    public void refreshSticker(int streamId) {
        // Only a cell whose download was started by the adapter carries this stream-id tag; if no
        // view matches, or the match is not a StickersView, nothing changes.
        View v = stickerGrid.findViewWithTag(streamId);
        if(v instanceof StickersView) {
            ((StickersView) v).hideDownloading();
        }
    }

    public void setStickers(List<StreamInfo> list) {
        adapter.setStickers(list);
    }
}

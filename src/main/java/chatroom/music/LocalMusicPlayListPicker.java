/*
 * Picks local songs to add to the chat room playlist. The selection cap is the owner limit when
 * the current user owns the room, and the common limit otherwise. Committing replaces the
 * hidden-music table with the picks on the worker thread, then on the UI thread sets result 203
 * and passes the same items to PlaylistManager.addToPlayList. Explorer results are merged with a
 * per-song cap check that shows a toast for each song that does not fit.
 */
package chatroom.music;

import app.chatroom.ChatRoomManager;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.DataUtils;
import cn.velmeria.pengpeng.R;

import common.music.MusicExplorerUI;

import app.database.MainDatabase;
import app.db2.HiddenMusicTable;
import app.model.entry.NamedItem;
import app.name.MediaScanner;
import app.room.playlist.PlaylistManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocalMusicPlayListPicker extends BaseLocalMusicPicker {

    public LocalMusicPlayListPicker(MusicModifyListUI ui) {
        super(ui);
        // Set after the base constructor, so the first background load starts before the
        // room-specific cap is in place.
        maxSelectCount = ChatRoomManager.getCurrentRoom().getOwnerId() == MasterManager.getMasterId() ?
                PlaylistManager.getMaxOwnerSize() : PlaylistManager.getMaxCommonSize();
    }

    private void setResultAndFinish(Intent intent, List<NamedItem> items) {
        // Unlike finishWithResult and the collection picker, this does not call finish itself; the
        // items go to PlaylistManager.addToPlayList with the container.
        getPresenterContainer().setResult(203, intent);
        PlaylistManager.addToPlayList(getPresenterContainer(), items);
    }

    private void submitCollectedMusic() {
        List<NamedItem> items = DataUtils.mapToValueList(selectedMusic);
        Intent intent = new Intent();
        //持久化处理
        DatabaseManager.getDataTable(MainDatabase.class, HiddenMusicTable.class).replaceAllSongs(items);
        if (selectedMusic.size() != 0) {
            // The songs and the quick-to-collect action are attached only when something is
            // selected.
            intent.putParcelableArrayListExtra("extra_music_list", (ArrayList<? extends Parcelable>) DataUtils.mapToValueList(selectedMusic));
            intent.setAction("music_play_list_quick_to_collect");
        }
        Dispatcher.runOnUiThread(() -> setResultAndFinish(intent, items));
    }

    // 合并选择的本地音乐并选中
    private void mergeLocalMusic(ArrayList<NamedItem> musics) {
        Set<String> ids = new HashSet<>();
        ArrayList<NamedItem> tmpList = new ArrayList<>(musicList);
        for (NamedItem item : tmpList) {
            ids.add(item.getId());
        }

        if (musics != null) {
            for (NamedItem item : musics) {
                if (!ids.contains(item.getId())) {
                    tmpList.add(item);
                }
            }
        }

        Collections.sort(tmpList);
        getHandler().post(() -> {
            if (musics != null) {
                for (NamedItem item : musics) {
                    // Skips rather than stops, so each song past the cap shows its own toast; for
                    // example, with a cap of 2, one pick and three incoming songs, one is added
                    // and two toasts appear.
                    if (selectedMusic.size() >= maxSelectCount) {
                        getPresenterContainer().showToast(getPresenterContainer().getString(R.string.vst_string_chat_room_playlist_add_music_owner_defeated_tip, maxSelectCount));
                        continue;
                    }
                    addSelectedMusic(item);
                }
            }
            updateMusicList(tmpList);
        });
    }

    @Override
    void updateButtons() {
        commitButton.setEnabled(!selectedMusic.isEmpty());
        deleteButton.setVisibility(View.GONE);
    }

    @Override
    protected void onMusicSelected(Intent data) {
        Intent localIntent = data;
        ArrayList<NamedItem> playList = localIntent.getExtras().getParcelableArrayList("extra_music_list");
        Dispatcher.runOnCommonThread(() -> mergeLocalMusic(playList));
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 303 means songs came back from the explorer; any other result reloads the local list.
        if (resultCode == 303) {
            onMusicSelected(data);
        } else {
            loadLocalMusicAsync();
        }
    }

    @Override
    void setupHeader() {
        commitButton.setText(R.string.vst_string_chat_room_music_add_play_list);
        deleteButton.setVisibility(View.GONE);
        getPresenterContainer().getHeader().getTitleView().setText(R.string.vst_string_chat_room_music_local_store);
        showEmptyView(R.string.vst_string_room_music_add_local_no_data_tip_an, 0);
    }

    @Override
    void onCommitClicked() {
        Dispatcher.runOnCommonThread(this::submitCollectedMusic);
    }

    @Override
    List<NamedItem> getLocalMusic() {
        return MediaScanner.queryAllSongs(getPresenterContainer());
    }

    @Override
    void openMusicExplorer() {
        MusicExplorerUI.startActivityForPlayList(getPresenterContainer());
    }

    @Override
    void showEmptyTip() {
        showEmptyView(R.string.vst_string_room_music_add_local_no_data_tip_an, 0);
    }
}

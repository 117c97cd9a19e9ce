/*
 * Shows the songs of one music collection so the user can pick them, adds songs that come back
 * from another screen, and on commit saves the picks and sends them to the playlist. The
 * constructor sets how many songs may be picked, from whether the current user owns the current
 * room. Imports and saves run on a common worker thread. Finishing hands back to the UI thread, so
 * the database write comes before the result and playlist calls.
 */
package chatroom.music;

import android.content.Intent;
import android.view.View;

import app.chatroom.ChatRoomManager;
import app.context.AppContext;
import app.database.MainDatabase;
import app.db2.HiddenMusicTable;
import app.db2.MusicCollectMappingTable;
import app.model.entry.NamedItem;
import app.room.playlist.PlaylistManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.DataUtils;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalMusicPresenter extends BaseLocalMusicPicker {

    public LocalMusicPresenter(MusicModifyListUI hostUi) {
        super(hostUi);
        // The room owner gets PlaylistManager's owner limit and everyone else the common limit;
        // addMusicToList shows this cap in its tip.
        maxSelectCount = ChatRoomManager.getCurrentRoom().getOwnerId() == MasterManager.getMasterId()
                ? PlaylistManager.getMaxOwnerSize() : PlaylistManager.getMaxCommonSize();
    }

    @Override
    void updateButtons() {
        // Both buttons are enabled only while at least one song is selected.
        commitButton.setEnabled(!selectedMusic.isEmpty());
        deleteButton.setEnabled(!selectedMusic.isEmpty());
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, or one with no "extra_music_list", is ignored.
        if (data != null) {
            ArrayList<NamedItem> importedMusic = data.getParcelableArrayListExtra("extra_music_list");
            if (importedMusic != null) {
                Dispatcher.runOnCommonThread(() -> addMusicToList(importedMusic));
            }
        }
    }


    @Override
    void setupHeader() {
        commitButton.setText(R.string.vst_string_chat_room_music_add_play_list);
        deleteButton.setVisibility(View.VISIBLE);

        findView(R.id.music_fun_tools).setVisibility(View.GONE);

        // The title comes from the container's collect name, the same collection whose id
        // getLocalMusic queries.
        getHeader2().getTitleView().setText(getPresenterContainer().mCollectName);
        getHeader2().getRightTextButton().setVisibility(View.VISIBLE);
        getHeader2().getRightTextButton().setText(R.string.vst_string_chat_room_music_add);
        getHeader2().getRightTextButton().setTextColor(AppContext.getAppContext().getResources().getColor(R.color.common_text_yellow));
        getHeader2().getRightTextButton().setOnClickListener(this::openCollectEditor);
    }


    private void openCollectEditor(View view) {
        MusicModifyListUI.startActivityForModifyCollect(getPresenterContainer(), getPresenterContainer().mCollectId);
    }

    @Override
    void onCommitClicked() {
        Dispatcher.runOnCommonThread(this::saveMusicList);
    }

    private void finishWithResult(Intent intent, List<NamedItem> list) {
        // Result code 203 goes out with the intent built in saveMusicList, which holds the same
        // list given to the playlist.
        getPresenterContainer().setResult(203, intent);
        PlaylistManager.addToPlayList(getPresenterContainer(), list);
    }


    private void saveMusicList() {
        List<NamedItem> list = DataUtils.mapToValueList(selectedMusic);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("extra_music_list", (ArrayList) list);

        // This write runs on the common thread and finishes before the UI-thread step is posted.
        DatabaseManager.getDataTable(MainDatabase.class, HiddenMusicTable.class).replaceAllSongs(list);
        Dispatcher.runOnUiThread(() -> {
            finishWithResult(intent, list);
        });
    }

    private void addMusicToList(ArrayList<NamedItem> itemList) {
        MusicSorter.fillPinyin(itemList);
        // Items get their pinyin filled, then are sorted by NamedItem's natural order, so they are
        // added in that order.
        Collections.sort(itemList);
        for (NamedItem namedItem : itemList) {
            // On the first item that addSelectedMusic refuses, one tip with maxSelectCount is
            // shown and the rest are skipped. For example, with a cap of 3, one song already
            // picked and 4 imported, two are added and the third triggers the tip.
            if (!addSelectedMusic(namedItem)) {
                getPresenterContainer().showToast(getPresenterContainer().getString(R.string.vst_string_chat_room_playlist_add_music_owner_defeated_tip, maxSelectCount));
                break;
            }
        }
        // The reload runs whether or not every item was added.
        loadLocalMusicAsync();
    }

    @Override
    List<NamedItem> getLocalMusic() {
        return DatabaseManager.getDataTable(MainDatabase.class, MusicCollectMappingTable.class).queryMusicByCollect(getPresenterContainer().mCollectId);
    }

    @Override
    void openMusicExplorer() {

    }

    @Override
    void showEmptyTip() {
        showEmptyView(R.string.chat_room_music_no_music_yet, R.drawable.null_music_collect);
    }


}

/*
 * Lets the user pick local songs to add to the music collection identified by the container's
 * mCollectId. Songs already in that collection are pre-selected when the list reloads. Leaving
 * with a selection raises a save prompt: OK saves through onCommitClicked, and Cancel leaves
 * without saving. Saving inserts the selection on a background thread, then returns on the UI
 * thread to finish the container with result code 203 and the saved list as an extra.
 */
package chatroom.music;

import android.content.Intent;
import android.view.View;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.DataUtils;
import cn.velmeria.pengpeng.R;

import common.music.MusicExplorerUI;
import common.widget.dialog.YWAlertDialog;

import app.database.MainDatabase;

import app.model.entry.NamedItem;

import java.util.ArrayList;
import java.util.List;

import app.db2.MusicCollectMappingTable;

import app.name.MediaScanner;

public class MusicModifyListPresenter extends BaseLocalMusicPicker {

    public MusicModifyListPresenter(MusicModifyListUI ui) {
        super(ui);
        // A very large cap, so selection is not limited in practice.
        maxSelectCount = 99999;
    }

    @Override
    protected void updateSelectAllState() {
        // Select-all turns off once the selected id count reaches the item count. For example,
        // with 5 items and 5 selected ids, both the checkbox and its row are disabled.
        if (selectedIds.size() >= adapter.getItems().size()) {
            selectAllCheckBox.setEnabled(false);
            selectAllLayout.setEnabled(false);
        } else {
            selectAllCheckBox.setEnabled(true);
            selectAllLayout.setEnabled(true);
        }
        super.updateSelectAllState();
    }

    @Override
    void updateButtons() {
        commitButton.setEnabled(!selectedMusic.isEmpty());
        deleteButton.setVisibility(View.GONE);
    }

    @Override
    public void finishWithResult() {
        // An unsaved selection prompts before leaving. With no selection, the base finish runs
        // directly.
        if (selectedMusic.size() > 0) {
            new YWAlertDialog.Builder()
                    .setMessageRes(R.string.vst_chat_room_music_choose_need_save_new)
                    .setPositiveButton(R.string.vst_string_common_ok, this::onSaveConfirmed)
                    .setNegativeButton(R.string.common_cancel, this::onSaveCanceled)
                    .setShowExitButton(false)
                    .create(false)
                    .show(getPresenterContainer(), "MusicAddToCollectPresenter" + selectedMusic.hashCode());
        } else {
            super.finishWithResult();
        }
    }

    @Override
    protected void reloadMusicList() {
        super.reloadMusicList();
        // Runs after the base reload and adds the id of every song already mapped to this
        // collection, so those songs appear selected.
        for (NamedItem item : DatabaseManager.getDataTable(MainDatabase.class, MusicCollectMappingTable.class).queryMusicByCollect(getPresenterContainer().mCollectId)) {
            selectedIds.add(item.getId());
        }
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 303 carries the songs picked in the explorer. Any other result code rescans local
        // music.
        if (resultCode == 303) {
            onMusicSelected(data);
        } else {
            loadLocalMusicAsync();
        }
    }

    @Override
    void setupHeader() {
        commitButton.setText(R.string.vst_string_chat_room_music_add_to_collect);
        deleteButton.setVisibility(View.GONE);
        getPresenterContainer().getHeader().getTitleView().setText(R.string.vst_string_chat_room_music_local_store);
    }

    private void onSaveConfirmed(View v, boolean isSeqUrl) {
        onCommitClicked();
    }

    private void onSaveCanceled(View v, boolean isSeqUrl) {
        super.finishWithResult();
    }

    @Override
    void onCommitClicked() {
        // The database insert must not run on the UI thread, so saving is posted to the common
        // thread.
        Dispatcher.runOnCommonThread(this::saveCollectMusic);
    }

    /**
     * 保存收藏音乐
     */
    private void saveCollectMusic() {
        List<NamedItem> items = DataUtils.mapToValueList(selectedMusic);
        Intent intent = new Intent();
        intent.putExtra("extra_music_list", (ArrayList) items);
        DatabaseManager.getDataTable(MainDatabase.class, MusicCollectMappingTable.class).insertMusicBatch(getPresenterContainer().mCollectId, items);
        // Finishing the container is posted back to the UI thread once the insert has returned.
        Dispatcher.runOnUiThread(() -> finishWithResult(intent));
    }

    /**
     * This overload does not re-check the selection, so it finishes without showing the save
     * prompt again.
     */
    private void finishWithResult(Intent intent) {
        getPresenterContainer().setResult(203, intent);
        getPresenterContainer().finish();
    }

    @Override
    List<NamedItem> getLocalMusic() {
        return MediaScanner.queryAllSongs(getPresenterContainer());
    }

    @Override
    void openMusicExplorer() {
        MusicExplorerUI.startActivityForCollect(getPresenterContainer(), getPresenterContainer().mCollectId);
    }

    @Override
    void showEmptyTip() {
        showEmptyView(R.string.vst_string_room_music_add_local_no_data_tip_an, 0);
    }
}

/*
 * Picks local songs for a song collection: the list comes from MediaScanner, the cap is 9999, and
 * songs already in the collection, passed in as extra_music_list, become the adapter's old
 * selection. Committing runs on the worker thread and returns the picked songs with non-empty
 * names under result code 205, then finishes the page. Songs returned by the explorer with result
 * code 303 are merged into the list and selected; any other result reloads the list, and the
 * delete button stays hidden.
 */
package chatroom.music;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.DataUtils;
import cn.velmeria.pengpeng.R;

import common.music.MusicExplorerUI;

import app.model.entry.NamedItem;
import app.name.MediaScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LocalMusicCollectPicker extends BaseLocalMusicPicker {

    public LocalMusicCollectPicker(MusicModifyListUI ui) {
        super(ui);
        maxSelectCount = 9999;
        // Runs after the base constructor has already handed selectedIds to the adapter, so the
        // ids are added to that same set afterwards.
        ArrayList<NamedItem> oldSelected = getPresenterContainer().getIntent().getParcelableArrayListExtra("extra_music_list");
        if (oldSelected != null) {
            selectedIds.addAll(DataUtils.convertListByItemValue(oldSelected, NamedItem::getId));
        }
    }

    private void setResultAndFinish(Intent intent) {
        getPresenterContainer().setResult(205, intent);
        getPresenterContainer().finish();
    }

    private void submitCollectedMusic() {
        Intent intent = new Intent();
        if (selectedMusic.size() != 0) {
            // Songs whose name is null or empty are dropped from the returned list.
            ArrayList<NamedItem> playList = (ArrayList<NamedItem>) DataUtils.mapToValueList(selectedMusic);
            Iterator<NamedItem> it = playList.iterator();
            while (it.hasNext()) {
                if (TextUtils.isEmpty(it.next().getName())) {
                    it.remove();
                }
            }
            // When nothing is selected, the intent carries no extra_music_list at all.
            intent.putParcelableArrayListExtra("extra_music_list", playList);
        }
        // The intent is built on the worker thread; setting the result and finishing are posted to
        // the UI thread.
        Dispatcher.runOnUiThread(() -> setResultAndFinish(intent));
    }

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
        } else {
            // A null explorer result ends the merge here, so nothing is posted and the list and
            // selection stay unchanged.
            return;
        }

        Collections.sort(tmpList);
        getHandler().post(() -> {
            // Incoming songs are selected through addSelectedMusic, so any past the cap are
            // dropped without a toast.
            for (NamedItem item : musics) {
                addSelectedMusic(item);
            }
            updateMusicList(tmpList);
        });
    }


    /**
     * 更新按钮状态
     */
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
        // 303 means the explorer returned songs to merge; any other code reloads the whole local
        // list.
        if (resultCode == 303) {
            onMusicSelected(data);
        } else {
            loadLocalMusicAsync();
        }
    }

    @Override
    void setupHeader() {
        commitButton.setText(R.string.vst_string_moment_record_add_music);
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

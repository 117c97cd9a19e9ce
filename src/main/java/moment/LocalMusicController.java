/*
 * Shows every song on the device, found through MediaScanner, and merges in songs picked in the
 * music explorer screen when it returns result code 303. The merge runs on Dispatcher's common
 * thread, skips songs whose id is already listed, sorts the result and posts it to the handler,
 * which swaps it into musicList and the adapter in one step.
 */
package moment;

import android.content.Intent;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import app.name.MediaScanner;
import app.model.entry.NamedItem;

import common.music.MusicExplorerUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocalMusicController extends LocalMusicPresenter {
    //所有音乐列表
    public LocalMusicController(LocalMusicFragment fragment) {
        super(fragment);
        this.maxCount = 9999;
    }

    @Override
    void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 303 carries a picked list in the "extra_music_list" extra; any other result code,
        // including a cancelled explorer, rescans the whole device list instead.
        if (resultCode == 303) {
            loadMusicFromIntent(data);
        } else {
            refreshAsync();
        }
    }

    @Override
    void onDataChanged() {
        //Nothing to do
    }

    //从音乐浏览器页面获取音乐列表
    protected void loadMusicFromIntent(android.content.Intent data) {
        final Intent objectNames = data;
        final ArrayList<NamedItem> names = objectNames.getExtras().getParcelableArrayList("extra_music_list");
        Dispatcher.runOnCommonThread(() -> mergeMusicList(names));
    }

    @Override
    List<NamedItem> scanLocalMusic() {
        return MediaScanner.queryAllSongs(getPresenterContainer().getContext());
    }

    @Override
    void openMusicExplorer() {
        MusicExplorerUI.startActivityForPlayListWithFragment(getPresenterContainer());
    }

    @Override
    void showEmptyState() {
        // Both empty hooks show the same tip text and pass 0 as the image, so showEmptyOverlay
        // hides the overlay picture.
        showEmptyOverlay(R.string.vst_string_room_music_add_local_no_data_tip_an, 0);
    }

    @Override
    void showEmptyHint() {
        showEmptyOverlay(R.string.vst_string_room_music_add_local_no_data_tip_an, 0);
    }

    private void mergeMusicList(ArrayList<NamedItem> names) {
        // Ids of the songs already listed, used to skip repeats: with ids {a, b} shown and {b, c}
        // picked, only c is appended before sorting.
        final Set<String> idSet = new HashSet<String>();
        ArrayList<NamedItem> newMusicList = new ArrayList<>(musicList);
        for (NamedItem e : newMusicList) {
            idSet.add(e.getId());
        }
        // A null picked list leaves musicList unchanged and posts nothing.
        if (names != null) {
            for (NamedItem x : names) {
                if (!idSet.contains(x.getId())) {
                    newMusicList.add(x);
                }
            }
            Collections.sort(newMusicList);
            getHandler().post(() -> applyMusicList(newMusicList));
        }
    }

    /**
     * Runs on the handler's thread and replaces musicList with the merged copy before the adapter
     * is refreshed from it.
     */
    private void applyMusicList(ArrayList<NamedItem> newMusicList) {
        musicList.clear();
        musicList.addAll(newMusicList);
        refreshAdapter();
        onDataChanged();
    }

}

/*
 * Shows local songs in a list where the user can search, select with a cap, delete, or pull in
 * more songs from a scanner dialog or a file explorer; subclasses supply the songs and decide what
 * committing does. Loading, filtering, merging and persisting run on the common worker thread,
 * while list and view updates come back through the UI thread, the page handler or a bound
 * message. musicList holds every loaded song, the adapter's items hold what is currently shown
 * (possibly a search subset), and selectedMusic holds the picked songs by id. The adapter also
 * gets selectedIds as an old selection: those rows cannot be toggled and count as selected when
 * deciding whether everything is selected.
 */
package chatroom.music;

import app.chatroom.ChatRoomManager;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Pair;

import scan.MusicSelectDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.SimpleOnScrollListener;
import cn.velmeria.lmkit.utils.DataUtils;
import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;
import common.widget.dialog.YWAlertDialog;

import app.database.MainDatabase;
import app.db2.HiddenMusicTable;
import app.db2.MusicCollectMappingTable;
import app.model.entry.NamedItem;
import app.room.playlist.PlaylistManager;
import music.ui.MusicSelectAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseLocalMusicPicker extends PresenterPage<MusicModifyListUI> implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Full loaded list; writers and the filter synchronize on this list so a search never sees it
     * half replaced.
     */
    protected final List<NamedItem> musicList = new ArrayList<>();

    /**
     * Current picks keyed by song id, so re-adding a song overwrites rather than duplicates; the
     * same map is passed to the adapter.
     */
    protected final Map<String, NamedItem> selectedMusic = new HashMap<>();

    /**
     * Ids handed to the adapter as its old selection; such rows ignore clicks and are skipped by
     * select all.
     */
    protected final Set<String> selectedIds = new HashSet<>();

    /**
     * Selection cap; subclasses overwrite it in their constructors, which run after the base
     * constructor has already started loading.
     */
    protected int maxSelectCount = 99999;

    protected final ListView musicListView;

    protected final CheckBox selectAllCheckBox;

    protected final ViewGroup selectAllLayout;

    protected final TextView selectAllText;

    protected final TextView commitButton;

    protected final TextView deleteButton;

    protected final EditText searchEdit;

    protected MusicSelectAdapter adapter;

    /**
     * Mirrors the select-all checkbox after each state update; onClick reads either one to decide
     * between clearing and selecting.
     */
    private boolean isSelectAll;

    public BaseLocalMusicPicker(MusicModifyListUI ui) {
        super(ui);
        musicListView = (ListView) findView(R.id.music_list_listview);
        selectAllCheckBox = (CheckBox) findView(R.id.music_select_all_checkbox);
        selectAllLayout = (ViewGroup) findView(R.id.custom_music_select_all_layout);
        selectAllText = (TextView) findView(R.id.music_select_all_text);
        commitButton = (TextView) findView(R.id.music_commit);
        deleteButton = (TextView) findView(R.id.music_delete);
        searchEdit = (EditText) findView(R.id.search_music_edit);
        searchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_search_music_room_2, 0, 0, 0);
        // initViews calls the abstract setupHeader here, before the subclass constructor body has
        // run.
        initViews();
        // Starts the first load on the worker thread; the result reaches the adapter later through
        // refreshAfterLoad.
        loadLocalMusicAsync();
    }

    private void removeSelectedMusic() {
        // Snapshot taken before selectedMusic is cleared below, because the background persist
        // step still needs the removed items.
        List<NamedItem> removeMusics = DataUtils.mapToValueList(selectedMusic);
        if (removeMusics.size() == 0) {
            return;
        }
        Iterator<NamedItem> it = musicList.iterator();
        while (it.hasNext()) {
            NamedItem item = it.next();
            if (selectedMusic.containsKey(item.getId())) {
                it.remove();
            }
        }

        selectedMusic.clear();
        // The adapter is refilled with the whole remaining list, so any search subset that was
        // showing is replaced by the full list.
        adapter.getItems().clear();
        adapter.getItems().addAll(musicList);
        adapter.notifyDataSetInvalidated();
        //更新UI
        updateButtons();
        updateSelectAllState();
        getPresenterContainer().showToast(R.string.vst_string_common_delete_success);

        // Database and playlist removal runs off the UI thread after the in-memory list and views
        // are already updated.
        Dispatcher.runOnCommonThread(() -> persistMusicList(removeMusics));
    }

    private void onDeleteClicked() {
        // Asks for confirmation only when the selection is as large as the whole list, meaning the
        // list would be emptied; smaller deletes happen at once.
        if (selectedMusic.size() == musicList.size()) {
            YWAlertDialog.Builder builder = new YWAlertDialog.Builder();
            builder.setTitleRes(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessageRes(R.string.vst_string_confirm_to_clear_play_list);
            builder.setNegativeButton(R.string.common_cancel, null);
            builder.setPositiveButton(R.string.vst_string_common_ok, this::onConfirmDelete);
            builder.create(true).show(getPresenterContainer(), "deleteSelected");
        } else {
            removeSelectedMusic();
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        findView(R.id.auto_scan_local_music).setOnClickListener(this);
        findView(R.id.hand_work_local_music).setOnClickListener(this);

        musicListView.setOnItemClickListener(this);
        musicListView.setOnScrollListener(new SimpleOnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ActivityHelper.hideSoftInput(getPresenterContainer());
            }
        });
        commitButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);

        commitButton.setEnabled(false);

        // The adapter shares selectedMusic, so every change to the map shows up after a notify
        // call without copying.
        adapter = new MusicSelectAdapter(getContext3(), selectedMusic);
        adapter.setOldSelected(selectedIds);
        musicListView.setAdapter(adapter);
        setupHeader();

        initSearch();
    }

    /**
     * 持久化列表信息
     */
    private void persistMusicList(List<NamedItem> removeMusics) {
        // Collects the ids of the removed songs; they are used for the playlist lookup and the
        // hidden-music delete.
        HashSet<String> musicIds = new HashSet<>();
        for (NamedItem item : removeMusics) {
            musicIds.add(item.getId());
        }
        // Maps the string ids to the numeric ids that PlaylistManager keeps, then removes those
        // from playlist 1.
        List<Long> selected = PlaylistManager.findMusicIds(musicIds);
        PlaylistManager.removeMusicIds(1, selected);

        // Hidden-music rows are deleted only when the current user owns the room; the table
        // variant passed depends on the room mode.
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            DatabaseManager.getDataTable(MainDatabase.class, HiddenMusicTable.class).batchDelete(ChatRoomManager.getCurrentRoom().getRoomMode() == 1 ? 2 : 1, musicIds);
        }
        // Removes the songs from the mapping table of the collection this page edits, identified
        // by the container's mCollectId.
        DatabaseManager.getDataTable(MainDatabase.class, MusicCollectMappingTable.class).deleteMusic(getPresenterContainer().mCollectId, removeMusics);
    }

    /**
     * 加载之后刷新adapter
     */
    private void refreshAfterLoad() {
        refreshAdapter();
        updateButtons();
        updateSelectAllState();
        selectAllCheckBox.setChecked(isAllSelected());
        if (selectAllCheckBox.isChecked()) {
            selectAllText.setText(getPresenterContainer().getString(R.string.vst_string_common_check_all));
        }
        showEmptyTip();
    }

    /**
     * 加载本地音乐
     */
    private void loadLocalMusicOnUi() {
        // Runs on the worker thread, since loadLocalMusicAsync dispatches it there; only the view
        // refresh is posted back to the UI thread.
        reloadMusicList();
        Dispatcher.runOnUiThread(this::refreshAfterLoad);
    }

    /**
     * 更新界面的音乐列表
     */
    protected void updateMusicList(ArrayList<NamedItem> musics) {
        // Called on the handler thread by the merge steps; the lock keeps a concurrent filterMusic
        // from iterating a half-filled list.
        synchronized (musicList) {
            musicList.clear();
            musicList.addAll(musics);
        }
        refreshAdapter();
        updateSelectAllState();
        updateButtons();
    }

    /**
     * 异步线程更新列表
     */
    private void mergeLoadedMusic(ArrayList<NamedItem> musics) {
        Set<String> ids = new HashSet<>();
        // Copies musicList so the merge can build the new list off the UI thread without changing
        // the list the adapter is reading.
        ArrayList<NamedItem> tmpList = new ArrayList<>(musicList);
        for (NamedItem item : tmpList) {
            ids.add(item.getId());
        }
        if (musics != null) {
            // Adds only songs whose id is not already loaded; for example, existing [A, B] merged
            // with incoming [B, C] gives [A, B, C].
            for (NamedItem item : musics) {
                if (!ids.contains(item.getId())) {
                    tmpList.add(item);
                }
            }
        }

        Collections.sort(tmpList);
        // Selection and list replacement happen on the handler thread; every incoming song is
        // offered for selection, including ones already in the list, and addSelectedMusic silently
        // drops any past the cap.
        getHandler().post(() -> {
            if (musics != null) {
                for (NamedItem item : musics) {
                    addSelectedMusic(item);
                }
            }
            updateMusicList(tmpList);
        });
    }

    /**
     * 子线程过滤列表
     */
    private void filterMusic(String filter) {
        synchronized (musicList) {
            List<NamedItem> filterMusics = new ArrayList<>();
            // An empty or null query restores the full list; otherwise matching uses
            // String.contains, which is case-sensitive and needs the query to appear as a whole
            // substring of the name.
            if (TextUtils.isEmpty(filter)) {
                filterMusics.addAll(musicList);
            } else {
                for (NamedItem music : musicList) {
                    if (music.getName().contains(filter)) {
                        filterMusics.add(music);
                    }
                }
            }
            // Hands the result to the UI side through a message, arg1 carrying the count and obj
            // the list; buildBindings routes this id to onFilterResult.
            MessageProxy.sendMessage(40121053, filterMusics.size(), filterMusics);
        }
    }

    private void onFilterResult(Message msg) {
        adapter.getItems().clear();
        // msg.obj is the list built in filterMusic; the adapter now shows only that subset while
        // musicList stays complete.
        adapter.getItems().addAll((List<NamedItem>) msg.obj);
        adapter.notifyDataSetInvalidated();
        updateSelectAllState();
    }

    private void showSelectedDialog(Set<String> musicDirs) {
        MusicSelectDialog dialog = new MusicSelectDialog(getContext3(), musicDirs, true);
        dialog.show();
    }

    /**
     * 加载已经添加的内容
     */
    private void loadScannedMusic() {
        // Runs on the worker thread; a null result from the table becomes an empty set so the
        // dialog always gets a collection.
        Set<String> musicDirs = DatabaseManager.getDataTable(MainDatabase.class, MusicCollectMappingTable.class).getMusicDirs();
        if (musicDirs == null) {
            musicDirs = new HashSet<>();
        }
        // Copied into a variable that is never reassigned, because musicDirs is reassigned above
        // and a lambda can only capture effectively final locals.
        Set<String> data = musicDirs;
        getHandler().post(() -> showSelectedDialog(data));
    }

    protected void clearSelection() {
        // Unselects only the songs currently shown, so picks hidden by an active search stay
        // selected.
        for (NamedItem item : adapter.getItems()) {
            selectedMusic.remove(item.getId());
        }

        selectAllCheckBox.setChecked(false);
        selectAllText.setText(getPresenterContainer().getString(R.string.vst_string_common_check_all));

        adapter.notifyDataSetChanged();
        isSelectAll = false;
    }

    protected void updateSelectAllState() {
        // With nothing shown, select all is disabled and unchecked, since isAllSelected returns
        // false for an empty list anyway.
        if (adapter.getItems().size() == 0) {
            selectAllCheckBox.setChecked(false);
            selectAllText.setText(getPresenterContainer().getString(R.string.vst_string_common_check_all));
            selectAllLayout.setEnabled(false);
        } else {
            selectAllLayout.setEnabled(true);
            if (isAllSelected()) {
                selectAllCheckBox.setChecked(true);
                selectAllText.setText(getPresenterContainer().getString(R.string.vst_string_common_check_all));
            } else {
                selectAllCheckBox.setChecked(false);
                selectAllText.setText(getPresenterContainer().getString(R.string.vst_string_common_check_all));
            }
        }
        // The label is drawn dark when select all is enabled and grey when it is disabled.
        selectAllText.setTextColor(selectAllLayout.isEnabled() ? 0xFF323232 : 0xFFAAAAAA);
        isSelectAll = selectAllCheckBox.isChecked();
    }

    protected void refreshAdapter() {
        adapter.getItems().clear();
        // Only the copy is locked; the adapter list itself is touched only from the UI side.
        synchronized (musicList) {
            adapter.getItems().addAll(musicList);
        }
        adapter.notifyDataSetInvalidated();
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder binder) {
        // Message 40121028 triggers a full reload and 40121053 delivers filter results from the
        // worker thread.
        return binder
                .bind(40121028, this::onReloadMessage)
                .bind(40121053, this::onFilterResult)
                .getBindings();
    }

    public boolean addSelectedMusic(NamedItem item) {
        // Checks the count before looking at the id; for example, with a cap of 3 and 3 picks, any
        // add returns false, even for a song already picked.
        if (selectedMusic.size() + 1 > maxSelectCount) {
            return false;
        }
        selectedMusic.put(item.getId(), item);
        return true;
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        // The result carries the size of the full remaining list, not of the selection, along with
        // the edited collection's id.
        intent.putExtra("music_collect_music_count", musicList.size());
        intent.putExtra("music_collect_ID", getPresenterContainer().mCollectId);
        getPresenterContainer().setResult(204, intent);
        getPresenterContainer().finish();
    }

    protected void showEmptyView(int stringResId, int drawableResId) {
        LinearLayout layout = (LinearLayout) findView(R.id.music_list_listview_empty);
        // A zero resource id hides that part of the empty view instead of setting it.
        if (stringResId != 0) {
            ((TextView) layout.findViewById(R.id.music_list_overlay_text)).setText(stringResId);
            layout.findViewById(R.id.music_list_overlay_text).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.music_list_overlay_text).setVisibility(View.GONE);
        }

        if (drawableResId != 0) {
            ((ImageView) layout.findViewById(R.id.music_list_overlay_pic)).setImageResource(drawableResId);
            layout.findViewById(R.id.music_list_overlay_pic).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.music_list_overlay_pic).setVisibility(View.GONE);
        }

        musicListView.setEmptyView(layout);
    }

    protected void reloadMusicList() {
        // The subclass query runs outside the lock; only the swap, pinyin fill and sort hold it,
        // which keeps the locked section short.
        List<NamedItem> localMusic = getLocalMusic();
        synchronized (musicList) {
            musicList.clear();
            musicList.addAll(localMusic);
            MusicSorter.fillPinyin(musicList);
            Collections.sort(musicList);
        }
    }

    protected void onMusicSelected(Intent data) {
        Intent localIntent = data;
        // Reads the songs the explorer returned, then merges them on the worker thread; subclasses
        // replace this with their own merge.
        ArrayList<NamedItem> playList = localIntent.getExtras().getParcelableArrayList("extra_music_list");
        Dispatcher.runOnCommonThread(() -> mergeLoadedMusic(playList));
    }

    /**
     * Called after every selection or list change to sync the commit and delete buttons with
     * selectedMusic.
     */
    abstract void updateButtons();


    /**
     * 多选,检查是否全部选中
     */
    protected boolean isAllSelected() {

        List<NamedItem> items = adapter.getItems();
        // An empty list never counts as fully selected, which keeps the select-all box unchecked
        // when there is nothing to pick.
        if (items.size() == 0) {
            return false;
        }
        for (NamedItem item : items) {
            // Old-selected rows count as selected, so a list made only of already-chosen songs
            // reports true.
            if (!selectedMusic.containsKey(item.getId()) && !adapter.isOldSelected(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reloads the local music list when notified.
     */
    private void onReloadMessage(Message msg) {
        loadLocalMusicAsync();
    }

    /**
     * 搜索
     */
    private void initSearch() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, starts a new background filter over
                // musicList.
                searchMusic(s.toString());
            }
        });
    }


    private void onConfirmDelete(View view, boolean isChecked) {
        removeSelectedMusic();
    }

    private void searchMusic(String query) {
        Dispatcher.runOnCommonThread(() -> filterMusic(query));
    }

    abstract void onCommitClicked();

    /**
     * Called on the worker thread by reloadMusicList, so implementations may do blocking queries.
     */
    abstract List<NamedItem> getLocalMusic();

    /**
     * 自动扫描
     */
    private void autoScanLocalMusic() {
        Dispatcher.runOnCommonThread(this::loadScannedMusic);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.custom_music_select_all_layout) {
            // Either flag being set means everything is selected, so a click clears the selection;
            // otherwise it selects all.
            if (isSelectAll || selectAllCheckBox.isChecked()) {
                clearSelection();
            } else {
                selectAll();
            }

            updateButtons();

        } else if (id == R.id.auto_scan_local_music) {
            autoScanLocalMusic();
        } else if (id == R.id.hand_work_local_music) {
            // Clearing the search first makes the text watcher refilter with an empty query, so
            // the adapter shows the full list again before new songs are merged in.
            searchEdit.getText().clear();
            openMusicExplorer();
        } else if (id == R.id.music_commit) {
            onCommitClicked();
        } else if (id == R.id.music_delete) {
            onDeleteClicked();
        }
    }

    abstract void openMusicExplorer();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityHelper.hideSoftInput(getPresenterContainer());
        // Rows from the old selection cannot be toggled here.
        if (adapter.isOldSelected(adapter.getItem(position))) {
            return;
        }
        if (selectedMusic.containsKey(adapter.getItem(position).getId())) {
            setMusicSelected(false, adapter.getItem(position));
        } else {
            // The cap is checked only when adding; removing a pick is always allowed.
            if (selectedMusic.size() >= maxSelectCount) {
                getPresenterContainer().showToast(getPresenterContainer().getString(R.string.vst_string_chat_room_playlist_add_music_owner_defeated_tip, maxSelectCount));
                return;
            }
            setMusicSelected(true, adapter.getItem(position));
        }
        adapter.notifyDataSetChanged();
        updateSelectAllState();
        updateButtons();
    }

    /**
     * 多选，全选
     */
    protected void selectAll() {
        // Guard for calls that come before initViews has created the adapter.
        if (adapter == null || adapter.getItems() == null) {
            return;
        }

        for (NamedItem item : adapter.getItems()) {
            if (adapter.isOldSelected(item)) {
                continue;
            }
            //只是选中，并未添加
            if (selectedMusic.size() >= maxSelectCount) {
                getPresenterContainer().showToast(getPresenterContainer().getString(R.string.vst_string_chat_room_playlist_add_music_owner_defeated_tip, maxSelectCount));
                break;
            }
            selectedMusic.put(item.getId(), item);
        }
        adapter.notifyDataSetChanged();
        // The checkbox and the flag are set only if the loop covered every row; after a partial
        // select at the cap they stay unchanged.
        if (isAllSelected()) {
            selectAllCheckBox.setChecked(isAllSelected());
            selectAllText.setText(getPresenterContainer().getString(R.string.vst_string_common_check_all));
            isSelectAll = true;
        }
    }

    /**
     * Selecting goes through addSelectedMusic, so it is silently skipped at the cap; callers check
     * the cap first when they need a toast.
     */
    protected void setMusicSelected(boolean isSelected, NamedItem item){
        if (isSelected) {
            addSelectedMusic(item);
        } else {
            selectedMusic.remove(item.getId());
        }
    }

    protected void loadLocalMusicAsync() {
        // loadLocalMusicOnUi does the blocking load on the worker thread and then posts the view
        // refresh.
        Dispatcher.runOnCommonThread(this::loadLocalMusicOnUi);
    }

    //多选，空view
    abstract void showEmptyTip();

    /**
     * Subclasses handle the explorer's result, so the result codes they check decide between
     * merging and reloading.
     */
    abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Runs inside the base constructor, so it must not depend on fields that the subclass
     * constructor sets.
     */
    abstract void setupHeader();

}

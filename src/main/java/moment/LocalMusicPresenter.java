/*
 * Base presenter for a song picker page: it loads songs through the subclass's scanLocalMusic,
 * filters them by search text and lets the user pick one. Loading and filtering run on
 * Dispatcher's common thread. Loading hands the sorted list back to the UI thread through
 * refreshList. Filtering sends its result as message 40121053, which buildBindings routes to
 * applyItemsMessage. Message 40121028 starts a full reload. The auto-scan button reads stored
 * music folders off the UI thread and then opens MusicSelectDialog. The constructor wires the
 * views first and then starts the first load, so subclass hooks run before the subclass
 * constructor's own fields are set.
 */
package moment;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Pair;

import scan.MusicSelectDialog;

import chatroom.music.MusicSorter;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.SimpleOnScrollListener;
import cn.velmeria.pengpeng.R;

import app.database.MainDatabase;
import app.model.entry.NamedItem;
import app.session.RecordController;
import app.session.RecordManager;
import app.context.FileUtils;
import app.db2.MusicCollectMappingTable;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import moment.adapter.RecordMusicListAdapter;

//负责音乐读取与显示
public abstract class LocalMusicPresenter extends PresenterPage<LocalMusicFragment> implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Master list of loaded songs; the adapter holds a copy of it, or a filtered subset while a
     * search is active.
     */
    protected final List<NamedItem> musicList = new ArrayList<>();
    protected int maxCount = 99999;
    protected final ListView musicListView;
    protected final EditText searchEdit;
    protected RecordMusicListAdapter adapter;

    public LocalMusicPresenter(LocalMusicFragment fragment) {
        super(fragment);
        this.musicListView = (ListView) findView(R.id.music_list_listview);
        this.searchEdit = (EditText) findView(R.id.search_music_edit);
        this.searchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_search_music_room_2, 0, 0, 0);
        // initViews must run before refreshAsync because the load ends in refreshAdapter, which
        // needs the adapter that initViews creates.
        initViews();
        refreshAsync();
    }

    private void initViews() {
        findView(R.id.auto_scan_local_music).setOnClickListener(this);
        findView(R.id.hand_work_local_music).setOnClickListener(this);
        this.musicListView.setOnItemClickListener(this);
        // Any scroll of the list hides the soft keyboard opened by the search box.
        musicListView.setOnScrollListener(new SimpleOnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ActivityHelper.hideSoftInput(getPresenterContainer().getActivity());
            }
        });
        adapter = new RecordMusicListAdapter(getContext3());
        musicListView.setAdapter(adapter);
        showEmptyHint();
        bindSearchWatcher();
    }

    abstract List<NamedItem> scanLocalMusic();

    abstract void openMusicExplorer();

    abstract void showEmptyState();

    abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

    abstract void onDataChanged();

    abstract void showEmptyHint();

    /**
     * Runs on the UI thread after loadMusicItems: it copies musicList into the adapter, calls the
     * subclass's onDataChanged hook, then shows the subclass's empty-state overlay.
     */
    private void refreshList() {
        refreshAdapter();
        onDataChanged();
        showEmptyState();
    }

    /**
     * empty is a string resource and res an image resource; 0 for either hides that part, and the
     * layout becomes the list's empty view so it shows only when the adapter has no items.
     */
    protected void showEmptyOverlay(int empty, int res) {
        LinearLayout emptyLinearLayout = (LinearLayout) findView(R.id.music_list_listview_empty);
        if (empty != 0) {
            ((TextView) emptyLinearLayout.findViewById(R.id.music_list_overlay_text)).setText(empty);
            emptyLinearLayout.findViewById(R.id.music_list_overlay_text).setVisibility(View.VISIBLE);
        } else {
            emptyLinearLayout.findViewById(R.id.music_list_overlay_text).setVisibility(View.GONE);
        }
        if (res != 0) {
            ((ImageView) emptyLinearLayout.findViewById(R.id.music_list_overlay_pic)).setImageResource(res);
            emptyLinearLayout.findViewById(R.id.music_list_overlay_pic).setVisibility(View.VISIBLE);
        } else {
            emptyLinearLayout.findViewById(R.id.music_list_overlay_pic).setVisibility(View.GONE);
        }
        musicListView.setEmptyView(emptyLinearLayout);
    }

    /**
     * Called off the UI thread: it replaces musicList with a fresh scan, fills pinyin on each
     * entry, then sorts by NamedItem's natural order.
     */
    protected void loadMusicItems() {
        musicList.clear();
        musicList.addAll(scanLocalMusic());
        MusicSorter.fillPinyin(musicList);
        java.util.Collections.sort(musicList);
    }

    protected void refreshAdapter() {
        adapter.getItems().clear();
        adapter.getItems().addAll(musicList);
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onClick(View v) {
        final int vid = v.getId();
        if (vid == R.id.auto_scan_local_music) {
            startAutoScan();
        } else if (vid == R.id.hand_work_local_music) {
            // Clearing the search text first fires the text watcher, so a full, unfiltered list is
            // shown again when the explorer screen returns.
            searchEdit.getText().clear();
            openMusicExplorer();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityHelper.hideSoftInput(getPresenterContainer().getActivity());
        NamedItem selectedItem = adapter.getItem(position);
        // The item's id is checked as a file path. If the file exists, the item becomes the
        // selected sound and the activity closes. If not, a toast is shown and the record with
        // that id is deleted, while the item stays in the list.
        if (FileUtils.fileExists(selectedItem.getId())) {
            RecordController.setSelectedSound(adapter.getItem(position));
            getPresenterContainer().getActivity().finish();
        } else {
            getPresenterContainer().showToast(R.string.moment_record_not_exists);
            RecordManager.deleteRecord(selectedItem.getId());
        }
    }

    private void bindSearchWatcher() {
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onSearchChanged(s.toString());
            }
        });
    }

    /**
     * Holds the musicList lock while copying. An empty keyword gives the whole list. Otherwise
     * String.contains matches case-sensitively, so "Lo" finds "Love" but not "love". The list's
     * size goes in the message together with the list.
     */
    private void filterMusic(String extractKeyword) {
        synchronized (musicList) {
            List<NamedItem> newList = new ArrayList<>();
            if (TextUtils.isEmpty(extractKeyword)) {
                newList.addAll(musicList);
            } else {
                for (NamedItem e : musicList) {
                    if (e.getName().contains(extractKeyword)) {
                        newList.add(e);
                    }
                }
            }
            MessageProxy.sendMessage(40121053, newList.size(), newList);
        }
    }

    /**
     * Receives the filtered list sent by filterMusic and shows it without changing musicList.
     */
    private void applyItemsMessage(Message message) {
        adapter.getItems().clear();
        @SuppressWarnings("unchecked")
        List<NamedItem> items = (List<NamedItem>) message.obj;
        adapter.getItems().addAll(items);
        adapter.notifyDataSetInvalidated();
    }

    @SuppressWarnings("unused")
    private void onRefreshMessage(Message message) {
        refreshAsync();
    }

    private void onSearchChanged(final String extractKeyword) {
        Dispatcher.runOnCommonThread(() -> filterMusic(extractKeyword));

    }

    protected void refreshAsync() {
        Dispatcher.runOnCommonThread(() -> loadMusicList());
    }


    private void loadMusicList() {
        loadMusicItems();
        Dispatcher.runOnUiThread(() -> refreshList());
    }

    private void startAutoScan() {
        Dispatcher.runOnCommonThread(() -> queryAndShowRecords());

    }

    /**
     * Reads the stored music directories off the UI thread, then posts to the handler to build the
     * dialog.
     */
    private void queryAndShowRecords() {
        final Set<String> directorySet = DatabaseManager.getDataTable(MainDatabase.class, MusicCollectMappingTable.class).getMusicDirs();
        getHandler().post(() -> showSelectDialog(directorySet));
    }

    private void showSelectDialog(Set<String> directorySet) {
        new MusicSelectDialog(getContext3(), directorySet, true).show();
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder.bind(40121028, this::onRefreshMessage).bind(40121053, this::applyItemsMessage).getBindings();
    }
}

/*
 * Picker for the moment recording sound. The list shows preset records first and then the user's
 * records. A letter side bar jumps to the first item for each initial through mMapAlphaIndexer,
 * which update rebuilds every time the list contents change. Tapping an item whose file exists
 * stores it as the selected sound and closes the screen; a missing file is reported and its record
 * deleted. Header and add buttons open the management and add screens, whose results come back
 * through onActivityResult and the registered messages.
 */
package moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import chatroom.music.MusicModifyListUI;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.text.LetterListViewListener;
import cn.velmeria.lmkit.widget.QuickLocateListView;
import cn.velmeria.pengpeng.R;

import app.context.FileUtils;
import app.model.entry.NamedItem;
import app.schedule.TaskScheduler;
import app.session.RecordController;
import app.session.RecordManager;

import common.music.MusicDeleteUI;
import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import moment.adapter.MomentMusicListAdapter;

public class MomentMusicListUI extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mListView;
    private TextView mAddMusicView;
    private MomentMusicListAdapter mAdapter;
    private QuickLocateListView mLocateView;

    private TextView mFloatLetter;

    /**
     * Maps an initial key such as "A", "#" or "★" to the adapter position of the first item with
     * that key.
     */
    private Map<String, Integer> mMapAlphaIndexer = new HashMap<String, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_music_list);
    }

    @Override
    protected void onInitData() {
        // Records are reloaded before the first update so the list starts from current data.
        RecordManager.reloadRecords();
        update();
    }

    /**
     * Drives the side letter bar: it scrolls to the touched letter, shows a floating letter while
     * touching, and hides it shortly after release.
     */
    private class LetterTouchListener extends LetterListViewListener {

        private TaskScheduler hideTimer;

        public int getLetterPosition(String key) {
            Integer position = mMapAlphaIndexer.get(key);
            // -1 means no item starts with that key.
            return position != null ? position : -1;
        }

        @Override
        public void onTouchingLetterChanged(String key) {
            if (mAdapter == null) {
                return;
            }
            int position = getLetterPosition(key);
            if (position != -1) {
                //也就是是否有要锁定的child
                mListView.setSelection(position);
            }

            mFloatLetter.setText(key);
            mFloatLetter.setVisibility(View.VISIBLE);

            // Stops a pending hide from an earlier release, so the floating letter stays visible
            // while the user keeps touching.
            if (hideTimer != null) {
                hideTimer.shutdown();
            }
        }

        @Override
        public void onTouchingLetterOver() {
            // A new scheduler is made on each release, which is why the touch handler only has to
            // shut down the latest one.
            hideTimer = new TaskScheduler();
            hideTimer.scheduleOnce(new TimerTask() {
                private void hideFloatLetter(){
                    mFloatLetter.setVisibility(View.INVISIBLE);
                }
                @Override
                public void run() {
                    // The timer task runs off the UI thread, so the view change is posted back to
                    // it.
                    Dispatcher.runOnUiThread(() -> hideFloatLetter());
                }
            }, 500);
        }
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        getHeader().getTitleView().setText(R.string.moment_record_music);
        getHeader().getRightTextButton().setText(R.string.vst_string_chat_room_manager_1);

        mAddMusicView = (TextView) findViewById(R.id.music_playlist_add_music_view);
        mListView = (ListView) findViewById(R.id.moment_music_listview);
        mLocateView = (QuickLocateListView) findViewById(R.id.fast_scroller);
        mFloatLetter = (TextView) findViewById(R.id.float_letter);

        // The side bar handles touches only; positions come from the shared map that update
        // rebuilds.
        mLocateView.setOnTouchingLetterChangedListener(new LetterTouchListener());

        mAdapter = new MomentMusicListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mAddMusicView.setOnClickListener(this);

        // mMessages is a field initializer, so it is already set at construction even though it is
        // declared further down.
        registerMessages(mMessages);
    }

    /**
     * The first list is used only for its size, as the offset of the second list in the adapter.
     * Example: with 2 presets and sort names "Apple", "apricot", "Bob", "9x", the keys become
     * "A"→2, "a"→3, "B"→4 and "#"→5, since keys are case-sensitive.
     */
    private void MomentinitLetterFilter(List<NamedItem> sourceDataList1, List<NamedItem> sourceDataList) {
        //添加“★”在首位，因为没法排序，所以手工处理
        mMapAlphaIndexer.clear();
        // "★" always points to position 0, the top where the presets sit.
        mMapAlphaIndexer.put("★", 0);

        // With no user records only the "★" entry remains.
        if (sourceDataList.size() == 0) {
            return;
        }

        for (int i = 0; i < sourceDataList.size(); i++) {
            // 当前汉语拼音首字母
            NamedItem user = sourceDataList.get(i);
            // An empty sort name, or one that does not start with a letter, goes under "#";
            // Character.isLetter also accepts CJK characters, so such a character becomes its own
            // key.
            String currentStr = TextUtils.isEmpty(user.getSortName()) ? "#" : (Character.isLetter(user.getSortName().charAt(0)) ? String.valueOf(user.getSortName().charAt(0)) : "#");
            // 锁定指定的item
            if (!mMapAlphaIndexer.containsKey(currentStr)) {
                // Only the first item for each key is recorded, so the map depends on the order of
                // the records.
                mMapAlphaIndexer.put(currentStr, sourceDataList1.size() + i);
            }
        }
    }

    /**
     * The adapter list is rebuilt from RecordManager with presets ahead of user records, matching
     * the offset that the index uses.
     */
    private void update() {
        List<NamedItem> items = RecordManager.getRecords();
        List<NamedItem> presetRecords = RecordManager.getPresetRecords();

        mAdapter.getItems().clear();

        // The side bar is shown only when the user has records of their own; presets alone hide
        // it.
        if (items.size() > 0) {
            mLocateView.setVisibility(View.VISIBLE);
        } else {
            mLocateView.setVisibility(View.GONE);
        }
        //添加和删除后需要重新生成位置信息表
        MomentinitLetterFilter(presetRecords, items);

        mAdapter.getItems().addAll(presetRecords);
        mAdapter.getItems().addAll(items);
        mAdapter.setSectionIndexMap(mMapAlphaIndexer);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NamedItem item = mAdapter.getItem(position);
        // A null item means the adapter had nothing at that position, and the tap is ignored.
        if (item == null) {
            return;
        }
        // 判断选择的声音文件是否存在
        if (FileUtils.exists(item.getId())) {
            // 保存选择的录音
            RecordController.setSelectedSound(mAdapter.getItem(position));
            finish();
        } else {
            // When the file is missing, the user is told and the stale record is removed instead
            // of being selected.
            showToast(R.string.moment_record_not_exists);
            // 删除音频文件
            RecordManager.deleteRecord(item.getId());
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MomentMusicListUI.class);
        context.startActivity(intent);
    }

    /** 消息管理 */
    private int[] mMessages = { 40200011, 40121033 };

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40121033:

                // Incoming records are only added to RecordManager; the adapter is not changed in
                // this branch.
                RecordManager.addRecords((List<NamedItem>) message.obj);
                break;

            case 40200011:
                // The adapter list is refilled and redrawn, then update clears and refills it
                // again and rebuilds the letter index.
                mAdapter.getItems().clear();
                mAdapter.getItems().addAll(RecordManager.getPresetRecords());
                mAdapter.getItems().addAll(RecordManager.getRecords());
                mAdapter.notifyDataSetChanged();
                update();
                break;
        }
        // Returns false for every message, including handled ones.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data returns early, before super.onActivityResult runs.
        if (data == null) {
            return;
        }
        // Result from the delete screen: the chosen ids are removed, and the selected sound is
        // cleared if it was among them, so it cannot point to a deleted record.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            HashSet<String> deleteSet = (HashSet<String>) data.getSerializableExtra("extra_music_id_set");
            RecordManager.removeRecords(deleteSet);
            NamedItem currRecord = RecordController.getSelectedSound();
            if (currRecord != null && deleteSet.contains(currRecord.getId())) {
                RecordController.setSelectedSound(null);
            }
            // Other components are told about the deletion through the message proxy.
            MessageProxy.sendEmptyMessage(40200012);
        }
        // Result from the add screen: the returned items are added to RecordManager.
        if (requestCode == 104 && resultCode == 205) {
            ArrayList<NamedItem> addItems = data.getParcelableArrayListExtra("extra_music_list");
            RecordManager.addRecords(addItems);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        // The management screen gets the current user records, not the presets, plus the text to
        // show when that list is empty.
        MusicDeleteUI.startActivityForResult(this, (ArrayList<NamedItem>) RecordManager.getRecords(), this.getString(R.string.moment_record_music_mgr_empty));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_playlist_add_music_view: // 添加歌曲
                // The add screen starts from the current user records.
                MusicModifyListUI.startActivityForMoment(this, (ArrayList<NamedItem>) RecordManager.getRecords());
                break;
        }
    }

}

/*
 * Lists the user's saved music collections, which are ScoredEntry rows from MusicListCollectTable,
 * and lets the user create, rename, delete or open one. Rows are loaded on the common thread, then
 * filtered, sorted and swapped into the adapter on the UI handler. Messages 40121037 and 40121052
 * both trigger that reload. Opening a collection or pressing the add button starts
 * MusicModifyListUI. Its result codes either close this screen and pass the data back, or patch
 * one collection's count in place.
 */
package chatroom.music;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import chatroom.music.adapter.MusicCollectAdapter;
import chatroom.music.widget.CreateCollectDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import app.database.MainDatabase;
import app.model.entry.ScoredEntry;
import app.config.Event;
import app.log.Log2;
import app.room.playlist.PlaylistManager;
import app.chatroom.ChatRoomManager;
import app.db2.MusicListCollectTable;
import app.toast.ToastUtil;

import java.util.Collections;
import java.util.List;

public class MusicUserCollectUI extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public static final String EXTRA_MUSIC_COLLECT_ID = "music_collect_ID";
    public static final String EXTRA_MUSIC_COLLECT_MUSIC_COUNT = "music_collect_music_count";
    private static final int SELECT_MUSIC_RQ = 100;
    private ListView mListView;
    private TextView mAddToPalyBtn, mListFootView;
    private MusicCollectAdapter mAdapter;
    /**
     * Read from the starting intent in onPreInitView, and -1 when the extra is absent.
     */
    private int mMusicCollectId;
    /**
     * Only the create dialog is stored here, so message 40120016 dismisses that dialog but not a
     * rename dialog.
     */
    private Dialog mAlertDialog;
    /**
     * Registered at the end of onInitView. Any id in this array that has no case in handleMessage
     * falls to the default branch there.
     */
    private int[] mMessages = new int[]{
            40121037,
            40120016,
            40121001,
            40121048,
            40121052};

    private void initEmptyLayout() {
        LinearLayout emptyLl = findViewById(R.id.music_list_listview_empty);

        int msgId = 0;
        // The room owner gets a tappable empty view. Tapping it posts a switch event, schedules
        // message 40121059 after 200 ms, and closes this screen. Other users see only the plain
        // text.
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            msgId = R.string.chat_room_music_no_music_and_goto_share;
            emptyLl.setOnClickListener(v -> {
                PlaylistManager.switchEvent.postValue(new Event<>(true));
                MessageProxy.sendEmptyMessageDelay(40121059, 200);
                finish();
            });
        } else {
            msgId = R.string.chat_room_music_no_music_yet;
        }
        if (msgId != 0) {
            ((TextView) emptyLl.findViewById(R.id.music_list_overlay_text)).setText(Html.fromHtml(getString(msgId)));
            emptyLl.findViewById(R.id.music_list_overlay_text).setVisibility(View.VISIBLE);
        } else {
            emptyLl.findViewById(R.id.music_list_overlay_text).setVisibility(View.GONE);
        }
        ((ImageView) emptyLl.findViewById(R.id.music_list_overlay_pic)).setImageResource(R.drawable.null_music_collect);
        emptyLl.findViewById(R.id.music_list_overlay_pic).setVisibility(View.VISIBLE);
        // The ListView shows emptyLl in place of the list whenever the collection adapter has no
        // items.
        mListView.setEmptyView(emptyLl);
    }

    private void renameMusicCollectDialog(ScoredEntry entry) {

        if (entry != null) {
            // Mode 2 opens the dialog with the current title prefilled for renaming. Creation uses
            // mode 1 with an empty title.
            CreateCollectDialog dialog = new CreateCollectDialog(getContext(), entry.getTitle(), 2);
            dialog.setListener((content, tag) -> {
                PlaylistManager.updatePlayListItemAsync(entry, content);
            });

            dialog.show();
            // The soft keyboard is opened on the name field right after the dialog shows.
            ActivityHelper.showSoftInput(this, dialog.getNameInput());
        }
    }


    private void showCreateMusicCollectDialog() {
        CreateCollectDialog dialog = new CreateCollectDialog(getContext(), "", 1);
        dialog.setListener((content, tag) -> {
            PlaylistManager.addPlayListAsync(content, tag, null);
        });
        mAlertDialog = dialog;
        dialog.show();

        ActivityHelper.showSoftInput(this, dialog.getNameInput());
    }

    public static void startActivity(Activity activity, int musicCollectId) {
        Intent intent = new Intent(activity, MusicUserCollectUI.class);
        intent.putExtra(EXTRA_MUSIC_COLLECT_ID, musicCollectId);
        // Starts the screen with request code 0. When a child screen returns 203, this activity
        // replies to its caller with setResult(0, data).
        activity.startActivityForResult(intent, 0);
    }

    private void updateCollect(int musicCollectId, int musicCount) {
        for (ScoredEntry collect: mAdapter.getItems()) {
            // The score field serves as the collection id, the same value onItemClick passes on.
            // For example, a returned id 7 with count 12 sets level 12 on the entry whose score is
            // 7.
            if (musicCollectId == collect.getScore()) {
                collect.setLevel(musicCount);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40121037:
                refreshItems();
                break;
            case 40121001:
                mAdapter.notifyDataSetChanged();
                break;
            case 40120016:
                // The create dialog is dismissed before finish, so it does not outlive the
                // activity window.
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                    mAlertDialog = null;
                }
                finish();
                break;
            case 40121052:
                refreshItems();
                // After the reload, arg1 and obj are passed in the same slots that onItemClick
                // fills with the score and the title.
                MusicModifyListUI.startActivityForUseCollect(this, msg.arg1, (String) msg.obj);
                break;
            default:
                break;
        }
        // Returns false for every id, including those it handled.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 101 and 103 are treated alike. On 203, the data is forwarded with result 0 and the
        // screen closes. On 204, the id and count extras, which default to 0, update one entry.
        // The two checks are independent.
        if (requestCode == 101 || requestCode == 103) {
            if (resultCode == 203) {
                setResult(0, data);
                finish();
            }

            if (resultCode == 204) {
                // On 204, data must be non-null, because it is read without a check.
                int id = data.getIntExtra(EXTRA_MUSIC_COLLECT_ID, 0);
                int count = data.getIntExtra(EXTRA_MUSIC_COLLECT_MUSIC_COUNT, 0);
                updateCollect(id, count);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.music_playlist_add_to_play_list) {
            MusicModifyListUI.startActivityForModifyPlayList(this);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_music_collect_list);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_chat_room_music_playlist);

        getHeader().getRightTextButton().setVisibility(View.VISIBLE);
        getHeader().getRightTextButton().setText(R.string.vst_string_chat_room_music_new_collect_list);
        getHeader().getRightTextButton().setTextColor(getResources().getColor(R.color.common_text_yellow));
        getHeader().getRightTextButton().setOnClickListener(v -> showCreateMusicCollectDialog());

        mListView = findViewById(R.id.music_collect_listview);
        mAddToPalyBtn = findViewById(R.id.music_playlist_add_to_play_list);
        mAdapter = new MusicCollectAdapter(MusicUserCollectUI.this);
        mListView.setAdapter(mAdapter);
        mAddToPalyBtn.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mAddToPalyBtn.setText(getString(R.string.vst_string_chat_room_music_add_to_play_list));

        mListFootView = new TextView(this);
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mListFootView.setTextColor(0xffaaaaaa);
        mListFootView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mListFootView.setGravity(Gravity.CENTER);
        // Converts a 5 dp top padding into pixels for the footer.
        mListFootView.setPadding(0, ViewHelper.dp2px(this, 5f), 0, 0);
        mListView.addFooterView(mListFootView);
        mListView.setFooterDividersEnabled(false);

        initEmptyLayout();
        // Messages are registered only after mAdapter and mListFootView exist, because the
        // handlers use them.
        registerMessages(mMessages);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent.getAdapter()==null){
            Log2.info("leetag", "uknow null: parent.getAdapter()");
        }
        if(parent.getAdapter().getItem(position)==null){
            Log2.info("leetag", "uknow null: parent.getAdapter().getItem(position)");
        }

        ScoredEntry musicCollect = (ScoredEntry) parent.getAdapter().getItem(position);
        // A null item returns without starting anything. The checks above only log.
        if(musicCollect==null){
            Log2.info("leetag", "uknow null: musicCollect");
            return;
        }
        // The score is passed as the collection id, together with the title.
        MusicModifyListUI.startActivityForUseCollect(this, musicCollect.getScore(), musicCollect.getTitle());
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        final ScoredEntry entry = (ScoredEntry) ((AdapterView) parent).getAdapter().getItem(position);
        String items[] = new String[]{
                getContext().getString(R.string.vst_string_chat_room_music_collect_rename),
                getContext().getString(R.string.vst_string_default_delete)};
        Dialog dialog = new AlertDialogEx.Builder(getContext())
                .setTitle(R.string.common_please_select)
                .setItems(items, (dialog1, which) -> {
                    // Without a network, a toast is shown, but the chosen action still runs.
                    if (!NetworkHelper.isAvailable(getContext())) {
                        ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
                    }
                    switch (which) {
                        case 0:
                            renameMusicCollectDialog(entry);
                            break;
                        case 1:
                            // Deleting needs a second confirmation. Cancel does nothing, and the
                            // confirmed delete runs on the common thread.
                            Dialog alertDialog = new AlertDialogEx.Builder(
                                    getContext())
                                    .setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                                    .setMessage(R.string.chat_room_music_collect_delete)
                                    .setNegativeButton(R.string.common_cancel, null)
                                    .setPositiveButton(
                                            R.string.vst_string_default_delete,
                                            (dialog12, which1) ->
                                                    Dispatcher.runOnCommonThread(() ->
                                                            PlaylistManager.deletePlayList(entry)))
                                    .create();
                            alertDialog.show();
                            break;
                        default:
                            break;
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Always consumes the long press, after showing the menu.
        return true;
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();

        mMusicCollectId = getIntent().getIntExtra(EXTRA_MUSIC_COLLECT_ID, -1);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void refreshItems() {
        // Reads every row off the UI thread, then posts back to the handler, so the adapter is
        // changed only on the main thread.
        Dispatcher.runOnCommonThread(() -> {
            List<ScoredEntry> musicCollects = DatabaseManager
                    .getDataTable(MainDatabase.class, MusicListCollectTable.class)
                    .loadAll();

            getHandler().post(() -> {
                // A null load leaves the current list untouched. Otherwise the list is replaced,
                // not appended, after filtering and sorting by ScoredEntry's natural order.
                if (null != musicCollects) {
                    List<ScoredEntry> filtered = PlaylistManager.filterLocalMusic(musicCollects);
                    Collections.sort(filtered);
                    mAdapter.getItems().clear();
                    mAdapter.getItems().addAll(filtered);
                    mAdapter.notifyDataSetChanged();
                    // The footer shows the total, for example the count string filled with 3 for
                    // three collections. With zero rows the footer is hidden and the empty view
                    // takes over.
                    if (filtered.size() > 0) {
                        mListFootView.setVisibility(View.VISIBLE);
                        mListFootView.setText(getString(R.string.vst_string_chat_room_music_collect_total_count, filtered.size()));

                    } else {
                        mListFootView.setVisibility(View.GONE);
                    }
                }
            });
        });
    }

    @Override
    protected void onInitData() {
        refreshItems();
    }
}

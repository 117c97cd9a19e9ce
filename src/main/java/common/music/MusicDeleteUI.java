/*
 * Lists a music selection passed in through the intent and lets the user mark entries for removal,
 * then returns the marked ids to the caller. Tapping a row toggles its id in a pending set that
 * the list adapter shares. The header's right button stays disabled while that set is empty.
 * Pressing the button puts the set in the result with RESULT_OK and closes the screen. onInitView
 * builds the adapter from the collections created in onPreInitView, so it has to run after it; a
 * registered message also closes the screen.
 */
package common.music;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import chatroom.music.MusicModifyListUI;

import cn.velmeria.lmkit.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.model.entry.NamedItem;

import music.ui.MusicListAdapter;

import app.common.UserCardManager;

public class MusicDeleteUI extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public final static String EXTRA_MUSIC_LIST = "extra_music_list";
    public final static String EXTRA_EMPTY_TEXT = "extra_empty_text";
    /**
     * Result key; its value is the HashSet of pending ids, stored as a Serializable extra.
     */
    public final static String EXTRA_MUSIC_ID_SET = "extra_music_id_set";

    /**
     * Both starter methods launch with 11, so the caller's onActivityResult has to check for that
     * code.
     */
    public final static int REQUEST_CODE = 11;

    // data
    private List<NamedItem> mItems;
    /**
     * The same set is handed to MusicListAdapter, so a toggle made here is what the adapter shows
     * once it is notified.
     */
    private HashSet<String> mPendingDeleteSet;
    private MusicListAdapter mAdapter;
    /**
     * Codes passed to registerMessages in onInitView; each one then arrives in handleMessage.
     */
    private int[] mMessages = {40121033};

    /**
     * Without a super call, results from screens started here, such as the list opened from
     * onClick, never reach the base class.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // results are ignored
    }

    public static void startActivityForResult(Activity activity, ArrayList<NamedItem> musicFiles) {
        Intent intent = new Intent(activity, MusicDeleteUI.class);
        intent.putParcelableArrayListExtra(EXTRA_MUSIC_LIST, musicFiles);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Same as the other starter, but also passes text for the empty state; the text is applied
     * only when it is non-empty.
     */
    public static void startActivityForResult(Activity activity, ArrayList<NamedItem> musicFiles, String emptyText) {
        Intent intent = new Intent(activity, MusicDeleteUI.class);
        intent.putParcelableArrayListExtra(EXTRA_MUSIC_LIST, musicFiles);
        intent.putExtra(EXTRA_EMPTY_TEXT, emptyText);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40121033:
                finish();
                // falls through
            case 40120033:
                finish();
                break;
        }
        // false is returned for every code, including the ones that close the screen.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.velmeria.pengpeng.R.layout.ui_music_delete);
    }

    @Override
    protected void onPreInitView() {
        // The adapter built in onInitView receives these exact instances, so they must exist
        // before that runs.
        mItems = new ArrayList<>();
        mPendingDeleteSet = new HashSet<>();

        Intent intent = getIntent();
        List<NamedItem> musicFiles = intent.getParcelableArrayListExtra(EXTRA_MUSIC_LIST);
        mEmptyTextString = intent.getStringExtra(EXTRA_EMPTY_TEXT);
        // A missing list leaves the screen empty instead of failing.
        if (musicFiles != null) {
            mItems.addAll(musicFiles);
        }
    }

    private ListView mListView;
    private TextView mAddMusicView;
    private ImageView mEmptyView;
    private TextView mEmptyText;
    private String mEmptyTextString;

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        getHeader().getTitleView().setText(cn.velmeria.pengpeng.R.string.chat_room_music_manage);
        getHeader().getRightTextButton().setText(cn.velmeria.pengpeng.R.string.chat_room_music_remove);
        mListView = (ListView) findViewById(cn.velmeria.pengpeng.R.id.music_delete_listview);
        mEmptyView = (ImageView) findViewById(cn.velmeria.pengpeng.R.id.music_delete_empty_view);
        mEmptyText = (TextView) findViewById(cn.velmeria.pengpeng.R.id.music_delete_empty_text);
        mListView.setOnItemClickListener(this);
        mAdapter = new MusicListAdapter(this, mItems, mPendingDeleteSet);
        mListView.setAdapter(mAdapter);
        // The list shows this view in place of its rows while the adapter has no items.
        mListView.setEmptyView(findViewById(cn.velmeria.pengpeng.R.id.music_playlist_empty_view));
        // With no text passed in, the layout's own empty text stays.
        if (!TextUtils.isEmpty(mEmptyTextString)) {
            mEmptyText.setText(mEmptyTextString);
        }

        registerMessages(mMessages);
    }

    @Override
    protected void onInitData() {
        updateRemoveButton();
        updateMusicGender();
    }

    private void updateRemoveButton() {
        // Enabled only while at least one id is pending, so the screen cannot return an empty
        // removal.
        getHeader().getRightTextButton().setEnabled(!mPendingDeleteSet.isEmpty());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ids are the toggle key, so rows that share an id are marked and unmarked together.
        String musicMusicId = mItems.get(position).getId();
        if (mPendingDeleteSet.contains(musicMusicId)) {
            mPendingDeleteSet.remove(musicMusicId);
        } else {
            mPendingDeleteSet.add(musicMusicId);
        }

        // The whole list is redrawn so every row reflects the shared set after the toggle.
        mAdapter.notifyDataSetChanged();
        updateRemoveButton();
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        Intent intent = new Intent();
        // The result carries ids only; the caller gets no NamedItem objects back.
        intent.putExtra(EXTRA_MUSIC_ID_SET, mPendingDeleteSet);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void updateMusicGender() {
        // The empty-state image is chosen by the master card's gender type.
        int gender = UserCardManager.getMasterCard().getGenderType();
        if (gender == 2) {
            mEmptyView.setImageResource(R.drawable.ptr_layout_empty);
        } else {
            mEmptyView.setImageResource(R.drawable.ptr_layout_empty);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == cn.velmeria.pengpeng.R.id.music_playlist_add_music_view) {
            // The current items go to the music list screen; anything it returns is dropped by
            // onActivityResult.
            MusicModifyListUI.startActivityForMoment(this, mItems);
        }
    }
}

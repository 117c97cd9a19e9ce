/*
 * Lets the user pick music folders on one or more storage roots and returns the songs found in
 * them. onPreInitView resolves the roots. onInitView builds the header: a plain title for a single
 * root, or one tab per root. onInitData puts one MusicExplorerFragment per root behind a
 * ViewPager. The selection lives in the static MusicFileSelector, which the fragments and this
 * screen share, and registered messages refresh the OK and select-all buttons. Pressing OK scans
 * the pending folders off the main thread and finishes with RESULT_MUSIC_EXPLORER when songs are
 * found. onDestroy clears the selector.
 */
package common.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.SimpleFragmentPagerAdapter;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import app.database.MainDatabase;
import app.db2.HiddenMusicTable;
import app.db2.MusicCollectMappingTable;
import app.model.entry.NamedItem;
import app.name.MediaScanner;
import app.name.MusicFileSelector;
import app.context.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MusicExplorerUI extends BaseActivity implements View.OnClickListener {

    /**
     * Result code set together with the "extra_music_list" song list, only when the scan finds at
     * least one song.
     */
    public static final int RESULT_MUSIC_EXPLORER = 0x12f;

    private Button mOkButton;
    private ViewPager mExplorerPager;
    private List<Fragment> mExplorerFragments;
    private String[] mRootPaths;
    /**
     * Mode taken from the "for_what" extra: 102 selects for a collection (using mCollectId) and
     * 101 for the playlist. Any other value, including the default 0, loads no earlier selection.
     */
    private int mForWhat;

    /**
     * Read only in mode 102; it is 0 when the extra is absent.
     */
    private int mCollectId;

    /**
     * Song ids already present in the target collection or in HiddenMusicTable. updateOldSelected
     * fills it on a worker thread, and getOldSelectedMusics hands it out.
     */
    private Set<String> mOldSelectedMusics = new HashSet<>();

    /**
     * Message ids registered in onCreate: handleMessage maps the first to updateOkButton and the
     * second to updateRightButton.
     */
    private int[] mMessages = new int[]{
            40121032,
            40121035
    };

    private void updateOldSelected() {
        // The database query runs on a common worker thread, so this method returns before the set
        // is filled.
        Dispatcher.runOnCommonThread(() -> {
            List<NamedItem> musicItems = null;
            if (MusicExplorerUI.this.mForWhat == 102) {
                musicItems = DatabaseManager.getDataTable(MainDatabase.class, MusicCollectMappingTable.class)
                        .queryMusicByCollect(mCollectId);
            } else if (MusicExplorerUI.this.mForWhat == 101) {
                musicItems = DatabaseManager.getDataTable(MainDatabase.class, HiddenMusicTable.class)
                        .getAllSongs();
            }

            // musicItems stays null when mForWhat matches neither mode, and then nothing is added.
            if (musicItems != null && musicItems.size() > 0) {
                for (NamedItem item : musicItems) {
                    mOldSelectedMusics.add(item.getId());
                }
            }

            // Sent even when the query returned nothing or the mode matched no branch, so this
            // message follows every call.
            MessageProxy.sendMessage(40121036);
        });
    }

    /**
     * Opens the screen in collection mode; the request code equals the mode value 102.
     */
    public static void startActivityForCollect(Activity activity, int collectId) {
        Intent intent = new Intent(activity, MusicExplorerUI.class);
        intent.putExtra("for_what", 102);
        intent.putExtra("collect_id", collectId);
        activity.startActivityForResult(intent, 102);
    }

    /**
     * Playlist mode (101) launched from an Activity. The Fragment variant below starts it through
     * the fragment, so the result is delivered to that fragment.
     */
    public static void startActivityForPlayList(Activity activity) {
        Intent intent = new Intent(activity, MusicExplorerUI.class);
        intent.putExtra("for_what", 101);
        activity.startActivityForResult(intent, 101);
    }

    public static void startActivityForPlayListWithFragment(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), MusicExplorerUI.class);
        intent.putExtra("for_what", 101);
        fragment.startActivityForResult(intent, 101);
    }

    @Override
    protected void onPreInitView() {
        // Prefers the list of storage roots and falls back to the single external storage path
        // when that list is null or empty.
        mRootPaths = FileUtils.getStorageRootPaths(this);
        if (mRootPaths == null || mRootPaths.length == 0) {
            String path = FileUtils.getExternalStoragePath();
            if (TextUtils.isEmpty(path)) {
                // With no usable path the screen finishes, but mRootPaths becomes an empty array,
                // so later code reading its length sees zero rather than null.
                finish();
                mRootPaths = new String[0];
                return;
            }
            mRootPaths = new String[]{path};
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras give 0, which matches neither mode.
        mForWhat = getIntent().getIntExtra("for_what", 0);
        mCollectId = getIntent().getIntExtra("collect_id", 0);
        setContentView(R.layout.ui_music_explorer);
        registerMessages(mMessages);
    }

    @Override
    protected void onInitView() {

        // One root gets a fixed title. Several roots get one tab each, labelled by index: three
        // roots give tabs built from "0", "1" and "2" through chat_room_music_sd_path.
        if (mRootPaths.length <= 1) {
            initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
            getHeader().getTitleView().setText(R.string.chat_room_music_manually_add_title);
        } else {
            initHeader(HeaderButtonType.ICON, HeaderButtonType.TAB, HeaderButtonType.TEXT);
            String[] tabNames = new String[mRootPaths.length];
            for (int i = 0; i < mRootPaths.length; i++) {
                tabNames[i] = getString(R.string.chat_room_music_sd_path, String.valueOf(i));
            }
            initHeaderTab(tabNames);
        }
        getHeader().getRightTextButton().setText(R.string.vst_string_common_check_all);

        mExplorerPager = (ViewPager) $(R.id.music_explorer_viewpager);
        // Keeps the header tab and the select-all button in step with swipes; onHeaderTabClick
        // drives the pager in the other direction.
        mExplorerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                getHeader().selectTab(i);
                updateRightButton();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mOkButton = (Button) $(R.id.music_explorer_add);
        mOkButton.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        // Fragments are added in root order, so pager position i always pairs with mRootPaths[i],
        // as updateRightButton assumes.
        mExplorerFragments = new ArrayList<>();
        for (int i = 0; i < mRootPaths.length; i++) {
            MusicExplorerFragment fragment = MusicExplorerFragment.getInstance(mRootPaths[i]);
            mExplorerFragments.add(fragment);
        }
        mExplorerPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), mExplorerFragments));
        // With no roots there is no page 0, so tab selection, button updates and the old-selection
        // load are skipped.
        if (mExplorerFragments.isEmpty()) {
            return;
        }

        getHeader().selectTab(0);
        updateRightButton();
        updateOkButton();
        updateOldSelected();
    }

    private void updateOkButton() {
        // OK is enabled only while the shared selector holds pending folders.
        mOkButton.setEnabled(MusicFileSelector.hasPendingDirs());
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40121032:
                updateOkButton();
                break;
            case 40121035:
                updateRightButton();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_explorer_add:
                // The dialog has no timeout; it is dismissed in the block posted back to the
                // handler after the scan.
                showWaitingDialogWithoutTimeout(R.string.chat_room_music_scanning);
                Dispatcher.runOnCommonThread(() -> {
                    // Pending folders are scanned first, and then the selector's music files are
                    // converted to songs.
                    MusicFileSelector.scanPendingDirs();
                    ArrayList songs = (ArrayList) MediaScanner.toSongs(MusicFileSelector.getMusicFiles());
                    // Views are touched only after posting back to the activity's handler.
                    getHandler().post(() -> {
                        dismissWaitingDialog();
                        // For example, 12 songs give a toast showing "12", the list is returned as
                        // the result and the screen closes. Zero songs give a toast and the screen
                        // stays open.
                        if (songs.size() > 0) {
                            showToast(getString(R.string.chat_room_music_explore_scan_count, String.valueOf(songs.size())));
                            Intent intent = new Intent();
                            intent.putParcelableArrayListExtra("extra_music_list", songs);
                            setResult(RESULT_MUSIC_EXPLORER, intent);
                            finish();
                        } else {
                            showToast(R.string.chat_room_music_explore_scan_count_none);
                        }
                        // Runs in both branches: the buttons are refreshed and 40121036 is sent.
                        updateRightButton();
                        updateOkButton();
                        MessageProxy.sendEmptyMessage(40121036);
                    });
                });
                break;
            default:
                break;
        }
    }

    private void updateRightButton() {
        // Fragment for the current page, looked up by pager position in the list built in
        // onInitData.
        MusicExplorerFragment fragment = (MusicExplorerFragment) mExplorerFragments.get(mExplorerPager.getCurrentItem());
        if (fragment != null) {
            File currentFile = fragment.getCurrentPath();
            // At a root folder the select-all button is hidden; inside a subfolder it is shown.
            if (currentFile != null && currentFile.getPath().equals(mRootPaths[mExplorerPager.getCurrentItem()])) {
                getHeader().getRightTextButton().setVisibility(View.GONE);
            } else {
                getHeader().getRightTextButton().setVisibility(View.VISIBLE);
            }

            // The label toggles to cancel when the current folder is already pending in the
            // selector.
            if (currentFile != null && MusicFileSelector.isInPending(currentFile)) {
                getHeader().getRightTextButton().setText(R.string.common_cancel_check_all);
            } else {
                getHeader().getRightTextButton().setText(R.string.vst_string_common_check_all);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static selector so the next explorer starts with nothing selected.
        MusicFileSelector.clearAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first lets the current fragment go up one folder. The default handling runs only
        // when goBack returns false.
        MusicExplorerFragment fragment = (MusicExplorerFragment) mExplorerFragments.get(mExplorerPager.getCurrentItem());
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment != null && fragment.goBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        MusicExplorerFragment fragment = (MusicExplorerFragment) mExplorerFragments.get(mExplorerPager.getCurrentItem());
        if (fragment != null) {
            // Selects everything in the current folder, then relabels the header button to match.
            fragment.selectAll();
            updateRightButton();
        }
    }

    @Override
    public void onHeaderTabClick(int position) {
        mExplorerPager.setCurrentItem(position);
    }

    /**
     * Returns the field itself, which the worker thread fills until 40121036 is sent.
     */
    public Set<String> getOldSelectedMusics() {
        return mOldSelectedMusics;
    }
}

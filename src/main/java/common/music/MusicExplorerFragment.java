/*
 * Browses the folders under a root path and shows each folder's sorted children in a list, where
 * taps mark files and folders as pending in MusicFileSelector. Entering a subfolder pushes the
 * folder being left, with its first visible row, onto a stack. goBack pops that entry and restores
 * both the listing and the scroll row. onCreate must read the root path before onCreateView runs
 * initData. The hosting activity must be a MusicExplorerUI, because getActivityUI casts to it.
 */
package common.music;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import java.io.File;
import java.util.List;
import java.util.Stack;

import music.ui.MusicFileAdapter;

import app.name.MusicFileSelector;

public class MusicExplorerFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public final static String EXTRA_ROOT_PATH = "extra_root_path";

    // views
    private View mFolderBack;
    private View mFolderBackIcon;
    private TextView mFolderBackText;
    private ListView mFolderListView;

    // data
    private String mRootPath;
    private File mCurrentDir;
    private MusicFileAdapter mExploreAdapter;
    /**
     * The scroll listener overwrites this on every scroll, so a push records the top row of the
     * folder being left.
     */
    private int mCurrentFirstPosition;
    /**
     * The top entry is the immediate parent of mCurrentDir. Entries are pushed on successful
     * folder entry and removed only by goBack.
     */
    private Stack<FolderEntry> mFolderStack;
    /**
     * These codes are registered in onCreateView, and handleMessage refreshes the adapter when a
     * matching message arrives.
     */
    private int[] mMessages = {40121036};

    private static class FolderEntry {
        File dir;
        int firstPosition;

        public FolderEntry(File f, int firstPosition) {
            dir = f;
            this.firstPosition = firstPosition;
        }
    }

    /**
     * The root path goes into the fragment arguments, which onCreate reads back.
     */
    public static MusicExplorerFragment getInstance(String rootPath) {
        MusicExplorerFragment fragment = new MusicExplorerFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ROOT_PATH, rootPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mRootPath = arguments.getString(EXTRA_ROOT_PATH);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ui_music_explorer_fragment, null);
        initView(rootView);
        // This must follow initView, because updateExplore writes to the adapter and the back
        // views created there.
        initData();
        registerMessages(mMessages);
        return rootView;
    }

    private void initView(View rootView) {
        mFolderBack = rootView.findViewById(R.id.music_folder_back);
        mFolderBackIcon = rootView.findViewById(R.id.music_folder_back_icon);
        mFolderBackText = (TextView) rootView.findViewById(R.id.music_folder_back_text);
        mFolderListView = (ListView) rootView.findViewById(R.id.music_folder_listview);

        mFolderBack.setOnClickListener(this);
        mFolderListView.setOnItemClickListener(this);
        mFolderListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mCurrentFirstPosition = firstVisibleItem;
            }
        });
        mExploreAdapter = new MusicFileAdapter(getActivityUI());
        mFolderListView.setAdapter(mExploreAdapter);
    }

    private void initData() {
        mFolderStack = new Stack<>();
        mCurrentDir = new File(mRootPath);
        updateExplore(mCurrentDir);
        updateRightButton();
    }

    // update folder
    // returns whether the folder was updated
    private boolean updateExplore(File dir) {
        // A non-directory returns false with no feedback. A null listing shows a toast and returns
        // false, and the previous listing stays on screen.
        if (dir.isDirectory()) {
            List<File> files = MusicFileSelector.listSortedChildren(dir);
            if (files != null) {
                mExploreAdapter.setItems(files);
                mExploreAdapter.notifyDataSetChanged();
                mFolderBackText.setText(dir.getPath());
                // The back icon is hidden only when the path string equals mRootPath exactly.
                if (dir.getPath().equals(mRootPath)) {
                    mFolderBackIcon.setVisibility(View.GONE);
                } else {
                    mFolderBackIcon.setVisibility(View.VISIBLE);
                }
                return true;
            } else {
                showToast(R.string.chat_room_music_empty_folder);
            }
        }

        return false;
    }

    public boolean goBack() {
        // A null mFolderBack means the views were never created. An empty stack means the root
        // folder is showing. In both cases false is returned and nothing changes.
        if (mFolderBack == null || mFolderStack.isEmpty()) {
            return false;
        }
        FolderEntry entry = mFolderStack.pop();
        updateExplore(entry.dir);
        mCurrentDir = entry.dir;
        updateRightButton();
        // This restores the row saved when the folder was left. For example, if row 12 was at the
        // top when a subfolder was opened, returning scrolls back to row 12.
        mFolderListView.setSelection(entry.firstPosition);
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.music_folder_back) {
            goBack();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        File item = mExploreAdapter.getItem(position);
        // Paths the activity already holds from an earlier selection ignore taps entirely.
        if (getActivityUI().getOldSelectedMusics().contains(item.getPath())) {
            return;
        }
        // pending item: remove from pending
        // dir: enter folder
        // file: add to pending
        if (MusicFileSelector.isInPending(item)) {
            MusicFileSelector.removePendingDir(item);
            mExploreAdapter.notifyDataSetChanged();
        } else if (item.isDirectory()) {
            // The folder is pushed only after its listing succeeds, so a failed entry leaves the
            // stack and mCurrentDir unchanged.
            if (updateExplore(item)) {
                if (mCurrentDir != null) {
                    mFolderStack.push(new FolderEntry(mCurrentDir, mCurrentFirstPosition));
                }
                mCurrentDir = item;
                updateRightButton();
                // A new listing starts at the top, so the saved row is reset to 0 to match the
                // setSelection call.
                mCurrentFirstPosition = 0;
                mFolderListView.setSelection(0);
            }
        } else if (item.isFile()) {
            MusicFileSelector.addPendingDir(item);
            mExploreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This toggles the current folder itself in the pending set: the first call adds it and a
     * second call removes it.
     */
    public void selectAll() {
        if (mCurrentDir == null) {
            return;
        }
        if (!MusicFileSelector.isInPending(mCurrentDir)) {
            MusicFileSelector.addPendingDir(mCurrentDir);
        } else {
            MusicFileSelector.removePendingDir(mCurrentDir);
        }

        mExploreAdapter.notifyDataSetChanged();
    }

    private void updateRightButton() {
        // This is called after every change of mCurrentDir and sends an empty message through
        // MessageProxy.
        MessageProxy.sendEmptyMessage(40121035);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40121036:
                mExploreAdapter.notifyDataSetChanged();
                break;
        }

        // This always returns false, even for the handled code.
        return false;
    }

    public MusicExplorerUI getActivityUI() {
        return (MusicExplorerUI) getActivity();
    }

    public File getCurrentPath() {
        return mCurrentDir;
    }
}

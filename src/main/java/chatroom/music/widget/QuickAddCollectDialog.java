/*
 * Bottom dialog that adds the NamedItem list from its arguments either to a saved music collection
 * or to a new one. onCreateView slides the content up and loads collection rows on a background
 * thread. It inserts a placeholder row scored NEW_COLLECT_ID at the top and hands the list to the
 * adapter on the UI thread. onStart reads the music list from the arguments and pins the window to
 * the bottom. Tapping the placeholder opens CreateCollectDialog; tapping another row inserts the
 * music into that collection. Either path then slides the content down and dismisses.
 */
package chatroom.music.widget;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import app.database.MainDatabase;
import app.db2.MusicCollectMappingTable;
import app.db2.MusicListCollectTable;
import app.model.entry.NamedItem;
import app.model.entry.ScoredEntry;
import app.room.playlist.PlaylistManager;
import app.toast.ToastUtil;

import chatroom.music.adapter.QuickAddCollectAdapter;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.widget.dialog.YWDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 快速添加收藏界面
 */
public class QuickAddCollectDialog extends YWDialogFragment implements AdapterView.OnItemClickListener {
    public static final String EXTRA_MUSIC_LIST = "extra_music_list";
    /**
     * Score value that marks the create-new row; a real collection must never carry this score, or
     * tapping it would open the create dialog instead.
     */
    public static final int NEW_COLLECT_ID = -999;
    private QuickAddCollectAdapter mAdapter;
    /**
     * Filled from the arguments in onStart and replaced with an empty list when absent.
     */
    private ArrayList<NamedItem> mNewAddMusics;

    /**
     * Puts the music in the fragment arguments so the framework restores them if the fragment is
     * recreated.
     */
    public static QuickAddCollectDialog newInstance(ArrayList<NamedItem> musics) {
        new QuickAddCollectDialog();
        QuickAddCollectDialog fragment = new QuickAddCollectDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_MUSIC_LIST, musics);
        fragment.setArguments(args);
        return fragment;
    }

    private void showCreateMusicCollectDialog() {
        final CreateCollectDialog dialog = new CreateCollectDialog(getActivity(), "", 1);
        dialog.setListener(new CreateCollectDialog.CollectNameListener() {
            @Override
            public void onCollectNamed(String name, int type) {
                // Creates the playlist asynchronously and shows a toast. It then slides down and
                // dismisses right away; the animation's end calls dismiss again.
                PlaylistManager.addPlayListAsync(name, type, mNewAddMusics);
                ToastUtil.showToastRes(R.string.vst_string_chat_room_music_already_to_list);
                startDownAnimation(getView());
                dismiss();
            }
        });
        dialog.show();
        ActivityHelper.showSoftInput(getActivity(), dialog.getNameInput());
    }

    /**
     * Slides the view down by its own full height over 400 ms. fillAfter keeps it off-screen until
     * dismiss runs at the end. A null view returns without dismissing, so callers must handle that
     * case.
     */
    private void startDownAnimation(final View view) {
        if (view == null) return;
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(400);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    private void startUpAnimation(View view) {
        if (view == null) return;
        // Moves the view from one own-height below its place up into position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation
                .RELATIVE_TO_SELF, 0);
        animation.setDuration(400);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        view.startAnimation(animation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before any content is set on the window, so this
        // runs first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //bindViews
        View contentView = inflater.inflate(R.layout.ui_quick_add_collect, container, false);
        startUpAnimation(contentView);

        mAdapter = new QuickAddCollectAdapter(getActivity());

        ((ListView) contentView.findViewById(R.id.quick_add_collect_list)).setAdapter(mAdapter);
        ((ListView) contentView.findViewById(R.id.quick_add_collect_list)).setOnItemClickListener(this);

        // The table read happens off the UI thread. The adapter's list is only changed inside the
        // UI-thread runnable, followed by notifyDataSetChanged.
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                final List<ScoredEntry> collectList = DatabaseManager.getDataTable(MainDatabase.class, MusicListCollectTable.class).loadAll();
                ScoredEntry newItem = new ScoredEntry();
                newItem.setScore(NEW_COLLECT_ID);
                // Index 0 keeps the create-new row first, so list position 0 always opens the
                // create dialog.
                collectList.add(0, newItem);
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.getItems().clear();
                        mAdapter.getItems().addAll(collectList);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's items directly, including the placeholder at 0.
        ScoredEntry info = mAdapter.getItems().get(position);
        if (info.getScore() == NEW_COLLECT_ID) {
            showCreateMusicCollectDialog();
        } else {
            Dispatcher.runOnCommonThread(new Runnable() {
                @Override
                public void run() {
                    // The row's score is used as the collection key for the batch insert, and the
                    // toast follows the insert.
                    DatabaseManager.getDataTable(MainDatabase.class,
                            MusicCollectMappingTable.class).insertMusicBatch(info.getScore(),
                            mNewAddMusics);
                    ToastUtil.showToastRes(R.string.vst_string_chat_room_music_already_to_list);
                }
            });

            startDownAnimation(getView());
            // startDownAnimation returns early when there is no view. In that case it would never
            // dismiss, so dismiss is called directly here.
            if (getView() == null) dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Arguments are read here rather than in onCreateView, so mNewAddMusics is set only once
        // onStart has run.
        Bundle data = getArguments();
        if (data != null)
            mNewAddMusics = data.getParcelableArrayList(EXTRA_MUSIC_LIST);

        if (mNewAddMusics == null) {
            mNewAddMusics = new ArrayList<>();
        }
        // Full width, 250 dp high, anchored to the bottom of the screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewHelper.dp2px(getActivity(), 250);
        window.setAttributes(p);

        // A transparent window background leaves only the layout's own background visible.
        int color = ContextCompat.getColor(getActivity(), android.R.color.transparent);
        Drawable back = new ColorDrawable(color);
        window.setBackgroundDrawable(back);
    }
}

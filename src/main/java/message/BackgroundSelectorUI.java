/*
 * Shows a grid of preset chat backgrounds for one user and finishes once one is chosen, either a
 * preset or an image from the picker. A choice is cached through BitmapCacheManager.putEmoticon,
 * returned as the activity result and announced with a message before the screen closes. If a
 * scene is in progress for the user, a confirmation dialog comes first, and confirming also
 * cancels the scene. Picked images come back as a handler message carrying the file path.
 * onPreInitView fills mUserId, which the click, selection and cancel paths all read.
 */
package message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.focus.FriendManager;

import app.message.data.TypedItem;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import app.common.FilePaths;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import request.ChatsceneRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import message.adapter.BackgroundSelectorAdapter;

import app.emoticon.BitmapCacheManager;
import app.emoticon.ImagePickHelper;

import app.message2.SceneManager;

public class BackgroundSelectorUI extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Result key under which onSelectComplete stores the chosen TypedItem.
     */
    public static final String EXTRA_BACKGROUND = "extra_background";

    /**
     * Intent key for the user id; the value -1000000 bypasses the friend check in onPreInitView.
     */
    public static final String EXTRA_FRIEND = "extra_friend";

    /**
     * Request code used only by the startActivity(Activity, int) overload.
     */
    public static final int REQUEST_CODE = 32521;

    private GridView mGridView;

    private BackgroundSelectorAdapter mBackgroundAdapter;

    private int mUserId;

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
        // Carries a picked image path in msg.obj. If setBackground(position, true) set the busy
        // flag before opening the picker, the scene is cancelled here, after the image arrives
        // rather than before.
        case 40060025:
            if (SceneManager.isSceneBusy()) {
                SceneManager.setSceneBusy(false);
                cancelScene();
            }
            String filePath = (String) msg.obj;
            // Wrapped as a type-2 item, the same type getAllDefinedBackground gives to files.
            TypedItem imageItem = new TypedItem(2, filePath);
            onSelectComplete(imageItem);
            break;
        }

        return false;
    }

    /**
     * 取消场景动画
     */
    private void cancelScene() {
        SceneManager.createDefaultScene();
        // Sends scene 0 for this user after resetting the local default scene.
        ChatsceneRequest.setChatscene(mUserId, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are also passed to ImagePickHelper, so picks started by openImagePicker(this)
        // are handled there.
        ImagePickHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_background_select);

        // Subscribes to the message that handleMessage processes.
        registerMessages(40060025);
    }

    @Override
    protected void onInitData() {
        mBackgroundAdapter = new BackgroundSelectorAdapter(this);
        mBackgroundAdapter.setItems(getDefaultBackground());

        TypedItem emoticonItem = BitmapCacheManager.getEmoticon(mUserId);
        // Preselects the cached item only when it is type 1, the type of every preset in
        // getDefaultBackground; any other cached item leaves nothing selected.
        if (null != emoticonItem && emoticonItem.getType() == 1) {
            mBackgroundAdapter.selectItem(emoticonItem);
        } else {
            mBackgroundAdapter.setSelectedItem(null);
        }

        mGridView.setAdapter(mBackgroundAdapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.background_selector_title);

        mGridView = (GridView) $(R.id.background_select_grid_view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A positive progress entry for this user means a confirmation is needed first. An id of 0
        // or below, including -1000000, always goes straight to setBackground.
        if (mUserId > 0 && SceneManager.getSceneProgressMap().containsKey(mUserId)
                && SceneManager.getSceneProgressMap().get(mUserId) > 0) {
            showSceneTips(position);
        } else {
            setBackground(position);
        }

    }

    @Override
    protected void onPreInitView() {
        mUserId = getIntent().getIntExtra(EXTRA_FRIEND, 0);
        // A user who is not a friend closes the screen, except for -1000000, the id used by the
        // startActivity overload with no friend.
        if (mUserId != -1000000 && !FriendManager.isFriend(mUserId)) {
            finish();
        }
    }

    /**
     * 背景设置
     */
    private void setBackground(int position) {
        setBackground(position, false);
    }

    /**
     * cancelAllScene is true only from the confirmation dialog. For a type -1 item the picker
     * opens, and only the busy flag is set, leaving handleMessage to cancel later. Any other item
     * cancels the scene at once and is applied immediately.
     */
    private void setBackground(int position, boolean cancelAllScene) {
        TypedItem item = mBackgroundAdapter.getItem(position);
        if (item.getType() == -1) {
            if (cancelAllScene) {
                SceneManager.setSceneBusy(true);
            }
            ImagePickHelper.openImagePicker(this);
        } else {
            if (cancelAllScene) {
                cancelScene();
            }
            mBackgroundAdapter.setSelectedItem(item);
            mBackgroundAdapter.notifyDataSetChanged();
            onSelectComplete(item);
        }
    }

    private void showSceneTips(final int position) {
        new AlertDialogEx.Builder(getContext()).setMessage(R.string.vst_string_message_chat_scene_tip_set_pic)
                .setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
                    dialog.dismiss();
                    setBackground(position, true);
                }).setNegativeButton(R.string.common_cancel, null).create().show();
    }

    /**
     * Starts for a result with REQUEST_CODE, so the caller receives EXTRA_BACKGROUND.
     */
    public static void startActivity(Activity activity, int friend) {
        Intent intent = new Intent(activity, BackgroundSelectorUI.class);
        intent.putExtra(EXTRA_FRIEND, friend);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Plain start with -1000000 as the user id, so no result reaches the caller.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, BackgroundSelectorUI.class);
        intent.putExtra(EXTRA_FRIEND, -1000000);
        activity.startActivity(intent);
    }

    /**
     * Lists regular files in the chat background directory as type-2 items named by file name,
     * skipping names ending in _s. Returns null when the path is not a listable directory and an
     * empty list for an empty directory.
     */
    public List<TypedItem> getAllDefinedBackground() {
        String baseDir = FilePaths.getChatBackgroundBaseDirPath();
        File dir = new File(baseDir);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                List<TypedItem> items = new ArrayList<>();
                for (File file : files) {
                    if (file.isFile() && !(file.getName().endsWith("_s"))) {
                        items.add(new TypedItem(2, file.getName()));
                    }
                }
                return items;
            }
        }
        return null;
    }

    /**
     * Builds a fresh list of five type-1 presets, each a value string with a localized label;
     * onInitData gives the grid only these.
     */
    public List<TypedItem> getDefaultBackground() {
        List<TypedItem> items = new ArrayList<>();
        items.add(new TypedItem(1, "#83e0f2", getString(R.string.acid_blue)));
        items.add(new TypedItem(1, "#f6bd97", getString(R.string.khaki)));
        items.add(new TypedItem(1, "#e9e88b", getString(R.string.cream_coloured)));
        items.add(new TypedItem(1, "#b1dc94", getString(R.string.green)));
        items.add(new TypedItem(1, "#ffc9c2", getString(R.string.ight_pink)));
        return items;
    }

    private void onSelectComplete(TypedItem item) {
        // A null item sets no result and caches nothing, but the message is still sent and the
        // activity still finishes.
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_BACKGROUND, item);
            setResult(RESULT_OK, intent);
            BitmapCacheManager.putEmoticon(mUserId, item);
        }

        MessageProxy.sendEmptyMessage(40500003);
        finish();
    }
}

/*
 * Shows a two-column grid of chat scenes and lets the user pick one, downloading it first when
 * needed. initView builds the grid and its spacing, then initData creates the adapter and wires
 * the click handling. initData also registers two result callbacks in SceneManager under this
 * class's simple name, then loads the list with a default scene at its head. A click either sends
 * the choice through ChatsceneRequest and finishes, or starts a download whose listener repaints
 * the item. Once the screen is finishing, the listener hands the scene to the registered callbacks
 * instead, and onDestroy removes both registrations.
 */
package message;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.ScreenHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import app.chatscene.ChatSceneInfo;

import request.ChatsceneRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.toast.ToastUtil;

import message.adapter.ChatSceneAdapter;

import app.compat2.ResultCallback;

import app.message2.SceneManager;

import app.log.Log2;

import download.DownloadListener2;
import download.DownloadResult;

public class ChatSceneUI extends BaseActivity {

    private RecyclerView mRecyclerView;

    private ChatSceneAdapter mSceneAdapter;

    /**
     * Minimum gap in milliseconds between progress repaints, so redraws are capped at about ten
     * per second; the final chunk still passes through the progress == total check.
     */
    private static final int DOWNLOAD_PROGRESS_UPDATE_TIME = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_scene_ui);

        // initView must run first, because initData calls setAdapter on mRecyclerView, which is
        // only assigned in initView.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the two callbacks put into SceneManager by initData under the same key; their
        // lambdas call getHandler() and so hold this activity.
        SceneManager.getSceneConfigs().remove(ChatSceneUI.class.getSimpleName());
        SceneManager.getSceneConfigCache().remove(ChatSceneUI.class.getSimpleName());
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returning false leaves every message unhandled here.
        return false;
    }

    private void initData() {
        mSceneAdapter = new ChatSceneAdapter();
        // Half the screen width minus 30 dp, e.g. a 1080 px screen at density 3 gives (1080 - 90)
        // / 2 = 495.
        int imageWidth = (ScreenHelper.getWidth(getContext()) - ViewHelper.dp2px(getContext(), 30.0F)) / 2;

        mSceneAdapter.setSelectedId(imageWidth);

        mRecyclerView.setAdapter(mSceneAdapter);
        // The animator can be null; a zero change duration stops each progress repaint from
        // cross-fading.
        if (mRecyclerView.getItemAnimator() != null) {
            mRecyclerView.getItemAnimator().setChangeDuration(0);
        }

        mSceneAdapter.setOnSceneClickListener((position, info) -> {
            // The network check comes first, so an offline user gets that toast even for a type 2
            // scene.
            if (!NetworkHelper.isAvailable(getContext())) {
                ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
            } else if (info.getType() == 2 && !SceneManager.isCurrentCouple()) {
                // 当前不是CP，弹toast提示
                ToastUtil.showToastRes(R.string.vst_string_message_chat_cp_scene_tip);
            } else {
                // A type 0 scene, or one already downloaded (1), is applied at once with the
                // current scene id and the chosen id, and the screen closes.
                if (info.getType() == 0 || info.getDownloaded() == 1) {
                    ChatsceneRequest.setChatscene(SceneManager.getCurrentSceneId(), info.getId());
                    finish();
                } else {
                    // The listener has a progress field named info, so the scene goes in under
                    // its own name.
                    ChatSceneInfo sceneInfo = info;
                    // When downloadScene returns true, the item is repainted immediately so the
                    // adapter can show the started download.
                    if (SceneManager.downloadScene(info, new DownloadListener2() {
                        @Override
                        public void onProgress(DownloadResult result) {
                            super.onProgress(result);
                            long currentTime = System.currentTimeMillis();
                            long progress = result.getCurrentSize();
                            long total = result.getTotalSize();

                            // Example: the last update was at 1000 and now is 1150, so 150 > 100
                            // and the check passes; 512 of 2048 bytes gives 512 * 100.0f / 2048 =
                            // 25.0, stored as 25.
                            if (currentTime - result.getLastUpdateTime() > DOWNLOAD_PROGRESS_UPDATE_TIME || progress == total) {
                                result.setLastUpdateTime(currentTime);
                                float ret = progress * 100.0f / total;
                                Log2.info("scene download p:" + progress + ",t:" + total + ",per:" + ret);
                                sceneInfo.setProgress((int) ret);
                                // While the screen is alive, the item is repainted in place;
                                // otherwise the scene goes to the cache-map callback, which posts
                                // refreshProgressStatus.
                                if (!isFinishing()) {
                                    mSceneAdapter.notifyItemChanged(position);
                                } else {
                                    if (SceneManager.getSceneConfigs()
                                            .containsKey(ChatSceneUI.class.getSimpleName())) {
                                        SceneManager.getSceneConfigCache().get(ChatSceneUI.class.getSimpleName())
                                                .onResult(sceneInfo);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            super.onError(error);
                            // Only repaints, via the UI thread, so the item shows whatever state
                            // the scene object now holds.
                            Dispatcher.runOnUiThread(() -> refreshItem(position));
                        }

                        @Override
                        public void onComplete() {
                            // In the finishing path the scene goes to the config-map callback,
                            // which copies its downloaded flag onto the matching item by id.
                            if (!isFinishing()) {
                                mSceneAdapter.notifyItemChanged(position);
                            } else {
                                if (SceneManager.getSceneConfigs()
                                        .containsKey(ChatSceneUI.class.getSimpleName())) {
                                    SceneManager.getSceneConfigs().get(ChatSceneUI.class.getSimpleName())
                                            .onResult(sceneInfo);
                                }
                            }
                        }

                        // This parameter shadows the outer position, and the caller passes that
                        // same value.
                        private void refreshItem(int position) {
                            if (!isFinishing()) {
                                mSceneAdapter.notifyItemChanged(position);
                            }
                        }
                    })) {
                        mSceneAdapter.notifyItemChanged(position);
                    }
                }
            }
        });

        // The callback posts to the activity handler before touching the adapter and matches the
        // item by scene id rather than by position.
        SceneManager.getSceneConfigs().put(ChatSceneUI.class.getSimpleName(), (ResultCallback) result -> getHandler().post(() -> {
            if (result instanceof ChatSceneInfo) {
                ChatSceneInfo topicInfo = (ChatSceneInfo) result;
                refreshDownloadStatus(topicInfo.getId(), topicInfo.getDownloaded());
            }
        }));

        // Counterpart keyed the same way in the second map, carrying progress instead of the
        // downloaded flag.
        SceneManager.getSceneConfigCache().put(ChatSceneUI.class.getSimpleName(), (ResultCallback) result -> getHandler().post(() -> {
            if (result instanceof ChatSceneInfo) {
                ChatSceneInfo topicInfo = (ChatSceneInfo) result;
                refreshProgressStatus(topicInfo.getId(), topicInfo.getProgress());
            }
        }));

        // The dialog is dismissed inside the UI-thread block below, whether or not the request
        // succeeded.
        showWaitingDialog(R.string.common_loading_data);
        SceneManager.requestSceneList(ret -> {
            List<ChatSceneInfo> templist = new ArrayList<>();
            // The default scene always comes first, so a failed request still shows one entry; on
            // success the returned scenes follow it.
            templist.add(SceneManager.createDefaultScene());
            if (ret.isSuccess()) {
                // The returned object is cast to a raw Collection without checking its element
                // type.
                templist.addAll((Collection) ret.getObject());
            }
            Dispatcher.runOnUiThread(() -> {
                dismissWaitingDialog();
                mSceneAdapter.setItems(templist);
            });
        }, true);
    }

    private void initView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(getString(R.string.vst_string_message_chat_scene));

        mRecyclerView = (RecyclerView) $(cn.velmeria.lmkit.R.id.recycler_view);
        // Two columns, matching the half-width image size computed in initData.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);
        int spacing = ViewHelper.dp2px(getContext(), 8.0F);
        int edgeSpacing = ViewHelper.dp2px(getContext(), 14.0F);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // At density 3, spacing is 24 px and edgeSpacing is 42 px; item 0 gets left 42 and
                // right 24, and item 1 gets left 24 and right 42, so both outer edges are 14 dp
                // and the gap between columns is 16 dp.
                outRect.left = outRect.right = outRect.bottom = spacing;
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    outRect.left = edgeSpacing;
                } else {
                    outRect.right = edgeSpacing;
                }

            }
        });
    }

    /**
     * Linear search that updates only the first item with this id; with no match nothing changes,
     * and before initData it returns at once.
     */
    private void refreshDownloadStatus(int sceneId, int downloadStatus) {
        if (mSceneAdapter == null) {
            return;
        }
        List<ChatSceneInfo> items = mSceneAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            ChatSceneInfo item = items.get(i);
            if (item.getId() == sceneId) {
                item.setDownloaded(downloadStatus);
                mSceneAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Same search as refreshDownloadStatus, but it sets the progress percentage instead of the
     * downloaded flag.
     */
    private void refreshProgressStatus(int sceneId, int progress) {
        if (mSceneAdapter == null) {
            return;
        }
        List<ChatSceneInfo> items = mSceneAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            ChatSceneInfo item = items.get(i);
            if (item.getId() == sceneId) {
                item.setProgress(progress);
                mSceneAdapter.notifyItemChanged(i);
                break;
            }
        }
    }
}

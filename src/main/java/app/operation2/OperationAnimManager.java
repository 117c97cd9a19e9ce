/*
 * Manages a timed chat-room operation activity, with all state held in static fields.
 * loadConfigAsync fetches the activity config, and a successful response stores it and injects a
 * tips message into the message stream. showOperation checks the room's scene against the config.
 * It either schedules a delayed show message, or starts the frame animation at once and schedules
 * a hide message. beginOperation turns PNG frames into an AnimationDrawable, plays it on the UI
 * thread, then starts an AnimatorGroupSet. cancelScheduled, stopAnimation and reset each undo one
 * piece: the pending callbacks, the playback, or the stored state.
 */
package app.operation2;

import app.chatroom.ChatRoomManager;

import app.operation.OperationActivityModel;

import app.operation.SceneInfo;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import app.message.data.ParcelableItem;
import app.message.data.TipsData;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.animgroup.model.ImageModel;
import cn.velmeria.lmkit.animgroup.model.XmlAnimModel;
import cn.velmeria.lmkit.animgroup.utils.AnimObjectAnim;
import cn.velmeria.lmkit.animgroup.utils.AnimatorGroupSet;
import cn.velmeria.pengpeng.R;

import app.ui.WebImageSaver;

import java.util.List;

import app.api.CommonWebApi;
import app.api.HttpResult;

import app.log.Log2;

import im.core.message.MessageManager;

import app.common.FilePaths;

import app.context.AppContext;

public class OperationAnimManager {
    /**
     * Set only by a successful fetch response and cleared by reset; the scheduling methods do
     * nothing while it is null.
     */
    private static OperationActivityModel operationConfig;
    private static XmlAnimModel animModel;
    /**
     * A new one is created for each playback; stopAnimation cancels and clears it, so a start
     * posted after a stop finds null and does nothing.
     */
    private static AnimatorGroupSet animatorSet;

    /**
     * These are fixed instances so that cancelScheduled can remove exactly the callbacks that
     * scheduleShow and scheduleHide posted.
     */
    private static Runnable showRunnable = () -> sendShowMessage();
    private static Runnable hideRunnable = () -> sendHideMessage();

    public interface DrawableCallback {
        void onDrawableReady(AnimationDrawable drawable);
    }

    /**
     * Nothing happens when no config is loaded, the scene list is null or empty, or no scene id
     * equals roomSceneId. A positive end time takes the delayed-show path; zero or a negative
     * value plays at once and schedules the hide.
     */
    public static void showOperation(Handler handler, ImageView view, int roomSceneId) {
        if (operationConfig == null) return;

        List<SceneInfo> scenes = operationConfig.getSceneInfoList();
        boolean sceneFound = scenes != null && scenes.size() > 0
                && scenes.stream().anyMatch(s -> s.getSceneId() == roomSceneId);

        if (sceneFound) {
            long activityEndTime = operationConfig.getEndTime();
            if (activityEndTime > 0) {
                scheduleShow(handler);
            } else {
                beginOperation(view);
                scheduleHide(handler);
            }
        }
    }

    public static void stopAnimation(ImageView view) {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        view.setVisibility(View.GONE);
    }

    private static void startAnimatorSet() {
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    private static void playDrawable(AnimationDrawable drawable, ImageView imageView) {
        // A null drawable is ignored, which leaves the view visible but without new frames.
        if (drawable == null) return;

        imageView.setImageDrawable(drawable);
        drawable.start();

        animatorSet = new AnimatorGroupSet(imageView, animModel);
        // Posting to the view defers the animator start until the view's message queue runs it.
        imageView.post(() -> startAnimatorSet());
    }

    public static void beginOperation(ImageView view) {
        Log2.info("OperationActivity", "开始运营活动");
        if (animModel != null) {
            view.setVisibility(View.VISIBLE);
            // The drawable callback may fire on another thread, so playback goes through
            // playOnUiThread.
            loadAnimation(drawable -> playOnUiThread(view, drawable));
        }
    }

    private static void playOnUiThread(ImageView view, AnimationDrawable drawable) {
        Dispatcher.runOnUiThread(() -> playDrawable(drawable, view));
    }

    public static void scheduleHide(Handler handler) {
        if (operationConfig != null) {
            // The delay is in seconds, converted to milliseconds; for example, a begin time of 5
            // gives 5000 ms.
            handler.postDelayed(hideRunnable, operationConfig.getBeginTime() * 1000L);
        }
    }

    public static void loadAnimation(DrawableCallback callback) {
        if (animModel != null) {
            List<ImageModel> images = animModel.getImageModelList();
            if (!images.isEmpty()) {
                // Each frame name is rewritten in place to the activity's item directory plus
                // ".png", so a name "a" becomes "<dir>/a.png".
                for (ImageModel imageModel : images) {
                    String fullPath = FilePaths.getOperationActivityItemPath(
                            operationConfig.getActivityId()) + "/" + imageModel.getImgName() + ".png";
                    imageModel.setImgName(fullPath);
                }

                AnimObjectAnim.getAnimationDrawable(images, new Callback<AnimationDrawable>() {
                    @Override
                    public void onCallback(int result, int status, AnimationDrawable drawable) {
                        // Only status 0 with a non-null drawable reaches the caller; failures and
                        // timeouts produce no callback at all.
                        if (status == 0 && drawable != null) {
                            callback.onDrawableReady(drawable);
                        }
                    }

                    @Override
                    public void onTimeout(int id) {}
                });
            }
        }
    }

    private static void handleOperationResponse(HttpResult result) {
        if (result.isSuccess()) {
            OperationActivityModel model = (OperationActivityModel) result.getObject();
            if (model != null) {
                operationConfig = model;

                // The tip text joins the activity name with the localized prompt and highlights
                // that prompt; the two parsed colours go into the highlight-count and total-count
                // fields.
                TipsData tips = new TipsData();
                tips.setTipType(21);
                tips.setContent(model.getActivityName() + " " + AppContext.getAppContext().getString(R.string.participate_immediately));
                tips.setHighlightText(AppContext.getAppContext().getString(R.string.participate_immediately));
                tips.setHighlightCount(Color.parseColor("#Fc6577"));
                tips.setTotalCount(Color.parseColor("#FAD857"));
                tips.setExtraText(WebImageSaver.appendFromParam(model.getActivityUrl(), 4));

                ParcelableItem item = new ParcelableItem();
                // getCurrentRoom must return a room here, because its result is dereferenced
                // without a check.
                item.setKind(ChatRoomManager.getCurrentRoom().getRoomSortIndex());
                item.addData(tips);
                item.setMediaType(8);
                MessageManager.Companion.getInstance().onRecvMessage(item);
            }
        } else {
            Log2.warn("OperationActivityManager", "活动过期------拉取失败");
        }
    }

    public static void cancelScheduled(Handler handler) {
        handler.removeCallbacks(showRunnable);
        handler.removeCallbacks(hideRunnable);
    }

    public static void reset() {
        operationConfig = null;
        animModel = null;
        // Clearing state does not remove handler callbacks that are already posted;
        // cancelScheduled must be called for that.
        MessageProxy.sendEmptyMessage(40280004);
    }

    public static void scheduleShow(Handler handler) {
        if (operationConfig != null) {
            handler.postDelayed(showRunnable, operationConfig.getEndTime() * 1000L);
        }
    }

    private static void sendShowMessage() {
        MessageProxy.sendEmptyMessage(40280002);
    }

    private static void sendHideMessage() {
        MessageProxy.sendEmptyMessage(40280003);
    }

    public static void loadConfigAsync() {
        // The request starts on the common worker thread rather than on the caller's thread.
        Dispatcher.runOnCommonThread(() -> fetchOperation());
    }

    private static void fetchOperation() {
        CommonWebApi.getOperationActivity(result -> handleOperationResponse(result));
    }

    public static OperationActivityModel getOperationConfig() {
        return operationConfig;
    }
}

/*
 * Shows a two-column grid of chat background choices and applies the one the user taps.
 * onBindViewHolder dispatches on each ChatBackground's type to draw one of four tiles: a
 * custom-picture tile, a downloadable picture, a solid colour or a "none" tile. A tap goes through
 * onItemClick, which may first ask for confirmation, and then applyBackground. That either opens
 * the image picker, starts a download whose listener writes percentages back into the item and
 * refreshes its row, or hands a TypedItem to finishWithResult. finishWithResult returns the item
 * to the hosting ChatBackgroundUI and closes it, so the context given to the constructor must be
 * that activity.
 */
package message.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.message.data.ChatBackground;
import app.message.data.ChatBackgroundItem;
import app.message.data.TypedItem;

import app.message2.ChatBackgroundManager;
import app.message2.SceneManager;

import app.context.AppContext;

import app.emoticon.BitmapCacheManager;
import app.emoticon.ImagePickHelper;

import app.log.Log2;

import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.ScreenHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ShapeDrawableUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;

import com.facebook.drawee.view.SimpleDraweeView;

import download.DownloadTask;


import download.DownloadListener2;
import download.DownloadResult;

import request.ChatsceneRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import message.ChatBackgroundUI;

public class ChatBackgroundAdapter extends RecyclerView.Adapter<ChatBackgroundAdapter.ChatBackgroundViewHolder> {
    private Context context;
    /**
     * Adapter-owned list that setItems copies into. Click handlers and download callbacks capture
     * positions at bind or tap time and index into this list later.
     */
    private List<ChatBackground> items;
    /**
     * Scene the choice is made for. A value of 0 or less skips the confirmation dialog in
     * onItemClick; the value is passed as is to the scene reset request and the bitmap cache.
     */
    private int sceneId;
    /**
     * Pixel width of one grid column, computed once in the constructor and used as the thumbnail
     * resize width.
     */
    private int itemWidth;

    /**
     * Keeps the current download listener reachable, because the downloader only receives a
     * WeakDownloadListener wrapping it. Starting another download replaces this field, so the
     * previous listener can be collected and its callbacks are then dropped.
     */
    private DownloadListener2 downloadListener;

    /**
     * Built once in initDrawables and shared by every row, so binding a row creates no drawables
     * except for colour tiles.
     */
    private Drawable yellowGradientDrawable;
    private Drawable normalBackground;
    private Drawable downloadingBackground;
    private Drawable selectedFrame;

    /**
     * The context must be an Activity, and for applyBackground and finishWithResult a
     * ChatBackgroundUI, since both cast it.
     */
    public ChatBackgroundAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        calcItemWidth();
        initDrawables();
    }

    private void calcItemWidth() {
        //屏幕宽度减去30dp后分为2列
        int width = ScreenHelper.getWidth(context);
        int actualWidth = width - ViewHelper.dp2px(context, 30);
        // Example: a 1080px screen at density 3 loses 90px to the 30dp margin, and 990 / 2 gives
        // itemWidth 495.
        itemWidth = actualWidth / 2;
    }

    private void initDrawables() {
        // Two of the four corner radii passed below are 0, so the tip bar is rounded on only two
        // corners.
        int cornerRadius = ViewHelper.dp2px(context, 6);

        //需要不规则圆角
        yellowGradientDrawable = ShapeDrawableUtils.getRoundCornerGradualchangeDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{
                        AppContext.getAppContext().getResources().getColor(R.color.common_yellow_start),
                        AppContext.getAppContext().getResources().getColor(R.color.common_yellow_end)
                },
                0, 0, cornerRadius, cornerRadius
        );

        normalBackground = ShapeDrawableUtils.getRoundCornerDrawable(
                context.getResources().getColor(cn.velmeria.pengpeng.R.color.v5_ui_background_color),
                ViewHelper.dp2px(context, 6));

        downloadingBackground = ShapeDrawableUtils.getRoundCornerDrawable(
                context.getResources().getColor(cn.velmeria.pengpeng.R.color.scene_downloading_transparent),
                ViewHelper.dp2px(context, 6));

        // Overlay set on itemBgSelect only for checked items; onBindViewHolder clears it
        // otherwise.
        selectedFrame = ShapeDrawableUtils.getRoundCornerFrameDrawable(
                0,
                AppContext.getAppContext().getResources().getColor(cn.velmeria.pengpeng.R.color.common_text_yellow),
                ViewHelper.dp2px(context, 4), ViewHelper.dp2px(context, 6));
    }

    /**
     * Unlike bindColorItem, this reads the style without a null check, so a custom item must carry
     * a style whose extra holds the title.
     */
    private void bindCustomItem(ChatBackground item, ChatBackgroundViewHolder viewHolder) {
        viewHolder.itemBg.setBackground(normalBackground);
        viewHolder.itemImgPlaceholder.setImageResource(cn.velmeria.pengpeng.R.drawable.chat_background_customize);
        viewHolder.itemImgPlaceholder.setVisibility(View.VISIBLE);
        viewHolder.itemTitle.setText(item.getStyle().getExtra());
    }

    private void bindNoneItem(ChatBackground item, ChatBackgroundViewHolder viewHolder) {
        viewHolder.itemBg.setBackground(normalBackground);
        viewHolder.itemImgPlaceholder.setImageResource(cn.velmeria.pengpeng.R.drawable.icon_scene_no);
        viewHolder.itemImgPlaceholder.setVisibility(View.VISIBLE);
        viewHolder.itemTitle.setText(item.getStyle().getExtra());
    }

    /**
     * The style's name is parsed as a colour string such as "#ff8800". Color.parseColor throws
     * IllegalArgumentException on anything else, and a null style leaves the row's previous title
     * and background in place.
     */
    private void bindColorItem(ChatBackground item, ChatBackgroundViewHolder viewHolder) {
        TypedItem style = item.getStyle();
        if (style == null) {
            return;
        }
        viewHolder.itemTitle.setText(style.getExtra());

        Drawable drawable = ShapeDrawableUtils.getRoundCornerDrawable(
                Color.parseColor(style.getName()),
                ViewHelper.dp2px(context, 6));
        viewHolder.itemBg.setBackground(drawable);
    }

    /**
     * For downloadable items the id works as a state: 1 shows the yellow download tip, 2 shows the
     * progress overlay, and 3 hides the overlay. Version holds the percentage, e.g. version 40
     * gives a bar at 40 and the text "40%".
     */
    private void bindDownloadItem(ChatBackground item, ChatBackgroundViewHolder itemHolder) {
        //判断是否正在下载，进度
        if (item.getId() != 3) {
            itemHolder.itemImgTipLay.setVisibility(View.VISIBLE);
            if (item.getId() == 1) {
                itemHolder.itemDownloadLay.setVisibility(View.GONE);
                itemHolder.itemImgTipText.setText(itemHolder.itemView.getContext().getResources().getString(cn.velmeria.pengpeng.R.string.vst_string_common_download));
            } else if (item.getId() == 2) {
                itemHolder.itemDownloadLay.setVisibility(View.VISIBLE);
                itemHolder.itemDownloadProgress.setProgress(item.getVersion());
                itemHolder.itemDownloadProgressTxt.setText(item.getVersion() + "%");
            }
        } else {
            itemHolder.itemDownloadLay.setVisibility(View.GONE);
        }
        // The nested ChatBackgroundItem supplies the title and is assumed non-null for type 2
        // items.
        ChatBackgroundItem background = item.getItem();
        itemHolder.itemTitle.setText(background.getBackgroundName());

        itemHolder.itemImg.setVisibility(View.VISIBLE);
        // While a download is running with progress above 0, no new image request is made, so the
        // drawee keeps its current controller across progress refreshes. In every other state the
        // thumbnail at item.getName() is requested again.
        if (item.getId() != 2 || item.getVersion() <= 0) {
            loadImage(itemHolder.itemImg, item.getName());
        }
    }

    private void onItemClick(ChatBackground item, int position, View view) {
        // Example: sceneId 5 mapped to 30 in the progress map means a type 2 item with id other
        // than 3 starts downloading directly, and every other item asks first. sceneId 0, a
        // missing key or a value of 0 applies at once with finish false.
        if (sceneId > 0 && SceneManager.getSceneProgressMap().containsKey(sceneId) && SceneManager.getSceneProgressMap().get(sceneId) > 0) {

            if (item.getType() == 2 && item.getId() != 3) {
                applyBackground(position, false);
            } else {
                showSetPicDialog(position);
            }
        } else {
            applyBackground(position, false);
        }
    }

    /**
     * Only the confirmed path passes finish true, which resets the scene or marks it busy before
     * applying.
     */
    private void onPictureConfirm(int position, DialogInterface dialog, int which) {
        dialog.dismiss();
        applyBackground(position, true);
    }

    /**
     * Decodes at itemWidth by itemWidth × 1.33, e.g. 495 by 658. Passing the old controller lets
     * Fresco reuse it when the holder is recycled.
     */
    private void loadImage(SimpleDraweeView imgView, String thumbUrl) {
        if (imgView == null) {
            return;
        }
        float ratio = 1.33f;
        float height = itemWidth * ratio;
        com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(thumbUrl))
                .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(itemWidth, (int) height))
                .build();
        imgView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imgView.getController())
                .build());
    }

    /**
     * finish is true only after the user confirmed the dialog. Type 1 opens the picker, type 2
     * applies or downloads, types 3 and 4 apply their style, and any other type does nothing.
     */
    private void applyBackground(int position, boolean finish) {
        ChatBackground item = items.get(position);

        if (item.getType() == 1) {
            if (finish) {
                SceneManager.setSceneBusy(true);
            }
            // The picked image comes back to the activity, not to this adapter.
            ImagePickHelper.openImagePicker((Activity) context);
        } else if (item.getType() == 2) {
            ChatBackground item1 = items.get(position);
            if (item1.getId() == 3) {
                if (finish) {
                    resetSceneSetting();
                }
                item1.setChecked(true);
                notifyItemChanged(position);
                // An id of 3 means the file is already present, so the result is a type 2
                // TypedItem whose id ChatBackgroundManager derives from the item's order.
                finishWithResult(new TypedItem(2, ChatBackgroundManager.getBackgroundId(item1.getOrder())));
            } else {
                //当前下载的背景
                ChatBackgroundUI activity = (ChatBackgroundUI) context;
                // Checked before any state changes, so an offline tap only shows a toast.
                if (!NetworkHelper.isAvailable(context)) {
                    ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.vst_string_common_network_unavailable);
                    return;
                }
                downloadListener = new DownloadListener2() {
                    @Override
                    public void onProgress(DownloadResult result) {
                        super.onProgress(result);
                        long now = System.currentTimeMillis();
                        long progress = result.getCurrentSize();//下载到的字节数
                        long total = result.getTotalSize();//总字节数
                        // Throttles row refreshes to one per 100ms, while always letting the final
                        // callback through so the bar reaches 100.
                        if (now - result.getLastUpdateTime() > 100 || progress == total) {
                            result.setLastUpdateTime(now);
                            // Example: 512 of 2048 bytes gives 25.0, stored as version 25. A total
                            // of 0 would make this NaN or infinite, and casting either to int
                            // yields a value outside the percent range.
                            float p = progress * 100.0f / total;
                            Log2.info("chat bg download p:" + progress + ",t:" + total + ",per:" + p);
                            // Version is reused as the progress store that bindDownloadItem reads
                            // back.
                            item1.setVersion((int) p);
                            //判断activity是否活着
                            if (ActivityHelper.isActivityRunning(activity)) {
                                // Download callbacks are not assumed to run on the main thread, so
                                // the row refresh is posted there.
                                Dispatcher.runOnUiThread(() -> notifyItemChanged(position));
                            } else {
                                if (ChatBackgroundManager.getBackgrounds().containsKey(ChatBackgroundUI.class.getSimpleName())) {
                                    ChatBackgroundManager.getBackgrounds().get(ChatBackgroundUI.class.getSimpleName()).onResult(item1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // On completion this only refreshes the row or forwards the item; the
                        // item's id is not changed here.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            if (ChatBackgroundManager.getBackgrounds().containsKey(ChatBackgroundUI.class.getSimpleName())) {
                                ChatBackgroundManager.getBackgrounds().get(ChatBackgroundUI.class.getSimpleName()).onResult(item1);
                            }
                        } else {
                            Dispatcher.runOnUiThread(() -> notifyItemChanged(position));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The running check happens on the UI thread, just before the refresh.
                        Dispatcher.runOnUiThread(() -> {
                            if (ActivityHelper.isActivityRunning(activity)) {
                                notifyItemChanged(position);
                            }
                        });
                    }
                };
                // The row is redrawn only when the manager reports that the download actually
                // started.
                if (ChatBackgroundManager.downloadBackground(item1, new WeakDownloadListener(downloadListener))) {
                    //开始下载，显示进度
                    notifyItemChanged(position);
                }
            }
        } else if (item.getType() == 3
                || item.getType() == 4) {
            //通知设置
            if (finish) {
                // Resetting the scene is part of confirming only; the unconfirmed path keeps the
                // scene setting.
                resetSceneSetting();
            }
            item.setChecked(true);
            notifyItemChanged(position);
            // Colour and none items return their own style, which finishWithResult sends back and
            // caches.
            finishWithResult(item.getStyle());
        }
    }

    /**
     * Forwards each callback to the wrapped listener while it is still reachable, and silently
     * drops callbacks after it has been collected.
     */
    private static class WeakDownloadListener extends DownloadListener2 {
        WeakReference<DownloadListener2> listenerRef;

        public WeakDownloadListener(DownloadListener2 listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onStart(DownloadTask task) {
            DownloadListener2 downloadListener = listenerRef.get();
            if (downloadListener != null) {
                downloadListener.onStart(task);
            }
        }

        @Override
        public void onProgress(DownloadResult result) {
            DownloadListener2 downloadListener = listenerRef.get();
            if (downloadListener != null) {
                downloadListener.onProgress(result);
            }
        }

        @Override
        public void onComplete() {
            DownloadListener2 listener = listenerRef.get();
            if (listener != null) {
                listener.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            DownloadListener2 downloadListener = listenerRef.get();
            if (downloadListener != null) {
                downloadListener.onError(e);
            }
        }
    }

    /**
     * Cancel has no handler, so dismissing leaves the selection and scene unchanged.
     */
    private void showSetPicDialog(int position) {
        new AlertDialogEx.Builder(context)
                .setMessage(cn.velmeria.pengpeng.R.string.vst_string_message_chat_scene_tip_set_pic)
                .setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_ok, (dialog, which) -> onPictureConfirm(position, dialog, which))
                .setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel, null)
                .create().show();
    }

    @Override
    public void onBindViewHolder(@NonNull ChatBackgroundViewHolder viewHolder, int position) {
        ChatBackground item = items.get(position);

        // Holders are recycled, so shared backgrounds and the hidden placeholder and tip are reset
        // on every bind before the type-specific code runs.
        viewHolder.itemImgTipLay.setBackground(yellowGradientDrawable);
        viewHolder.itemDownloadLay.setBackground(downloadingBackground);

        viewHolder.itemImgPlaceholder.setVisibility(View.GONE);
        viewHolder.itemImgTipLay.setVisibility(View.GONE);

        if (item.isChecked()) {
            viewHolder.itemBgSelect.setBackground(selectedFrame);
        } else {
            viewHolder.itemBgSelect.setBackground(null);
        }

        switch (item.getType()) {
            case 1:
                viewHolder.itemDownloadLay.setVisibility(View.GONE);
                viewHolder.itemImg.setVisibility(View.INVISIBLE);
                bindCustomItem(item, viewHolder);
                break;
            case 2:
                bindDownloadItem(item, viewHolder);
                break;
            case 3:
                viewHolder.itemDownloadLay.setVisibility(View.GONE);
                viewHolder.itemImg.setVisibility(View.INVISIBLE);
                bindColorItem(item, viewHolder);
                break;
            case 4:
                viewHolder.itemDownloadLay.setVisibility(View.GONE);
                viewHolder.itemImg.setVisibility(View.INVISIBLE);
                bindNoneItem(item, viewHolder);
                break;
        }

        // The lambda captures the item and the bind-time position, which onItemClick later uses to
        // index items.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(item, position, v));
    }

    @NonNull
    @Override
    public ChatBackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(cn.velmeria.pengpeng.R.layout.item_chat_background, parent, false);

        return new ChatBackgroundViewHolder(itemView);
    }

    /**
     * The intent result and the cache are filled only for a non-null item. The empty message and
     * finish() happen in every case.
     */
    public void finishWithResult(TypedItem item) {
        ChatBackgroundUI activity = (ChatBackgroundUI) context;
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra("extra_background", item);
            activity.setResult(Activity.RESULT_OK, intent);

            // The message is sent before the activity finishes, and the cache is keyed by the
            // adapter's sceneId.
            MessageProxy.sendMessage(40500007, item);

            //fill cache
            BitmapCacheManager.putEmoticon(sceneId, item);
        }

        MessageProxy.sendEmptyMessage(40500003);

        activity.finish();
    }

    /**
     * The list is copied into the adapter's own list. A null argument empties it and returns
     * before notifyDataSetChanged, so visible rows may stay until the next refresh.
     */
    public void setItems(List<ChatBackground> items) {
        this.items.clear();
        if (items == null) {
            return;
        }
        if (items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Unchecks every item and then checks those whose style matches by type and name, skipping
     * type 1 tiles. A null style leaves all flags unchanged.
     */
    public void markSelected(TypedItem style) {
        if (style == null) {
            return;
        }
        for (ChatBackground item : items) {
            item.setChecked(false);
            TypedItem style1 = item.getStyle();
            if (style1 == null) {
                continue;
            }
            // style.getName() must be non-null here, since equals is called on it.
            if (style1.getType() == style.getType()
                    && item.getType() != 1
                    && style.getName().equals(style1.getName())) {
                item.setChecked(true);
            }
        }
        notifyDataSetChanged();
    }

    public void resetSceneSetting() {
        // Sends 0 as the scene for sceneId when a confirmed choice replaces the current scene.
        ChatsceneRequest.setChatscene(sceneId, 0);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * Looks up every row view once, when the holder is created.
     */
    static class ChatBackgroundViewHolder extends RecyclerView.ViewHolder {
        public View itemBg;
        public View itemBgSelect;
        public TextView itemTitle;
        public SimpleDraweeView itemImg;
        public TextView itemImgTipText;
        public View itemImgTipLay;
        public SimpleDraweeView itemImgPlaceholder;
        public View itemDownloadLay;
        public ProgressBar itemDownloadProgress;
        public TextView itemDownloadProgressTxt;

        public ChatBackgroundViewHolder(@NonNull View itemView) {
            super(itemView);
            itemBg = itemView.findViewById(cn.velmeria.pengpeng.R.id.item_bg);
            itemBgSelect = itemView.findViewById(cn.velmeria.pengpeng.R.id.item_bg_select);
            itemImg = itemView.findViewById(cn.velmeria.pengpeng.R.id.item_img);
            itemImgTipText = itemView.findViewById(cn.velmeria.pengpeng.R.id.item_img_tip_lay_text);
            itemImgTipLay = itemView.findViewById(cn.velmeria.pengpeng.R.id.item_img_tip_lay);
            itemTitle = itemView.findViewById(cn.velmeria.pengpeng.R.id.item_title);
            itemDownloadLay = itemView.findViewById(cn.velmeria.pengpeng.R.id.item_downloadIng_lay);
            itemDownloadProgress = itemView.findViewById(cn.velmeria.pengpeng.R.id.item_downloadIng_progress);
            itemDownloadProgressTxt = itemView.findViewById(cn.velmeria.pengpeng.R.id.item_downloadIng_progress_txt);
            itemImgPlaceholder = itemView.findViewById(cn.velmeria.pengpeng.R.id.item_img_placeholder);
        }
    }
}

/*
 * Lists chat scenes as tiles and reports taps to an OnSceneClickListener. onCreateViewHolder gives
 * each holder its fixed backgrounds once, and onBindViewHolder resets each tile's state and then
 * shows one of four looks: the "none" placeholder, a download prompt, a progress bar or a
 * thumbnail. The selection frame follows SceneManager's current scene progress rather than any
 * adapter field.
 */
package message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.chatscene.ChatSceneInfo;

import app.context.AppContext;

import app.message2.SceneManager;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ShapeDrawableUtils;
import cn.velmeria.pengpeng.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ChatSceneAdapter extends RecyclerView.Adapter<ChatSceneAdapter.SceneViewHolder> {
    /**
     * Holds the caller's list directly, without a copy, so outside changes show up after the next
     * notify.
     */
    private List<ChatSceneInfo> items;
    private int selectedId;
    private OnSceneClickListener listener;

    /**
     * Receives the bind-time position and item of a tapped tile.
     */
    public interface OnSceneClickListener {
        void onSceneClick(int position, ChatSceneInfo item);
    }

    public static class SceneViewHolder extends RecyclerView.ViewHolder {
        public View itemBg;
        public View itemBgSelect;
        public TextView itemTitle;
        public SimpleDraweeView itemImg;
        public TextView itemImgFlag;

        //未下载 底部的提示 (下载 或 下载中)
        public View itemImgTipLay;
        public TextView itemImgTipText;

        public SimpleDraweeView itemImgPlaceholder;

        public View itemDownloadLay;
        public ProgressBar itemDownloadProgress;
        public TextView itemDownloadProgressTxt;
        public ImageView itemMusic;

        /**
         * Every view id is looked up once here, and binding then reuses these fields.
         */
        public SceneViewHolder(@NonNull View itemView) {
            super(itemView);
            itemBg = itemView.findViewById(R.id.item_bg);
            itemBgSelect = itemView.findViewById(R.id.item_bg_select);
            itemImg = itemView.findViewById(R.id.item_img);
            itemImgFlag = itemView.findViewById(R.id.item_img_flag);
            itemImgTipText = itemView.findViewById(R.id.item_img_tip_lay_text);
            itemImgTipLay = itemView.findViewById(R.id.item_img_tip_lay);
            itemTitle = itemView.findViewById(R.id.item_title);
            itemImgPlaceholder = itemView.findViewById(R.id.item_img_placeholder);
            itemDownloadLay = itemView.findViewById(R.id.item_downloadIng_lay);
            itemDownloadProgress = itemView.findViewById(R.id.item_downloadIng_progress);
            itemDownloadProgressTxt = itemView.findViewById(R.id.item_downloadIng_progress_txt);
            itemMusic = itemView.findViewById(R.id.item_music);
        }
    }

    public ChatSceneAdapter() {
        items = new ArrayList<>();
    }

    private void onItemClicked(int position, ChatSceneInfo item, View view) {
        if (listener != null) {
            listener.onSceneClick(position, item);
        }
    }

    /**
     * Uses the view's current width, which is 0 before the first layout. In that case the image is
     * requested without resize options.
     */
    private void loadImage(SimpleDraweeView imgView, String thumbUrl) {
        if (imgView == null) {
            return;
        }
        float ratio = 1.33f;
        int width = imgView.getWidth();
        float height = width * ratio;
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(thumbUrl));
        // Example: a width of 300 gives a height of 399, so the image decodes at 300 by 399.
        if (width > 0 && (int) height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, (int) height));
        }
        ImageRequest request = builder.build();
        imgView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imgView.getController())
                .build());
    }

    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder viewHolder, int position) {
        ChatSceneInfo item = items.get(position);
        Context context = viewHolder.itemView.getContext();
        // A tile gets the frame when its id equals the scene progress value from SceneManager.
        // Only one frame drawable is created per bind for that match.
        int currentScene = SceneManager.getCurrentSceneProgress();
        if (item.getId() == currentScene) {
            Drawable drawable = ShapeDrawableUtils.getRoundCornerFrameDrawable(
                    0,
                    AppContext.getAppContext().getResources().getColor(cn.velmeria.pengpeng.R.color.common_text_yellow),
                    ViewHelper.dp2px(context, 4), ViewHelper.dp2px(context, 6));
            viewHolder.itemBgSelect.setBackground(drawable);
        } else {
            viewHolder.itemBgSelect.setBackground(null);
        }
        // Clears the recycled holder's previous image before the new request.
        viewHolder.itemImg.setImageBitmap(null);
        viewHolder.itemTitle.setText(item.getText());
        // All optional overlays are hidden first so a reused holder shows none of its previous
        // state.
        viewHolder.itemImgFlag.setVisibility(View.GONE);
        viewHolder.itemImgTipLay.setVisibility(View.GONE);
        viewHolder.itemDownloadLay.setVisibility(View.GONE);
        viewHolder.itemMusic.setVisibility(item.getHaveBgMusic() == 1 ? View.VISIBLE : View.GONE);
        viewHolder.itemImgPlaceholder.setVisibility(View.GONE);
        // A type 0 item with id 0 stands for no scene: it shows only the placeholder, with no
        // thumbnail request.
        if (item.getType() == 0 && item.getId() == 0) {//无场景
            viewHolder.itemImgPlaceholder.setVisibility(View.VISIBLE);
        } else {//正常场景
            // downloaded values: 1 means ready, with no tip; 0 shows the download text; 2 also
            // shows progress, e.g. progress 40 gives "40%". Other values show only the tip bar.
            if (item.getDownloaded() != 1) {
                viewHolder.itemImgTipLay.setVisibility(View.VISIBLE);
                if (item.getDownloaded() == 0) {
                    viewHolder.itemImgTipText.setText(viewHolder.itemView.getContext().getResources().getString(R.string.vst_string_common_download));
                } else if (item.getDownloaded() == 2) {
                    viewHolder.itemDownloadLay.setVisibility(View.VISIBLE);
                    viewHolder.itemDownloadProgress.setProgress(item.getProgress());
                    viewHolder.itemDownloadProgressTxt.setText(item.getProgress() + "%");
                }
            }
            viewHolder.itemImg.setVisibility(View.VISIBLE);
            loadImage(viewHolder.itemImg, item.getImgUrl());
            // Type 2 scenes also show the corner flag.
            if (item.getType() == 2) {
                viewHolder.itemImgFlag.setVisibility(View.VISIBLE);
            }
        }
        viewHolder.itemView.setOnClickListener(v -> ChatSceneAdapter.this.onItemClicked(position, item, v));
    }

    @NonNull
    @Override
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Drawables are built per holder here, not per bind, so they stay on the holder when it is
        // recycled.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_scene, parent, false);
        SceneViewHolder sceneViewHolder = new SceneViewHolder(itemView);
        int cornerRadius = ViewHelper.dp2px(sceneViewHolder.itemView.getContext(), 6);
        Drawable tipLayBg = ShapeDrawableUtils.getRoundCornerGradualchangeDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{
                        AppContext.getAppContext().getResources().getColor(cn.velmeria.lmkit.R.color.common_yellow_start),
                        AppContext.getAppContext().getResources().getColor(cn.velmeria.lmkit.R.color.common_yellow_end)
                },
                0, 0, cornerRadius, cornerRadius
        );
        sceneViewHolder.itemImgTipLay.setBackground(tipLayBg);
        //角标Drawable
        Drawable flagDrawable = ShapeDrawableUtils.getRoundGradualchangeDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor("#fff110"), Color.parseColor("#ffc600")}, ViewHelper.dp2px(parent.getContext(), 4));
        sceneViewHolder.itemImgFlag.setBackground(flagDrawable);
        //背景Drawable
        Drawable itemBgDrawable = ShapeDrawableUtils.getRoundCornerDrawable(
                parent.getContext().getResources().getColor(R.color.v5_ui_background_color),
                ViewHelper.dp2px(parent.getContext(), 6));
        sceneViewHolder.itemBg.setBackground(itemBgDrawable);
        //底部下载部分Drawable
        Drawable downloadIngLayBg = ShapeDrawableUtils.getRoundCornerDrawable(
                parent.getContext().getResources().getColor(R.color.scene_downloading_transparent), ViewHelper.dp2px(parent.getContext(), 6));
        sceneViewHolder.itemDownloadLay.setBackground(downloadIngLayBg);
        sceneViewHolder.itemImgPlaceholder.setImageResource(R.drawable.icon_scene_no);
        return sceneViewHolder;
    }

    /**
     * Keeps the given list by reference. A null argument is ignored, so the previous list stays.
     */
    public void setItems(List<ChatSceneInfo> items) {
        if (items == null) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list that backs the adapter.
     */
    public List<ChatSceneInfo> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnSceneClickListener(OnSceneClickListener l) {
        listener = l;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }
}

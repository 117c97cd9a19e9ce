/*
 * Nine-grid image cells that also record GIF attachments for later playback. resetItems clears the
 * flags, count and list before a rebind. For each attachment of type 8, bindItemView shows the GIF
 * badge and records a GifItemViews bundle of the cell's views; other types hide the badge and GIF
 * view. Every cell still loads its still image with AttachImageHelper's default options. gifViews
 * is created only in resetItems, so resetItems must run before the first bindItemView.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.moment.AttachInfo;

import app.image2.ImageLoader2;

import app.emoji.image.AttachImageHelper;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.util.ArrayList;

import imageloader.GifItemViews;

import pl.droidsonroids.gif.GifImageView;

/**
 * @description: 动态加载到Content里的九宫格显示图片,包含GIF动画
 */
public class MomentNineGridWraperGif extends NineGridWraper<AttachInfo,View> {

    private boolean gifFound;
    private boolean playing;
    private int gifCount;
    private ArrayList<GifItemViews> gifViews;

    public MomentNineGridWraperGif(Context context) {
        this(context,null);
    }

    public MomentNineGridWraperGif(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
    }

    @Override
    protected View createItemView() {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_nine_grid_img_layout,null,false);
        item.setClickable(true);
        return item;
    }

    @Override
    protected void resetItems() {
        gifFound = false;
        playing = false;
        gifCount = 0;
        gifViews = new ArrayList<>();
    }

    @Override
    protected void bindItemView(AttachInfo item, View itemView, String url) {
        itemView.setTag(R.id.moment_img_attach_size, item.getAttachSize());

        WebImageProxyView imageView = itemView.findViewById(R.id.item_nine_grid_img);
        ImageView gifImg = itemView.findViewById(R.id.item_nine_gif_img);
        GifImageView gifView = itemView.findViewById(R.id.item_nine_grid_gif_img);
        ProgressBar progressBar = itemView.findViewById(R.id.item_nine_grid_gif_progress);

        // GIF 附件
        if (item.getAttachType() == 8) {
            gifImg.setVisibility(VISIBLE);
            GifItemViews gifItem = new GifItemViews();
            gifItem.setItem(item);
            gifItem.setWebImageView(imageView);
            gifItem.setGifView(gifView);
            gifItem.setImageView(gifImg);
            gifItem.setProgressBar(progressBar);
            // Bundles are added in bind order: binding types 8, 1, 8 gives gifCount 2 and two
            // bundles for the first and third cells.
            gifViews.add(gifItem);
            gifFound = true;
            gifCount++;
        } else {
            gifImg.setVisibility(INVISIBLE);
            // Both the badge and the GIF view are hidden for non-GIF items, so a reused cell does
            // not keep GIF state from an earlier bind.
            gifView.setVisibility(INVISIBLE);
        }

        ImageLoader2.getInstance().displayAttachmentAt(item, imageView, AttachImageHelper.getDefaultOptions(), url);

    }

    public boolean hasGif() {
        return gifFound;
    }

    public int getGifCount(){
        return gifCount;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Returns the live list that the next resetItems replaces, not a copy.
     */
    public ArrayList<GifItemViews> getGifPlayViews(){
        return gifViews;
    }

    /**
     * Stored only; resetItems sets it back to false.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}

/*
 * Shows one sticker's icon with three overlays: a new badge, a not-downloaded marker and a
 * download progress bar. Each overlay is shown or hidden by its own pair of methods. Only the
 * progress pair also updates a downloading flag, which isDownloading reports. The icon view is
 * exposed so callers can load the image into it.
 */
package chatroom.stickers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * 用于显示贴纸的图标（贴纸默认状态，新贴纸状态，下载贴纸状态）
 *
 */

public class StickersView extends RelativeLayout {

    /**
     * 贴纸图标
     */
    private WebImageProxyView iconView;

    /**
     * 新贴纸标识，new
     */
    private ImageView newBadge;

    /**
     * 贴纸未下载标识
     */
    private ImageView noneDownloadIcon;

    /**
     * 贴纸下载进度
     */
    private ProgressBar downloadingProgress;

    /**
     * 贴纸是否正在下载
     */
    private boolean downloading = false;

    /**
     * Both constructors inflate the same layout, so the view works when created in code or from
     * XML.
     */
    public StickersView(Context context) {
        super(context);
        initView(context);
    }

    public StickersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly. The following
        // lookups need those ids to exist in view_stickers.
        LayoutInflater.from(context).inflate(R.layout.view_stickers, this);
        iconView = (WebImageProxyView) findViewById(R.id.stickers_icon);
        newBadge = (ImageView) findViewById(R.id.stickers_new);
        noneDownloadIcon = (ImageView) findViewById(R.id.stickers_none_download);
        downloadingProgress = (ProgressBar) findViewById(R.id.stickers_downloading);
    }

    /**
     * The flag changes only when the progress bar was found, so the flag and the bar's visibility
     * stay in step.
     */
    public void hideDownloading() {
        if (null != downloadingProgress) {
            downloading = false;
            downloadingProgress.setVisibility(GONE);
        }
    }

    public void hideNewBadge() {
        if (null != newBadge) {
            newBadge.setVisibility(GONE);
        }
    }

    public void hideNoneDownload() {
        if (null != noneDownloadIcon) {
            noneDownloadIcon.setVisibility(GONE);

        }
    }

    /**
     * Reflects only the last showDownloading or hideDownloading call; it is false until the first
     * show.
     */
    public boolean isDownloading() {
        return downloading;
    }

    public void showDownloading() {
        if (null != downloadingProgress) {
            downloading = true;
            downloadingProgress.setVisibility(VISIBLE);
        }
    }

    public void showNewBadge() {
        if (null != newBadge) {
            newBadge.setVisibility(VISIBLE);
        }
    }

    public void showNoneDownload() {
        if (null != noneDownloadIcon) {
            noneDownloadIcon.setVisibility(VISIBLE);
        }
    }

    public WebImageProxyView getIconView() {
        return iconView;
    }

}

/*
 * Shows a dialog that previews a local screenshot file above a list of share targets.
 * showScreenshotShareDialog builds the view, loads the image, fills a RecyclerView from an
 * InvitationSharePresenter and shows the dialog. The presenter and the dialog are kept in fields
 * so the item-click and close handlers can reach them after the method returns. Tapping a target
 * hands the picture path and the chosen item to the presenter.
 */
package common.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.share2.ShareItem;
import app.image2.ImageLoaderHolder;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ShapeDrawableUtils;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import invitation.ui.CommonCustomDialog;
import invitation.ui.InvitationSharePresenter;

import java.io.File;
import java.util.List;

import share.ShareRecycleViewAdapter;

public class ScreenshotShareDialog {

    /**
     * Replaced on each show call, so the close handler dismisses the dialog shown most recently.
     */
    private CommonCustomDialog dialog;

    /**
     * Supplies the share items and carries out the share. It stays null until the first show call,
     * which is why shareToTarget checks it.
     */
    private InvitationSharePresenter shareTargets;

    /**
     * The context is cast to BaseActivity and to Activity further down, so it must be an activity
     * of that type.
     */
    public void showScreenshotShareDialog(final Context context, String picPath) {
        // A null context or path shows nothing.
        if (context == null
                || picPath == null) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_screenshot, null);
        View container = view.findViewById(cn.velmeria.lmkit.R.id.container);
        RecyclerView recyclerView = view.findViewById(cn.velmeria.lmkit.R.id.recycler_view);
        WebImageProxyView imageView = view.findViewById(R.id.image_view);
        ImageView closeView = view.findViewById(R.id.close_view);

        // 6 dp corner radius converted to pixels for both background drawables.
        int pixel = ViewHelper.dp2px(context, 6.0F);
        container.setBackground(ShapeDrawableUtils.getRoundCornerDrawable(
                context.getResources().getColor(R.color.media_player_progressbar_background), pixel));
        // Two of the four radii are zero, so only the other pair of corners on the list background
        // is rounded.
        recyclerView.setBackground(ShapeDrawableUtils.getRoundCornerDrawable(
                context.getResources().getColor(R.color.white), 0, 0, pixel, pixel));

        //  关闭分享对话框
        closeView.setOnClickListener(this::onCloseClicked);

        File file = new File(picPath);
        DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.setScaleType(DisplayScaleType.FIT_CENTER);
        // The file is loaded through a file Uri and fitted inside the image view with FIT_CENTER.
        ImageLoaderHolder.WebImageLoader.getPresenter().display(Uri.fromFile(file), imageView, displayOptions);

        shareTargets = new InvitationSharePresenter((BaseActivity) context);
        shareTargets.setItemWidth(context.getResources().getInteger(R.integer.web_page_share_dialog_width));
        List<ShareItem> items = this.shareTargets.getShareItems();
        // 将最后一个分享项移到第一位
        ShareItem temp = items.get(items.size() - 1);
        // The list must not be empty, since get(size - 1) needs a last element. With items A, B, C
        // the adapter receives C, A, B.
        items.remove(temp);
        items.add(0, temp);
        final ShareRecycleViewAdapter adapter = new ShareRecycleViewAdapter(context);
        adapter.addItems(items);
        adapter.setupRecyclerView(recyclerView);
        // Every tap shares the same picture path with whichever item was tapped.
        adapter.setOnItemClickListener((index, item) -> shareToTarget(picPath, index, item));

        dialog = new CommonCustomDialog(context);
        // With both flags off, touches outside and the Back key do nothing, so the close button is
        // the only way to dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        //  设置对话框高度
        final DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Height is 72% of the display height in pixels, truncated: 2000 pixels gives 1440. The
        // width fills the window.
        int dialogHeight = (int) (0.72f * dm.heightPixels);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
        dialog.show();
    }

    private void shareToTarget(String picPath, int position, ShareItem item) {
        if (shareTargets != null) {
            // The path is set before onItemSelected so the presenter has this picture when it
            // handles the chosen item.
            shareTargets.setImagePath(picPath);
            shareTargets.onItemSelected(item);
        }
    }

    private void onCloseClicked(View view) {
        dialog.dismiss();
    }
}

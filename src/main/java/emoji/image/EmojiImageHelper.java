/*
 * Shows emoji images through the shared web image loader, using one drawable as both placeholder
 * and failure image. Writes downloaded emoji streams to a path chosen by kind. Starts an emoji
 * download once the ornament fetch for a task reports success.
 */
package emoji.image;

import android.net.Uri;

import app.ornament.OrnamentData;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.io.InputStream;

import app.api.EmojiWebApi;
import app.api.StickerRepository;

import app.common.FilePaths;

import app.context.FileUtils;

import app.image2.ImageLoaderHolder;

import app.model8.OrnamentCache;

import emoji.DownloadTask;

public class EmojiImageHelper {
    public static void showEmoji(WebImageProxyView view, Uri uri) {
        DisplayOptions options = new DisplayOptions();
        options.setPlaceholderImageResID(R.drawable.ic_dynamic_emoji_fail);
        options.setFailureImageResID(R.drawable.ic_dynamic_emoji_fail);
        ImageLoaderHolder.webImageLoader.getPresenter().display(uri, view, options);
    }

    private static void notifyResult(DownloadTask task, boolean success, int resultCode, OrnamentData data) {
        // A failed fetch ends here, with no download and no further callback.
        if (!success) return;
        EmojiWebApi.downloadEmojiImage(task, 1, StickerRepository.getPackageTimestamp(resultCode, 1, data), null);
    }

    public static void writeEmojiStream(InputStream stream, DownloadTask task, int size) {
        String path;
        // 1 selects the emoji picture path and 0 the sample picture path; any other value leaves
        // the path empty for the write.
        if (size == 1) {
            path = FilePaths.getEmojiPicPath(task);
        } else if (size == 0) {
            path = FilePaths.getSamplePicPath(task);
        } else {
            path = "";
        }
        FileUtils.writeToFile(path, stream);
    }

    public static void fetchEmoji(DownloadTask task) {
        // Passes the fetch's success flag, result code and data on to notifyResult.
        OrnamentCache.fetchOrnament(task.getId(), (success, resultCode, data) -> {
            notifyResult(task, success, resultCode, data);
        });
    }
}

/*
 * Helpers for the chat message screens. They prepare images for sending, size text bubbles, and
 * build and read colored @-mention spans. The photo and frame methods move their work off the UI
 * thread when called there and otherwise run it on the caller's thread. Each writes a JPEG and
 * then reports its name and path, or two nulls, through the callback. Mention text is built from
 * ColoredTextSpan pieces, one per entry plus a trailing colon, and getMentionSpans reads those
 * spans back. Several methods compare an id against MasterManager.getMasterId() to treat the
 * current user specially.
 */
package app.message2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.message.data.AltData;
import app.message.data.Message2;
import app.filter.ColoredTextSpan;
import app.focus.FriendManager;
import app.log.Log2;
import app.session.VideoThumbnailUtil;
import app.timeformat.TimeFormatter;
import app.context.AppContext;
import app.context.FileUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import message.widget.ImageMessageData;

import msgui.view.DualGestureDetectors;

import compress.ImageCompressor;

import app.common.FilePaths;

public class MessageUtils {

    /**
     * Receives the generated file name and the path of the compressed cache file, or null for both
     * when compression throws an IOException.
     */
    public interface UploadCallback {
        void onUploaded(String fileName, String filePath);
    }

    /**
     * Receives the file name and the final thumbnail path, or null for both when the staged frame
     * could not be decoded back into a bitmap.
     */
    public interface SaveCallback {
        void onSaved(String fileName, String filePath);
    }

    /**
     * When called from the UI thread the work runs on a new thread and the callback fires there.
     * When called from any other thread it runs inline, so the callback fires before this method
     * returns.
     */
    public static void uploadPhotoAsync(String filePath, int quality, int imgMaxWidthSize,
        int imgMaxHeightSize, int sendPhotoWith, UploadCallback callback) {
        Runnable r = () -> adjustUploadPhotoSizeOnly(sendPhotoWith, filePath, callback);

        if (Dispatcher.isOnUiThread()) {
            Dispatcher.runOnNewThread(r);
        } else {
            r.run();
        }
    }

    /**
     * Null views and non-positive lengths leave the layout untouched. The view must already have
     * layout params, since they are read and changed in place.
     */
    public static void applyBubbleWidth(View view, int textLen) {
        if (view == null || textLen <= 0) {
            return;
        }

        int maxWidth = calcBubbleWidth(textLen);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = maxWidth;
        view.setLayoutParams(lp);
    }

    /**
     * Maps text length linearly onto 80dp to 200dp: 2 chars or fewer give 80dp and over 60 give
     * 200dp. For 31 chars the step is 120dp/58 per char, so 80 + 29 steps = 140dp, converted to
     * pixels and truncated.
     */
    private static int calcBubbleWidth(int textLen) {
        int maxWidth = ViewHelper.dp2px(AppContext.getAppContext(), 200);
        int minWidth = ViewHelper.dp2px(AppContext.getAppContext(), 80);

        if (textLen <= 2) {
            return minWidth;
        } else if (textLen > 60) {
            return maxWidth;
        }

        double itemWidth = (double) (maxWidth - minWidth) / (60 - 2);
        int width = (int) (itemWidth * (textLen - 2));
        return width + minWidth;
    }

    /**
     * Returns without calling the callback when the source file is missing. Otherwise a frame
     * taken from the source is stored as a group thumbnail, with the same threading rule as
     * uploadPhotoAsync.
     */
    public static void sendPhotoAsync(int targetId, String srcFile, SaveCallback callback) {
        if (!FileUtils.exists(srcFile)) {
            return;
        }

        Runnable r = () -> compressAndSendPhoto(srcFile, targetId, callback);
        if (Dispatcher.isOnUiThread()) {
            Dispatcher.runOnNewThread(r);
        } else {
            r.run();
        }
    }

    /**
     * Same as sendPhotoAsync, but the result goes to the chat thumbnail path for targetId instead
     * of the group one.
     */
    public static void sendPhotoAsyncAlt(int targetId, String srcFile, SaveCallback callback) {
        if (!FileUtils.exists(srcFile)) {
            return;
        }

        Runnable r = () -> compressAndSendPhotoAlt(srcFile, targetId, callback);
        if (Dispatcher.isOnUiThread()) {
            Dispatcher.runOnNewThread(r);
        } else {
            r.run();
        }
    }

    /**
     * Writes a 200px-wide JPEG at quality 75 and returns its height as a percentage of its width.
     * Only the bounds are read first, so the later decode can be sampled to the target size.
     * Example: a 1000x1500 source gives ratio 0.2, h = 300 and a return value of 150.
     */
    public static int compressImageToJpeg(String imgPath, String jpgPath) {
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, bfo);
        bfo.inJustDecodeBounds = false;

        int minIdeal = 200;
        float minSize = minIdeal;

        float ratio = minSize / bfo.outWidth;
        float height = bfo.outHeight * ratio;
        final int w = minIdeal;
        final int h = (int) height;

        Bitmap bitmap = ImageUtil.decodeSampledFile(imgPath, w, h, false);

        float h2 = h / minSize * 100f;
        FileUtils.saveBitmap(bitmap, jpgPath, Bitmap.CompressFormat.JPEG, 75, true);
        return (int) h2;
    }

    /**
     * Uses a fixed quality of 90 and a 1080x1920 bound, and follows the threading rule of
     * uploadPhotoAsync.
     */
    public static void uploadPhoto(String imgPath, int sendPhotoWith, UploadCallback callback) {
        uploadPhotoAsync(imgPath, 90, 1080, 1920, sendPhotoWith, callback);
    }

    /**
     * The cache file name joins the master id, an underscore, the current millisecond time and
     * sendPhotoWith, the last two with no separator. Two calls in the same millisecond with the
     * same sendPhotoWith therefore write the same file.
     */
    private static void adjustUploadPhotoSizeOnly(int sendPhotoWith, String srcPath, UploadCallback callback) {
        String fileName = MasterManager.getMasterId() + "_" + System.currentTimeMillis() + sendPhotoWith;
        String tempFile = FilePaths.getCacheRootPath() + "/" + fileName;

        try {
            // Compresses the source into the cache file. An IOException here skips the HEIF step
            // and reports nulls.
            ImageCompressor.with(AppContext.getAppContext()).load(srcPath).saveTo(tempFile).compress();

            // HEIF sources are re-encoded as JPEG
            if (ImageUtil.equalsImageType(srcPath, "image/heif")) {
                // The compressed file is decoded back and overwritten in place at quality 100. If
                // decoding yields null, the compressed file is kept as it is.
                Bitmap bitmap = BitmapFactory.decodeFile(tempFile, null);
                if (bitmap != null) {
                    FileUtils.saveBitmap(bitmap, tempFile, Bitmap.CompressFormat.JPEG, 100, true);
                }
            }

            if (callback != null) {
                callback.onUploaded(fileName, tempFile);
            }
        } catch (IOException e) {
            Log2.error("MessageUtils", "adjustUploadPhotoSizeOnly srcPath = " + srcPath + " e = " + e.toString());
            if (callback != null) {
                callback.onUploaded(null, null);
            }
        }
    }

    /**
     * Takes a frame from srcFile and stages it as a JPEG in the cache root. It decodes the frame
     * back within 1080x1920, rotates it by the recorded degree and writes it as JPEG 90 to the
     * group thumbnail path. The staged file is deleted in both branches, after the callback has
     * run.
     */
    private static void compressAndSendPhoto(String srcFile, int targetId, SaveCallback callback) {
        String fileName = MasterManager.getMasterId() + "_" + System.currentTimeMillis();
        String innerImgTempPath = FilePaths.getCacheRootPath() + "/" + fileName;

        Bitmap videoFrame = VideoThumbnailUtil.extractVideoFrame(srcFile);
        ImageUtil.writeBitmapToFile(innerImgTempPath, videoFrame, Bitmap.CompressFormat.JPEG, 90);
        Bitmap bitmap = ImageUtil.decodeSampledFile(innerImgTempPath, 1080, 1920, false);

        if (bitmap != null) {
            int degree = ImageUtil.getPhotoDegree(innerImgTempPath);
            Bitmap rotateFrame = bitmap;
            // Only positive degrees rotate; 0 keeps the decoded bitmap as it is.
            if (degree > 0) {
                rotateFrame = ImageUtil.rotate(bitmap, degree);
            }

            // Compressed into memory first so the bytes can be streamed to the destination through
            // FileUtils.writeToFile.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            rotateFrame.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] bytes = baos.toByteArray();

            String innerTempPath = FilePaths.getGroupVideoThumbLPath(targetId, fileName);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            FileUtils.writeToFile(innerTempPath, inputStream);
            if (callback != null) {
                callback.onSaved(fileName, innerTempPath);
            }
        } else if (callback != null) {
            callback.onSaved(null, null);
        }

        FileUtils.deleteFile(innerImgTempPath);
    }

    /**
     * Same steps as compressAndSendPhoto; only the destination differs, which is the chat
     * thumbnail path.
     */
    private static void compressAndSendPhotoAlt(String srcFile, int targetId, SaveCallback callback) {
        String fileName = MasterManager.getMasterId() + "_" + System.currentTimeMillis();
        String innerImgTempPath = FilePaths.getCacheRootPath() + "/" + fileName;

        Bitmap videoFrame = VideoThumbnailUtil.extractVideoFrame(srcFile);
        ImageUtil.writeBitmapToFile(innerImgTempPath, videoFrame, Bitmap.CompressFormat.JPEG, 90);
        Bitmap bitmap = ImageUtil.decodeSampledFile(innerImgTempPath, 1080, 1920, false);

        if (bitmap != null) {
            int degree = ImageUtil.getPhotoDegree(innerImgTempPath);
            Bitmap rotateFrame = bitmap;
            if (degree > 0) {
                rotateFrame = ImageUtil.rotate(bitmap, degree);
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            rotateFrame.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] bytes = baos.toByteArray();

            String innerTempPath = FilePaths.getChatVideoThumbLPath(targetId, fileName);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            FileUtils.writeToFile(innerTempPath, inputStream);
            if (callback != null) {
                callback.onSaved(fileName, innerTempPath);
            }
        } else if (callback != null) {
            callback.onSaved(null, null);
        }

        FileUtils.deleteFile(innerImgTempPath);
    }

    /**
     * The timestamp is in seconds. Multiplying by 1000 gives the milliseconds the formatter takes,
     * so 5 becomes 5000.
     */
    public static String formatTimestamp(Context context, long timestamp) {
        return TimeFormatter.getFull().format(timestamp * 1000);
    }

    /**
     * Returns every ColoredTextSpan over the whole text, or an empty array when there are none.
     * Returns null when the lookup throws, which includes a null content.
     */
    public static ColoredTextSpan[] getMentionSpans(Spanned content) {
        try {
            return content.getSpans(0, content.length(), ColoredTextSpan.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void applyTextViewStyle(TextView textView) {
        ImageMessageData.applyStyle(textView);
    }

    public static void applyTextViewWithListener(TextView textView, DualGestureDetectors detectors) {
        ImageMessageData.applyStyleWithDetectors(textView, detectors);
    }

    /**
     * Returns the current user's id when a message sent by someone else lists that user in its
     * AltData entries. Returns -1 when the message is null, is the user's own, has no AltData or
     * does not list them. Entries are scanned from last to first, but since a match must equal the
     * master id, the direction does not change the result.
     */
    public static int findSelfMasterId(Message2 message) {
        if (message != null && message.getUserId() != MasterManager.getMasterId() && message.hasData(AltData.class)) {
            AltData altData = message.findData(AltData.class);
            if (altData != null) {
                List<AltData.AltEntry> entries = altData.getEntries();
                for (int i = entries.size() - 1; i >= 0; i--) {
                    AltData.AltEntry entry = entries.get(i);
                    if (entry.id == MasterManager.getMasterId()) {
                        return entry.id;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns an empty string for a null context or for a null or empty list. Otherwise it returns
     * a builder holding one mention span per entry with a non-zero id. Names fall back from the
     * entry's own name to FriendManager's lookup, then to the id as text.
     */
    public static CharSequence buildMentionText(Context context, List<AltData.AltEntry> entries, int textColor) {
        if (context == null) {
            return "";
        }
        CharSequence top = "";
        if (entries != null && !entries.isEmpty()) {
            // the current user is moved to the front
            Collections.sort(entries, (entry0, entry1) -> {
                if (entry0.id == MasterManager.getMasterId()) {
                    return -1;
                } else if (entry1.id == MasterManager.getMasterId()) {
                    return 1;
                } else {
                    return 0;
                }
            });

            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (int i = 0; i < entries.size(); i++) {
                AltData.AltEntry entry = entries.get(i);
                if (entry.id != 0) {
                    String name = entry.name;
                    if (TextUtils.isEmpty(name)) {
                        name = FriendManager.resolveUserName(entry.id);
                    }
                    if (TextUtils.isEmpty(name)) {
                        name = String.valueOf(entry.id);
                    }
                    CharSequence mentionChar = buildMentionSpan(context, entry.id, name, textColor);
                    builder.append(mentionChar);
                    // The colon follows only the last list entry, and only when that entry has a
                    // non-zero id, so a trailing zero-id entry leaves the text without a colon.
                    if (i == entries.size() - 1) {
                        CharSequence colon = buildColonSpan(textColor);
                        builder.append(colon);
                    }
                }
            }
            return builder;
        }
        return top;
    }

    /**
     * Removes every tab, carriage return and line feed; content must not be null. The pattern is
     * compiled again on each call.
     */
    public static String stripLineBreaks(String content) {
        Pattern pattern = Pattern.compile("\\\t|\\\r|\\\n");
        return pattern.matcher(content).replaceAll("");
    }

    /**
     * The colon span is created with id 0, so it carries no user id.
     */
    public static CharSequence buildColonSpan(int textColor) {
        String colon = ": ";
        SpannableString s = new SpannableString(colon);
        s.setSpan(new ColoredTextSpan(0, colon, textColor), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Renders as "@" + name + " ", with the localized string resource in place of the name when id
     * is the current user. The span keeps the id and the name argument, not the shown text, so for
     * the current user it may hold a null name.
     */
    public static CharSequence buildMentionSpan(Context context, int id, String name, int textColor) {
        StringBuilder sb = new StringBuilder();
        sb.append("@");
        if (id == MasterManager.getMasterId()) {
            sb.append(context.getString(R.string.chat_room_daodao_me));
        } else {
            if (name == null) {
                name = String.valueOf(id);
            }
            sb.append(name);
        }
        sb.append(" ");

        SpannableString s = new SpannableString(sb.toString());
        s.setSpan(new ColoredTextSpan(id, name, textColor), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Reads only the image bounds and returns height as a truncated percentage of width: 1080x1920
     * gives 177.
     */
    public static int getImageHeightRatio(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        options.inJustDecodeBounds = false;

        float h = 1.0f * options.outHeight / options.outWidth * 100;
        return (int) h;
    }
}

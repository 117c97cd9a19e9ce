/*
 * Loads chatroom expressions from local storage, downloading and unzipping their packages when
 * they are missing. It turns them into a static preview image, a first animation frame, a looping
 * AnimationDrawable, or a list of frame file paths. Public entry points first call
 * isExpressionCached, which needs config.json plus every listed frame file on disk. A cached
 * expression is read from the static caches or by parsing its JSON configs. Otherwise a download
 * starts, de-duplicated either by downloadingIds or by a TransactionManager transaction keyed
 * "downloadExpressionById:<id>". Image display is always posted to the UI thread through
 * Dispatcher, while parsing and file checks run on the calling thread.
 */
package app.expression;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASActionUtils;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.pengpeng.R;

import app.api.HttpResult;
import app.api.CommonWebApi;
import app.chatroom.web.ChatRoomExpressionWebAPI;
import app.common.FilePaths;
import app.context.FileUtils;
import app.image2.ImageLoaderHolder;
import app.log.Log2;
import app.ui.anim.AnimationCallback;
import app.ui.anim.Displayable;
import app.ui.anim.ResultCallback;

import expression.model.ExpressionModel;
import expression.model.ExpressionPreviewResult;
import expression.model.MagicAnimInfo;

import image.view.WebImageProxyView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances hold no fields of their own, so every instance shares the static caches and in-flight
 * set below.
 */
public class ExpressionDrawableManager {

    public interface ExpressionDownloadListener {
    }

    /**
     * These are keyed by expression id. Reads and writes lock on the collection itself.
     */
    private static final SparseArray<List<MagicAnimInfo>> animationCache = new SparseArray<>();
    /**
     * Maps an expression id to the absolute preview image path. Unlike animationCache, each
     * successful parse overwrites the entry.
     */
    private static final SparseArray<String> previewPathCache = new SparseArray<>();
    /**
     * Ids whose preview download was started by displayExpression and has not finished yet. The
     * check and the add happen under one lock, so only one download per id is in flight on this
     * path.
     */
    private static final List<Integer> downloadingIds = new ArrayList<>();

    /**
     * Used by loadUrls. Only a successful download ends the transaction; on failure it is left
     * open until the 10-second timeout given when it was created.
     */
    private static void endTransactionOnSuccess(String transactionKey, HttpResult result) {
        if (result.isSuccess()) {
            TransactionManager.endTransaction(transactionKey, null);
        }
    }

    /**
     * Returns null when the id was never parsed. The result is the same list instance that
     * parseFrameList stored, not a copy.
     */
    private static List<MagicAnimInfo> getCachedFrames(int expressionId) {
        synchronized (animationCache) {
            return animationCache.get(expressionId);
        }
    }

    /**
     * Same rule as endTransactionOnSuccess, but used by the download that loadAnimation starts.
     */
    private static void endZipTransactionOnSuccess(String transactionKey, HttpResult result) {
        if (result.isSuccess()) {
            TransactionManager.endTransaction(transactionKey, null);
        }
    }

    private void displayFrame(MagicAnimInfo animInfo, WebImageProxyView view) {
        Uri uri = Uri.parse("file://" + animInfo.getFileName());
        ImageLoaderHolder.WebImageLoader.getPresenter().display(uri, view, createDisplayOptions());
    }

    private void displayFileFrame(String filePath, WebImageProxyView view) {
        Uri uri = Uri.parse("file://" + filePath);
        ImageLoaderHolder.WebImageLoader.getPresenter().display(uri, view, createDisplayOptions());
    }

    /**
     * Completion handler for downloadPreview, running on whatever thread CommonWebApi calls back
     * on. The id is cleared whatever the result, so a failed download can be retried by the next
     * displayExpression call. On failure nothing is displayed, and the view keeps what it had.
     */
    private void onPreviewDownloaded(ExpressionModel expression, int waitAnimation, WebImageProxyView imageView, HttpResult result) {
        logInfo("loadPreviewImageFromServer onCompleted, result=" + result);
        synchronized (downloadingIds) {
            // The cast selects List.remove(Object). Passing the plain int would call remove(int
            // index) and remove the wrong element or throw.
            downloadingIds.remove((Integer) expression.getExpressionId());
        }
        if (result.isSuccess()) {
            // A waitAnimation of 0 shows the preview image; any other value shows the first
            // animation frame, matching displayExpression.
            if (waitAnimation == 0) {
                displayPreview(imageView, expression);
            } else {
                displayFirstFrame(imageView, expression);
            }
        }
    }

    /**
     * parseFrameList never returns null, so the isEmpty check is enough here. If the config is
     * missing or holds no entries, nothing is displayed.
     */
    private void displayFirstFrame(WebImageProxyView imageView, ExpressionModel expression) {
        List<MagicAnimInfo> animInfoList = getCachedFrames(expression.getExpressionId());
        if (animInfoList == null) {
            animInfoList = parseFrameList(expression.getExpressionId(), FilePaths.getRoomConfigPath(expression.getExpressionId()));
        }
        if (!animInfoList.isEmpty()) {
            // The frame is captured before posting, so the UI-thread lambda does not touch the
            // list again.
            MagicAnimInfo animInfo = animInfoList.get(0);
            Dispatcher.runOnUiThread(() -> displayFrame(animInfo, imageView));
        }
    }

    /**
     * Looks up the cached preview path, then parses the preview JSON. If both yield null because
     * the file is missing or unreadable, it falls back to displayExpression with waitAnimation 1.
     * That call re-checks the cache and shows the first frame or starts a download, and it throws
     * if reached on the UI thread.
     */
    private void displayPreview(WebImageProxyView imageView, ExpressionModel expression) {
        String imageFilePath;
        synchronized (previewPathCache) {
            imageFilePath = previewPathCache.get(expression.getExpressionId());
        }
        if (imageFilePath == null) {
            imageFilePath = parsePreviewPath(expression.getExpressionId(), FilePaths.getRoomPreviewJsonPath(expression.getExpressionId()));
        }
        if (imageFilePath == null) {
            displayExpression(1, imageView, expression);
        } else {
            // An effectively final copy is needed because imageFilePath is reassigned above and
            // cannot be captured by the lambda.
            String pathOnUiThread = imageFilePath;
            Dispatcher.runOnUiThread(() -> displayFileFrame(pathOnUiThread, imageView));
        }
    }

    /**
     * A second call for an id already in downloadingIds returns at once, so its view is not
     * updated by this download's completion. Only the first caller's view and waitAnimation are
     * used.
     */
    private void downloadPreview(int waitAnimation, WebImageProxyView imageView, ExpressionModel expression) {
        synchronized (downloadingIds) {
            if (downloadingIds.contains(expression.getExpressionId())) {
                return;
            }
            downloadingIds.add(expression.getExpressionId());
        }
        String saveDirPath = FilePaths.getChatroomExpressionItemPath(expression.getExpressionId());
        String taskKey = ChatRoomExpressionWebAPI.buildTaskKey(3, expression.getExpressionId());
        CommonWebApi.downloadAndUnzip(taskKey, expression.getExpressionId(), saveDirPath, result -> {
            onPreviewDownloaded(expression, waitAnimation, imageView, result);
        });
    }

    /**
     * Every informational message from this class goes to Log2.error under the class name as tag.
     */
    private void logInfo(String message) {
        Log2.error("ExpressionDrawableManager", message);
    }

    /**
     * The description is logged only when non-empty, and the exception is logged either way.
     */
    private void logError(String description, Throwable e) {
        if (!TextUtils.isEmpty(description)) {
            logInfo(description);
        }
        logException(e);
    }

    private void logException(Throwable e) {
        Log2.logException(e, "ExpressionDrawableManager", true);
    }

    /**
     * Guards methods that parse files or may start downloads, turning a call on the UI thread into
     * a RuntimeException.
     */
    private void ensureNotOnUiThread() {
        if (Dispatcher.isOnUiThread()) {
            throw new RuntimeException("请在子线程调用该方法");
        }
    }

    /**
     * Collects the non-empty frame paths in list order and hands them, with the frame list, to
     * invokeUrlCallback on the UI thread. When the list is empty the callback is never called.
     */
    private void fetchExpressionUrls(int expressionId, ResultCallback callback) {
        List<MagicAnimInfo> animInfoList = getCachedFrames(expressionId);
        if (animInfoList == null) {
            animInfoList = parseFrameList(expressionId, FilePaths.getRoomConfigPath(expressionId));
        }
        if (animInfoList == null) {
            return;
        }
        if (!animInfoList.isEmpty()) {
            List<String> urls = new ArrayList<>();
            for (MagicAnimInfo animInfo : animInfoList) {
                if (!TextUtils.isEmpty(animInfo.getFileName())) {
                    urls.add(animInfo.getFileName());
                }
            }
            List<MagicAnimInfo> result = animInfoList;
            Dispatcher.runOnUiThread(() -> invokeUrlCallback(callback, urls, result));
        }
    }

    /**
     * Builds the drawable through playFrames and forwards it only when the status is 0 and the
     * drawable is non-null. Errors and timeouts are dropped, so the AnimationCallback is simply
     * not called.
     */
    private void animateFrames(int expressionId, AnimationCallback callback) {
        List<MagicAnimInfo> animInfoList = getCachedFrames(expressionId);
        if (animInfoList == null) {
            animInfoList = parseFrameList(expressionId, FilePaths.getRoomConfigPath(expressionId));
        }
        if (animInfoList == null) {
            return;
        }
        if (!animInfoList.isEmpty()) {
            playFrames(animInfoList, new Callback<AnimationDrawable>() {
                @Override
                public void onTimeout(int requestId) {
                }

                @Override
                public void onCallback(int requestId, int status, AnimationDrawable result) {
                    if (status != 0 || result == null) {
                        return;
                    }
                    callback.onAnimation(result);
                }
            });
        }
    }


    /**
     * Completion handler for downloadExpression. The transaction for taskKey is ended only on
     * success; a failure is just logged.
     */
    private void onZipDownloaded(String zipUrl, String taskKey, HttpResult result) {
        if (result.isSuccess()) {
            logInfo("done! downloaded expression zip url = " + zipUrl);
            TransactionManager.endTransaction(taskKey, null);
        } else {
            logInfo("downloaded error expression zip url = " + zipUrl);
        }

    }

    /**
     * Must be called off the UI thread. A null view does nothing, and a null expression shows the
     * failure placeholder. Example: waitAnimation 1 with an uncached expression goes to
     * downloadPreview. On success onPreviewDownloaded calls displayFirstFrame, which posts frame 0
     * to the view.
     */
    @WorkerThread
    public void displayExpression(int waitAnimation, WebImageProxyView imageView, ExpressionModel expression) {
        ensureNotOnUiThread();
        if (imageView == null) {
            return;
        }
        if (expression == null) {
            Dispatcher.runOnUiThread(() -> displayPlaceholder(imageView));
            return;
        }
        if (isExpressionCached(expression.getExpressionId())) {
            if (waitAnimation == 0) {
                displayPreview(imageView, expression);
            } else {
                displayFirstFrame(imageView, expression);
            }
        } else {
            //downloadPreviewZIP
            downloadPreview(waitAnimation, imageView, expression);
        }
    }

    //判断如果互动表情配置文件列表不为空，并且文件完好的话，就返回true;
    public boolean areFramesReady(int expressionId) {
        // Copying into a new list keeps the cached instance from being replaced by the
        // reassignment below. An empty cache still triggers a reparse.
        List<MagicAnimInfo> animInfoList = new ArrayList<>();
        List<MagicAnimInfo> cachedList = getCachedFrames(expressionId);
        if (cachedList != null) {
            animInfoList.addAll(cachedList);
        }
        // parseFrameList does not overwrite an existing cache entry, so an empty cached list stays
        // cached even when this reparse finds frames.
        if (animInfoList.size() == 0) {
            animInfoList = parseFrameList(expressionId, FilePaths.getRoomConfigPath(expressionId));
        }
        // The result is true only for a non-empty list where every file exists. Example: three
        // frames with the second file missing gives false at the break, and an empty list gives
        // false because the loop never runs.
        boolean isValid = false;
        for (MagicAnimInfo animInfo : animInfoList) {
            if (FileUtils.isFileExists(animInfo.getFileName())) {
                isValid = true;
            } else {
                isValid = false;
                break;
            }
        }
        return isValid;
    }

    //判断表情是否已经缓存或者已经全部下载完成,并且判断待显示的图片是否存在本地
    public boolean isExpressionCached(int expressionId) {
        // The cheap config.json existence check runs before parsing or checking each frame file.
        if (!FilePaths.isChatroomExpressionFileExists(expressionId, "config.json")) {
            return false;
        }
        return areFramesReady(expressionId);
    }

    /**
     * The 10-second transaction shares its key with loadAnimation and loadUrls. If any of them
     * already opened it, isRepeated is true and no second download starts.
     */
    public void downloadExpression(ExpressionModel expression, @Nullable ExpressionDownloadListener listener) {
        String taskKey = "downloadExpressionById:" + expression.getExpressionId();
        ClientTransaction clientTransaction = TransactionManager.newTransaction(taskKey, null,
                10 * 1000L, new ClientTransaction.SimpleTransactionListener() {
                    @Override
                    public void onTransactionCompleted(Object params, Object result) {
                        super.onTransactionCompleted(params, result);
                    }
                });
        if (!clientTransaction.isRepeated()) {
            String saveDirPath = FilePaths.getChatroomExpressionItemPath(expression.getExpressionId());
            String zipUrl = ChatRoomExpressionWebAPI.buildTaskKey(3, expression.getExpressionId());
            logInfo("downloading expression zip, url = " + zipUrl);
            // The key returned by buildTaskKey is passed as the first argument to downloadAndUnzip
            // and is logged as the zip URL.
            CommonWebApi.downloadAndUnzip(zipUrl, expression.getExpressionId(), saveDirPath, result -> {
                onZipDownloaded(zipUrl, taskKey, result);
            });
        }
    }

    /**
     * Does nothing for a null or already cached expression. This check reads files on the calling
     * thread.
     */
    public void ensureExpressionDownloaded(@Nullable ExpressionModel expression) {
        if (expression == null) {
            return;
        }
        if (isExpressionCached(expression.getExpressionId())) {
            return;
        }
        downloadExpression(expression, null);
    }

    /**
     * Only an ExpressionModel is handled; any other Displayable, or null, is ignored without
     * calling back. A cached expression is animated at once. Otherwise the transaction's
     * completion handler runs animateFrames once the download ends the transaction.
     */
    public void loadAnimation(final Displayable ro, final AnimationCallback callback) {
        final ExpressionModel expression;
        if (ro instanceof ExpressionModel) {
            expression = (ExpressionModel) ro;
        } else {
            expression = null;
        }
        if (expression == null) {
            return;
        }
        if (isExpressionCached(expression.getExpressionId())) {
            animateFrames(expression.getExpressionId(), callback);
        } else {
            String taskKey = "downloadExpressionById:" + expression.getExpressionId();
            ClientTransaction clientTransaction = TransactionManager.newTransaction(taskKey,
                    null, 10 * 1000L, new ClientTransaction.SimpleTransactionListener() {
                        @Override
                        public void onTransactionCompleted(Object params, Object result) {
                            super.onTransactionCompleted(params, result);
                            animateFrames(expression.getExpressionId(), callback);
                        }
                    });
            // Only the first request for this key starts the download, and its completion ends the
            // transaction only on success.
            if (!clientTransaction.isRepeated()) {
                String saveDirPath = FilePaths.getChatroomExpressionItemPath(expression.getExpressionId());
                String zipUrl = ChatRoomExpressionWebAPI.buildTaskKey(3, expression.getExpressionId());
                Log2.debug("expressionManager  downZIPExpressionURL", zipUrl);
                CommonWebApi.downloadAndUnzip(zipUrl, expression.getExpressionId(), saveDirPath, result -> {
                    endZipTransactionOnSuccess(taskKey, result);
                });
            }
        }
    }

    /**
     * Mirrors loadAnimation, but delivers frame paths and the first frame's duration through
     * fetchExpressionUrls instead of a drawable.
     */
    public void loadUrls(final Displayable ro, final ResultCallback callback) {
        final ExpressionModel expression;
        if (ro instanceof ExpressionModel) {
            expression = (ExpressionModel) ro;
        } else {
            expression = null;
        }
        if (expression == null) {
            return;
        }
        if (isExpressionCached(expression.getExpressionId())) {
            fetchExpressionUrls(expression.getExpressionId(), callback);
        } else {
            String taskKey = "downloadExpressionById:" + expression.getExpressionId();
            ClientTransaction clientTransaction = TransactionManager.newTransaction(taskKey,
                    null, 10 * 1000L, new ClientTransaction.SimpleTransactionListener() {
                        @Override
                        public void onTransactionCompleted(Object params, Object result) {
                            super.onTransactionCompleted(params, result);
                            fetchExpressionUrls(expression.getExpressionId(), callback);
                        }
                    });
            if (!clientTransaction.isRepeated()) {
                String saveDirPath = FilePaths.getChatroomExpressionItemPath(expression.getExpressionId());
                String zipUrl = ChatRoomExpressionWebAPI.buildTaskKey(3, expression.getExpressionId());
                Log2.debug("expressionManager  downZIPExpressionURL", zipUrl);
                CommonWebApi.downloadAndUnzip(zipUrl, expression.getExpressionId(), saveDirPath, result -> {
                    endTransactionOnSuccess(taskKey, result);
                });
            }
        }
    }

    //生成帧动画seq
    public void playFrames(List<MagicAnimInfo> animInfoList, Callback<AnimationDrawable> callback) {
        // The drawable loops (not one-shot). Each frame gets its own action that receives this
        // shared drawable, and the actions are started as one sequence in list order.
        AnimationDrawable drawable = new AnimationDrawable();
        drawable.setOneShot(false);
        List<ASAction<Object, Object>> actionList = new ArrayList<>();
        for (MagicAnimInfo animInfo : animInfoList) {
            ASAction<Object, Object> action = createFrameAction(drawable, animInfo);
            actionList.add(action);
        }
        // With no frames the callback fires synchronously with status -1. Otherwise status 0 and
        // the drawable come on sequence completion, or -1 and null on error. The request id passed
        // is always 0.
        if (actionList.isEmpty()) {
            callback.onCallback(0, -1, null);
        } else {
            ASActionUtils.asSeq(actionList).start(new ASCallback<Object>() {
                @Override
                public void onComplete(Object param) {
                    callback.onCallback(0, 0, drawable);
                }

                @Override
                public void onError(Object param) {
                    callback.onCallback(0, -1, null);
                }
            });
        }
    }

    @NonNull
    public List<MagicAnimInfo> parseFrameList(int expressionId, String configFilePath) {
        List<MagicAnimInfo> animInfoList = new ArrayList<>();
        try {
            File configFile = new File(configFilePath);
            if (!configFile.exists()) {
                logInfo("getExpressionAnimInfoList file is not exists, filePath=" + configFilePath);
                return animInfoList;
            }
            InputStream inputStream = new FileInputStream(configFile);
            byte[] bytes = new byte[1024];
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int read;
            try {
                // Reads in 1024-byte chunks until read returns -1. The bytes are decoded with the
                // platform default charset by toString below.
                while ((read = inputStream.read(bytes)) > 0) {
                    buffer.write(bytes, 0, read);
                }
            } finally {
                inputStream.close();
            }
            String response = buffer.toString();
            JSONArray jsonArray = new JSONArray(response);
            for (int index = 0; index < jsonArray.length(); index++) {
                MagicAnimInfo animInfo = new MagicAnimInfo();
                JSONObject jObject = jsonArray.getJSONObject(index);
                if (jObject != null) {
                    String fileName = FilePaths.getChatroomExpressionItemPath(expressionId) 
                    		+ "/" + jObject.getString("fileName");
                    animInfo.setFileName(fileName);
                    animInfo.setDuration(jObject.getInt("duration"));
                    animInfoList.add(animInfo);
                }
            }
            // The first parse to finish wins. A concurrent parse of the same id returns its own
            // list, but the cache keeps the earlier one.
            synchronized (animationCache) {
                if (animationCache.get(expressionId) == null) {
                    animationCache.put(expressionId, animInfoList);
                }
            }
        } catch (Exception e) {
            logError("getExpressionAnimInfoList", e);
            e.printStackTrace();
        }
        return animInfoList;
    }

    @Nullable
    public String parsePreviewPath(int expressionId, String previewConfigPath) {
        String imageFilePath = null;
        try {
            File configFile = new File(previewConfigPath);
            if (!configFile.exists()) {
                logInfo("getExpressionPreviewInfo file is not exists, filePath=" + previewConfigPath);
                return imageFilePath;
            }
            InputStream inputStream = new FileInputStream(configFile);
            byte[] bytes = new byte[1024];
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int read;
            try {
                while ((read = inputStream.read(bytes)) > 0) {
                    buffer.write(bytes, 0, read);
                }
            } finally {
                inputStream.close();
            }
            String response = buffer.toString();
            JSONObject jsonObject = new JSONObject(response);
            String imageFileName = jsonObject.optString("preview");
            imageFilePath = FilePaths.getChatroomExpressionItemPath(expressionId) + "/" + imageFileName;
            synchronized (previewPathCache) {
                previewPathCache.put(expressionId, imageFilePath);
            }
        } catch (Exception e) {
            logError("getExpressionPreviewInfo", e);
            e.printStackTrace();
        }
        return imageFilePath;
    }

    /**
     * The same drawable serves as both the placeholder and the failure image for every local frame
     * or preview load.
     */
    public DisplayOptions createDisplayOptions() {
        DisplayOptions displayOptions =  new DisplayOptions();
        displayOptions.setPlaceholderImageResID(R.drawable.ic_dynamic_emoji_fail);
        displayOptions.setFailureImageResID(R.drawable.ic_dynamic_emoji_fail);
        return displayOptions;
    }

    /**
     * Used only for a null expression, and is posted to the UI thread by displayExpression.
     */
    private static void displayPlaceholder(WebImageProxyView imageView) {
        ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.ic_dynamic_emoji_fail, imageView);
    }

    /**
     * Each action receives this manager, the frame info and the shared drawable that playFrames
     * returns when the sequence completes.
     */
    private ASAction<Object, Object> createFrameAction(AnimationDrawable drawable, MagicAnimInfo animInfo) {
        return new ExpressionFrameAction(this, animInfo, drawable);
    }

    /**
     * A null callback is skipped. Only the first frame's duration is reported; for frames of 80
     * and 120 the result carries 80. The caller's isEmpty check guarantees that result.get(0)
     * exists.
     */
    private static void invokeUrlCallback(ResultCallback callback, List<String> urls, List<MagicAnimInfo> result) {
        if (callback != null) {
            callback.onResult(new ExpressionPreviewResult(urls, result.get(0).getDuration()));
        }
    }

}

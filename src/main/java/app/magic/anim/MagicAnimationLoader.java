/*
 * Loads a looping frame animation for a magic effect and hands it to a callback on the UI thread.
 * loadAnimationAsync moves the work to the common thread. downloadAnimation uses the local config
 * when isConfigDownloaded finds it; otherwise it opens a transaction keyed by the magic id and
 * starts a download whose success ends that transaction. loadAnimation then takes frames from
 * frameCache or parseFrameList, and buildAnimation turns them into an AnimationDrawable. Parsed
 * frame lists stay in the static cache so that later loads can reuse them.
 */
package app.magic.anim;

import android.graphics.drawable.AnimationDrawable;
import android.util.SparseArray;

import app.api.HttpResult;
import app.chatroom.RoomBgManager;
import app.chatroom.web.ChatRoomExpressionWebAPI;
import app.model.MagicInfo;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASActionUtils;
import cn.velmeria.lmkit.function.actionseq.ASCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import frame.FrameInfo;

import app.common.FilePaths;

public class MagicAnimationLoader {

    /**
     * Keyed by magic id. parseFrameList writes an entry only when the id has none yet, so the
     * first parsed list for an id is the one that gets reused.
     */
    private static SparseArray<List<FrameInfo>> frameCache = new SparseArray<>();

    private static void loadAnimation(final MagicInfo magicInfo, RoomBgManager.AnimationCallback callback) {
        List<FrameInfo> frameList;
        if (frameCache.get(magicInfo.getMagicId()) != null) {
            frameList = frameCache.get(magicInfo.getMagicId());

        } else {
            frameList = parseFrameList(magicInfo, FilePaths.getMagicConfigPath(magicInfo.getMagicId()));
        }
        // null means the config file was missing. In that case, as with an empty list or a failed
        // build, the callback is never called.
        if (frameList == null) {
            return;
        }
        if (!frameList.isEmpty()) {
            buildAnimation(frameList, new Callback<AnimationDrawable>() {
                @Override
                public void onCallback(int seq, int result, AnimationDrawable animationDrawable) {
                    // Only a build with result 0 and a non-null drawable reaches the callback, and
                    // the call is posted to the UI thread.
                    if (result == 0 && animationDrawable != null) {
                        Dispatcher.runOnUiThread(() -> callback.onAnimationReady(animationDrawable));
                    }
                }

                @Override
                public void onTimeout(int seq) {

                }
            });
        }

    }

    public static void buildAnimation(List<FrameInfo> frameInfos, final Callback<AnimationDrawable> callback) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // Not one-shot, so the drawable loops through its frames instead of stopping on the last
        // one.
        animationDrawable.setOneShot(false);
        List<ASAction<Object, Object>> list = new ArrayList<>();
        for (FrameInfo frameInfo : frameInfos) {
            // Every FrameAction fills the same drawable, and the actions reach asSeq in the same
            // order as frameInfos.
            list.add(createFrameAction(animationDrawable, frameInfo));
        }
        if (list.isEmpty()) {
            // With no frames the call fails at once with -1 and null. seq is 0 in every callback
            // here.
            callback.onCallback(0, -1, null);
        } else {
            ASActionUtils.asSeq(list)
                    .start(new ASCallback<Object>() {
                        @Override
                        public void onComplete(Object value) {
                            callback.onCallback(0, 0, animationDrawable);
                        }

                        @Override
                        public void onError(Object value) {
                            callback.onCallback(0, -1, null);
                        }
                    });
        }
    }

    public static List<FrameInfo> parseFrameList(MagicInfo magicInfo, String config) {
        List<FrameInfo> frameInfoList = new ArrayList<>();
        try {
            File file = new File(config);
            if (!file.exists()) {
                return null;
            }
            InputStream inputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            int readedLength;
            try {
                // Reads the whole file in 1024-byte chunks until read returns -1 at the end of the
                // stream.
                while ((readedLength = inputStream.read(buffer)) > 0) {
                    byteStream.write(buffer, 0, readedLength);
                }
            } finally {
                inputStream.close();
            }
            String jsonString = byteStream.toString();
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                FrameInfo frameInfo = new FrameInfo();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    // Each element supplies fileName and duration. For magic id 7, fileName
                    // "a.png" becomes the getMagicItemDirPath(7) directory plus "/a.png", and the
                    // duration is copied unchanged.
                    frameInfo.setPath(FilePaths.getMagicItemDirPath(magicInfo.getMagicId()) + "/" + jsonObject.getString("fileName"));
                    frameInfo.setDuration(jsonObject.getInt("duration"));
                    frameInfoList.add(frameInfo);
                }
            }
            // The lock covers only the put. An id that already has a list keeps it.
            if (frameCache.get(magicInfo.getMagicId()) == null) {
                synchronized (frameCache) {
                    frameCache.put(magicInfo.getMagicId(), frameInfoList);
                }
            }
        } catch (Exception e) {
            // On any exception the frames parsed so far are returned, and the cache is not written
            // if the failure comes before the put.
            e.printStackTrace();
        }
        return frameInfoList;

    }

    private static void endDownloadTransaction(MagicInfo magicInfo, HttpResult result) {
        if (result.isSuccess()) {
            // Uses the same key string as downloadAnimation, so a successful download ends that
            // transaction. A failed result leaves it open here.
            TransactionManager.endTransaction("downloadMagicById: " + magicInfo.getMagicId(), null);
        }
    }

    private static void downloadAnimation(final MagicInfo magicInfo, RoomBgManager.AnimationCallback callback) {
        if (isConfigDownloaded(magicInfo)) {
            loadAnimation(magicInfo, callback);
        } else {
            ClientTransaction transaction = TransactionManager.newTransaction("downloadMagicById: "
                    + magicInfo.getMagicId(), null, 10 * 1000, new ClientTransaction.SimpleTransactionListener() {
                @Override
                public void onTransactionCompleted(Object clientTransaction, Object result) {
                    // Completion runs loadAnimation with this call's magic and callback.
                    loadAnimation(magicInfo, callback);
                }
            });
            // A new download is requested only when isRepeated is false. Otherwise this call waits
            // on the transaction under the same key.
            if (!transaction.isRepeated()) {
                ChatRoomExpressionWebAPI.downloadMagicById(magicInfo.getMagicId(),
                        result -> endDownloadTransaction(magicInfo, result));
            }
        }
    }

    private static ASAction<Object, Object> createFrameAction(AnimationDrawable drawable, FrameInfo frameInfo) {
        return new FrameAction(frameInfo, drawable);
    }

    public static boolean isConfigDownloaded(MagicInfo magicInfo) {
        return FilePaths.isMagicFileExists(magicInfo.getMagicId(), "config.json");
    }

    public static void loadAnimationAsync(MagicInfo magicInfo, RoomBgManager.AnimationCallback callback) {
        Dispatcher.runOnCommonThread(() -> downloadAnimation(magicInfo, callback));
    }
}

/*
 * Keeps static state for chat scenes, which are per-conversation backgrounds with animation and
 * sound files. The scene list is fetched through ChatApi and cached. Each entry's download state
 * is set to 1 when all its files exist, 2 while its URL is downloading and 0 otherwise.
 * downloadScene fetches a scene zip, unzips it and parses config.json into a ChatSceneSvgaInfo via
 * loadSceneConfig. Each user's chosen scene is stored as JSON in SettingsStore. The cancel and
 * delete methods reset it to the default scene, add a local tip message and post message 40070307
 * with the user id.
 */
package app.message2;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.api.ChatApi;
import app.api.CompletionCallback;
import app.api.HttpResult;
import app.chatscene.ChatSceneInfo;
import app.chatscene.ChatSceneItemGroup;
import app.chatscene.ChatSceneSvgaInfo;
import app.chatscene.SceneActionItem;
import app.common.FilePaths;
import app.compat2.ResultCallback;
import app.context.AppContext;
import app.context.FileUtils;
import app.galvador.ScheduleInfo;
import app.database.MainDatabase;
import app.db2.MessageTable;
import download.DownloadListener2;
import download.Downloader;
import download.DownloadResult;
import com.facebook.drawee.backends.pipeline.Fresco;
import app.log.Log2;
import app.message.data.Message2;
import app.message.data.TipsData;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneManager {

    private static boolean mSceneFlag;
    private static boolean mSceneBusy;
    /**
     * 当前场景id
     */
    private static int mCurrentSceneId;
    private static int mCoupleId;
    /**
     * Read only by isCurrentCouple; set through setCoupleInfo.
     */
    private static ScheduleInfo mCoupleInfo;
    /**
     * URLs with a download in progress: added in downloadScene, removed in its completion or error
     * callback, and read by refreshSceneState to report state 2.
     */
    private static List<String> mDownloadingUrls = new ArrayList<>();
    private static Map<String, ResultCallback> mSceneConfigs = new HashMap<>();
    private static Map<String, ResultCallback> mSceneConfigCache = new HashMap<>();
    /**
     * Progress per scene id, filled by callers through getSceneProgressMap and read for the
     * current scene by getCurrentSceneProgress.
     */
    private static Map<Integer, Integer> mSceneProgressMap = new HashMap<>();
    /**
     * The shared scene cache; onSceneListLoaded replaces its contents, and lookups iterate over a
     * copy.
     */
    private static final List<ChatSceneInfo> mSceneList = new CopyOnWriteArrayList<>();

    /**
     * 保存消息到数据库并发送ui更新任务
     *
     * @param message 消息实体
     * @param time    延时时间
     */
    private static void saveAndSendMessage(Message2 message, long time, int userId) {
        // The message is saved before the refresh message is posted. With a positive delay,
        // 40070022 is sent later and carries the user id; with zero or less it is sent at once
        // with no user id.
        DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).saveMessage(message);
        if (time > 0) {
            MessageProxy.sendMessageDelay(40070022, userId, time);
        } else {
            MessageProxy.sendEmptyMessage(40070022);
        }
    }

    /**
     * 加载场景（信息+资源)
     *
     * @param scene 场景信息
     * @return 配置文件与资源目录是否存在（scene为null时返回true）
     */
    public synchronized static boolean loadSceneConfig(ChatSceneInfo scene) {
        // A null scene counts as success with nothing loaded, so callers such as the download
        // completion can pass a scene that was not found.
        if (scene == null) return true;

        // Files live under <chat scene path>/<scene id>/; for id 12 that is 12/config.json plus
        // the 12/files directory the zip extracts.
        File sceneDir = new File(FilePaths.getChatScenePath(), String.valueOf(scene.getId()));
        File configFile = new File(sceneDir, "config.json");
        File filesDir = new File(sceneDir, "files");
        // If either config.json or the files directory is missing, the method returns false and
        // the scene's svgaInfo is left untouched.
        if (!(configFile.exists() && filesDir.exists())) return false;

        String configJson = FileUtils.readText(configFile.getAbsolutePath());
        try {
            JSONObject configJsonObj = new JSONObject(configJson);

            ChatSceneSvgaInfo svgaInfo = new ChatSceneSvgaInfo();
            // This token is compared with the server's token in refreshSceneState to decide a
            // forced re-download.
            svgaInfo.setToken(configJsonObj.optInt("token"));
            // parse background
            if (configJsonObj.has("background")) {
                JSONObject backgroundJsonObj = configJsonObj.getJSONObject("background");
                String backgroundFileName = backgroundJsonObj.optString("file");
                File backgroundFile = new File(filesDir, backgroundFileName);
                svgaInfo.setBackground(backgroundFile.getAbsolutePath());
                // Each referenced file is added to the files list, which isSceneFilesReady later
                // checks one by one on disk.
                svgaInfo.getFiles().add(backgroundFile.getAbsolutePath());
            }
            // parse init_action
            if (configJsonObj.has("init_action")) {
                JSONObject initActionJsonObj = configJsonObj.getJSONObject("init_action");
                String initActionFileName = initActionJsonObj.optString("file");
                File initActionFile = new File(filesDir, initActionFileName);
                ChatSceneItemGroup initAction = new ChatSceneItemGroup();
                // The init action is a group with one item whose action code is fixed at 0.
                initAction.getItems().add(new SceneActionItem(initActionFile.getAbsolutePath(), 0));
                svgaInfo.getFiles().add(initActionFile.getAbsolutePath());
                svgaInfo.getItems().put("init_action", initAction);
            }
            // parse actions
            if (configJsonObj.has("actions")) {
                // Click actions keep the array order; getSceneActionPath returns the first one
                // whose action code matches.
                ChatSceneItemGroup clickActions = new ChatSceneItemGroup();
                JSONArray actionsArr = configJsonObj.getJSONArray("actions");
                for (int i = 0; i < actionsArr.length(); i++) {
                    JSONObject actionsJsonObj = actionsArr.getJSONObject(i);
                    String actionFileName = actionsJsonObj.optString("file");
                    int action = actionsJsonObj.optInt("action");
                    File actionFile = new File(filesDir, actionFileName);
                    clickActions.getItems().add(new SceneActionItem(actionFile.getAbsolutePath(), action));
                    svgaInfo.getFiles().add(actionFile.getAbsolutePath());
                }
                svgaInfo.getItems().put("click_action", clickActions);
            }
            // parse keywords
            if (configJsonObj.has("keywords")) {
                JSONArray keywordsArr = configJsonObj.getJSONArray("keywords");
                ChatSceneItemGroup keywords = new ChatSceneItemGroup();
                for (int i = 0; i < keywordsArr.length(); i++) {
                    JSONObject keywordsJsonObj = keywordsArr.getJSONObject(i);

                    List<String> actionKeywords = new ArrayList<>();
                    String words = keywordsJsonObj.optString("words");
                    // Keywords are split on '|', so "hi|hello" becomes [hi, hello]; a value
                    // without a pipe becomes a one-element list, and a missing key gives a list
                    // holding an empty string.
                    if (words.contains("|")) {
                        actionKeywords.addAll(Arrays.asList(words.split("\\|")));
                    } else {
                        actionKeywords.add(words);
                    }

                    String actionFileName = keywordsJsonObj.optString("file");
                    int action = keywordsJsonObj.optInt("action");
                    File actionFile = new File(filesDir, actionFileName);
                    // Each keyword list is the map key for its action item, so two entries with
                    // identical word lists keep only the later one.
                    keywords.getItemsByKey().put(actionKeywords, new SceneActionItem(actionFile.getAbsolutePath(), action));
                    svgaInfo.getFiles().add(actionFile.getAbsolutePath());
                }
                svgaInfo.getItems().put("keywords", keywords);
            }
            // parse background_music
            if (configJsonObj.has("background_music")) {
                JSONObject backgroundMusicJsonObj = configJsonObj.getJSONObject("background_music");
                String backgroundMusicFileName = backgroundMusicJsonObj.optString("file");
                File backgroundMusicFile = new File(filesDir, backgroundMusicFileName);
                // The background music path is stored in the svgaPath field of the info.
                svgaInfo.setSvgaPath(backgroundMusicFile.getAbsolutePath());
                svgaInfo.getFiles().add(backgroundMusicFile.getAbsolutePath());
            }
            // parse action_music
            if (configJsonObj.has("action_music")) {
                JSONObject actionMusicJsonObj = configJsonObj.getJSONObject("action_music");
                String actionMusicFileName = actionMusicJsonObj.optString("file");
                File actionMusicFile = new File(filesDir, actionMusicFileName);
                // The action music path is stored in the thumbnailUrl field of the info.
                svgaInfo.setThumbnailUrl(actionMusicFile.getAbsolutePath());
                svgaInfo.getFiles().add(actionMusicFile.getAbsolutePath());
            }
            // svgaInfo is attached only when parsing reaches this point. After a JSONException the
            // scene keeps its previous svgaInfo, and the method still returns true.
            scene.setSvgaInfo(svgaInfo);
            logSceneInfo("resolve config：" + scene);
        } catch (JSONException e) {
            e.printStackTrace();
            logSceneInfo("scene configJson format error");
        }
        // True reports only that the config and files directory exist, not that the JSON parsed.
        return true;
    }

    /**
     * 获取场景信息
     *
     * @param userId 用户id
     * @return 场景信息
     */
    public static ChatSceneInfo readScene(int userId) {
        // No stored value for this user yields null, which every caller treats as no scene to
        // cancel.
        String sceneStateFlag = SettingsStore.getUpdateChatSceneStateFlag(userId);
        if (sceneStateFlag == null) return null;

        ChatSceneInfo localInfo = new ChatSceneInfo();
        try {
            // Reads the same five keys that saveSceneToStorage writes; malformed JSON still
            // returns an info object, with whatever fields were set before the failure.
            JSONObject jsonObject = new JSONObject(sceneStateFlag);

            localInfo.setId(jsonObject.optInt("mId"));
            localInfo.setUrl(jsonObject.optString("mUrl"));
            localInfo.setLocalName(jsonObject.optString("mLocalName"));
            localInfo.setType(jsonObject.optInt("mType"));
            localInfo.setHaveBgMusic(jsonObject.optInt("mHaveBgMusic"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return localInfo;
    }

    public static void logSceneInfo(String info) {
        Log2.error("chat_scene", info);
    }

    /**
     * 取消背景更换（用于被对方拉黑）
     */
    public static void cancelSceneByBlack(int userId, boolean isActive) {
        ChatSceneInfo info = readScene(userId);
        // Nothing happens when no scene is stored or the stored one already has type 0, the
        // default written by createDefaultScene.
        if (info == null || info.getType() == 0) return;

        // The storage reset comes before the tip and the 40070307 message, so a listener that
        // reads the scene on that message sees the default.
        saveSceneToStorage(createDefaultScene(), userId);

        // isActive picks which of the two tip texts is shown; the tip's refresh message is delayed
        // by 100.
        sendSceneTip(AppContext.getAppContext().getResources().getString(isActive ? R.string.had_cancel_scene_by_black : R.string.vst_string_cancel_scene_by_black), false, userId, 100);

        MessageProxy.sendMessage(40070307, userId);
    }

    /**
     * 删除cp背景
     */
    public static void deleteCpScene(int userId) {
        ChatSceneInfo info = readScene(userId);
        // Only a stored scene of type 2 is removed; any other type leaves storage as it is.
        if (info == null || info.getType() != 2) return;

        saveSceneToStorage(createDefaultScene(), userId);

        sendSceneTip(AppContext.getAppContext().getResources().getString(R.string.vst_string_message_chat_del_cp_scene_tip), false, userId, 100);

        MessageProxy.sendMessage(40070307, userId);
    }

    /**
     * 删除好友会话背景
     */
    public static void deleteFriendScene(int userId) {
        // This stranger tip is added for every call, even when no scene is stored, before the
        // scene check.
        sendSceneTip(AppContext.getAppContext().getResources().getString(R.string.vst_string_stranger_sms_tips), false, userId, 0);
        ChatSceneInfo info = readScene(userId);
        if (info == null || info.getType() == 0) return;

        saveSceneToStorage(createDefaultScene(), userId);

        // Delayed by 300, more than the 0 of the first tip, so its refresh message is posted after
        // that one.
        sendSceneTip(AppContext.getAppContext().getResources().getString(R.string.vst_string_message_chat_scene_tip_msg_friend_del), false, userId, 300);

        MessageProxy.sendMessage(40070307, userId);
    }

    /**
     * 发送消息通知，取消会话场景
     *
     * @param nickName 昵称
     */
    public static void cancelSceneWithMessage(int userId, String nickName) {
        ChatSceneInfo info = readScene(userId);
        if (info == null || info.getType() == 0) return;

        saveSceneToStorage(createDefaultScene(), userId);

        // The cancel text is formatted with the nickname and sent hidden, so the tip type is set
        // to 20 and the refresh message is not delayed.
        sendSceneText(String.format(AppContext.getAppContext().getString(R.string.message_chat_scene_tip_msg_cancel), nickName), true, userId);

        MessageProxy.sendMessage(40070307, userId);
    }

    /**
     * 发送一条消息（模拟消息）
     *
     * @param message 消息内容
     * @param hide    是否隐藏
     */
    public static void sendSceneTip(String message, boolean hide, final int userId, long sendDataTime) {
        // Builds a local message for the user with ids from MessageFactory, rather than one
        // received from the network.
        Message2 chatMessage = new Message2();
        chatMessage.setSmsId(MessageFactory.nextLocalId());
        chatMessage.setSeqId(MessageFactory.nextSeqId());
        chatMessage.setMediaType(8);
        chatMessage.setUserId(userId);
        chatMessage.setIoType(1);
        chatMessage.setState(4);
        // Leave and reach times are set to the current time in whole seconds since the epoch, cast
        // to int.
        chatMessage.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        chatMessage.setReachTime((int) (System.currentTimeMillis() / 1000));

        TipsData tipsData = new TipsData();
        if (hide) {
            // Only hidden tips get tip type 20; a visible tip keeps the TipsData default.
            tipsData.setTipType(20);
        }
        tipsData.setContent(message);
        chatMessage.addData(tipsData);
        ///更新本地缓存，（等同接收消息）
        ChatCacheManager.addMessage(userId, chatMessage);

        Runnable runnable = () -> saveAndSendMessage(chatMessage, sendDataTime, userId);
        // On the UI thread the save and refresh post run on the common thread; on any other thread
        // they run inline before this method returns.
        if (Dispatcher.isOnUiThread()) {// 在UI线程时切到公共线程写库
            Dispatcher.runOnCommonThread(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * 立即发送一条消息（模拟消息）
     */
    public static void sendSceneText(String message, boolean hide, int userId) {
        sendSceneTip(message, hide, userId, 0);
    }

    public static void setCoupleInfo(ScheduleInfo info) {
        SceneManager.mCoupleInfo = info;
        logSceneInfo("scene couple is:" + isCurrentCouple());
    }

    /**
     * 刷新场景的下载状态信息
     *
     * @param updateSceneInfo 需要刷新的场景信息
     */
    private static void refreshSceneState(ChatSceneInfo updateSceneInfo) {
        // The local zip name is rebuilt from the id, for example id 7 gives "c_s_id7.zip", and
        // loadSceneConfig then reads any files already on disk.
        updateSceneInfo.setLocalName(buildSceneZipName(updateSceneInfo.getId()));
        loadSceneConfig(updateSceneInfo);

        // When the server token is higher than the token in the local config (say 3 against 2),
        // the scene is flagged for forced update. svgaInfo is cleared so that isSceneFilesReady
        // reports false, and the download state is not set on this path.
        if (updateSceneInfo.getSvgaInfo() != null &&
                updateSceneInfo.getToken() > updateSceneInfo.getSvgaInfo().getToken()) {
            logSceneInfo("scene force update id: " + updateSceneInfo.getId());
            updateSceneInfo.setForceUpdate(true);
            updateSceneInfo.setSvgaInfo(null);
        } else {
            // Files present gives 1, otherwise a URL in the downloading list gives 2, otherwise 0.
            int isDownloadState = isSceneFilesReady(updateSceneInfo) ? 1 :
                    (mDownloadingUrls.contains(updateSceneInfo.getUrl()) ? 2 : 0);
            updateSceneInfo.setDownloaded(isDownloadState);
        }
    }

    /**
     * 保存场景信息到本地
     *
     * @param scene 场景信息
     */
    public static void saveSceneToStorage(ChatSceneInfo scene, int userId) {
        // A null scene is ignored. Only id, type, url, local name and the background music flag
        // are stored, keyed by user id, so text and svgaInfo are not kept.
        if (scene == null) return;
        JSONObject js = new JSONObject();
        try {
            js.put("mId", scene.getId());
            js.put("mType", scene.getType());
            js.put("mUrl", scene.getUrl());
            js.put("mLocalName", scene.getLocalName());
            js.put("mHaveBgMusic", scene.getHaveBgMusic());
            SettingsStore.setUpdateChatSceneStateFlag(userId, js.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理场景列表中各场景图片的缓存
     */
    public static void clearSceneCache() {
        // Evicts each listed scene's image URL from Fresco's memory and disk caches, iterating
        // over a snapshot of the list.
        for (ChatSceneInfo scene : new ArrayList<>(getSceneList())) {
            Fresco.getImagePipeline().evictFromCache(Uri.parse(scene.getImgUrl()));
        }
    }

    /**
     * 获取当前场景id
     *
     * @return int
     */
    public static int getCurrentSceneId() {
        return mCurrentSceneId;
    }

    /**
     * 获取couple id
     *
     * @return int
     */
    public static int getCoupleId() {
        return mCoupleId;
    }

    public static boolean isSceneFlag() {
        return mSceneFlag;
    }

    public static boolean isSceneBusy() {
        return mSceneBusy;
    }

    public static boolean isCurrentCouple() {
        // True only when couple info is set, its width equals the logged-in master id, and its
        // priority equals the current scene id.
        return mCoupleInfo != null && mCoupleInfo.getWidth() == MasterManager.getMasterId() && mCoupleInfo.getPriority() == mCurrentSceneId;
    }


    /**
     * 下载场景资源
     *
     * @param scene    要下载的场景
     * @param callback 下载回调
     * @return 是否开始下载
     */
    public static boolean downloadScene(final ChatSceneInfo scene, final DownloadListener2 callback) {
        // 同一地址正在下载时不重复下载
        if (!mDownloadingUrls.contains(scene.getUrl())) {
            // The zip goes to the path built from the scene's local name, so refreshSceneState,
            // which sets that name, should run before a download starts.
            final String downloadingSceneZipPath = getSceneDirPath(scene.getLocalName());
            if (!mDownloadingUrls.contains(scene.getUrl()))
                mDownloadingUrls.add(scene.getUrl());

            Downloader.getInstance().downloadAsync(scene.getUrl(), downloadingSceneZipPath, new DownloadListener2() {
                @Override
                public void onResult(DownloadResult result) {
                    super.onResult(result);
                    if (callback != null) callback.onResult(result);
                }

                @Override
                public void onComplete() {

                    // The list entry is looked up by URL, because the parsed config is attached to
                    // that entry; a null result makes loadSceneConfig return without work.
                    final ChatSceneInfo sceneInfo = findSceneByUrl(scene.getUrl());

                    final File file = new File(downloadingSceneZipPath);

                    // The zip is extracted into its own parent directory, with a trailing slash
                    // added for FileUtils.unzip.
                    String targetDir = file.getParentFile().getAbsolutePath();
                    if (!targetDir.endsWith("/")) targetDir = targetDir + "/";

                    try {
                        // An unzip failure is only logged; the zip is still deleted, and the
                        // readiness check below then reports the result.
                        FileUtils.unzip(downloadingSceneZipPath, targetDir);
                    } catch (Exception zipException) {
                        logSceneInfo("StorageUtil.unZip: " + zipException.toString());
                        zipException.printStackTrace();
                    }

                    logSceneInfo("StorageUtil.unZip complete, delete File: " + file.getAbsolutePath());
                    FileUtils.delete(file.getAbsolutePath());

                    //解压完成之后加载场景配置
                    loadSceneConfig(sceneInfo);

                    logSceneInfo("scene onComplete");

                    ChatSceneInfo curInfo = findSceneById(scene.getId());
                    // Falls back to the passed scene when the list no longer holds this id. The
                    // URL that was added is removed from the in-flight list.
                    if (curInfo == null) curInfo = scene;

                    // The URL is removed before the state is set, so a later refreshSceneState
                    // does not report state 2 for this finished download.
                    mDownloadingUrls.remove(scene.getUrl());
                    // When the files are complete the entry is marked downloaded; otherwise it is
                    // reset to 0 and a resource error toast is shown.
                    if (isSceneFilesReady(curInfo)) {
                        curInfo.setDownloaded(1);
                    } else {
                        curInfo.setDownloaded(0);
                        logSceneInfo(curInfo.toString());
                        ToastUtil.showToastRes(R.string.common_download_res_error);
                    }
                    if (callback != null) callback.onComplete();
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    // On failure the URL is freed so a retry can start, and the passed scene is
                    // marked not downloaded.
                    mDownloadingUrls.remove(scene.getUrl());
                    scene.setDownloaded(0);
                    if (callback != null) callback.onError(error);
                }
            });
            // The passed scene is marked as downloading right after the async request is issued.
            scene.setDownloaded(2);
            return true;
        }
        // False means this URL is already downloading, so no second download was started.
        return false;
    }

    /**
     * 根据下载地址找到对应的场景信息
     *
     * @param downloadUrl 下载地址
     * @return 如果找到，返回场景信息，没找到或列表为空返回null
     */
    public static ChatSceneInfo findSceneByUrl(String downloadUrl) {
        if (!getSceneList().isEmpty()) {
            for (ChatSceneInfo info : new ArrayList<>(getSceneList())) {
                // Returns the first entry whose URL equals the given one.
                if (info.getUrl().equals(downloadUrl)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 请求场景列表，优先获取缓存的场景列表，如果缓存没有或者需要刷新，才从接口获取
     *
     * @param callback 请求结果
     * @param refresh  是否从网络刷新
     */
    public static void requestSceneList(CompletionCallback<List<ChatSceneInfo>> callback, boolean refresh) {
        HttpResult<List<ChatSceneInfo>> result = new HttpResult<>(false);

        // An empty cache or an explicit refresh goes to the network, and the callback then runs
        // from onSceneListLoaded.
        if (getSceneList().isEmpty() || refresh) {
            ChatApi.getChatSceneList(httpResult -> onSceneListLoaded(callback, httpResult));
            return;
        }

        // Otherwise the callback receives a copy of the cached list on the calling thread, so
        // callers cannot change the cache through the result.
        result.setSuccess(true);
        result.setObject(new ArrayList<>(getSceneList()));

        if (callback != null) callback.onCompleted(result);
    }


    /**
     * 从http返回数据中加载场景列表
     *
     * @param callback   回调
     * @param httpResult http结果
     */
    private static void onSceneListLoaded(CompletionCallback callback, HttpResult<List<ChatSceneInfo>> httpResult) {
        if (httpResult.isSuccess()) {
            List<ChatSceneInfo> sceneList = httpResult.getObject();
            if (sceneList != null) {
                for (ChatSceneInfo item : sceneList) {
                    // Only entries with state 1 and a non-default type get their download state
                    // refreshed. The rest are still kept in the list, unchanged.
                    if (item.getState() != 1) continue;
                    if (item.getType() == 0) continue;
                    refreshSceneState(item);
                }
                // The whole cache is replaced with the server list; on failure or a null list the
                // old cache is kept.
                getSceneList().clear();
                getSceneList().addAll(sceneList);
            }
        }
        // The callback always receives the raw HTTP result, success or not.
        if (callback != null) callback.onCompleted(httpResult);
    }


    /**
     * 检查场景资源文件是否齐全
     *
     * @param scene 需要检查的场景
     */
    public static boolean isSceneFilesReady(ChatSceneInfo scene) {
        // A scene with no parsed config or an empty file list is never ready.
        if (scene == null || scene.getSvgaInfo() == null || scene.getSvgaInfo().getFiles().isEmpty())
            return false;
        boolean ready = true;
        for (String item : scene.getSvgaInfo().getFiles()) {
            // Stops at the first file that is missing from disk.
            if (!ready || !new File(item).exists()) {
                ready = false;
                break;
            }
        }
        return ready;
    }

    /**
     * 获取行为文件路径
     *
     * @param action 行为
     * @return 行为文件路径，不存在返回null
     */
    public static String getSceneActionPath(ChatSceneInfo currentScene, String keyName, int action) {
        //这里初始化不阻断，只返回null
        if (currentScene == null || currentScene.getSvgaInfo() == null || keyName == null || !currentScene.getSvgaInfo().getItems().containsKey(keyName))
            return null;

        // init_action returns its single file regardless of the action argument.
        if (keyName.equals("init_action")) {
            List<SceneActionItem> itemList = currentScene.getSvgaInfo().getItems().get(keyName).getItems();
            if (!itemList.isEmpty()) {
                return itemList.get(0).getFilePath();
            }
        } else if (keyName.equals("click_action")) {
            for (SceneActionItem item : currentScene.getSvgaInfo().getItems().get(keyName).getItems()) {
                if (item.getAction() == action) {
                    return item.getFilePath();
                }
            }
        } else {
            // Keyword groups are searched through their map values, and the first item with a
            // matching action code is returned in map iteration order.
            for (SceneActionItem item : currentScene.getSvgaInfo().getItems().get(keyName).getItemsByKey().values()) {
                if (item.getAction() == action) {
                    return item.getFilePath();
                }
            }
        }
        return null;
    }

    /**
     * 获取当前的下载进度
     *
     * @return 当前进度
     */
    public static int getCurrentSceneProgress() {
        // -1 means no progress has been recorded for the current scene id.
        if (mSceneProgressMap.containsKey(mCurrentSceneId)) {
            return mSceneProgressMap.get(mCurrentSceneId);
        }
        return -1;
    }

    /**
     * @param sceneId 查询的场景id
     * @return 如果找到，返回场景信息，没找到场景列表为空返回null
     */
    public static @Nullable
    ChatSceneInfo findSceneById(int sceneId) {
        if (!getSceneList().isEmpty()) {
            for (ChatSceneInfo info : new ArrayList<>(getSceneList())) {
                if (info.getId() == sceneId) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 创建会话背景默认值
     *
     * @return 仅有type、id与text的场景信息
     */
    public static ChatSceneInfo createDefaultScene() {
        // Type 0 and id 0 mark the default scene; the cancel and delete methods store this, and
        // their type 0 check then treats it as no scene.
        ChatSceneInfo sceneInfo = new ChatSceneInfo();
        sceneInfo.setType(0);
        sceneInfo.setId(0);
        sceneInfo.setText(AppContext.getAppContext().getResources().getString(R.string.vst_string_message_chat_default_scene));
        return sceneInfo;
    }

    public static String buildSceneZipName(int sceneId) {
        // For example, id 7 gives "c_s_id7.zip".
        return "c_s_id" + sceneId + ".zip";
    }

    /**
     * 获取场景Zip包路径
     *
     * @param sceneName 场景名string
     */
    public static String getSceneDirPath(String sceneName) {
        // The returned path is where downloadScene writes the zip, and its parent directory is
        // where the zip is extracted.
        return FilePaths.getChatSceneFilePath(sceneName);
    }

    public static Map<String, ResultCallback> getSceneConfigs() {
        return mSceneConfigs;
    }

    public static Map<String, ResultCallback> getSceneConfigCache() {
        return mSceneConfigCache;
    }

    public static void setSceneBusy(boolean sceneBusy) {
        SceneManager.mSceneBusy = sceneBusy;
    }

    public static void setCurrentSceneId(int currentSceneId) {
        SceneManager.mCurrentSceneId = currentSceneId;
    }

    public static void setCoupleId(int coupleId) {
        SceneManager.mCoupleId = coupleId;
    }

    public static void setSceneFlag(boolean sceneFlag) {
        SceneManager.mSceneFlag = sceneFlag;
    }

    public static List<ChatSceneInfo> getSceneList() {
        // Returns the live cache, not a copy, so changes made through it affect every lookup.
        return mSceneList;
    }

    public static Map<Integer, Integer> getSceneProgressMap() {
        return mSceneProgressMap;
    }
}

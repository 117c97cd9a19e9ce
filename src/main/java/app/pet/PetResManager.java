/*
 * Downloads, checks, unpacks and caches resource packs for each pet id and level, and serves
 * animations, file paths and images from them. preparePetRes starts the chain: it clears old
 * images, downloads a zip and checks its MD5 against the server config. unzipPetRes then unpacks
 * it into the per-key directory, and refreshPetRes re-reads config.json and preloads every action
 * animation. Three static SparseArray caches are keyed by getPetKey and each is guarded by
 * synchronizing on itself. The async entry points run their work through
 * Dispatcher.runOnCommonThread and hand results back through Callback2 on the UI thread.
 */
package app.pet;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.utils.MD5Util;
import cn.velmeria.pengpeng.R;

import app.api.HttpResult;
import app.api.PetApi;
import app.common.FilePaths;
import app.context.AppContext;
import app.context.FileUtils;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.log.Log2;
import app.model2.PetProfile;

import pet2.PetConfig;
import pet2.PetConfigInfo;
import pet2.PetConfigParser;
import pet2.PetFileConfig;
import pet2.PetResAction;

import image.view.WebImageProxyView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipInputStream;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PetResManager {

    /**
     * Server-side configs, filled in bulk by onServiceConfigLoaded and read by
     * getPetServiceConfig; every access synchronizes on this array.
     */
    private static final SparseArray<PetConfigInfo> petServiceConfigs = new SparseArray<>();
    /**
     * Parsed local config.json per key; written by getPetConfig on a miss, by cachePetConfig, and
     * by isPetResReady on every call.
     */
    private static final SparseArray<PetConfig> petResConfigs = new SparseArray<>();
    /**
     * Per key, a map from animation file name to parsed composition; preloadAnims replaces the
     * whole map and resolveAnim only reads it.
     */
    private static final SparseArray<Map<String, LottieComposition>> petAnimCache = new SparseArray<>();

    /**
     * Bundled fallback animations keyed by asset path; the synchronized map is the only guard, so
     * two threads can both load the same asset and the later put wins.
     */
    private static Map<String, LottieComposition> defaultAnims = Collections.synchronizedMap(new HashMap<>());  //默认的json

    /**
     * Serializes unzipping with the start of a download, so preparePetRes cannot start a new
     * download while an unzip is running.
     */
    private static final Object unzipLock = new Object();

    /**
     * Returns the cached config or parses config.json from disk on a miss; null when the file is
     * absent or unparsable. The lock is released during parsing, so two threads can parse the same
     * file and each store its result.
     */
    private static PetConfig getPetConfig(int petId, int petLevel) {
        PetConfig petConfig;
        synchronized (petResConfigs) {
            petConfig = petResConfigs.get(getPetKey(petId, petLevel));
        }
        if (petConfig == null) {
            String configFile = getConfigPath(petId, petLevel);
            if (FileUtils.exists(configFile)) {
                petConfig = PetConfigParser.parseFromFileSync(configFile);
                if (petConfig != null) {
                    synchronized (petResConfigs) {
                        petResConfigs.put(getPetKey(petId, petLevel), petConfig);
                    }
                }
            }
        }
        return petConfig;
    }

    /**
     * Returns one file name for the action type, or "" when the config, the action or its file
     * list is missing or empty.
     */
    private static String getAnim(int petId, int petLevel, int type) {
        PetConfig petConfig = getPetConfig(petId, petLevel);
        if (petConfig != null) {
            SparseArray<PetResAction> petResActionSparseArray = petConfig.getActions();
            if (petResActionSparseArray != null) {
                PetResAction petResAction = petResActionSparseArray.get(type);
                if (petResAction != null) {
                    List<String> jsons = petResAction.getFiles();
                    if (jsons != null && jsons.size() > 0) {
                        int len = jsons.size();
                        if (len == 1) {
                            return jsons.get(0);
                        }
                        // With several files the choice is random on each call, e.g. three files
                        // give nextInt(3), one of index 0, 1 or 2; a new Random is created every
                        // time.
                        int index = new Random().nextInt(len);
                        return jsons.get(index);
                    }
                }
            }

        }
        return "";
    }

    /**
     * Collects file names from every entry of the configs map, then from every action, in that
     * order; duplicates are kept, so a file listed twice is checked twice by isPetResReady.
     */
    private static List<String> getAllJsons(PetConfig petConfig) {
        List<String> jsons = new ArrayList<>();
        Map<String, PetFileConfig> allFiles = petConfig.getConfigs();
        Collection<PetFileConfig> collection = allFiles.values();
        for (PetFileConfig fileConfig : collection) {
            jsons.add(fileConfig.getFile());
        }

        SparseArray<PetResAction> actionSparseArray = petConfig.getActions();
        if (actionSparseArray != null) {
            for (int i = 0; i < actionSparseArray.size(); i++) {
                PetResAction action = actionSparseArray.valueAt(i);
                if (action != null) {
                    jsons.addAll(action.getFiles());
                }
            }
        }
        return jsons;
    }

    /**
     * On a cache miss this requests a reload of all service configs, but it still returns the null
     * it read, so only later calls can see the reloaded entry.
     */
    private static PetConfigInfo getPetServiceConfig(int petType, int petLevel) {
        PetConfigInfo petConfigInfo;
        synchronized (petServiceConfigs) {
            petConfigInfo = petServiceConfigs.get(getPetKey(petType, petLevel));
        }
        if (petConfigInfo == null) {
            loadServiceConfigs();
        }
        return petConfigInfo;
    }

    //清除pet资源
    private static void clearPetRes(int type, int level) {
        Uri uri1 = Uri.parse(PetApi.buildPetUrlType1(type, level));
        Fresco.getImagePipeline().evictFromCache(uri1);

        Uri uri2 = Uri.parse(PetApi.buildPetUrlType2(type, level));
        Fresco.getImagePipeline().evictFromCache(uri2);

        Uri uri5 = Uri.parse(PetApi.buildPetUrlType5(type, level));
        Fresco.getImagePipeline().evictFromCache(uri5);

        FileUtils.deleteFile(getBeckonSvgPath(type, level));
        FileUtils.deleteFile(getGiveSvgPath(type, level));
    }

    /**
     * The name argument is used as a format pattern with the alias as its argument, e.g. "%s Lv2"
     * with alias "Milo" shows "Milo Lv2"; an empty pattern shows the alias unchanged. A null
     * profile clears the text and leaves the avatar as it was.
     */
    private static void applyPetName(String name, TextView nickView, int petType, WebImageProxyView avatarView, PetProfile petProfile) {
        if (petProfile != null) {
            String nameFull = petProfile.getAlias();
            nickView.setText(TextUtils.isEmpty(name) ? nameFull : String.format(name, petProfile.getAlias()));
            ImageLoader2.getInstance().refreshAvatar(petType, avatarView);
        } else {
            nickView.setText("");
        }
    }


    /**
     * Download callback: a successful result must carry an existing File. With a server config,
     * the file is unzipped only if its MD5 matches; on a mismatch it is only logged, and this path
     * neither unzips nor deletes the zip. With no server config, the zip is unzipped without any
     * check.
     */
    private static void onPetResDownloaded(int petId, int petLevel, HttpResult result) {
        if (result.isSuccess()) {
            Log2.error("download pet res zip file success "
                    + " petType: " + petId
                    + " petGrade: " + petLevel);

            File file = (File) result.getObject();
            if (file != null && file.exists()) {
                // On a miss this call also starts a service-config reload, but it takes the
                // no-config branch below.
                PetConfigInfo configInfo = getPetServiceConfig(petId, petLevel);
                if (configInfo != null) {
                    String fileMD5 = MD5Util.getFileMD5String(file);
                    if (fileMD5.equals(configInfo.getMd5())) {
                        unzipPetRes(petId, petLevel, file.getAbsolutePath());
                    } else {
                        Log2.error("fileMd5: " + fileMD5 + " configMd5: " + configInfo.getMd5());
                        Log2.error("download pet res zip file md5 code error "
                                + " petType: " + petId
                                + " petGrade: " + petLevel);
                    }
                } else {
                    Log2.error("unzip pet service config is null"
                            + " petType: " + petId
                            + " petGrade: " + petLevel);
                    unzipPetRes(petId, petLevel, file.getAbsolutePath());
                }
            } else {
                Log2.error("download pet res zip file not exists "
                        + " petType: " + petId
                        + " petGrade: " + petLevel);
            }

        } else {
            Log2.error("download pet res zip file error "
                    + " petType: " + petId
                    + " petGrade: " + petLevel);
        }
    }

    /**
     * Casts the result object to a list and stores each entry under getPetKey(id, gradeLevel).
     * Entries not in the list stay cached, and on failure the cache is left unchanged.
     */
    private static void onServiceConfigLoaded(HttpResult result) {
        if (result.isSuccess()) {
            List<PetConfigInfo> petConfigInfoList = (List<PetConfigInfo>) result.getObject();
            if (petConfigInfoList != null) {
                synchronized (petServiceConfigs) {
                    for (PetConfigInfo petConfigInfo : petConfigInfoList) {
                        int petKey = PetResManager.getPetKey(petConfigInfo.getId(), petConfigInfo.getGradeLevel());
                        petServiceConfigs.put(petKey, petConfigInfo);
                    }
                }
            }
        } else {
            Log2.error("PetResManager", "get pet service config list error");
        }
    }

    /**
     * jsonName is a key of the configs map, while the returned path uses that entry's file name;
     * the callback gets null when the config or the key is missing.
     */
    private static void deliverFilePath(final int petId,
                                        final int petLevel,
                                        final String jsonName,
                                        final Callback2<String> callback) {
        PetConfig petConfig = getPetConfig(petId, petLevel);
        String url = null;
        if (petConfig != null) {
            PetFileConfig fileConfig = petConfig.getConfigs().get(jsonName);
            if (fileConfig != null) {
                url = getPetFilePath(petId, petLevel, fileConfig.getFile());
            }
        }
        String finalUrl = url;
        // Captured into a final local so the lambda can deliver it on the UI thread.
        Dispatcher.runOnUiThread(() -> notifyStringCallback(callback, finalUrl));
    }

    /**
     * Reports true when an update is needed. That is the case when local files are incomplete, or
     * when the local version is below the server token, e.g. version 3 with token 5. Version 5
     * with token 5 gives false. Version 6 with token 5 also gives false but triggers a config
     * reload. A missing server config gives false.
     */
    private static void checkPetResUpdate(final int petId,
                                          final int petLevel,
                                          final Callback2<Boolean> callback) {
        boolean isOver = true;
        // isPetResReady re-parses config.json and caches it, so getPetConfig just below reads that
        // fresh entry.
        if (isPetResReady(petId, petLevel)) {
            PetConfig petConfig = getPetConfig(petId, petLevel);
            if (petConfig != null) {
                PetConfigInfo petConfigInfo = getPetServiceConfig(petId, petLevel);
                if (petConfigInfo != null) {
                    if (petConfig.getVersion() >= petConfigInfo.getToken()) {
                        isOver = false;
                    }
                    if (petConfig.getVersion() > petConfigInfo.getToken()) {
                        loadServiceConfigs();
                    }
                } else {
                    isOver = false;
                }
            }
        }

        boolean finalIsOver = isOver;
        Dispatcher.runOnUiThread(() -> notifyBooleanCallback(callback, finalIsOver));
    }

    /**
     * Picks one file for the action, looks in the preload cache, then parses from disk. If that
     * fails, it falls back to a bundled default animation. The callback runs on the UI thread and
     * receives null if even the default cannot be loaded.
     */
    private static void resolveAnim(final int petId,
                                    final int petLevel,
                                    final int actionType,
                                    final Callback2<LottieComposition> callback) {
        String jsonName = getAnim(petId, petLevel, actionType);
        LottieComposition composition;

        if (!TextUtils.isEmpty(jsonName)) {
            synchronized (petAnimCache) {
                Map<String, LottieComposition> map = petAnimCache.get(getPetKey(petId, petLevel));
                composition = map != null ? map.get(jsonName) : null;
            }
            if (composition == null) {
                // A composition parsed here is not put into petAnimCache, so a file missing from
                // the preload is parsed again on every call.
                composition = parseAnimFile(petId, petLevel, jsonName);
            }
        } else {
            Log2.error("PetResManager", "pet anim json file name is empty, petType: "
                    + petId
                    + " petGrade: "
                    + petLevel
                    + " actionType: "
                    + actionType);
            composition = null;
        }

        if (composition == null) { // 加载默认的json
            // The level is not part of the name, e.g. pet 7 at any level uses
            // "pet/default_7_1.json".
            String defaultJsonName = "pet/default_" + petId + "_1" + ".json";
            composition = defaultAnims.get(defaultJsonName);
            if (composition == null) {
                try {
                    // Loads synchronously from the app's assets; only a successful load is cached,
                    // so a failing asset is retried on the next call.
                    composition = LottieComposition.Factory.fromFileSync(AppContext.getAppContext(), defaultJsonName);
                    defaultAnims.put(defaultJsonName, composition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Logged whenever the fallback path runs, whether or not the default loaded.
            Log2.error("PetResManager", "pet load anim json file error, petType: "
                    + petId
                    + " petGrade: "
                    + petLevel
                    + " actionType: "
                    + actionType
                    + " show default anim");

        }

        LottieComposition finalComposition = composition;
        Dispatcher.runOnUiThread(() -> notifyAnimCallback(callback, finalComposition));
    }

    /**
     * Worker for preloadAnims: stores the parsed composition, which may be null, under the shared
     * lock. The countDown in finally runs even when parsing throws, so the waiting thread is
     * released once every task has run.
     */
    private static void loadAnimInto(final int petId,
                                     final int petLevel,
                                     final String jsonName,
                                     Object lock,
                                     Map<String, LottieComposition> map,
                                     CountDownLatch countDownLatch) {

        try {
            LottieComposition composition = parseAnimFile(petId, petLevel, jsonName);
            synchronized (lock) {
                map.put(jsonName, composition);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("PetResManager", "load anim json file error"
                    + " petType:" + petId
                    + " petGrade: " + petLevel
                    + " json fileName:" + jsonName);

        } finally {
            countDownLatch.countDown();
        }

    }

    /**
     * A null config is ignored, so a failed parse never replaces a cached entry.
     */
    private static void cachePetConfig(int petId, int petLevel,  PetConfig config) {
        if (config != null) {
            synchronized (petResConfigs) {
                petResConfigs.put(getPetKey(petId, petLevel), config);
            }
        }
    }

    /**
     * Files ending in .zip are read as Lottie zip archives and any other file as raw JSON. Returns
     * null when the file is missing or parsing fails; an error carried in the LottieResult is
     * logged and recorded in Crashlytics.
     */
    private static LottieComposition parseAnimFile(int petId, int petLevel, String jsonName) {
        LottieComposition composition = null;
        String filePath = getPetFilePath(petId, petLevel, jsonName);
        if (FileUtils.exists(filePath)) {
            try {
                InputStream inputStream = new FileInputStream(filePath);
                LottieResult<LottieComposition> result;
                if (jsonName.endsWith(".zip")) {
                    result = LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(inputStream), null);
                } else {
                    result = LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null);
                }
                composition = result.getValue();
                Throwable throwable = result.getException();
                if (throwable != null) {
                    Log2.logException(throwable, "PetResManager", true);
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log2.error("PetResManager", "load anim from file error "
                        + "petType: "
                        + petId
                        + " petGrade: "
                        + petLevel
                        + ", fileName:" + jsonName);
            }
        } else {
            Log2.error("PetResManager", "load anim from file error! file not exists ");
        }

        return composition;
    }

    /**
     * Order matters: the config must be re-read before preloading so the preload uses the new
     * action lists. The message is sent only after the preload has finished waiting.
     */
    public static void refreshPetRes(int petId, int petLevel) {
        fetchPetConfig(petId, petLevel);
        preloadAnims(petId, petLevel);
        MessageProxy.sendMessage(40320010);
    }

    /**
     * Starts one common-thread task per action file and blocks the caller until all have counted
     * down, then replaces the key's cache map. With no files the latch starts at zero, the wait
     * returns at once and an empty map is stored.
     */
    private static void preloadAnims(int petId, int petLevel) {
        PetConfig config = getPetConfig(petId, petLevel);
        if (config != null) {
            SparseArray<PetResAction> petResActionSparseArray = config.getActions();
            if (petResActionSparseArray != null) {
                List<String> jsons = new ArrayList<>();
                int len = petResActionSparseArray.size();
                for (int i = 0; i < len; i++) {
                    PetResAction petResAction = petResActionSparseArray.valueAt(i);
                    List<String> petResActionJsons = petResAction.getFiles();
                    if (petResActionJsons != null && petResActionJsons.size() > 0) {
                        // The same name in two actions yields two tasks and two latch counts but
                        // only one map entry.
                        jsons.addAll(petResActionJsons);
                    }
                }

                Map<String, LottieComposition> map = new HashMap<>();
                Object lock = new Object();
                CountDownLatch countDownLatch = new CountDownLatch(jsons.size());
                for (String jsonName : jsons) {
                    Dispatcher.runOnCommonThread(() -> loadAnimInto(petId, petLevel, jsonName, lock, map, countDownLatch));
                }
                try {
                    // If interrupted, the map is stored with only the tasks that have already
                    // finished.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                synchronized (petAnimCache) {
                    petAnimCache.put(getPetKey(petId, petLevel), map);
                }
            }
        }
    }

    /**
     * Unlike getPetConfig, this always re-parses and overwrites the cached entry, which is needed
     * after an unzip replaces config.json.
     */
    private static void fetchPetConfig(int petId, int petLevel) {
        String configFile = getConfigPath(petId, petLevel);
        if (FileUtils.exists(configFile)) {
            cachePetConfig(petId, petLevel, PetConfigParser.parseFromFileSync(configFile));
        }
    }

    /**
     * Runs under unzipLock. The temporary directory is the zip name without ".zip", e.g.
     * "1700.zip" unpacks into "<petRes>/1700/". The finally block deletes both the zip and the
     * temporary directory whether or not unpacking succeeded.
     */
    private static void unzipPetRes(int petId, int petLevel, String zipPath) {
        synchronized (unzipLock) {
            File file = new File(zipPath);
            String fileName = file.getName();
            // Expects a name ending in ".zip", as createTempZipPath produces.
            String petResUnzipPath = FilePaths.getPetResourcePath()
                    + "/" + fileName.substring(0, fileName.length() - ".zip".length()) + "/";

            try {
                // Deletes the type directory, "<petRes>/<petId>", which is a different path from
                // the level directory, e.g. pet 3 level 2 uses "<petRes>/3" and "<petRes>/30002".
                FileUtils.deleteDir(getPetTypeDir(petId));
                FileUtils.unzip(zipPath, petResUnzipPath);
                String petResDir = getPetResDir(petId, petLevel);
                // The archive must hold a top-level folder named after the pet id; its contents
                // replace the level directory.
                String petUnzipTypeDir = petResUnzipPath + petId + "/";
                FileUtils.deleteDir(petResDir);
                FileUtils.copyDir(petUnzipTypeDir, petResDir);
                refreshPetRes(petId, petLevel);
            } catch (ArrayIndexOutOfBoundsException e1) {
                e1.printStackTrace();
                Log2.error("PetResManager", "unZip pet res ArrayIndexOutOfBoundsException error"
                        + " petType: " + petId
                        + " petGrade: " + petLevel);
            } catch (Exception e2) {
                e2.printStackTrace();
                Log2.error("PetResManager", "unZip pet res error"
                        + " petType: " + petId
                        + " petGrade: " + petLevel);
            } finally {
                FileUtils.deleteFile(zipPath);
                FileUtils.deleteDir(petResUnzipPath);
            }
        }
    }

    /**
     * Ready means config.json parses, lists at least one file, and every listed file exists under
     * files/; an empty list counts as not ready. Each call re-parses the file and refreshes the
     * config cache.
     */
    private static boolean isPetResReady(int petType, int petLevel) {
        String configFile = getConfigPath(petType, petLevel);
        if (FileUtils.exists(configFile)) {
            PetConfig petConfig = PetConfigParser.parseFromFileSync(configFile);
            if (petConfig != null) {
                synchronized (petResConfigs) {
                    petResConfigs.put(getPetKey(petType, petLevel), petConfig);
                }
                List<String> jsons = getAllJsons(petConfig);
                if (jsons.size() > 0) {
                    for (String jsonName : jsons) {
                        String filePath = getPetFilePath(petType, petLevel, jsonName);
                        if (!FileUtils.exists(filePath)) {
                            Log2.error("pet res file not exists pet type " + petType + " file name " + jsonName);
                            return false;
                        }
                    }
                    return true;
                }
            }
        }

        return false;
    }

    public static void displayImage(String url, WebImageProxyView view) {
        if (!TextUtils.isEmpty(url) && view != null) {
            Uri uri = toFileUri(url);
            ImageLoaderHolder.WebImageLoader.getPresenter().display(uri, view);
        }
    }

    public static void displayImageWithOptions(String url, WebImageProxyView view, DisplayOptions options) {
        if (!TextUtils.isEmpty(url) && view != null) {
            Uri uri = toFileUri(url);
            displayUri(uri, view, options);
        }
    }

    public static void displayPetAvatar(PetProfile petProfile,
                                        final WebImageProxyView view,
                                        DisplayOptions options,
                                        RoundParams roundParams) {

        if (petProfile != null) {
            // Uses the same URL builder whose result clearPetRes evicts, with getAge() and
            // getCapacity() as its two arguments.
            String avatarUrl = PetApi.buildPetUrlType1(petProfile.getAge(), petProfile.getCapacity());
            displayUrl(view, avatarUrl, options, roundParams);
        }
    }

    public static void showPetName(int petId, TextView nickView, WebImageProxyView headView) {
        // An empty pattern makes applyPetName show the alias unchanged.
        showPetNameWithIcon(petId, "", nickView, headView);

    }

    public static void displayUrl(WebImageProxyView view, String url, DisplayOptions options, RoundParams roundParams) {
        if (view != null && !TextUtils.isEmpty(url)) {
            // Unlike displayImage, the URL is parsed as given and not turned into a file URI.
            Uri uri = Uri.parse(url);
            view.setRoundParams(roundParams);
            ImageLoaderHolder.WebImageLoader.getPresenter().display(uri, view, options);
        }
    }

    public static void preparePetRes(int petType, int petLevel) {
        // Clearing is queued on the common thread, so it can run while the download is in
        // progress.
        clearPetResAsync(petType, petLevel);
        synchronized (unzipLock) {
            // Taking unzipLock makes this wait for any running unzip; the result flows to
            // onPetResDownloaded.
            PetApi.downloadPetFile(petType, petLevel, (result -> onPetResDownloaded(petType, petLevel, result)));
        }
    }

    public static DisplayOptions defaultDisplayOptions() {
        DisplayOptions options = new DisplayOptions();
        options.setScaleType(DisplayScaleType.CENTER_CROP);
        // Placeholder and failure states use the same drawable.
        options.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        options.setFailureImageResID(R.drawable.default_avatar_failed);
        return options;
    }

    public static String getBeckonSvgPath(int petId, int petLevel) {
        return FilePaths.getPetResourcePath() + "/pet_svg_beckon_" + petId + "_" + petLevel + ".svga";
    }

    public static String getGiveSvgPath(int petId, int petLevel) {
        return FilePaths.getPetResourcePath() + "/pet_svg_give_" + petId + "_" + petLevel + ".svga";
    }

    public static String createTempZipPath() {
        // Names the zip by the current time in milliseconds; unzipPetRes strips ".zip" from this
        // name to name its temporary directory.
        return FilePaths.getPetResourcePath() + "/" + System.currentTimeMillis() + ".zip";
    }

    public static Uri toFileUri(String path) {
        return Uri.parse("file://" + path);
    }

    public static void loadServiceConfigs() {
        PetApi.getPetLevelConfigList(PetResManager::onServiceConfigLoaded);
    }

    /**
     * Resolves the path on the common thread and calls back on the UI thread.
     */
    public static void getPetFileUrl(final int petId, final int petLevel, final String jsonName, Callback2<String> callback) {
        Dispatcher.runOnCommonThread(() -> deliverFilePath(petId, petLevel, jsonName, callback));
    }

    public static String getConfigPath(int petId, int petLevel) {
        return getPetResDir(petId, petLevel) + "/config.json";
    }

    public static String getPetTypeDir(int petId) {
        return FilePaths.getPetResourcePath() + "/" + petId;
    }

    public static String getPetResDir(int petId, int petLevel) {
        // E.g. pet 12 at level 3 gives "<petRes>/120003".
        return FilePaths.getPetResourcePath() + "/" + getPetKey(petId, petLevel);
    }

    public static String getPetFilePath(int petId, int petLevel, String fileName) {
        return getPetResDir(petId, petLevel) + "/" + "files" + "/" + fileName;
    }

    public static Uri getDrawableUri(@DrawableRes int id) {
        return Uri.parse("res://drawable/" + id);
    }

    public static void reloadServiceConfigs() {
        loadServiceConfigs();
    }

    /**
     * The callback receives true on the UI thread when an update is needed.
     */
    public static void checkPetResUpdateAsync(int petId, int petLevel, Callback2<Boolean> callback) {
        Dispatcher.runOnCommonThread(() -> checkPetResUpdate(petId, petLevel, callback));
    }

    private static void notifyStringCallback(Callback2<String> callback, String value) {
        if (callback != null) {
            callback.onComplete(value);
        }
    }

    private static void notifyBooleanCallback(Callback2<Boolean> callback, boolean value) {
        if (callback != null) {
            callback.onComplete(value);
        }
    }


    private static void notifyAnimCallback(Callback2<LottieComposition> callback, LottieComposition value) {
        if (callback != null) {
            callback.onComplete(value);
        }
    }

    /**
     * Single-method callback so callers can pass lambdas; the async methods here invoke it on the
     * UI thread, and the notify helpers skip a null callback.
     */
    public interface Callback2<T> {

        void onComplete(T value);
    }

    public static void loadAnimAsync(final int petId,
                                     final int petLevel,
                                     final int actionType,
                                     final Callback2<LottieComposition> callback) {
        Dispatcher.runOnCommonThread(() -> resolveAnim(petId, petLevel, actionType, callback));
    }

    // Combined cache key for a pet type and grade
    public static int getPetKey(int type, int grade) {
        // Keys stay distinct only while grade is within 0 to 9999, e.g. type 12, grade 3 gives
        // 120003; type values above 214748 overflow int.
        return type * 10000 + grade;
    }


    private static void clearPetResAsync(int type, int level) {
        Dispatcher.runOnCommonThread(() -> clearPetRes(type, level));
    }

    public static void displayUri(final Uri uri, final WebImageProxyView view, DisplayOptions options) {
        if (uri != null && view != null) {
            ImageLoaderHolder.WebImageLoader.getPresenter().display(uri, view, options);
        }
    }

    public static void displayPetAvatarDefault(PetProfile petProfile,
                                               final WebImageProxyView view) {

        DisplayOptions options = PetResManager.defaultDisplayOptions();
        RoundParams roundParams = PetResManager.defaultRoundParams();
        displayPetAvatar(petProfile, view, options, roundParams);

    }


    public static void showPetNameWithIcon(int petId, String changeGradeName, TextView nickView, WebImageProxyView headView) {
        // The profile is fetched through PetInfoCache, and the name and avatar are applied in its
        // callback.
        PetInfoCache.fetchPetInfo(petId, (petProfile -> applyPetName(changeGradeName, nickView, petId, headView, petProfile)));
    }

    public static RoundParams defaultRoundParams() {
        return new RoundParams(true);
    }
}

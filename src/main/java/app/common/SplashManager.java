/*
 * Manages splash and start-page ad images. updateSplashImageIfNeeded fetches a config from the
 * server, stores its two JSON arrays in AppSettings, and then downloads each valid, unexpired
 * image not yet on disk. Launch-time callers read the stored ad array back through
 * getSplashImagePath and getSplashUrl, which pick the first entry whose time window includes now.
 * Every call re-parses its array from settings rather than caching it, and each finished download
 * posts a fixed message code through MessageProxy.
 */
package app.common;

import app.api.CommonWebApi;
import app.api.HttpResult;
import app.log.Log2;
import app.settings.AppSettings;
import app.context.FileUtils;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashManager {

    private static String logTag = "SplashManager";

    public static void log(String message) {
        Log2.debug(logTag, message, false);
    }

    /**
     * One entry of a config array. If any of the four fields is missing or has the wrong type,
     * normal is false and every caller skips the entry.
     */
    private static class SplashInfo {
        long startTime;
        long endTime;
        String fileName;
        String url;
        boolean normal;

        SplashInfo(JSONObject o) {
            try {
                // The timestamps are read as int, widened to long, and compared directly with
                // DateUtil.getNowTime().
                startTime = o.getInt("start_timestamp");
                endTime = o.getInt("end_timestamp");
                fileName = o.getString("file_name");
                url = o.getString("url");
                normal = true;
            } catch (JSONException e) {
                e.printStackTrace();
                normal = false;
            }
        }

        @Override
        public String toString() {
            return "SplashInfo{" +
                    "startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", url='" + url + '\'' +
                    ", isNormal=" + normal +
                    '}';
        }
    }

    /**
     * Reads the splash array, not the ad array, and saves files under the splash path. Only files
     * that are absent and not expired are fetched, so repeated calls don't download again.
     */
    private static void downloadImages() {
        String data = AppSettings.getSplashInfo();
        List<SplashInfo> splashs = parseSplashInfos(data);
        for (SplashInfo s : splashs) {
            if (!s.normal) continue;
            String path = FilePaths.getSplashFilePath(s.fileName);
            if (!FileUtils.exists(path) && !isExpired(s)) {
                CommonWebApi.downloadSplashImage(s.fileName, path,
                        httpResult -> notifySplashReady(httpResult));
            }
        }
    }

    private static void downloadStartPageAd() {
        log("downloadStartPageAdIfNeeded");
        String data = AppSettings.getStartPageAdInfo();
        List<SplashInfo> splashs = parseSplashInfos(data);
        for (SplashInfo s : splashs) {
            log(s.toString());
            if (!s.normal) continue;
            String path = FilePaths.getStartPageAdFilePath(s.fileName);
            //情况一：未下载
            if (!FileUtils.exists(path)
                    && !isExpired(s))
                CommonWebApi.downloadSplashImage(s.fileName, path,
                        httpResult -> notifyAdReady(httpResult));
            else {
                // Both values are logged to show which condition skipped the download: the file is
                // already present, or the entry has expired.
                log("StorageUtil.isExists(path) = " + FileUtils.exists(path));
                log("isExpire(info) = " + isExpired(s));
            }
        }
    }

    /**
     * Reads the ad array and returns the first active entry whose file has been downloaded. Active
     * entries whose file is still missing are passed over, and null comes back if none qualifies.
     */
    public static String getSplashImagePath() {
        String data = AppSettings.getStartPageAdInfo();
        List<SplashInfo> splashs = parseSplashInfos(data);
        for (SplashInfo s : splashs) {
            if (!s.normal) continue;
            if (isActive(s)) {
                String path = FilePaths.getStartPageAdFilePath(s.fileName);
                if (FileUtils.exists(path)) {
                    return path;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first active entry's url without checking that its file exists. It can therefore
     * point to a different entry than getSplashImagePath when an earlier active entry is not
     * downloaded yet.
     */
    public static String getSplashUrl() {
        String data = AppSettings.getStartPageAdInfo();
        List<SplashInfo> splashs = parseSplashInfos(data);
        for (SplashInfo s : splashs) {
            if (!s.normal) continue;
            if (isActive(s)) {
                return s.url;
            }
        }
        return null;
    }

    /**
     * Does nothing when the request failed. The settings are written before the downloads because
     * both download methods re-read their arrays from AppSettings. Reversing the order would
     * download against the previous config.
     */
    private static void updateSplash(boolean httpResult, String picData, String pageData) {
        if (httpResult)
            try {
                log("updateSplashImageIfNeeded, picJson: " + picData + " adJson " + pageData);
                AppSettings.setSplashInfo(picData);
                AppSettings.setStartPageAdInfo(pageData);

                downloadImages();
                downloadStartPageAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Malformed JSON is printed, and the entries parsed before the error are returned. A bad array
     * therefore yields a partial or empty list instead of an exception.
     */
    public static List<SplashInfo> parseSplashInfos(String data) {
        List<SplashInfo> ss = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ss.add(new SplashInfo(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ss;
    }

    /**
     * Returns at once; the work in updateSplash runs later, in the config callback.
     */
    public static void updateSplashImageIfNeeded() {
        log("updateSplashImageIfNeeded");
        CommonWebApi.getSplashConfig((httpResult, picJson, adJson) ->
                updateSplash(httpResult, picJson, adJson));
    }

    //是否已经开始show
    private static boolean hasStarted(SplashInfo splashInfo) {
        // Strictly greater: with a start of 100 and now at 100, the entry has not started yet.
        return (DateUtil.getNowTime() - splashInfo.startTime) > 0;
    }

    //是否过期
    private static boolean isExpired(SplashInfo splashInfo) {
        // Strictly less: with an end of 200, now at 200 is not expired but now at 201 is.
        return (splashInfo.endTime - DateUtil.getNowTime()) < 0;
    }

    //是否能够show
    private static boolean isActive(SplashInfo splashInfo) {
        // An entry is therefore active for start < now <= end. With 100 and 200, now values 101
        // through 200 qualify.
        return hasStarted(splashInfo) && !isExpired(splashInfo);
    }

    private static void notifySplashReady(HttpResult httpResult) {
        // Both download callbacks post the same empty message regardless of the result's contents.
        MessageProxy.sendEmptyMessage(40000035);
    }

    private static void notifyAdReady(HttpResult httpResult) {
        MessageProxy.sendEmptyMessage(40000035);
    }
}

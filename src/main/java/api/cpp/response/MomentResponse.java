/*
 * Static callbacks that decode moment and recording notifications and forward them to one shared
 * RecordListenerAdapter. A blog notification is mapped field by field into a MomentNews and passed
 * on. The recording callbacks pass two integers or nothing at all. Each callback catches every
 * exception, prints it, and skips the listener call.
 */
package api.cpp.response;

import app.session.RecordListener;
import app.session.RecordListenerAdapter;
import app.session.MomentManager;

import app.moment.MomentNews;

import org.json.JSONObject;

public class MomentResponse {
    /**
     * This is the only listener these callbacks report to, shared by all of them.
     */
    private static RecordListener sResponse = new RecordListenerAdapter();

    /**
     * Every field uses an opt accessor, so absent keys become 0 or an empty string. Only the
     * commit-time conversion can throw.
     */
    private static MomentNews jsonToMomentNews(JSONObject json) {
        MomentNews news = null;
        try {
            news = new MomentNews();
            news.setUserId(json.optInt("_peerID"));
            news.setUserName(json.optString("_peerName"));
            news.setAuthorId(json.optInt("_rootUserID"));
            news.setType(json.optInt("_type"));
            news.setContent(json.optString("_content"));
            news.setContentId(json.optString("_cmtBlogID"));
            news.setMomentId(json.optString("_rootBlogID"));
            news.setUplinkContentId(json.optString("_srcBlogID"));
            // Appending six zeros multiplies the value by one million, so "_cmtDT" of "12" gives
            // 12000000. An absent key gives "000000", which parses to 0. Non-digits throw
            // NumberFormatException.
            news.setCommitTime(Long.valueOf(json.optString("_cmtDT") + "000000"));
            news.setState(1);
        } catch (Exception e) {
            e.printStackTrace();
            MomentManager.logMoment("parse MomentNews response data error.");
            // On failure, null is returned rather than a partly filled object. The caller still
            // passes that null to the listener.
            news = null;
        }
        return news;
    }

    public static void onBlogNotify(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            MomentNews news = jsonToMomentNews(json);
            // The listener can receive null here when the mapping in jsonToMomentNews failed.
            sResponse.onPeerMessage(news);
        } catch (Exception e) {
            e.printStackTrace();
            MomentManager.logMoment("parse onBlogNotify response data error.");
        }
    }

    public static void onIndAudioRecordEnd(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            // Both keys are required. The "_type" value is passed as the first, percent argument.
            int percent = json.getInt("_type");
            int timeSec = json.getInt("_time");
            sResponse.onRecordProgress(percent, timeSec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onIndMusicEnd(int errorCode, String data) {
        try {
            // The error code and payload are ignored. This only signals the listener.
            sResponse.onRecordStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Works out where a voice friend-apply attachment is stored locally, writes that path back into
 * the notice through setNickname, and reports whether the file is already on disk.
 */
package app.focus;

import java.io.File;

import org.json.JSONObject;

import app.common.FilePaths;
import app.relation.FriendApplyNotice;

public class DownloadChecker {

    /**
     * 根据消息内容设置本地文件路径, 并检查该文件是否已存在
     */
    public static boolean isDownloaded(FriendApplyNotice info) {
        try {
            JSONObject json = new JSONObject(info.getJson());
            // Only type 1 carries a file name in "f"; for example, f = "a.dat" gives the path
            // <voice dir>/a.dat. Bad JSON or a missing key lands in the catch and yields false.
            if (json.getInt("mt") == 1) {
                String fileName = json.getString("f");
                info.setNickname(FilePaths.getVoiceFriendApplyPath() + "/" + fileName);
                return new File(info.getNickname()).exists();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}

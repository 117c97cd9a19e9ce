package videoinfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a display request: the session to pull from and the streams now pushed.
 */
public class JoinVideoResult extends VideoSessionInfo {

    @SerializedName("_fitImage")
    private int fitImage;
    @SerializedName("_isHardDecode")
    private int hardDecode;
    @SerializedName("_isMirror")
    private int mirror;
    @SerializedName("_list")
    private List<VideoItem> items;

    public int getFitImage() {
        return fitImage;
    }

    public void setFitImage(int fitImage) {
        this.fitImage = fitImage;
    }

    public boolean isHardDecode() {
        return hardDecode == 1;
    }

    public void setHardDecode(int hardDecode) {
        this.hardDecode = hardDecode;
    }

    public boolean isMirrored() {
        return mirror == 1;
    }

    /**
     * The streams in the order the server listed them; empty when it listed none.
     */
    public List<VideoItem> getVideoDisplayingInfos() {
        return items == null ? new ArrayList<>() : items;
    }

    public void setItems(List<VideoItem> items) {
        this.items = items;
    }

    /**
     * The stream the given user pushes, or null when the user is not in the list.
     */
    public VideoItem getVideoItem(int userId) {
        for (VideoItem item : getVideoDisplayingInfos()) {
            if (item.getUserId() == userId) {
                return item;
            }
        }
        return null;
    }
}

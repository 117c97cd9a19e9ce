package app.matchgame;

import java.util.ArrayList;
import java.util.List;

/**
 * The pair's heart progress in a match game call: progress so far out of totalProgress, and each
 * member's part. The real avatars show once progress reaches totalProgress.
 */
public class HeartProgressInfo {

    private int progress;
    private int totalProgress;
    private List<HeartProgressItem> itemList = new ArrayList<>();

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public List<HeartProgressItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<HeartProgressItem> itemList) {
        this.itemList = itemList;
    }
}

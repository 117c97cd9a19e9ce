package expression.model;

import java.util.List;

/**
 * What a seat expression's preview yields: the frame image urls (kept as the detail's tags) and
 * the first frame's duration (kept as its play count).
 */
public class ExpressionPreviewResult {

    private final List<String> tags;
    private final int playCount;

    public ExpressionPreviewResult(List<String> tags, int playCount) {
        this.tags = tags;
        this.playCount = playCount;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getPlayCount() {
        return playCount;
    }
}

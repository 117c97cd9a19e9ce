package com.yw.canvas;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * One member's strokes on the shared canvas, in drawing order. After a rejoin every stroke is
 * marked for deletion; strokes the server sends again are unmarked, and the ones still marked are
 * dropped when the server's cache has been received.
 */
public class YWUserGraph {

    private final int userID;
    private final ArrayList<YWLineEx> lines = new ArrayList<>();
    private final ArrayList<Long> prepareDeleteLines = new ArrayList<>();

    public YWUserGraph(int userID) {
        this.userID = userID;
    }

    public int getUserID() {
        return userID;
    }

    /**
     * Adds a stroke or a further segment of one. Returns false when nothing new was added: an empty
     * segment, or a finished stroke that the server sends again (it stays, unmarked).
     */
    public synchronized boolean addLine(long id, int finish, int color, float width, ArrayList<PointF> points) {
        prepareDeleteLines.remove(Long.valueOf(id));
        YWLineEx line = find(id);
        if (line == null) {
            line = new YWLineEx(id, color, width);
            lines.add(line);
        } else if (line.isFinished() || points.isEmpty()) {
            return false;
        }
        line.addPoints(points, finish != 0);
        return true;
    }

    public synchronized YWLineEx getLine(long id) {
        return find(id);
    }

    /**
     * Removes this member's last stroke and returns its ID, or 0 when there is none.
     */
    public synchronized Long undoLaseLine() {
        if (lines.isEmpty()) {
            return 0L;
        }
        YWLineEx line = lines.remove(lines.size() - 1);
        prepareDeleteLines.remove(Long.valueOf(line.getId()));
        return line.getId();
    }

    public synchronized boolean undoLine(Long id) {
        YWLineEx line = find(id);
        prepareDeleteLines.remove(id);
        return line != null && lines.remove(line);
    }

    public synchronized ArrayList<Long> getLineIDs() {
        ArrayList<Long> ids = new ArrayList<>();
        for (YWLineEx line : lines) {
            ids.add(line.getId());
        }
        return ids;
    }

    /**
     * Returns true when there was a stroke to clear.
     */
    public synchronized boolean clearAllLine() {
        boolean had = !lines.isEmpty();
        lines.clear();
        prepareDeleteLines.clear();
        return had;
    }

    public synchronized void prepareDeleteAllLines() {
        prepareDeleteLines.clear();
        for (YWLineEx line : lines) {
            prepareDeleteLines.add(line.getId());
        }
    }

    public synchronized ArrayList<Long> getPrepareDeleteLines() {
        return new ArrayList<>(prepareDeleteLines);
    }

    private YWLineEx find(long id) {
        for (YWLineEx line : lines) {
            if (line.getId() == id) {
                return line;
            }
        }
        return null;
    }
}

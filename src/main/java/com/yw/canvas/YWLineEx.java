package com.yw.canvas;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * One stroke on the shared canvas: its ID, colour, width and points. A stroke can arrive in
 * several segments; finish is set once its last segment has been added.
 */
public class YWLineEx {

    private final long id;
    private final int color;
    private final float width;
    private final ArrayList<PointF> points = new ArrayList<>();
    private boolean finished;

    public YWLineEx(long id, int color, float width) {
        this.id = id;
        this.color = color;
        this.width = width;
    }

    public long getId() {
        return id;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public ArrayList<PointF> getPoints() {
        return points;
    }

    public boolean isFinished() {
        return finished;
    }

    void addPoints(ArrayList<PointF> more, boolean finish) {
        points.addAll(more);
        finished = finish;
    }
}

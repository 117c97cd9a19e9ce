package com.yw.canvas;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * What a YWCanvasView reports to its owner: each stroke (or stroke segment) the local user draws,
 * and when the view wants the whole canvas drawn again.
 */
public interface YWCanvasViewCallback {

    void OnDrawLine(long id, int finish, int color, float width, ArrayList<PointF> points);

    void OnGetDrawData();
}

/*
 * Keeps three layers to draw: whole strokes from drawLines, segments from drawLine, and the local
 * stroke in progress, painted in that order on each redraw. Touch handling builds the local
 * stroke, and sendStroke hands its unreported points to the callback, from the main-thread sender
 * every SEND_INTERVAL_MS or on lift. The stroke state and the layers are guarded by this object's
 * monitor, which touch handling, sending and redraw all take. redraw does nothing until the
 * surface is valid; surfaceCreated and surfaceChanged repaint once it is.
 */
package com.yw.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The graffiti surface. The local user's touches become strokes: while the timer runs, the part
 * of a stroke drawn so far is reported every SEND_INTERVAL_MS (finish 0), and the rest when the
 * finger lifts (finish 1). The owner draws what the canvas holds through drawLines/drawLine; the
 * stroke in progress is drawn on top.
 */
public class YWCanvasView extends SurfaceView implements View.OnTouchListener, SurfaceHolder.Callback {

    /**
     * Delay between partial reports, in ms; the first comes one interval after startTimer.
     */
    private static final long SEND_INTERVAL_MS = 100;

    private YWCanvasViewCallback callback;
    private boolean enableDraw;
    private boolean timerRunning;
    private int lineColor = Color.BLACK;
    private float lineWidth = 12.f;
    private long lineIDBase;
    private long lineSeq;

    // The stroke in progress: its ID, all its points, and how many were already reported.
    private long strokeID;
    private ArrayList<PointF> stroke;
    private int strokeSent;

    /**
     * Holds the callers' YWLineEx objects themselves, so points later added to them show on the
     * next redraw.
     */
    private final List<YWLineEx> shown = new ArrayList<>();
    /**
     * Each entry is {Integer color, Float width, copied points}; the id given to drawLine is not
     * kept.
     */
    private final ArrayList<Object[]> incremental = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself only while timerRunning, so stopTimer ends the chain.
     */
    private final Runnable sender = new Runnable() {
        @Override
        public void run() {
            sendStroke(false);
            if (timerRunning) {
                handler.postDelayed(this, SEND_INTERVAL_MS);
            }
        }
    };

    public YWCanvasView(Context context) {
        super(context);
        init();
    }

    public YWCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        getHolder().addCallback(this);
    }

    public void setCallback(YWCanvasViewCallback callback) {
        this.callback = callback;
    }

    public void setEnableDraw(boolean enable) {
        enableDraw = enable;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /**
     * Local stroke IDs carry the user ID in their high half, so members' IDs never collide.
     */
    public void setLineIDBase(int userID) {
        // Example: userID 5 gives base 5 << 32 = 21474836480, and that user's first stroke gets
        // 21474836481.
        lineIDBase = ((long) userID) << 32;
    }

    public void startTimer() {
        // Repeated calls do not stack extra senders.
        if (!timerRunning) {
            timerRunning = true;
            handler.postDelayed(sender, SEND_INTERVAL_MS);
        }
    }

    public void stopTimer() {
        timerRunning = false;
        handler.removeCallbacks(sender);
    }

    /**
     * The stroke in progress is kept and drawn again.
     */
    public synchronized void clear() {
        shown.clear();
        incremental.clear();
        redraw();
    }

    public synchronized void drawLines(List<YWLineEx> lines) {
        shown.addAll(lines);
        redraw();
    }

    public synchronized void drawLine(long id, int color, float width, ArrayList<PointF> points) {
        // Copied so the caller may reuse or change its list.
        incremental.add(new Object[]{color, width, new ArrayList<>(points)});
        redraw();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!enableDraw) {
            // Returning false lets the touch go to other handlers while drawing is off.
            return false;
        }
        PointF p = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                synchronized (this) {
                    // IDs grow per stroke within this view: base plus 1, 2, 3 and so on.
                    strokeID = lineIDBase + (++lineSeq);
                    stroke = new ArrayList<>();
                    strokeSent = 0;
                    stroke.add(p);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                synchronized (this) {
                    if (stroke != null) {
                        stroke.add(p);
                    }
                }
                // The DOWN point alone is not drawn; the stroke first appears with the first MOVE.
                redraw();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                synchronized (this) {
                    if (stroke != null) {
                        stroke.add(p);
                    }
                }
                // Sends the remaining points, the lift point included, and ends the stroke.
                sendStroke(true);
                break;
            default:
                break;
        }
        return true;
    }

    // Reports the points of the stroke in progress not reported yet; the final report ends it and
    // asks the owner to redraw the canvas.
    private void sendStroke(boolean finish) {
        ArrayList<PointF> part;
        long id;
        synchronized (this) {
            // A final report goes out even with no new points, so each lift sends finish 1; a
            // timed report with nothing new is skipped. Example: 7 points with 4 already sent
            // reports points 4 to 6 and sets strokeSent to 7.
            if (stroke == null || (!finish && strokeSent >= stroke.size())) {
                return;
            }
            // Copied because subList is a view of a list that keeps growing.
            part = new ArrayList<>(stroke.subList(strokeSent, stroke.size()));
            strokeSent = stroke.size();
            id = strokeID;
            if (finish) {
                stroke = null;
            }
        }
        // Runs after the lock is released; colour and width are the settings at send time, not at
        // stroke start.
        if (callback != null) {
            callback.OnDrawLine(id, finish ? 1 : 0, lineColor, lineWidth, part);
            if (finish) {
                callback.OnGetDrawData();
            }
        }
    }

    private synchronized void redraw() {
        SurfaceHolder holder = getHolder();
        // lockCanvas is tried only on a valid surface; a null canvas means there is nothing to
        // draw on yet.
        Canvas canvas = holder.getSurface() != null && holder.getSurface().isValid() ? holder.lockCanvas() : null;
        if (canvas == null) {
            return;
        }
        try {
            // Clears to transparent first, so removed lines disappear.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            for (YWLineEx line : shown) {
                drawPath(canvas, line.getColor(), line.getWidth(), line.getPoints());
            }
            for (Object[] line : incremental) {
                @SuppressWarnings("unchecked")
                List<PointF> points = (List<PointF>) line[2];
                drawPath(canvas, (Integer) line[0], (Float) line[1], points);
            }
            if (stroke != null) {
                drawPath(canvas, lineColor, lineWidth, stroke);
            }
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    private void drawPath(Canvas canvas, int color, float width, List<PointF> points) {
        if (points.isEmpty()) {
            return;
        }
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        // Alpha is forced to full: 0x00FF0000 is drawn as 0xFFFF0000.
        paint.setColor(color | 0xff000000);
        paint.setStrokeWidth(width);
        canvas.drawPath(path, paint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        redraw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        redraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}

/*
 * Arranges CircleTextView children evenly on a circle of fixed radius, optionally over a scaled
 * background image, and turns the ring so a chosen child comes to rest at targetAngle. onLayout
 * places the children starting from currentAngle and records each one's index. rotateBy shifts
 * them and selects the child within half a sector of targetAngle. Taps and finger lifts call
 * snapToView, which posts a SpinRunnable that calls rotateBy each frame at a decaying speed. The
 * settled flag is cleared on touch down and set on lift, and it halts that spin while a finger is
 * down.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class CircleLayout extends ViewGroup {

    /**
     * Angle of the first child in degrees. Angles grow clockwise on screen because layout adds
     * radius * sin to y, so 90 puts a child straight below the center.
     */
    private float currentAngle = 90.0F;
    /**
     * Resting angle that snapping brings the selected child to.
     */
    private float targetAngle = 90.0F;
    private GestureDetector gestureDetector;
    private int pressedIndex = -1;
    private View pressedView = null;
    private int radius;
    private int selectedIndex = 0;

    private Bitmap sourceBitmap;
    private Matrix scaleMatrix;

    private Bitmap scaledBitmap;

    /**
     * SpinRunnable only turns the ring while this is true.
     */
    private boolean settled = true;
    private double touchAngle;
    private int viewWidth;
    private int viewHeight;
    private int maxChildWidth = 0;
    private int maxChildHeight = 0;
    private int childWidth = 0;
    private int childHeight = 0;
    private boolean snapEnabled = true;
    private boolean rotatable = true;
    /**
     * Which quadrants the current gesture has touched; cleared on ACTION_DOWN.
     */
    private boolean[] sectorFlags;
    private CircleTextView frontView;


    public CircleLayout(Context context) {
        this(context, null);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs);
    }

    /**
     * Numbers the quadrants 1 to 4 counterclockwise with y pointing up. Points on an axis count as
     * non-negative, so (0, 0) is 1 and (-1, 0) is 2.
     */
    private static int quadrantOf(double x, double y) {
        if (x >= 0) {
            return y >= 0 ? 1 : 4;
        } else {
            return y >= 0 ? 2 : 3;
        }
    }

    /**
     * Turns the ring by delta degrees and lays out every visible child again. Needs at least one
     * child. sectorSize comes from integer division, so seven children get 51 degrees each. While
     * the ring spins, this is what updates selectedIndex.
     */
    private void rotateBy(float delta) {

        for (int i = 0; i < getChildCount(); i++) {
            CircleTextView child = (CircleTextView) getChildAt(i);
            child.setPressed(false);
        }
        int childCount = getChildCount();
        float sectorSize = 360 / childCount;

        float nextAngle = currentAngle + delta;

        // A single fold is enough for small deltas: 350 + 20 gives 370, stored as 10.
        currentAngle = nextAngle > 360 ? nextAngle - 360 : nextAngle < 0 ? nextAngle + 360 : nextAngle;
        float startAngle = currentAngle;

        int i = 0;
        while (i < childCount) {
            float angle = currentAngle;
            // Adding sectorSize pushes the running angle past 360, so it is folded back for each
            // child. After the loop it is set back to the start angle.
            currentAngle = angle > 360 ? angle - 360 : angle < 0 ? angle + 360 : angle;
            CircleTextView child = (CircleTextView) getChildAt(i);
            // GONE children take no sector, so the visible ones close up but keep the spacing
            // based on the full child count.
            if (child.getVisibility() != GONE) {
                int l = Math.round((float) (viewWidth / 2 - childWidth / 2 + radius * Math.cos(Math.toRadians(currentAngle))));
                int t = Math.round((float) (viewHeight / 2 - childHeight / 2 + radius * Math.sin(Math.toRadians(currentAngle))));
                child.setAngle(currentAngle);
                // With four children sectorSize is 90, so for targetAngle 90 a child at 120
                // becomes selected and frontView, while one at 140 does not.
                if (Math.abs(currentAngle - targetAngle) < sectorSize / 2) {
                    if (selectedIndex != child.getPosition()) {
                        selectedIndex = child.getPosition();
                        frontView = child;
                    }
                }

                child.layout(l, t, l + childWidth, t + childHeight);
                currentAngle += sectorSize;
            }
            i++;
        }
        // Keeps currentAngle as the first child's angle, so the next delta is added to it.
        currentAngle = startAngle;
    }

    /**
     * Animates view to targetAngle the shorter way round, but only if snapping is on. With
     * ignoreTargetTollerance false, the SpinRunnable may add one corrective snap once it slows,
     * passing true so the chain stops there.
     */
    private void snapToView(CircleTextView view, boolean ignoreTargetTollerance) {
        if (snapEnabled) {
            // Forward turn needed, in [0, 360). Target 90 with the view at 180 gives 270, which
            // the steps below turn into 90 backward (direction -1). Values just over 180 are
            // clamped to 178 and go forward.
            float test = targetAngle - view.getAngle();
            if (test < 0) {
                test += 360;
            }
            if (test > 180 && test < 183) {
                test = 178;
            }

            float spinForce = 1.0f;
            int direction = 1;
            if (test > 180) {
                test = 360 - test;
                direction = -1;
            }
            float sections = 0;

            // Runs SpinRunnable's decay in reverse, where each frame turns velocity / 75 and
            // divides velocity by 1.0666. It grows the force until the steps add up to test,
            // giving a start velocity that coasts about that far. For 90 degrees the force ends
            // just above 450; for 0 the loop is skipped and the force stays 1.
            while (sections < test) {
                sections += spinForce / 75;
                spinForce *= 1.0666f;
            }

            SpinRunnable sr = new SpinRunnable(direction * spinForce, !ignoreTargetTollerance);
            post(sr);
        }
    }

    /**
     * Angle of a point around the center, 0 to 360 degrees, counted counterclockwise from the
     * right with y flipped to point up. A point above the center gives 90 and one left of it gives
     * 180. At the exact center hypot is 0 and the result is NaN.
     */
    private double angleOf(double x, double y) {
        double cx = x - viewWidth / 2.0;
        double cy = viewHeight - y;
        cy = cy - viewHeight / 2.0;
        double angle = 0;
        switch (quadrantOf(cx, cy)) {
            case 1:
                angle = Math.asin(cy / Math.hypot(cx, cy)) * 180 / Math.PI;
                break;

            case 2:
            case 3:
                // asin spans only -90 to 90, so the left half mirrors it: -30 becomes 210 here,
                // and in quadrant 4 it becomes 330.
                angle = 180 - (Math.asin(cy / Math.hypot(cx, cy)) * 180 / Math.PI);
                break;

            case 4:
                angle = 360 + Math.asin(cy / Math.hypot(cx, cy)) * 180 / Math.PI;
                break;
        }

        return angle;
    }

    /**
     * Bounds are exclusive, so a point on a child's edge misses; overlapping children resolve to
     * the lowest index.
     */
    private int findChildIndexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLeft() < x && child.getRight() > x &&
                    child.getTop() < y && child.getBottom() > y) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The radius defaults to 116dp.
     * The background bitmap, the matrix and drawing itself are only enabled when attrs are given,
     * so a layout built in code draws no background.
     */
    protected void initAttributes(AttributeSet attrs) {
        gestureDetector = new GestureDetector(getContext(), new GestureListener());

        // Five slots, so quadrantOf's results 1 to 4 index it directly.
        sectorFlags = new boolean[]{false, false, false, false, false};
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs,R.styleable.CircleLayout);

            currentAngle = arr.getInt(R.styleable.CircleLayout_circleCurrentAngle, 90);
            // The first child therefore starts at the resting spot.
            targetAngle = currentAngle;

            snapEnabled = arr.getBoolean(R.styleable.CircleLayout_circleSnapEnabled, true);
            rotatable = arr.getBoolean(R.styleable.CircleLayout_circleRotatable, true);

            radius = arr.getDimensionPixelSize(R.styleable.CircleLayout_circleLayoutRadius, ViewHelper.dp2px(getContext(), 116.0F));

            // A ring that cannot rotate cannot snap, whatever the attribute says.
            if (!rotatable) {
                snapEnabled = false;
            }

            if (sourceBitmap == null) {
                int res = arr.getResourceId(R.styleable.CircleLayout_circleSourceImage, -1);
                if (res != -1) {
                    sourceBitmap = BitmapFactory.decodeResource(getResources(), res);
                }

            }

            arr.recycle();
            if (scaleMatrix == null) {
                scaleMatrix = new Matrix();
            } else {
                scaleMatrix.reset();
            }
            // ViewGroup skips onDraw by default; this enables it.
            setWillNotDraw(false);
        }

    }

    @Override protected void onDraw(Canvas canvas) {
        // The touch maths reads viewWidth and viewHeight, and they are filled in here and in
        // onLayout; before the first layout they are 0.
        viewHeight = getHeight();
        viewWidth = getWidth();

        if (sourceBitmap != null) {
            if (scaledBitmap == null) {
                scaleMatrix = new Matrix();
                // Scaled once to a square of side 2 * (radius + childWidth / 4) and then cached.
                // Radius 116dp with 60dp children gives about 262dp. childWidth comes from
                // onLayout, which runs before the first draw.
                float scaleWidth = ((float) ((radius + childWidth / 4) * 2)) / sourceBitmap.getWidth();
                float scaleHeight = ((float) ((radius + childWidth / 4) * 2)) / sourceBitmap.getHeight();
                scaleMatrix.postScale(scaleWidth, scaleHeight);
                scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), scaleMatrix, false);
            }
            if (scaledBitmap != null) {
                int left = (viewWidth - scaledBitmap.getWidth()) / 2;
                int top = (viewHeight - scaledBitmap.getHeight()) / 2;
                canvas.rotate(0, viewWidth / 2, viewHeight / 2);
                canvas.drawBitmap(scaledBitmap, left, top, null);
            }
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int myWidth = r - l;
        int myHeight = b - t;
        viewWidth = myWidth;
        viewHeight = myHeight;
        int childCount = getChildCount();

        int diameter = radius;
        childWidth = (int) (diameter / 1.85);
        childHeight = (int) (diameter / 1.85);
        // Children get a fixed 60dp square, whatever size onMeasure gave them.
        childWidth = ViewHelper.dp2px(getContext(), 60.0F);
        childHeight = ViewHelper.dp2px(getContext(), 60.0F);

        float sectorSize = childCount > 0 ? 360 / childCount : 0;

        for (int i = 0; i < childCount; i++) {
            CircleTextView child = (CircleTextView) getChildAt(i);
            if (child.getVisibility() != GONE) {
                // currentAngle is left past the last child after this loop, and this fold brings
                // it back on the next pass. Four children starting at 90 end at 450, which is read
                // as 90.
                currentAngle = currentAngle > 360 ? currentAngle - 360 : currentAngle < 0 ? currentAngle + 360 : currentAngle;
                child.setAngle(currentAngle);
                child.setPosition(i);
                int left = Math.round((float) (myWidth / 2 - childWidth / 2 + radius * Math.cos(Math.toRadians(currentAngle))));
                int top = Math.round((float) (myHeight / 2 - childHeight / 2 + radius * Math.sin(Math.toRadians(currentAngle))));
                child.layout(left, top, left + childWidth, top + childHeight);
                currentAngle += sectorSize;
            }

        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against the available width, then measured again to exactly the
        // largest child's size so all share it.
        maxChildWidth = 0;
        maxChildHeight = 0;
        View child;
        int widthSize, heightSize;
        int widthMeasureSpec1, heightMeasureSpec1;

        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
        heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(widthMeasureSpec1, heightMeasureSpec1);
                maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
                maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
            }
        }
        widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(widthMeasureSpec1, heightMeasureSpec1);
            }
        }
        // resolveSize takes the spec size under EXACTLY and caps the largest child's size under
        // AT_MOST.
        widthSize = resolveSize(maxChildWidth, widthMeasureSpec);
        heightSize = resolveSize(maxChildHeight, heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the rest of the gesture is not delivered here.
        if (!isEnabled()) {
            return false;
        }

        if (rotatable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    for (int i = 0; i < sectorFlags.length; i++) {
                        sectorFlags[i] = false;
                    }

                    settled = false;
                    touchAngle = angleOf(event.getX(), event.getY());
                    break;

                case MotionEvent.ACTION_MOVE:
                    touchAngle = angleOf(event.getX(), event.getY());
                    break;

                case MotionEvent.ACTION_UP:
                    settled = true;
                    // Snaps whichever child rotateBy last selected.
                    snapToView((CircleTextView) getChildAt(selectedIndex), false);
                    break;
            }
        }

        // Runs for every event, rotatable or not, with y flipped as in angleOf.
        sectorFlags[quadrantOf(event.getX() - viewWidth / 2, viewHeight - event.getY() - viewHeight / 2)] = true;

        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setOnCenterClickListener(OnCenterClickListener listener) {

    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {

    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {

    }

    public View getSelectedItem() {
        return selectedIndex >= 0 ? getChildAt(selectedIndex) : null;
    }

    public interface OnItemSelectedListener {

    }

    public interface OnItemClickListener2 {

    }

    public void setSelectedView(int viewIndex) {
        // Out-of-range indexes are ignored. The selection changes at once, and rotateBy may change
        // it again while the ring turns.
        if (viewIndex >= 0 && viewIndex < getChildCount()) {
            selectedIndex = viewIndex;
            frontView = (CircleTextView) getChildAt(selectedIndex);
            snapToView(frontView, false);
        }
    }

    public interface OnCenterClickListener {

    }

    /**
     * Each run turns the ring by velocity / 75 degrees, divides velocity by 1.0666 and posts
     * itself again; velocity 450 turns 6 degrees on the first frame.
     */
    private class SpinRunnable implements Runnable {

        float sectorAngle;
        private float velocity;
        boolean snapPending = true;

        public SpinRunnable(float velocity, boolean ignoreTargetTollerance) {
            this.velocity = velocity;
            sectorAngle = 360 / getChildCount();
            // snapToView passes the negation of its own flag, so only the first snap in a chain
            // gets a corrective follow-up.
            snapPending = ignoreTargetTollerance;

        }

        @Override
        public void run() {

            if (Math.abs(velocity) > 5 && settled) {

                if (snapEnabled) {

                    // A slow spin, under 200, stops without reposting or a corrective snap once
                    // its offset from targetAngle is less than 2 degrees past a whole number of
                    // sectors.
                    if (Math.abs(velocity) < 200 && Math.abs(currentAngle - targetAngle) % sectorAngle < 2) {

                    } else {
                        rotateBy(velocity / 75);
                        velocity /= 1.0666f;
                        post(this);
                    }

                } else {
                    rotateBy(velocity / 75);
                    velocity /= 1.0666f;
                    post(this);
                }
            } else if (snapPending) {
                snapPending = false;
                snapToView((CircleTextView) getChildAt(selectedIndex), true);
            }

        }

    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * A tap on a child snaps it to targetAngle, whether or not it is selected; other taps go
         * to the default handler.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            pressedIndex = findChildIndexAt(motionEvent.getX(), motionEvent.getY());
            if (pressedIndex >= 0) {
                pressedView = getChildAt(pressedIndex);
            } else {
                pressedView = null;
                float cX = viewWidth / 2;
                float cY = viewHeight / 2;
                if (motionEvent.getX() < (cX + childWidth / 2)
                        && motionEvent.getX() > (cX - childWidth / 2)
                        && motionEvent.getY() < (cY + childHeight / 2)
                        && motionEvent.getY() > (cY - childHeight / 2)) {
                }

            }
            if (pressedView != null) {
                CircleTextView child = (CircleTextView) pressedView;
                if (selectedIndex != pressedIndex) {
                    snapToView(child, false);

                    if (!snapEnabled) {

                    }
                } else {
                    snapToView(child, false);
                }

                return true;
            }

            return super.onSingleTapUp(motionEvent);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!rotatable) {
                return false;
            }
            int fQ = quadrantOf(e1.getX() - viewWidth / 2, viewHeight - e1.getY() - viewHeight / 2);
            int sQ = quadrantOf(e2.getX() - viewWidth / 2, viewHeight - e2.getY() - viewHeight / 2);

            // Flings are consumed without spinning the layout.
            return true;
        }
    }
}

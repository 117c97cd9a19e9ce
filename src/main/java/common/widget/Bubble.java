/*
 * Models one upward-drifting circle for a particle effect. create places it at a random x across
 * the width and a random y in the bottom quarter of the height, with a radius of 3 to 5 and a
 * speed below 1. Each draw call first moves it up by its speed and then paints it, so it moves
 * once per frame. When it reaches y 0 or beyond, reset puts it back in the bottom quarter.
 */
package common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.Random;

public class Bubble {

    private final Random random;
    private final PointF position;
    private final float speed;
    private final float radius;
    private final Paint paint;

    private int width;
    private int height;

    private Bubble(int width, int height, Random random, PointF position, float speed, float radius, Paint paint) {
        this.width = width;
        this.height = height;
        this.random = random;
        this.position = position;
        this.speed = speed;
        this.radius = radius;
        this.paint = paint;
    }

    public static Bubble create(int width, int height, Paint paint) {

        // 随机初始位置、半径与速度
        Random random = new Random();
        float x = random.nextInt(width);
        // Integer division runs first: height 100 gives 100 / 4 * 3 = 75, so y is 75 to 100;
        // height 10 gives 6 to 10.
        float y = randomInRange(random, height / 4 * 3, height);
        PointF position = new PointF(x, y);
        // nextInt(3) yields 0 to 2, so the radius is 3, 4 or 5.
        float radius = random.nextInt(3) + 3;
        // Pixels moved per draw call, in the range 0 (inclusive) to 1.
        float speed = random.nextFloat();

        return new Bubble(width, height, random, position, speed, radius, paint);
    }

    private void update(int width, int height) {
        position.set(position.x, position.y - speed);

        // 越界重置
        if (!isVisible()) {
            reset(width, height);
        }
    }

    private void reset(int width, int height) {
        position.x = random.nextInt(width);
        position.y = randomInRange(random, height / 4 * 3, height);
    }

    public void draw(Canvas canvas) {
        update(width, height);
        canvas.drawCircle(position.x, position.y, radius, paint);
    }


    /**
     * A bubble at exactly y 0 counts as gone, even though part of its circle may still be on
     * screen.
     */
    private boolean isVisible() {
        return position.y > 0;
    }

    /**
     * The +1 makes max inclusive; nextInt throws if max is less than min.
     */
    private static int randomInRange(Random random, int min, int max) {
        return random.nextInt((max - min) + 1) + min;
    }
}

/*
 * Plain public holder of flags, gravity and a posX/posY position; toString prints the position
 * under the labels x and y.
 */
package app.videocall;

public class FloatCallViewLayoutParams {
    public int flags;
    public int gravity;

    @Override
    public String toString() {
        return "FloatCallViewLayoutParams{" +
                "flags=" + flags +
                ", gravity=" + gravity +
                ", x=" + posX +
                ", y=" + posY +
                '}';
    }

    public int posX;
    public int posY;
}

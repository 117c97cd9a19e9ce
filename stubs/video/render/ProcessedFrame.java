// Stand-in for the beauty SDK's output frame description (video.render.ProcessedFrame): the
// processed texture and its size.
package video.render;

public class ProcessedFrame {

    private int texture;
    private int width;
    private int height;

    public int getTexture() {
        return texture;
    }

    public void setTexture(int texture) {
        this.texture = texture;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}

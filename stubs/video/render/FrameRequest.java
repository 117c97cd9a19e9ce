// Stand-in for the beauty SDK's input frame description (video.render.FrameRequest): the texture
// to process, its size and the device rotation in degrees.
package video.render;

public class FrameRequest {

    private int texture;
    private int width;
    private int height;
    private int rotation;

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

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}

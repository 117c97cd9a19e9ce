// Stand-in for the beauty SDK's image source settings (video.render.ImageSourceConfig). The app
// only passes it around (YWGLSurfaceView.setImageSourceConfig ignores it), so it holds nothing.
package video.render;

public class ImageSourceConfig {
}

// Stand-in for the beauty SDK's Camera1 backend (video.render.LegacyCameraDevice); see
// CameraDevice: nothing is opened or captured.
package video.render;

public class LegacyCameraDevice extends CameraDevice {
}

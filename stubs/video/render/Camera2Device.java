// Stand-in for the beauty SDK's Camera2 backend (video.render.Camera2Device); see CameraDevice:
// nothing is opened or captured.
package video.render;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.graphics.SurfaceTexture;
import android.util.Size;

public class Camera2Device extends CameraDevice {

    /**
     * True when some camera reports full Camera2 support and an output size of width x height.
     */
    public static boolean isSupported(Context context, int width, int height) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level == null || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    continue;
                }
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map == null) {
                    continue;
                }
                for (Size size : map.getOutputSizes(SurfaceTexture.class)) {
                    if (size.getWidth() == width && size.getHeight() == height) {
                        return true;
                    }
                }
            }
        } catch (CameraAccessException e) {
            return false;
        }
        return false;
    }
}

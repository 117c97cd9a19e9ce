/*
 * Implements the face callback with an empty body, ignoring every notification.
 */
package app.face;

import java.util.List;

public class NoOpFaceListener implements FaceListener {
    @Override
    public void onFaceChanged(int faceId, List<Integer> type) {
    }
}

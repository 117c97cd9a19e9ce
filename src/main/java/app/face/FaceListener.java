/*
 * Declares one callback that takes an int id and a list of integer types.
 */
package app.face;

import java.util.List;

public interface FaceListener {
    void onFaceChanged(int faceId, List<Integer> type);
}

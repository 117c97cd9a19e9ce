/*
 * Handler contract for activity results: request code, result code and returned intent.
 */
package share;

import android.content.Intent;

public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent intent);
}

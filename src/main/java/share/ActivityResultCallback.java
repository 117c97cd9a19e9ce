/*
 * Callback contract receiving an activity's request code, result code and returned intent.
 */
package share;

import android.content.Intent;

public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}

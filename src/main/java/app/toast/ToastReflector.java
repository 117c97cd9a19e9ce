/*
 * Replaces the internal handler of a Toast's TN object with a SafeToastHandler wrapping it, using
 * reflected fields looked up once when the class loads. hookToast returns at once on Android O and
 * later. Any reflection error, at lookup or per toast, is only printed.
 */
package app.toast;

import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastReflector {
    private static Field toastTnField;
    private static Field handlerField;

    static {
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);

            handlerField = toastTnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hookToast(Toast toast) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }
        try {
            // If the static lookup failed, toastTnField is null, so this throws
            // NullPointerException, which the catch below prints; the toast is then shown
            // unwrapped.
            Object tn = toastTnField.get(toast);
            Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeToastHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

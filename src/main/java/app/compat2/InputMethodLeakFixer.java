/*
 * Clears views that the input method service still references when they belong to a given context.
 * On API levels up to M, it reads three named InputMethodManager fields by reflection and nulls
 * each View created by that context.
 */
package app.compat2;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodLeakFixer {

    public static void fixInputMethodLeak(Context context) {
        // Only API levels at or below M continue.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return;
        }
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String[] referrenceNames = new String[] {"mCurRootView", "mServedView", "mNextServedView"};
        for (String referrenceName : referrenceNames) {
            try {
                Field field = imm.getClass().getDeclaredField(referrenceName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object obj = field.get(imm);
                if (obj instanceof View) {
                    View view = (View) obj;
                    // This is an identity comparison. A view from another context ends the whole
                    // loop, so later fields are left as they are.
                    if (view.getContext() == context) {
                        field.set(imm, null);
                    } else {
                        return;
                    }
                }
            } catch (Throwable e) {
                // A missing field or failed access is logged, and the next name is tried.
                e.printStackTrace();
            }
        }
    }
}

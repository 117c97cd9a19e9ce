/*
 * Static checks on the running environment: the package name, a 14-day limit tied to one build
 * type, and emulator detection gated on the server environment.
 */
package app.build;

import android.content.Context;
import android.os.StrictMode;

import app.config.ServerConfig;

import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.lmkit.utils.DateUtil;

public class EnvironmentChecks {

    public static boolean isVosticApp(Context context) {
        return context.getPackageName().contains(".vostic.android");
    }

    public static boolean isTrialExpired() {

        if (ScreenUtil.getBuildType() == 90001) {

            // Replaces this thread's StrictMode policy with one built to permit network access,
            // and the policy stays set after the method returns.
            StrictMode.setThreadPolicy(
                    new StrictMode.ThreadPolicy.Builder().permitNetwork().build()
            );

            long reference = DateUtil.parseDate(ScreenUtil.getBuildTime(), "yyyy-MM-dd HH:mm:ss").getTime();

            // 86,400,000 × 14 = 1,209,600,000 ms, which is 14 days and still fits in an int, so
            // the int multiplication does not overflow.
            long timeout = 86400000 * 14;

            return System.currentTimeMillis() - reference > timeout;
        }

        return false;
    }

    public static boolean isEmulatorDevice() {
        // Both conditions must hold, so an emulator running under any other serverEnv value
        // returns false.
        if (PhoneHelper.isEmulator() && ServerConfig.serverEnv == 3) {
            return true;
        }

        return false;
    }
}

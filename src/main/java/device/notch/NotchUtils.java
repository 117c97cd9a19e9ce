/*
 * Reads notch (display cutout) information through several separate channels, each returning a
 * default instead of throwing when its channel is missing. The channels are a framework dimen
 * resource, reflection into a Huawei utility class, reflection into SystemProperties for a MIUI
 * property, and Settings values. The methods share no state, so callers combine whichever checks
 * fit the device.
 */
package device.notch;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

public class NotchUtils {

    /**
     * 获取刘海高度，取不到时返回 0
     */
    public static int getNotchHeight(Context context){
        int notchHeight = 0;
        Resources res = context.getResources();
        // getIdentifier returns 0 when the resource does not exist, so the height stays 0 on
        // devices without it.
        int resourceId = res.getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            notchHeight = res.getDimensionPixelSize(resourceId);
        }
        return notchHeight;
    }

    /**
     * 获取华为的刘海尺寸
     */
    public static int[] getHuaweiNotchSize(Context context){
        // Stays {0, 0} if the class or method cannot be found or the call fails.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // getNotchSize is called as a static method, so the receiver passed to invoke is
            // ignored.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        } finally {
            // Returning from finally gives back the current ret on every path and also discards
            // any throwable raised in the try.
            return ret;
        }
    }

    /**
     * 判断是否为华为刘海屏
     */
    public static boolean hasHuaweiNotch(Context context){
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The boxed result is unboxed; if the call fails before this assignment, ret stays
            // false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }


    /**
     * 判断是否为小米刘海屏
     */
    public static boolean hasMiuiNotch(Context context){
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getInt",String.class,int.class);
            // Reads the property with a default of 0, so only an exact value of 1 counts as a
            // notch; a missing property or any other value gives false.
            int hasNotch = (int) get.invoke(SystemProperties, "ro.miui.notch",0);
            if (hasNotch == 1) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return ret;
        }
    }

    /**
     * 读取系统设置 display_notch_status，默认 0
     */
    public static int getNotchStatus(Context context){
        // Uses Settings.Secure; if the key is absent, the 0 default is returned instead of an
        // exception.
        return Settings.Secure.getInt(context.getContentResolver(),"display_notch_status",0);
    }


    /**
     * Reads from Settings.Global, unlike getNotchStatus, and is true only when the stored value is
     * exactly 1.
     */
    public static boolean isForceBlackEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                "force_black", 0) == 1;
    }




}

/*
 * Reads screen size and navigation bar facts from the window service, system resources and a
 * window's decor view.
 */
package app.call;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.context.AppContext;

/**
 * 屏幕，导航栏 高度
 */
public class WindowUtils {
    /**
     * Returns -1 without a window service. getSize gives the usable size, which can be smaller
     * than the physical screen.
     */
    public static int getScreenHeight(){
        int height;
        WindowManager manager = (WindowManager) AppContext.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return -1;
        }

        Point outPoint = new Point();
        manager.getDefaultDisplay().getSize(outPoint);
        height = outPoint.y;
        return height;
    }
    public static int getScreenWidth(){
        int width;
        WindowManager manager = (WindowManager) AppContext.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return -1;
        }
        Point outPoint = new Point();
        manager.getDefaultDisplay().getSize(outPoint);
        width = outPoint.x;
        return width;
    }

    public static int getNavigationBarHeight() {
        // Reads the platform dimen by name, so a height is reported even while the bar is hidden.
        // Returns 0 if the resource is absent.
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        if (resourceId != 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 检测是否有虚拟导航栏
     */
    public static boolean hasNavigationBarView(@NonNull Window window) {
        // Looks for a visible decor child whose entry name is navigationBarBackground and counts
        // it only if SYSTEM_UI_FLAG_HIDE_NAVIGATION is not set; with no such child the result is
        // false.
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        for (int i = 0, count = decorView.getChildCount(); i < count; i++) {
            View child = decorView.getChildAt(i);
            final int id = child.getId();
            if (id != View.NO_ID && "navigationBarBackground".equals(getResourceEntryName2(id)) && child.getVisibility() == View.VISIBLE) {
                return (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
            }
        }
        return false;
    }
    /**
     * 检测是否手机是否有 NavigationBarSpace
     */
    public static boolean hasNavigationBarSpace() {
        // True when the usable and real sizes differ on either axis, e.g. real 1080x2400 against
        // usable 1080x2280; false without a window service.
        WindowManager windowManager = (WindowManager) AppContext.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display d = windowManager.getDefaultDisplay();

        Point realDisplaySize = new Point();
        Point displaySize = new Point();
        //getSize 获取的可能不是真实屏幕的尺寸
        d.getSize(displaySize);
        d.getRealSize(realDisplaySize);
        //判断尺寸是否相同
        return (realDisplaySize.y != displaySize.y || realDisplaySize.x != displaySize.x);
    }

    /**
     * 根据资源 ID 获取资源名称，如果找不到返回空字符串
     */
    private static String getResourceEntryName2(int resourceId) {
        // Returning "" on any lookup failure makes the name comparison simply fail for that child.
        try {
            return AppContext.getAppContext().getResources().getResourceEntryName(resourceId);
        } catch (Exception ignored) {}
        return "";
    }

    public static boolean isNavigationBarVisible(@NonNull final Activity activity) {
        return hasNavigationBarView(activity.getWindow());
    }
}

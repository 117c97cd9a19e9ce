/*
 * Classifies activity classes by looking up their simple class name in fixed name sets that a
 * static initializer fills once. isFullScreen and isLogin each do a single set lookup. Only simple
 * names are compared, so two activities in different packages that share a simple name get the
 * same answer.
 */
package app.build;

import android.app.Activity;

import booter.SplashUI;

import cn.velmeria.imagepreview.ui.ImagePreviewActivity;

import common.debug.ui.ThreadStackUI;
import common.gallery.PhotoPickerUI;
import common.gallery.PhotoViewerUI;
import common.ui.BrowserUI;
import common.ui.CameraUI;

import gift.GiftAnimationUI;

import imgpreview.YWImagePreviewActivity;

import java.util.HashSet;
import java.util.Set;

import login.AreaCodeUI;
import login.GuideUI;
import login.LoginDialogUI;
import login.PerfectInfoUI;
import login.SwitchAccountUI;

public class ActivityNameFilter {

    /**
     * These sets hold simple names, not qualified ones. A name can sit in several sets: SplashUI
     * is in all three, and GuideUI is in both the guide and login sets.
     */
    private static Set<String> fullScreenNames = new HashSet<>();
    private static Set<String> loginNames = new HashSet<>();
    private static Set<String> guideNames = new HashSet<>();

    static {
        // This runs once when the class is initialized, so every set is filled before any lookup
        // can run.
        initFullScreenNames();
        initLoginNames();
        initGuideNames();
    }

    private static void initFullScreenNames() {
        fullScreenNames.add(SplashUI.class.getSimpleName());
        fullScreenNames.add(CameraUI.class.getSimpleName());
        fullScreenNames.add(BrowserUI.class.getSimpleName());
        fullScreenNames.add(ThreadStackUI.class.getSimpleName());
        fullScreenNames.add(GiftAnimationUI.class.getSimpleName());
        fullScreenNames.add(PhotoPickerUI.class.getSimpleName());
        fullScreenNames.add(PhotoViewerUI.class.getSimpleName());
        fullScreenNames.add(YWImagePreviewActivity.class.getSimpleName());
        fullScreenNames.add(ImagePreviewActivity.class.getSimpleName());
    }

    private static void initGuideNames() {
        guideNames.add(SplashUI.class.getSimpleName());
        guideNames.add(GuideUI.class.getSimpleName());
    }

    private static void initLoginNames() {
        loginNames.add(AreaCodeUI.class.getSimpleName());
        loginNames.add(PerfectInfoUI.class.getSimpleName());
        loginNames.add(LoginDialogUI.class.getSimpleName());
        loginNames.add(GuideUI.class.getSimpleName());
        loginNames.add(SwitchAccountUI.class.getSimpleName());
        loginNames.add(SplashUI.class.getSimpleName());
    }

    /**
     * A null clazz throws NullPointerException at getSimpleName. For example, CameraUI.class gives
     * "CameraUI", which initFullScreenNames added, so the result is true.
     */
    public static boolean isFullScreen(Class<? extends Activity> clazz) {
        return fullScreenNames.contains(clazz.getSimpleName());
    }

    /**
     * True only for simple names added in initLoginNames.
     */
    public static boolean isLogin(Class<? extends Activity> clazz) {
        // This is the same lookup as isFullScreen against a different set, so SplashUI.class
        // returns true from both methods.
        return loginNames.contains(clazz.getSimpleName());
    }
}

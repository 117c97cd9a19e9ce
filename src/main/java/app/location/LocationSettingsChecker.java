/*
 * Lazily created singleton that steers the user toward the missing location setting. When the
 * in-app LBS switch is off, it sets a reporter flag and shows a success toast. It then opens
 * system location settings if the service is off, or else the app settings page if permission is
 * missing.
 */
package app.location;

import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.pengpeng.R;

import app.context.AppContext;
import app.location2.LocationReporter;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

// 使用单例管理类
public class LocationSettingsChecker {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LocationSettingsChecker instance;
    public static LocationSettingsChecker getInstance() {
        if (instance == null) {
            synchronized (LocationSettingsChecker.class) {
                if (instance == null) {
                    instance = new LocationSettingsChecker();
                }
            }
        }
        return instance;
    }


    /**
     * 提示语
     * 1、没有开启手机定位服务，跳转到系统定位开关设置界面打开定位开关
     * 2、有定位服务开关，没有赋予APP定位权限，跳转到系统应用权限设置界面
     */
    public void  checkAndPromptLocation() {

        // 1. 检查APP内位置是否关闭，2. 检查系统服务是否开启，3. 检查是否授予位置权限
        if (!SettingsStore.isEnableLbs()) {
            // Runs in addition to the settings checks below, not in place of them.
            LocationReporter.setFlag(2, false);
            ToastUtil.showToastRes(R.string.vst_string_moment_action_success);
        }
        // The service is checked first, and at most one settings page is opened per call.
        if (!isLocationEnabled()) {
            LocationHelper.openLocationSettings(AppContext.getAppContext());
        } else if (!hasLocationPermission()) {
            LocationHelper.openAppSettings(AppContext.getAppContext());
        }
    }

    private LocationSettingsChecker() {}

    // 检查系统位置权限
    public boolean hasLocationPermission() {
        return PhoneHelper.hasLocationPermissions(AppContext.getAppContext());
    }

    // 检查手机设置中位置开启情况
    public boolean isLocationEnabled() {
        return PhoneHelper.isLocationOpen(AppContext.getAppContext());
    }

}

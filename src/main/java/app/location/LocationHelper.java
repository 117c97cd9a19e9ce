/*
 * Static helpers for the app's location feature. They check the in-app LBS switch, the system
 * location service and the app's location permission, show dialogs that prompt the user, and open
 * system settings pages. checkLocationAndPrompt checks service, then permission, and shows a
 * LocationDialog for the first one missing. When both are present and the server state is off, it
 * reports the state as on. showLocationAlert shows one alert at a time, and its settings button
 * hands off to LocationSettingsChecker.
 */
package app.location;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.pengpeng.R;

import common.widget.dialog.LocationDialog;
import common.widget.dialog.YWAlertDialog;

import app.context.AppContext;
import app.location2.LocationReporter;
import app.log.Log2;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

public class LocationHelper {
    /**
     * Stops showLocationAlert from stacking alerts; set when the alert is shown and cleared only
     * by the two button handlers.
     */
    private static boolean         locationDialogShown;//是否已经弹出了位置信息提示弹层


    /**
     * 记录开启位置信息开关--是否收到位置信息
     */
    public static boolean isLocationSwitchOn() {
        // Reflects only the in-app switch, not system location or permission.
        boolean isLocationSwitchOn = SettingsStore.isEnableLbs();
        Log2.fatal2("", "APP location switch isOpen = " + isLocationSwitchOn);
        return isLocationSwitchOn;
    }

    /**
     * 提示语
     * 1、没有开启手机定位服务，跳转到系统定位开关设置界面打开定位开关
     * 2、有定位服务开关，没有赋予APP定位权限，跳转到系统应用权限设置界面
     */
    public static boolean checkLocationAndPrompt(FragmentActivity activity) {
        // The service is checked first, so with both service and permission missing only the
        // service dialog appears; true means a dialog was shown.
        if (!LocationHelper.isLocationServiceOn()) {
            showLocationDialog(activity, "TO_LOCATION_SERVICE");
            return true;
        }
        if (!LocationHelper.hasLocationPermission()) {
            showLocationDialog(activity, "TO_LOCATION_PERMISSION");
            return true;
        }
        // Reached only with service and permission both present; after reporting, the success
        // toast is shown.
        if (!SettingsStore.isServerLocationServiceState()) {
            LocationHelper.reportLocationState(true);
            ToastUtil.showToastRes(R.string.vst_string_moment_action_success);
        }
        return false;
    }

    /**
     * 将开启位置信息状态上报到服务端
     */
    public static void reportLocationState(boolean isOpen) {
        // Does nothing while the reporter is not running; the flag value passed is the inverse of
        // isOpen.
        if (!LocationReporter.isRunning()) {
            return;
        }
        Log2.fatal2("", "location state to Server = " + isOpen);

        LocationReporter.setFlag(2, !isOpen);
    }

    private static void showLocationDialog(FragmentActivity activity, String tips) {
        final LocationDialog locationDialog = new LocationDialog();
        // tips picks the content and confirm action and is also the dialog's tag; any other value
        // gives a dialog with only the cancel button set.
        if (TextUtils.equals("TO_LOCATION_SERVICE", tips)) {
            locationDialog.setContent(AppContext.getString3(R.string.vst_string_setting_no_location_service_to_start));
            locationDialog.setConfirm(AppContext.getString3(R.string.vst_string_nearby_open_location_permission), dialog -> {
                LocationHelper.openLocationSettingsAndDismiss(dialog);
            });
        } else if (TextUtils.equals("TO_LOCATION_PERMISSION", tips)) {
            locationDialog.setContent(AppContext.getString3(R.string.vst_string_location_privacy_des));
            locationDialog.setConfirm(AppContext.getString3(R.string.vst_string_nearby_open_location_permission), dialog -> {
                LocationHelper.openAppSettingsAndDismiss(dialog);
            });
        }
        locationDialog.setCancel(AppContext.getString3(R.string.common_cancel), DialogFragment::dismiss);
        locationDialog.show(activity, tips);
    }

    private static void openLocationSettingsAndDismiss(DialogFragment locationDialog) {
        // Settings are opened before the dialog is dismissed.
        LocationHelper.openLocationSettings(AppContext.getAppContext());
        locationDialog.dismiss();
    }

    private static void openAppSettingsAndDismiss(DialogFragment locationDialog) {
        LocationHelper.openAppSettings(AppContext.getAppContext());
        locationDialog.dismiss();
    }

    /**
     * 返回true：已开启，返回false：未开启
     */
    public static boolean isLocationAvailable() {
        // True only when the system location service is on and the app holds location permission.
        return PhoneHelper.isLocationOpen(AppContext.getAppContext()) && PhoneHelper.hasLocationPermissions(AppContext.getAppContext());
    }

    public static boolean isLocationReady() {
        // Also requires the in-app LBS switch, so it is stricter than isLocationAvailable.
        return SettingsStore.isEnableLbs() && isLocationAvailable();
    }

    public static boolean isLocationServiceOn() {
        return PhoneHelper.isLocationOpen(AppContext.getAppContext());
    }

    public static boolean hasLocationPermission() {
        return PhoneHelper.hasLocationPermissions(AppContext.getAppContext());
    }

    public static void openLocationSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context
            // such as the application context the callers pass.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//加flag就可以启动了
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastRes(R.string.chat_room_setting_activity_not_fund);
        }
    }

    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//加flag就可以启动了
            // A "package:" URI with this app's name opens this app's details page.
            Uri uri = Uri.fromParts("package", PackageHelper.getPackageName(context), null);//获取包名
            intent.setData(uri);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastRes(R.string.chat_room_setting_activity_not_fund);
        }
    }

    public static void showLocationAlert(FragmentActivity activity) {

        if (activity == null) {
            return;
        }
        // No alert is shown while one is already up or when the activity's decor view is not
        // visible.
        if (locationDialogShown || activity.getWindow().getDecorView().getVisibility() != View.VISIBLE) {
            return;
        }

        locationDialogShown = true;
        YWAlertDialog.Builder builder = new YWAlertDialog.Builder();
        builder.setLogoRes(R.drawable.location_logo_2);
        builder.setTitleRes(R.string.vst_string_location_dialog_title_2);
        builder.setPositiveButton(R.string.vst_string_common_go_setting, (view, isChecked) -> {
            //跳转位置权限页面--根据情况跳转
            onSettingsButtonClick(view, isChecked);
        });
        builder.setNegativeButton(R.string.vst_string_common_dont_want, (view, isChecked) -> onDismissButtonClick(view, isChecked));
        // The dialog is tagged with the activity's simple class name.
        builder.create(false).show(activity, activity.getClass().getSimpleName());
    }

    private static void onSettingsButtonClick(View v, boolean dontAgainChecked) {

        // The checker decides which settings page, if any, to open.
        LocationSettingsChecker.getInstance().checkAndPromptLocation();
        locationDialogShown = false;
    }

    private static void onDismissButtonClick(View v, boolean dontAgainChecked) {
        locationDialogShown = false;
    }

}

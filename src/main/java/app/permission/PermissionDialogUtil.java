/*
 * Sends the user to a screen where this app's permissions can be changed, and shows the dialogs
 * that lead there. openPermissionSettings picks a vendor-specific screen from Build.MANUFACTURER,
 * and each vendor method falls back to the standard app-details screen when its launch throws.
 * Only that fallback sets the static openedSettingsFallback to true, and a vendor launch that
 * returns normally resets it to false. The public dialog methods all end in showPermissionDialog,
 * where -1 means "use the default string" and a null allow callback makes the positive button call
 * openPermissionSettings.
 */
package app.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.pengpeng.R;

import common.widget.dialog.YWAlertDialog;
import common.widget.dialog.YWAlertDialog.OnActionClickListener;

import app.toast.ToastUtil;

public class PermissionDialogUtil {

    /**
     * A null activity returns at once. The switch compares the exact manufacturer string, so any
     * value that matches no label takes the default branch. Exceptions thrown by a vendor branch's
     * own fallback are not caught here and reach the caller.
     */
    public void openPermissionSettings(Activity sourceActivity) {
        if (sourceActivity == null) {
            return;
        }

        switch (Build.MANUFACTURER) {
            case "Huawei":
                openHuaweiSettings(sourceActivity);
                break;
            case "Xiaomi":
                openXiaomiSettings(sourceActivity);
                break;
            case "Sony":
                openSonySettings(sourceActivity);
                break;
            case "OPPO":
                openOppoSettings(sourceActivity);
                break;
            case "LG":
                openLgSettings(sourceActivity);
                break;
            case "Letv":
                openLetvSettings(sourceActivity);
                break;
            case "Meizu":
                openMeizuSettings(sourceActivity);
                break;
            default:
                // In this branch a failed app-details launch ends at the top-level settings
                // screen, which leaves openedSettingsFallback unchanged.
                try {
                    openAppDetailsSettings(sourceActivity);
                } catch (Exception e) {
                    openGeneralSettings(sourceActivity);
                }
                break;
        }
    }

    //标记系统弹出设置界面
    public static boolean openedSettingsFallback = false;

    /**
     * Created lazily by getInstance. The private constructor keeps other classes from making more.
     */
    private static PermissionDialogUtil instance;

    /**
     * Request code 1100 is the same one the other startActivityForResult calls here use. The flag
     * is set only after the start call returns, so if that call throws, the flag keeps its old
     * value.
     */
    private void openAppDetailsSettings(Activity sourceActivity) {
        Intent intent = createAppDetailsIntent(sourceActivity);
        sourceActivity.startActivityForResult(intent, 1100);
        openedSettingsFallback = true;
    }

    /**
     * Last resort, used only by the default branch. It is started without a result request.
     */
    private void openGeneralSettings(Activity sourceActivity) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        sourceActivity.startActivity(intent);
    }

    /**
     * Names one explicit activity by package and class. If that component is absent, the start
     * throws and the catch opens the app-details screen. The "packageName" extra carries a fixed
     * package string.
     */
    private void openHuaweiSettings(Activity sourceActivity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", "com.mango.vostic.android");
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);

            sourceActivity.startActivityForResult(intent, 1100);
            openedSettingsFallback = false;
        } catch (Exception e) {
            openAppDetailsSettings(sourceActivity);
        }
    }

    /**
     * Uses ACTION_MAIN with an explicit component inside the system settings package, started
     * without a result request.
     */
    private void openLgSettings(Activity sourceActivity) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", "com.mango.vostic.android");
            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(comp);
            sourceActivity.startActivity(intent);

            openedSettingsFallback = false;
        } catch (Exception e) {
            openAppDetailsSettings(sourceActivity);
        }
    }

    private void openLetvSettings(Activity sourceActivity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", "com.mango.vostic.android");
            ComponentName comp = new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.PermissionAndApps");
            intent.setComponent(comp);

            sourceActivity.startActivity(intent);
            openedSettingsFallback = false;
        } catch (Exception e) {
            openAppDetailsSettings(sourceActivity);
        }
    }

    /**
     * Unlike the other branches this is an implicit intent: only the action and the default
     * category select the target, and no new-task flag is set.
     */
    private void openMeizuSettings(Activity sourceActivity) {
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", "com.mango.vostic.android");
            sourceActivity.startActivity(intent);

            openedSettingsFallback = false;
        } catch (Exception e) {
            openAppDetailsSettings(sourceActivity);
        }
    }

    private void openOppoSettings(Activity sourceActivity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", "com.mango.vostic.android");
            ComponentName comp = new ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity");
            intent.setComponent(comp);

            sourceActivity.startActivity(intent);

            openedSettingsFallback = false;
        } catch (Exception e) {
            openAppDetailsSettings(sourceActivity);
        }
    }

    /**
     * The flag is reset to false only when startActivity returns without throwing.
     */
    private void openSonySettings(Activity sourceActivity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", "com.mango.vostic.android");
            ComponentName comp = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
            intent.setComponent(comp);

            sourceActivity.startActivity(intent);

            openedSettingsFallback = false;
        } catch (Exception e) {
            openAppDetailsSettings(sourceActivity);
        }
    }

    /**
     * Tries two activity class names in the same package, in order, each with this app's own
     * package name under "extra_pkgname". It drops to the app-details screen only when both starts
     * throw.
     */
    private void openXiaomiSettings(Activity sourceActivity) {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", sourceActivity.getPackageName());

            sourceActivity.startActivityForResult(intent, 1100);
            openedSettingsFallback = false;
        } catch (Exception e) {
            try {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.putExtra("extra_pkgname", sourceActivity.getPackageName());

                sourceActivity.startActivityForResult(intent, 1100);
                openedSettingsFallback = false;
            } catch (Exception ex) {
                openAppDetailsSettings(sourceActivity);
            }
        }
    }

    /**
     * Uri.fromParts builds "package:" followed by getPackageName(), which tells the details screen
     * which app to show.
     */
    private Intent createAppDetailsIntent(Activity sourceActivity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", sourceActivity.getPackageName(), null));
        return intent;
    }

    public static PermissionDialogUtil getInstance() {
        if (instance == null) {
            instance = new PermissionDialogUtil();
        }
        return instance;
    }

    private PermissionDialogUtil() {

    }

    /**
     * titleRes, positiveRes and negativeRes each use -1 to select a default: a common prompt
     * title, an OK label and a cancel label. A null exitCallback leaves the negative button
     * without a listener. For example, showPermissionDialogWithCallbacks(a, msg, null, null) gives
     * the default title, an OK button that opens settings and a cancel button with no listener.
     */
    public void showPermissionDialog(final FragmentActivity activity, @StringRes int messageId, @StringRes int titleRes,
                                     @StringRes int positiveRes, @StringRes int negativeRes,
                                     final OnActionClickListener allowCallback, final OnActionClickListener exitCallback) {
        YWAlertDialog.Builder builder = new YWAlertDialog.Builder();
        if (titleRes == -1) {
            builder.setTitleRes(cn.velmeria.lmkit.R.string.common_prompt);
        } else {
            builder.setTitleRes(titleRes);
        }
        builder.setMessageRes(messageId);

        if (positiveRes == -1) {
            positiveRes = R.string.vst_string_common_ok;
        }
        if (allowCallback == null) {
            // Captures the activity that shows the dialog. onSettingsButtonClick turns an
            // ActivityNotFoundException from the launch into a toast.
            builder.setPositiveButton(positiveRes, (view, isChecked) -> onSettingsButtonClick(activity, view, isChecked));
        } else {
            builder.setPositiveButton(positiveRes, allowCallback);
        }

        if (negativeRes == -1) {
            negativeRes = R.string.common_cancel;
        }
        if (exitCallback == null) {
            builder.setNegativeButton(negativeRes, null);
        } else {
            builder.setNegativeButton(negativeRes, exitCallback);
        }
        builder.setShowExitButton(false);
        YWAlertDialog dialog = builder.create(true);
        // Combined with setShowExitButton(false) above, this leaves the two buttons as the
        // dialog's own controls.
        dialog.setCancelable(false);
        dialog.show(activity, "PermissionDialogUtil");

    }

    private static void invokeCallback(OnActionClickListener listener, View view, boolean isChecked) {
        if (listener != null) {
            listener.onClick(view, isChecked);
        }
    }

    /**
     * Both callbacks are wrapped in null-safe lambdas, so showPermissionDialog never receives null
     * here and the positive button never falls back to opening settings. A null allowCallback only
     * makes that button do nothing of its own. The activity must be a FragmentActivity, or the
     * cast throws ClassCastException.
     */
    public void showPermissionRationaleDialog(Activity sourceActivity,
                                              OnActionClickListener allowCallback,
                                              OnActionClickListener exitCallback) {
        if (sourceActivity == null) {
            return;
        }

        showPermissionDialog((FragmentActivity) sourceActivity,
                R.string.permission_rational_dialog_content,
                -1,
                R.string.permission_rational_dialog_allow,
                R.string.vst_string_permission_rational_dialog_exit,
                (view, formChecked) -> invokeAllowCallback(allowCallback, view, formChecked),
                (view, formChecked) -> invokeExitCallback(exitCallback, view, formChecked));
    }

    /**
     * allowCallback is wrapped and passed in the exit slot while the allow slot is null. As a
     * result, the positive button opens permission settings and the negative button runs
     * allowCallback.
     */
    public void showPermissionTip(Activity sourceActivity, @StringRes int textId, OnActionClickListener allowCallback) {
        if (sourceActivity == null) {
            return;
        }
        showPermissionDialogWithCallbacks((FragmentActivity) sourceActivity,
                textId,
                null,
                (view, formChecked) -> invokeCallback(allowCallback, view, formChecked)
        );
    }

    /**
     * Title and both labels take their defaults. Null callbacks keep the behaviour described at
     * showPermissionDialog.
     */
    public void showPermissionDialogWithCallbacks(
            final FragmentActivity activity,
            @StringRes int messageId,
            final OnActionClickListener allowCallback,
            final OnActionClickListener exitCallback
    ) {
        if (activity == null) {
            return;
        }
        showPermissionDialog(activity, messageId, -1,
                -1,
                -1,
                allowCallback,
                exitCallback);

    }


    /**
     * Null-safe forwarders for the rationale dialog's two buttons. Like invokeCallback, they skip
     * the call when the listener is null.
     */
    private static void invokeAllowCallback(OnActionClickListener allowCallback, View v, boolean formChecked) {
        if (allowCallback != null) {
            allowCallback.onClick(v, formChecked);
        }
    }

    private static void invokeExitCallback(OnActionClickListener exitCallback, View v, boolean formChecked) {
        if (exitCallback != null) {
            exitCallback.onClick(v, formChecked);
        }
    }

    /**
     * Only ActivityNotFoundException becomes a toast. Other runtime exceptions from the launch
     * propagate to the click handler's caller.
     */
    private void onSettingsButtonClick(FragmentActivity activity, View view, boolean isChecked) {
        try {
            openPermissionSettings(activity);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastRes(R.string.can_not_open_settings);
        }

    }
}

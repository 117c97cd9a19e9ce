package common.ui;

import common.widget.dialog.CancelCallback;

/**
 * A screen that can show toasts and the app's waiting dialogs.
 */
public interface DialogHost {

    void showToast(int resId);

    void showWaitingDialog(int resId);

    void showWaitingDialog(int resId, int timeoutInMS);

    void showWaitingDialog(int resId, int timeoutInMS, CancelCallback timeoutCallback);

    void showWaitingDialog(String msg);

    void showWaitingDialog(String msg, int timeoutInMS);

    void showWaitingDialog(String msg, int timeoutInMS, CancelCallback timeoutCallback);

    void showFlyWaitingDialog(int duration, int competeTime);

    void dismissWaitingDialog();

    /**
     * Shows the "network unavailable" toast when there is no connection.
     *
     * @return true when the network is unavailable
     */
    boolean showNetworkUnavailableIfNeed();
}

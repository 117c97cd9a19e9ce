/*
 * The contract a share panel implements so BaseSharePresenter can give it the presenter, activity,
 * item lists, title, cancel option and dismiss listener. The presenter shows only implementations
 * that are YWDialogFragment.
 */
package app.sharepanel;

import app.share2.ShareItem;

import common.ui.BaseActivity;

import java.util.List;

/**
 * 分享面板
 */

public interface ShareDialog {
    void setBaseSharePresenter(BaseSharePresenter handler);

    void setActivity(BaseActivity activity);

    void setCustomModels(List<ShareItem> models);

    void setShareModels(List<ShareItem> models);

    void setTitle(String title);

    void showCancel(boolean show);

    void setDismissListener(DismissListener dismissListener);

    interface DismissListener {
        void onDismiss();
    }
}

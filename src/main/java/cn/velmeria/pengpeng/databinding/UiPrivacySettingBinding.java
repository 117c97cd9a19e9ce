/*
 * Binds the views of the ui_privacy_setting layout to typed fields. inflate builds the tree from
 * that layout and passes its root to bind. bind looks up eight child views by id (six CheckBoxes,
 * one LinearLayout and one RelativeLayout) and hands them, with the root, to the private
 * constructor. A binding is returned only when every lookup succeeds; otherwise bind throws and no
 * object is created.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Each public field is final and refers to a view inside the root passed to bind, so it stays tied
 * to that one inflated tree.
 */
public final class UiPrivacySettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox deniedStrangerEnableCheckbox;

    /**
     * A LinearLayout nested inside the root, distinct from rootView even though both have the same
     * type; bind finds it by id, not by position.
     */
    @NonNull
    public final LinearLayout layoutWithuPrivacy;

    @NonNull
    public final CheckBox locationSettingAccompanyGameCheckbox;

    @NonNull
    public final CheckBox locationSettingEnableLbsCheckbox;

    @NonNull
    public final RelativeLayout privaceSettingClearChatHistory;

    @NonNull
    public final CheckBox privaceSettingEnableFlowerListCheckbox;

    @NonNull
    public final CheckBox privaceSettingEnableGameInfoCheckbox;

    @NonNull
    public final CheckBox privacySettingEnableCheckbox;

    /**
     * Private, so instances come only from bind, which guarantees that every argument is non-null
     * before calling it.
     */
    private UiPrivacySettingBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox deniedStrangerEnableCheckbox,
            @NonNull LinearLayout layoutWithuPrivacy,
            @NonNull CheckBox locationSettingAccompanyGameCheckbox,
            @NonNull CheckBox locationSettingEnableLbsCheckbox,
            @NonNull RelativeLayout privaceSettingClearChatHistory,
            @NonNull CheckBox privaceSettingEnableFlowerListCheckbox,
            @NonNull CheckBox privaceSettingEnableGameInfoCheckbox,
            @NonNull CheckBox privacySettingEnableCheckbox) {
        this.rootView = rootView;
        this.deniedStrangerEnableCheckbox = deniedStrangerEnableCheckbox;
        this.layoutWithuPrivacy = layoutWithuPrivacy;
        this.locationSettingAccompanyGameCheckbox = locationSettingAccompanyGameCheckbox;
        this.locationSettingEnableLbsCheckbox = locationSettingEnableLbsCheckbox;
        this.privaceSettingClearChatHistory = privaceSettingClearChatHistory;
        this.privaceSettingEnableFlowerListCheckbox = privaceSettingEnableFlowerListCheckbox;
        this.privaceSettingEnableGameInfoCheckbox = privaceSettingEnableGameInfoCheckbox;
        this.privacySettingEnableCheckbox = privacySettingEnableCheckbox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root passed to bind, already typed as LinearLayout.
        return rootView;
    }

    @NonNull
    public static UiPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build the root's layout params from, and the
        // caller must attach the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so that attaching is done only by the addView below;
        // parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.ui_privacy_setting, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a missing view is reported after the root has already
        // joined parent.
        return bind(root);
    }

    @NonNull
    public static UiPrivacySettingBinding bind(@NonNull View rootView) {
        // Each lookup breaks out on a missing view; id then holds the one that was not found.
        int id;
        missingId: {
            // Lookups follow this fixed order and stop at the first absent id. If, for example,
            // both check boxes at the start and end are missing, only
            // denied_stranger_enable_checkbox is named.
            id = R.id.denied_stranger_enable_checkbox;
            CheckBox deniedStrangerEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (deniedStrangerEnableCheckbox == null) {
                break missingId;
            }

            id = R.id.layout_withu_privacy;
            LinearLayout layoutWithuPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (layoutWithuPrivacy == null) {
                break missingId;
            }

            id = R.id.location_setting_accompany_game_checkbox;
            CheckBox locationSettingAccompanyGameCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (locationSettingAccompanyGameCheckbox == null) {
                break missingId;
            }

            id = R.id.location_setting_enable_lbs_checkbox;
            CheckBox locationSettingEnableLbsCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (locationSettingEnableLbsCheckbox == null) {
                break missingId;
            }

            id = R.id.privace_setting_clear_chat_history;
            RelativeLayout privaceSettingClearChatHistory = ViewBindings.findChildViewById(rootView, id);
            if (privaceSettingClearChatHistory == null) {
                break missingId;
            }

            id = R.id.privace_setting_enable_flower_list_checkbox;
            CheckBox privaceSettingEnableFlowerListCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (privaceSettingEnableFlowerListCheckbox == null) {
                break missingId;
            }

            id = R.id.privace_setting_enable_game_info_checkbox;
            CheckBox privaceSettingEnableGameInfoCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (privaceSettingEnableGameInfoCheckbox == null) {
                break missingId;
            }

            id = R.id.privacy_setting_enable_checkbox;
            CheckBox privacySettingEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (privacySettingEnableCheckbox == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned views. The cast here throws
            // ClassCastException if the root is not a LinearLayout.
            return new UiPrivacySettingBinding((LinearLayout) rootView, deniedStrangerEnableCheckbox,
                    layoutWithuPrivacy, locationSettingAccompanyGameCheckbox,
                    locationSettingEnableLbsCheckbox, privaceSettingClearChatHistory,
                    privaceSettingEnableFlowerListCheckbox, privaceSettingEnableGameInfoCheckbox,
                    privacySettingEnableCheckbox);
        }
        // Turns the id left by the failed lookup into a resource name of the form package:id/entry
        // for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

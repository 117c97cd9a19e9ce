/*
 * Wraps the ui_setting_about layout: a LinearLayout root with four RelativeLayout containers and
 * six TextViews exposed as public final fields. inflate builds the tree from the layout resource
 * and passes it to bind. bind checks all ten IDs in field order and constructs the binding only
 * when every one is found. Otherwise it throws a NullPointerException naming the first ID it could
 * not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiSettingAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView copyRightTv;

    @NonNull
    public final TextView currentVersion;

    @NonNull
    public final RelativeLayout layoutFeedback;

    @NonNull
    public final RelativeLayout layoutHomePage;

    @NonNull
    public final RelativeLayout layoutMark;

    @NonNull
    public final RelativeLayout layoutUserProtocol;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvUserAgreement;

    @NonNull
    public final TextView versionBetaText;

    @NonNull
    public final TextView website;

    /**
     * The constructor is private, and bind is its only caller, so a constructed binding implies
     * all ten references are non-null. The parameter order must match the call in bind. Since six
     * arguments are TextView and four are RelativeLayout, swapping two of the same type still
     * compiles and silently binds the wrong view.
     */
    private UiSettingAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView copyRightTv,
                                  @NonNull TextView currentVersion, @NonNull RelativeLayout layoutFeedback,
                                  @NonNull RelativeLayout layoutHomePage, @NonNull RelativeLayout layoutMark,
                                  @NonNull RelativeLayout layoutUserProtocol, @NonNull TextView tvPrivacy,
                                  @NonNull TextView tvUserAgreement, @NonNull TextView versionBetaText,
                                  @NonNull TextView website) {
        this.rootView = rootView;
        this.copyRightTv = copyRightTv;
        this.currentVersion = currentVersion;
        this.layoutFeedback = layoutFeedback;
        this.layoutHomePage = layoutHomePage;
        this.layoutMark = layoutMark;
        this.layoutUserProtocol = layoutUserProtocol;
        this.tvPrivacy = tvPrivacy;
        this.tvUserAgreement = tvUserAgreement;
        this.versionBetaText = versionBetaText;
        this.website = website;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiSettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiSettingAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The inflater receives parent only for layout params; the root is attached by the
        // explicit addView below. That step requires a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.ui_setting_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a view is missing, the exception is thrown with the root
        // already attached to parent.
        return bind(root);
    }

    @NonNull
    public static UiSettingAboutBinding bind(@NonNull View rootView) {
        // On the first missing view, break out; id then holds that view's ID.
        int id;
        missingId: {
            // This ID is camelCase while the rest are snake_case. The R constant mirrors the
            // layout's exact name, so both must change together.
            id = R.id.copyRightTv;
            TextView copyRightTv = ViewBindings.findChildViewById(rootView, id);
            if (copyRightTv == null) {
                break missingId;
            }

            id = R.id.current_version;
            TextView currentVersion = ViewBindings.findChildViewById(rootView, id);
            if (currentVersion == null) {
                break missingId;
            }

            // The RelativeLayout type is enforced only by the typed assignment. A view of another
            // class under this ID throws ClassCastException here rather than reaching the
            // missing-view message.
            id = R.id.layout_feedback;
            RelativeLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
            if (layoutFeedback == null) {
                break missingId;
            }

            id = R.id.layout_home_page;
            RelativeLayout layoutHomePage = ViewBindings.findChildViewById(rootView, id);
            if (layoutHomePage == null) {
                break missingId;
            }

            id = R.id.layout_mark;
            RelativeLayout layoutMark = ViewBindings.findChildViewById(rootView, id);
            if (layoutMark == null) {
                break missingId;
            }

            id = R.id.layout_user_protocol;
            RelativeLayout layoutUserProtocol = ViewBindings.findChildViewById(rootView, id);
            if (layoutUserProtocol == null) {
                break missingId;
            }

            id = R.id.tv_privacy;
            TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = R.id.tv_user_agreement;
            TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvUserAgreement == null) {
                break missingId;
            }

            id = R.id.version_beta_text;
            TextView versionBetaText = ViewBindings.findChildViewById(rootView, id);
            if (versionBetaText == null) {
                break missingId;
            }

            // Once this last lookup succeeds, all ten IDs have been checked and construction can
            // no longer reach the error path.
            id = R.id.website;
            TextView website = ViewBindings.findChildViewById(rootView, id);
            if (website == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind was given a root that is not a
            // LinearLayout, such as a view from a different layout that contains these IDs.
            return new UiSettingAboutBinding((LinearLayout) rootView, copyRightTv, currentVersion, layoutFeedback,
                    layoutHomePage, layoutMark, layoutUserProtocol, tvPrivacy, tvUserAgreement, versionBetaText,
                    website);
        }
        // For example, if layout_mark is absent, the message ends in ":id/layout_mark". The views
        // already found before it are discarded and not returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

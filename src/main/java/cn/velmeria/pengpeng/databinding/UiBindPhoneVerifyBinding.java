/*
 * Gives typed access to the ui_bind_phone_verify layout under a LinearLayout root: a
 * ClearableEditText, two RelativeLayouts and three TextViews. bind finds all six children beneath
 * a given root and creates the binding only when every one is present. The inflate overloads first
 * build that tree and can attach it to a parent.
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

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class UiBindPhoneVerifyBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ClearableEditText inputVerifyNum;

    @NonNull
    public final RelativeLayout verifyBindPhoneCancel;

    @NonNull
    public final TextView verifyBindPhoneNumTip;

    @NonNull
    public final RelativeLayout verifyBindPhoneOk;

    @NonNull
    public final TextView verifyBindPhoneOkText;

    @NonNull
    public final TextView verifyBindPhoneSend;

    private UiBindPhoneVerifyBinding(@NonNull LinearLayout rootView,
                                     @NonNull ClearableEditText inputVerifyNum,
                                     @NonNull RelativeLayout verifyBindPhoneCancel,
                                     @NonNull TextView verifyBindPhoneNumTip, @NonNull RelativeLayout verifyBindPhoneOk,
                                     @NonNull TextView verifyBindPhoneOkText, @NonNull TextView verifyBindPhoneSend) {
        this.rootView = rootView;
        this.inputVerifyNum = inputVerifyNum;
        this.verifyBindPhoneCancel = verifyBindPhoneCancel;
        this.verifyBindPhoneNumTip = verifyBindPhoneNumTip;
        this.verifyBindPhoneOk = verifyBindPhoneOk;
        this.verifyBindPhoneOkText = verifyBindPhoneOkText;
        this.verifyBindPhoneSend = verifyBindPhoneSend;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order input_verify_num, verify_bind_phone_cancel,
     * verify_bind_phone_num_tip, verify_bind_phone_ok, verify_bind_phone_ok_text,
     * verify_bind_phone_send, and the first absent one is reported. For example, a root lacking
     * both the tip and the send view reports verify_bind_phone_num_tip.
     */
    @NonNull
    public static UiBindPhoneVerifyBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.input_verify_num;
            // The generic lookup is cast to ClearableEditText at this assignment. A view of
            // another class under this id therefore throws ClassCastException instead of the
            // missing-view exception.
            ClearableEditText inputVerifyNum = ViewBindings.findChildViewById(rootView, id);
            if (inputVerifyNum == null) {
                break missingId;
            }

            id = R.id.verify_bind_phone_cancel;
            // Both verify_bind_phone_cancel and verify_bind_phone_ok must be RelativeLayouts;
            // another ViewGroup under either id fails the cast here or below.
            RelativeLayout verifyBindPhoneCancel = ViewBindings.findChildViewById(rootView, id);
            if (verifyBindPhoneCancel == null) {
                break missingId;
            }

            id = R.id.verify_bind_phone_num_tip;
            TextView verifyBindPhoneNumTip = ViewBindings.findChildViewById(rootView, id);
            if (verifyBindPhoneNumTip == null) {
                break missingId;
            }

            id = R.id.verify_bind_phone_ok;
            RelativeLayout verifyBindPhoneOk = ViewBindings.findChildViewById(rootView, id);
            if (verifyBindPhoneOk == null) {
                break missingId;
            }

            id = R.id.verify_bind_phone_ok_text;
            TextView verifyBindPhoneOkText = ViewBindings.findChildViewById(rootView, id);
            if (verifyBindPhoneOkText == null) {
                break missingId;
            }

            id = R.id.verify_bind_phone_send;
            TextView verifyBindPhoneSend = ViewBindings.findChildViewById(rootView, id);
            if (verifyBindPhoneSend == null) {
                break missingId;
            }

            return new UiBindPhoneVerifyBinding((LinearLayout) rootView, inputVerifyNum,
                    verifyBindPhoneCancel, verifyBindPhoneNumTip, verifyBindPhoneOk, verifyBindPhoneOkText,
                    verifyBindPhoneSend);
        }
        // Resolves the int id to its resource name, so the message shows a package:type/entry name
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, leaving the root detached and without parent-derived layout params.
     */
    @NonNull
    public static UiBindPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiBindPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false, so parent only shapes layout params. The flag then adds the root, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_bind_phone_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}

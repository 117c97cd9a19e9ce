/*
 * Wraps the ui_set_pwd layout: a LinearLayout root holding two ClearableEditText views. inflate
 * builds the tree and bind resolves both edit views before constructing the binding. The root
 * itself is exposed twice, through getRoot and as setPwdRootView.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class UiSetPwdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ClearableEditText etSetPwd;

    @NonNull
    public final ClearableEditText etVerifyPwd;

    @NonNull
    public final LinearLayout setPwdRootView;

    private UiSetPwdBinding(@NonNull LinearLayout rootView, @NonNull ClearableEditText etSetPwd,
                            @NonNull ClearableEditText etVerifyPwd, @NonNull LinearLayout setPwdRootView) {
        this.rootView = rootView;
        this.etSetPwd = etSetPwd;
        this.etVerifyPwd = etVerifyPwd;
        this.setPwdRootView = setPwdRootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiSetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiSetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, or the addView below throws.
        View root = inflater.inflate(R.layout.ui_set_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiSetPwdBinding bind(@NonNull View rootView) {
        // On the first missing view, break out; id then holds that view's ID.
        int id;
        missingId: {
            id = R.id.et_set_pwd;
            ClearableEditText etSetPwd = ViewBindings.findChildViewById(rootView, id);
            if (etSetPwd == null) {
                break missingId;
            }

            id = R.id.et_verify_pwd;
            ClearableEditText etVerifyPwd = ViewBindings.findChildViewById(rootView, id);
            if (etVerifyPwd == null) {
                break missingId;
            }

            // No lookup happens here, because the child search covers only views below rootView.
            // The root is taken by casting instead, which makes setPwdRootView the same object as
            // getRoot(). The cast throws ClassCastException if the root is not a LinearLayout.
            LinearLayout setPwdRootView = (LinearLayout) rootView;

            return new UiSetPwdBinding((LinearLayout) rootView, etSetPwd, etVerifyPwd, setPwdRootView);
        }
        // Reached only when one of the two edit views is missing. id then names et_set_pwd or
        // et_verify_pwd, and the first is checked before the second.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

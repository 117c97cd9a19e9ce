/*
 * Wraps the views of the activity_text_pic_accuse layout, whose root is a ConstraintLayout, in
 * typed final fields so callers need no id lookups of their own. Callers either inflate the
 * layout, which always ends in bind, or pass an already inflated root to bind directly. bind looks
 * up each required child by id in a fixed order and turns the included header into a
 * CommonHeaderBinding. It builds the instance only when every lookup succeeds; otherwise it throws
 * and names the first id it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ActivityTextPicAccuseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnSubmitAccuse;

    @NonNull
    public final EditText etAccuseContent;

    @NonNull
    public final RecyclerView rvPic;

    @NonNull
    public final AppCompatTextView tvAccuseDesc;

    @NonNull
    public final AppCompatTextView tvUploadAccuse;

    /**
     * Holds a nested binding instead of a raw View, built in bind from the view found under
     * v5_common_header, so the header's own views are reached through this object.
     */
    @NonNull
    public final CommonHeaderBinding v5CommonHeader;

    private ActivityTextPicAccuseBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnSubmitAccuse, @NonNull EditText etAccuseContent,
            @NonNull RecyclerView rvPic, @NonNull AppCompatTextView tvAccuseDesc,
            @NonNull AppCompatTextView tvUploadAccuse, @NonNull CommonHeaderBinding v5CommonHeader) {
        this.rootView = rootView;
        this.btnSubmitAccuse = btnSubmitAccuse;
        this.etAccuseContent = etAccuseContent;
        this.rvPic = rvPic;
        this.tvAccuseDesc = tvAccuseDesc;
        this.tvUploadAccuse = tvUploadAccuse;
        this.v5CommonHeader = v5CommonHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTextPicAccuseBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTextPicAccuseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false here so the returned View is the layout root, not the
        // parent, which is what bind needs; the parent still supplies layout params. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.activity_text_pic_accuse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTextPicAccuseBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the missing
        // view. For example, if etAccuseContent is absent, the button lookup passes, id becomes
        // R.id.etAccuseContent, and the error names it even if later views are missing too.
        missingId: {
            id = R.id.btnSubmitAccuse;
            AppCompatButton btnSubmitAccuse = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmitAccuse == null) {
                break missingId;
            }

            id = R.id.etAccuseContent;
            EditText etAccuseContent = ViewBindings.findChildViewById(rootView, id);
            if (etAccuseContent == null) {
                break missingId;
            }

            id = R.id.rvPic;
            RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
            if (rvPic == null) {
                break missingId;
            }

            id = R.id.tvAccuseDesc;
            AppCompatTextView tvAccuseDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAccuseDesc == null) {
                break missingId;
            }

            id = R.id.tvUploadAccuse;
            AppCompatTextView tvUploadAccuse = ViewBindings.findChildViewById(rootView, id);
            if (tvUploadAccuse == null) {
                break missingId;
            }

            id = R.id.v5_common_header;
            View v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
            if (v5CommonHeader == null) {
                break missingId;
            }
            CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

            // The cast requires the bound root to be a ConstraintLayout; any other root type
            // raises ClassCastException here, after all lookups have passed.
            return new ActivityTextPicAccuseBinding((ConstraintLayout) rootView, btnSubmitAccuse,
                    etAccuseContent, rvPic, tvAccuseDesc, tvUploadAccuse, binding_v5CommonHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

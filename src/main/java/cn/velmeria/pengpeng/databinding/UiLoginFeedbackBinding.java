/*
 * Binds the ui_login_feedback layout, a LinearLayout root, to nine child views: a Button, two
 * EditTexts, a nested LinearLayout, four TextViews and one plain View. Views are obtained through
 * inflate, which passes the inflated root to bind, or by calling bind on an existing root. bind
 * resolves the nine ids in declaration order and builds the binding only when none is missing;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * All fields are final and set once in the private constructor, so a binding never points at a
 * different view later.
 */
public final class UiLoginFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final EditText etFeedbackContent;

  @NonNull
  public final EditText etFeedbackPhone;

  @NonNull
  public final LinearLayout llProblemType;

  @NonNull
  public final TextView tvContactWay;

  @NonNull
  public final TextView tvProblemType;

  @NonNull
  public final TextView tvProblembackBottomhint;

  @NonNull
  public final TextView tvProblembackBottomhint2;

  /**
   * Typed only as View, so callers need a cast to reach any subclass methods.
   */
  @NonNull
  public final View view;

  /**
   * Only assigns fields; bind, its only caller, has already done the null checks.
   */
  private UiLoginFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button btnFeedback,
      @NonNull EditText etFeedbackContent, @NonNull EditText etFeedbackPhone,
      @NonNull LinearLayout llProblemType, @NonNull TextView tvContactWay,
      @NonNull TextView tvProblemType, @NonNull TextView tvProblembackBottomhint,
      @NonNull TextView tvProblembackBottomhint2, @NonNull View view) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.etFeedbackContent = etFeedbackContent;
    this.etFeedbackPhone = etFeedbackPhone;
    this.llProblemType = llProblemType;
    this.tvContactWay = tvContactWay;
    this.tvProblemType = tvProblemType;
    this.tvProblembackBottomhint = tvProblembackBottomhint;
    this.tvProblembackBottomhint2 = tvProblembackBottomhint2;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent, so layout_ attributes on the root are not turned into layout params.
   */
  @NonNull
  public static UiLoginFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiLoginFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind always receives this layout's root; with attachToParent true,
    // the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.ui_login_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiLoginFeedbackBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    // Example: if et_feedback_phone is missing, btn_feedback and et_feedback_content pass, the
    // third check breaks, and id holds et_feedback_phone for the message.
    missingId: {
      id = R.id.btn_feedback;
      Button btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.et_feedback_content;
      EditText etFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.et_feedback_phone;
      EditText etFeedbackPhone = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackPhone == null) {
        break missingId;
      }

      id = R.id.ll_problem_type;
      LinearLayout llProblemType = ViewBindings.findChildViewById(rootView, id);
      if (llProblemType == null) {
        break missingId;
      }

      id = R.id.tv_contact_way;
      TextView tvContactWay = ViewBindings.findChildViewById(rootView, id);
      if (tvContactWay == null) {
        break missingId;
      }

      id = R.id.tv_problem_type;
      TextView tvProblemType = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemType == null) {
        break missingId;
      }

      id = R.id.tv_problemback_bottomhint;
      TextView tvProblembackBottomhint = ViewBindings.findChildViewById(rootView, id);
      if (tvProblembackBottomhint == null) {
        break missingId;
      }

      id = R.id.tv_problemback_bottomhint2;
      TextView tvProblembackBottomhint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvProblembackBottomhint2 == null) {
        break missingId;
      }

      // Any view type with this id passes, since the lookup asks only for a View.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all nine
      // lookups have succeeded.
      return new UiLoginFeedbackBinding((LinearLayout) rootView, btnFeedback, etFeedbackContent,
          etFeedbackPhone, llProblemType, tvContactWay, tvProblemType, tvProblembackBottomhint,
          tvProblembackBottomhint2, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

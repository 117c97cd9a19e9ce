/*
 * Binds the explanation dialog's three TextViews, iKnowText, an explanation text and a title,
 * under a ConstraintLayout root. Two layout ids use underscores (tv_explain_show, tv_title), while
 * the fields are camel case. bind maps each id to its field and throws with the resource name of
 * the first child that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogExpectExplainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView iKnowText;

  @NonNull
  public final TextView tvExplainShow;

  @NonNull
  public final TextView tvTitle;

  private DialogExpectExplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView iKnowText, @NonNull TextView tvExplainShow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iKnowText = iKnowText;
    this.tvExplainShow = tvExplainShow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExpectExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExpectExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done separately below, so the parent only supplies layout params; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_expect_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExpectExplainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.iKnowText;
      TextView iKnowText = ViewBindings.findChildViewById(rootView, id);
      if (iKnowText == null) {
        break missingId;
      }

      // The id is tv_explain_show, so a missing view is reported under that resource name, not as
      // tvExplainShow.
      id = R.id.tv_explain_show;
      TextView tvExplainShow = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainShow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All three text views are present here; the cast requires the root to be a
      // ConstraintLayout.
      return new DialogExpectExplainBinding((ConstraintLayout) rootView, iKnowText, tvExplainShow,
          tvTitle);
    }
    // Example: if tv_title were absent, the first two lookups pass, id holds R.id.tv_title, and
    // the message ends with that underscored resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

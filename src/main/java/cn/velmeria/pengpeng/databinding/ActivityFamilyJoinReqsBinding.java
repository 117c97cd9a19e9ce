/*
 * Wraps the inflated activity_family_join_reqs layout so callers reach its ConstraintLayout root,
 * its PtrWithListView and its text label through typed fields instead of repeated lookups. Both
 * inflate overloads funnel into bind, which resolves each child by ID once and fails fast if any
 * is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class ActivityFamilyJoinReqsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PtrWithListView content;

  @NonNull
  public final AppCompatTextView label;

  private ActivityFamilyJoinReqsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PtrWithListView content, @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.content = content;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyJoinReqsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyJoinReqsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false lets the inflater derive layout params from
    // it without adding the view; attaching is then done by hand, so attachToParent true with a
    // null parent throws.
    View root = inflater.inflate(R.layout.activity_family_join_reqs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyJoinReqsBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in field order, and a break leaves id holding the first one not
    // found, which then names that view in the exception message.
    missingId: {
      id = R.id.content;
      PtrWithListView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ActivityFamilyJoinReqsBinding((ConstraintLayout) rootView, content, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps layout_intimate_friend_divider, giving callers its root ConstraintLayout, two plain Views
 * and two EditText fields. inflate creates the tree and hands the root to bind. bind checks the
 * four ids in order and either returns a holder whose fields never change or throws, naming the
 * first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Views of the layout_intimate_friend_divider layout that callers reach by field. bind either finds all 4 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class LayoutIntimateFriendDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, so whatever widget sits at divide_line is accepted; the same holds for
   * divideLineLimit.
   */
  @NonNull
  public final View divideLine;

  @NonNull
  public final View divideLineLimit;

  /**
   * editCl and editTv are both EditText; a view of another class under either id makes bind throw
   * ClassCastException at the assignment.
   */
  @NonNull
  public final EditText editCl;

  @NonNull
  public final EditText editTv;

  private LayoutIntimateFriendDividerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divideLine,
      @NonNull View divideLineLimit,
      @NonNull EditText editCl,
      @NonNull EditText editTv) {
    this.rootView = rootView;
    this.divideLine = divideLine;
    this.divideLineLimit = divideLineLimit;
    this.editCl = editCl;
    this.editTv = editTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntimateFriendDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without LayoutParams from any container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntimateFriendDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.layout_intimate_friend_divider, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntimateFriendDividerBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.divide_line;
      View divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.divide_line_limit;
      View divideLineLimit = ViewBindings.findChildViewById(rootView, id);
      if (divideLineLimit == null) {
        break missingId;
      }

      id = R.id.edit_cl;
      EditText editCl = ViewBindings.findChildViewById(rootView, id);
      if (editCl == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor below means all four checks passed.
      id = R.id.edit_tv;
      EditText editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      return new LayoutIntimateFriendDividerBinding((ConstraintLayout) rootView,
          divideLine,
          divideLineLimit,
          editCl,
          editTv);
    }
    // id still holds the value set just before the failing lookup, for example R.id.edit_cl when
    // edit_cl is the first absent view, even if edit_tv is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

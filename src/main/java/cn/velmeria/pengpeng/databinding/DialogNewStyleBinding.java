/*
 * Binds the dialog_new_style layout, a LinearLayout with content, title and left and right button
 * TextViews. Either inflate overload funnels into bind. bind looks up the four children by id in a
 * fixed order and returns a binding only if all exist. Otherwise it raises a NullPointerException
 * carrying the resource name of the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogNewStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found through the dialog_cont id; all four public fields are filled only by bind's successful
   * path.
   */
  @NonNull
  public final TextView dialogCont;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  private DialogNewStyleBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogCont,
      @NonNull TextView dialogTitle, @NonNull TextView leftBtn, @NonNull TextView rightBtn) {
    this.rootView = rootView;
    this.dialogCont = dialogCont;
    this.dialogTitle = dialogTitle;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to parent without
    // adding it. The conditional addView below does the attach and requires parent non-null.
    View root = inflater.inflate(R.layout.dialog_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewStyleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run as content, title, left, right. For example, if title and right_btn are both
      // absent, the break occurs at dialog_title and that is the name reported.
      id = R.id.dialog_cont;
      TextView dialogCont = ViewBindings.findChildViewById(rootView, id);
      if (dialogCont == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.left_btn;
      TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.right_btn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a mismatched root
      // type surfaces as ClassCastException here.
      return new DialogNewStyleBinding((LinearLayout) rootView, dialogCont, dialogTitle, leftBtn,
          rightBtn);
    }
    // id is the value from the last assignment before the break, turned into a resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

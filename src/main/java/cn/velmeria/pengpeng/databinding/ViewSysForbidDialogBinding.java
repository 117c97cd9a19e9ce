/*
 * Binds the system forbid dialog layout: a LinearLayout root holding a TimerText and a TextView.
 * inflate builds the view, optionally adds it to parent, and hands it to bind. bind fetches time,
 * then tip, and throws with the resource name of whichever is missing first.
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

import common.widget.TimerText;

public final class ViewSysForbidDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimerText time;

  @NonNull
  public final TextView tip;

  private ViewSysForbidDialogBinding(@NonNull LinearLayout rootView, @NonNull TimerText time,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.time = time;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSysForbidDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSysForbidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching happens only through addView below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_sys_forbid_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSysForbidDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.time;
      // A view with id time that is not a TimerText fails here with ClassCastException rather than
      // coming back as null.
      TimerText time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type fails this cast, which runs only
      // after both children are found.
      return new ViewSysForbidDialogBinding((LinearLayout) rootView, time, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

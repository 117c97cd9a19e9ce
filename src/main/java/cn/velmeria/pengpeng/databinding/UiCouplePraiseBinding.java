/*
 * Binds the ui_couple_praise layout, a LinearLayout root holding a pull-to-refresh list view, to
 * typed fields. Both inflate overloads end in bind, which finds the child by ID, checks it and
 * wraps it with the root. A missing child stops construction with an exception that names it.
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

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiCouplePraiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PtrWithListView ptrListView;

  /**
   * Private, so bind is the only way to create an instance, and both fields are non-null in every
   * instance.
   */
  private UiCouplePraiseBinding(@NonNull LinearLayout rootView,
      @NonNull PtrWithListView ptrListView) {
    this.rootView = rootView;
    this.ptrListView = ptrListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCouplePraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCouplePraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. Because of this, attachToParent set to true needs a non-null
    // parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.ui_couple_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCouplePraiseBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      PtrWithListView ptrListView = ViewBindings.findChildViewById(rootView, R.id.ptr_listView);
      if (ptrListView == null) {
        id = R.id.ptr_listView;
        break missingId;
      }

      return new UiCouplePraiseBinding((LinearLayout) rootView, ptrListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

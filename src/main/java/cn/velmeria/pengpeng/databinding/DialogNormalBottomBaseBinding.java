/*
 * Holds typed references for the dialog_normal_bottom_base layout, whose LinearLayout root also
 * serves as llBg, plus one RecyclerView. inflate builds the tree and bind fills the holder,
 * throwing with the resource name if the RecyclerView is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogNormalBottomBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view. bind assigns it from the cast root rather than by an ID lookup,
   * so it can never be missing.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final RecyclerView recycleView;

  private DialogNormalBottomBaseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBg,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.llBg = llBg;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNormalBottomBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalBottomBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_normal_bottom_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalBottomBaseBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID and is reported below.
    int id;
    missingId: {
      LinearLayout llBg = (LinearLayout) rootView;

      // recycle_view is the only lookup, so it is the only ID the exception can name.
      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      return new DialogNormalBottomBaseBinding((LinearLayout) rootView, llBg, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

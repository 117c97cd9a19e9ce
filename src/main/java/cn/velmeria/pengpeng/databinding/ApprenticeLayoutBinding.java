/*
 * Wraps the apprentice_layout layout, giving typed access to its RecyclerView, its
 * SwipeRefreshLayout, its TextView and its root LinearLayout. The inflate overloads create the
 * view tree and hand its root to bind. bind looks up the three children in a fixed order and stops
 * at the first one that is absent, throwing NullPointerException with that id's resource name.
 * Callers therefore get either a fully populated holder or an exception, never a holder with null
 * fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ApprenticeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView apprenticeRecyclerview;

  @NonNull
  public final SwipeRefreshLayout apprenticeSwiperereshlayout;

  @NonNull
  public final TextView apprenticeText;

  private ApprenticeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView apprenticeRecyclerview,
      @NonNull SwipeRefreshLayout apprenticeSwiperereshlayout, @NonNull TextView apprenticeText) {
    this.rootView = rootView;
    this.apprenticeRecyclerview = apprenticeRecyclerview;
    this.apprenticeSwiperereshlayout = apprenticeSwiperereshlayout;
    this.apprenticeText = apprenticeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprenticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApprenticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without attaching
    // the view; the view is attached only when the flag is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.apprentice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApprenticeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and id is reassigned before each one, so the error path
    // always reports the first child that is missing; if both the swipe layout and the text view
    // are absent, only apprentice_swiperereshlayout is named.
    missingId: {
      id = R.id.apprentice_recyclerview;
      RecyclerView apprenticeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (apprenticeRecyclerview == null) {
        break missingId;
      }

      id = R.id.apprentice_swiperereshlayout;
      SwipeRefreshLayout apprenticeSwiperereshlayout = ViewBindings.findChildViewById(rootView, id);
      if (apprenticeSwiperereshlayout == null) {
        break missingId;
      }

      id = R.id.apprentice_text;
      TextView apprenticeText = ViewBindings.findChildViewById(rootView, id);
      if (apprenticeText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so binding a tree whose root is another type throws
      // ClassCastException even when every child was found.
      return new ApprenticeLayoutBinding((LinearLayout) rootView, apprenticeRecyclerview,
          apprenticeSwiperereshlayout, apprenticeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

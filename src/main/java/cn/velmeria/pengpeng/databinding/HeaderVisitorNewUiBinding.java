/*
 * Inflates or wraps the header_visitor_new_ui layout, rooted at a RelativeLayout, and holds its
 * three visitor-count text views for today, yesterday and the total. Both inflate overloads end in
 * bind, which must find all three views before a binding is built.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class HeaderVisitorNewUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView todayVisitorNum;

  @NonNull
  public final TextView totalVisitorNum;

  @NonNull
  public final TextView yesterdayVisitorNum;

  private HeaderVisitorNewUiBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView todayVisitorNum, @NonNull TextView totalVisitorNum,
      @NonNull TextView yesterdayVisitorNum) {
    this.rootView = rootView;
    this.todayVisitorNum = todayVisitorNum;
    this.totalVisitorNum = totalVisitorNum;
    this.yesterdayVisitorNum = yesterdayVisitorNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderVisitorNewUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderVisitorNewUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the layout's own RelativeLayout, not the parent,
    // and the parent only lends layout params.
    View root = inflater.inflate(R.layout.header_visitor_new_ui, parent, false);
    // Adding by hand needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderVisitorNewUiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss, in the order today, total, yesterday. If today and total
    // exist but yesterday does not, id ends as R.id.yesterday_visitor_num and that name is
    // reported.
    missingId: {
      id = R.id.today_visitor_num;
      TextView todayVisitorNum = ViewBindings.findChildViewById(rootView, id);
      if (todayVisitorNum == null) {
        break missingId;
      }

      id = R.id.total_visitor_num;
      TextView totalVisitorNum = ViewBindings.findChildViewById(rootView, id);
      if (totalVisitorNum == null) {
        break missingId;
      }

      id = R.id.yesterday_visitor_num;
      TextView yesterdayVisitorNum = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayVisitorNum == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new HeaderVisitorNewUiBinding((RelativeLayout) rootView, todayVisitorNum,
          totalVisitorNum, yesterdayVisitorNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

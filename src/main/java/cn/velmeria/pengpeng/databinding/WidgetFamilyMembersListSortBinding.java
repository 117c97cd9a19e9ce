/*
 * Wraps R.layout.widget_family_members_list_sort, whose root is a LinearLayoutCompat, and exposes
 * a plain View and two ListSortView children as public final fields. Either inflate overload feeds
 * the new tree into bind. bind resolves line, totalSortView and weekSortView in that order and
 * throws on the first that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import family.widgets.ListSortView;

public final class WidgetFamilyMembersListSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This field is typed as plain View, so a view of any class under this ID binds, but only View
   * methods are available through it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ListSortView totalSortView;

  @NonNull
  public final ListSortView weekSortView;

  private WidgetFamilyMembersListSortBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View line, @NonNull ListSortView totalSortView,
      @NonNull ListSortView weekSortView) {
    this.rootView = rootView;
    this.line = line;
    this.totalSortView = totalSortView;
    this.weekSortView = weekSortView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFamilyMembersListSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFamilyMembersListSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the LinearLayoutCompat root itself is returned, and the parent only
    // shapes its layout params. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.widget_family_members_list_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFamilyMembersListSortBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the error.
    int id;
    // A break from any check skips the return, leaving id at the lookup that failed for the
    // message below.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.totalSortView;
      ListSortView totalSortView = ViewBindings.findChildViewById(rootView, id);
      if (totalSortView == null) {
        break missingId;
      }

      id = R.id.weekSortView;
      ListSortView weekSortView = ViewBindings.findChildViewById(rootView, id);
      if (weekSortView == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after all three lookups succeed; a root of
      // another type throws ClassCastException.
      return new WidgetFamilyMembersListSortBinding((LinearLayoutCompat) rootView, line,
          totalSortView, weekSortView);
    }
    // Example: with line present and totalSortView missing, id is R.id.totalSortView, the message
    // names it, and weekSortView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

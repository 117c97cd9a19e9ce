/*
 * Binds fragment_family_main, a NestedScrollView root holding three custom child views from the
 * family.widgets package. bind resolves them in order and throws a NullPointerException naming the
 * first missing id. The inflate overloads only create the view tree and then delegate to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import family.widgets.FamilyHeaderLevelView;
import family.widgets.FamilyNoticeView;
import family.widgets.FamilyTreasureBoxView;

public final class FragmentFamilyMainBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FamilyTreasureBoxView familyBoxView;

  @NonNull
  public final FamilyHeaderLevelView levelLayout;

  @NonNull
  public final FamilyNoticeView noticeLayout;

  private FragmentFamilyMainBinding(@NonNull NestedScrollView rootView,
      @NonNull FamilyTreasureBoxView familyBoxView, @NonNull FamilyHeaderLevelView levelLayout,
      @NonNull FamilyNoticeView noticeLayout) {
    this.rootView = rootView;
    this.familyBoxView = familyBoxView;
    this.levelLayout = levelLayout;
    this.noticeLayout = noticeLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must place getRoot into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; false makes the call return the inflated root
    // instead of parent.
    View root = inflater.inflate(R.layout.fragment_family_main, parent, false);
    // A true attachToParent requires a non-null parent, since addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Three lookups give three possible failure ids. For example, if familyBoxView is found but
    // levelLayout is not, the message names levelLayout and noticeLayout is never searched for.
    missingId: {
      id = R.id.familyBoxView;
      FamilyTreasureBoxView familyBoxView = ViewBindings.findChildViewById(rootView, id);
      if (familyBoxView == null) {
        break missingId;
      }

      id = R.id.levelLayout;
      FamilyHeaderLevelView levelLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelLayout == null) {
        break missingId;
      }

      id = R.id.noticeLayout;
      FamilyNoticeView noticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noticeLayout == null) {
        break missingId;
      }

      // Reached only after all three views are found; the cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new FragmentFamilyMainBinding((NestedScrollView) rootView, familyBoxView, levelLayout,
          noticeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the farm_backpack layout in a view binding. inflate builds the view tree, adds it to the
 * parent only when asked, and passes the root to bind. bind looks up the close button, the tab
 * strip and the pager by id and keeps them next to the root. Callers can inflate a new tree or
 * bind one that was inflated elsewhere. Both routes end in the same lookup and fail the same way
 * when an id is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Views of the farm_backpack layout that callers reach by field. bind either finds all 3 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class FarmBackpackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final RtlViewPager viewpager;

  /**
   * The constructor is private, so every instance comes from bind, which has already found each
   * view.
   */
  private FarmBackpackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn,
      @NonNull SmartTabLayout tabLayout,
      @NonNull RtlViewPager viewpager) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FarmBackpackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a parent. Because attachToParent is
    // false, the parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FarmBackpackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.farm_backpack, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FarmBackpackBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id that was not
    // found. Reaching the return means all three views were found.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      RtlViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast needs the bound view itself to be a ConstraintLayout; any other view type throws
      // ClassCastException here.
      return new FarmBackpackBinding((ConstraintLayout) rootView,
          closeBtn,
          tabLayout,
          viewpager);
    }
    // getResourceName turns the int id into its resource name, so a missing tab strip is reported
    // by its tab_layout name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

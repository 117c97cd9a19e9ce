/*
 * Turns the obva_nor_rank_dialog layout into one object with typed references to its root, a plain
 * View, a SmartTabLayout and a ViewPager. Both inflate overloads call bind, which resolves the
 * three ids in order and either constructs the object or throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Views of the obva_nor_rank_dialog layout that callers reach by field. bind either finds all 3 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class ObvaNorRankDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View type, so bind accepts any view class under this id.
   */
  @NonNull
  public final View fObvaNorRankDialogClose;

  @NonNull
  public final SmartTabLayout obvaNorRankTabLayout;

  @NonNull
  public final ViewPager obvaNorRankViewpager;

  private ObvaNorRankDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fObvaNorRankDialogClose,
      @NonNull SmartTabLayout obvaNorRankTabLayout,
      @NonNull ViewPager obvaNorRankViewpager) {
    this.rootView = rootView;
    this.fObvaNorRankDialogClose = fObvaNorRankDialogClose;
    this.obvaNorRankTabLayout = obvaNorRankTabLayout;
    this.obvaNorRankViewpager = obvaNorRankViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObvaNorRankDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent LayoutParams; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObvaNorRankDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.obva_nor_rank_dialog, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObvaNorRankDialogBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // findChildViewById looks only among rootView's descendants and returns null for a
    // non-ViewGroup root, so such a root fails on f_obva_nor_rank_dialog_close.
    missingId: {
      id = R.id.f_obva_nor_rank_dialog_close;
      View fObvaNorRankDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (fObvaNorRankDialogClose == null) {
        break missingId;
      }

      id = R.id.obva_nor_rank_tab_layout;
      SmartTabLayout obvaNorRankTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (obvaNorRankTabLayout == null) {
        break missingId;
      }

      id = R.id.obva_nor_rank_viewpager;
      ViewPager obvaNorRankViewpager = ViewBindings.findChildViewById(rootView, id);
      if (obvaNorRankViewpager == null) {
        break missingId;
      }

      // All three views are found here; a rootView that is not a ConstraintLayout throws a
      // ClassCastException.
      return new ObvaNorRankDialogBinding((ConstraintLayout) rootView,
          fObvaNorRankDialogClose,
          obvaNorRankTabLayout,
          obvaNorRankViewpager);
    }
    // With the close view present but the tab layout absent, id is R.id.obva_nor_rank_tab_layout,
    // and getResourceName expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

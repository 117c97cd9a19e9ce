/*
 * Binds the ui_rank layout, whose root must be a LinearLayout, to an object holding that root and
 * one RtlViewPager found by id. The inflate methods build the tree and pass its root to bind. If
 * the pager is absent, bind throws NullPointerException naming its id.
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

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

public final class UiRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtlViewPager renlaliaViewpager;

  private UiRankBinding(@NonNull LinearLayout rootView, @NonNull RtlViewPager renlaliaViewpager) {
    this.rootView = rootView;
    this.renlaliaViewpager = renlaliaViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root; attaching to parent, when
    // asked, is done by hand on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.renlalia_viewpager;
      RtlViewPager renlaliaViewpager = ViewBindings.findChildViewById(rootView, id);
      if (renlaliaViewpager == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after the lookup succeeds, so with the pager missing, the
      // id error comes first even if the root type is also wrong.
      return new UiRankBinding((LinearLayout) rootView, renlaliaViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

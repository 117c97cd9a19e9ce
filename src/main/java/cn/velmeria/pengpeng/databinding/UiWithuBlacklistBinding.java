/*
 * Binds the ui_withu_blacklist layout: inflate builds the views and hands the root to bind, which
 * either finds the single required PtrWithListView beneath the root or throws an exception naming
 * its id.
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

/**
 * getRoot returns the LinearLayout root, and blackListListview is the only child reference this
 * holder keeps.
 */
public final class UiWithuBlacklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PtrWithListView blackListListview;

  private UiWithuBlacklistBinding(@NonNull LinearLayout rootView,
      @NonNull PtrWithListView blackListListview) {
    this.rootView = rootView;
    this.blackListListview = blackListListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiWithuBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiWithuBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_withu_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiWithuBlacklistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a failure here always produces a message naming blackList_listview.
      id = R.id.blackList_listview;
      PtrWithListView blackListListview = ViewBindings.findChildViewById(rootView, id);
      if (blackListListview == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException at this
      // cast.
      return new UiWithuBlacklistBinding((LinearLayout) rootView, blackListListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the quick-add-collect layout, a LinearLayout root with one ListView, to a typed field.
 * inflate builds the tree from R.layout.ui_quick_add_collect and hands it to bind, which returns
 * the binding or throws naming the id when the list is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiQuickAddCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView quickAddCollectList;

  private UiQuickAddCollectBinding(@NonNull LinearLayout rootView,
      @NonNull ListView quickAddCollectList) {
    this.rootView = rootView;
    this.quickAddCollectList = quickAddCollectList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiQuickAddCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is inflated unattached and then
   * added with addView.
   */
  @NonNull
  public static UiQuickAddCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_quick_add_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiQuickAddCollectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // With a single lookup, the only id the throw below can report is quick_add_collect_list.
    missingId: {
      id = R.id.quick_add_collect_list;
      ListView quickAddCollectList = ViewBindings.findChildViewById(rootView, id);
      if (quickAddCollectList == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after the list is found, so a different root type throws
      // ClassCastException here.
      return new UiQuickAddCollectBinding((LinearLayout) rootView, quickAddCollectList);
    }
    // Resolves the stored id to its full resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

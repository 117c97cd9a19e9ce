/*
 * Wraps the area-code screen's view tree so callers get its search field, list and sticky header
 * as typed fields instead of repeated id lookups. Callers usually go through inflate, which builds
 * the tree and passes its root to bind; bind can also be called directly on a tree that was
 * inflated elsewhere. bind either returns a complete binding or throws, so every public field is
 * non-null once an instance exists.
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

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

import ui.stickyitemdecoration.StickyHeadContainer;

public final class UiAreaCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText areaCodeSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StickyHeadContainer stickHeader;

  private UiAreaCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText areaCodeSearch, @NonNull RecyclerView recyclerView,
      @NonNull StickyHeadContainer stickHeader) {
    this.rootView = rootView;
    this.areaCodeSearch = areaCodeSearch;
    this.recyclerView = recyclerView;
    this.stickHeader = stickHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiAreaCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiAreaCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent, and
    // bind needs that root; the parent still supplies layout params. If attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ui_area_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiAreaCodeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so after any break it names the first view
    // not found, in the order the lookups run.
    missingId: {
      id = R.id.area_code_search;
      ClearableEditText areaCodeSearch = ViewBindings.findChildViewById(rootView, id);
      if (areaCodeSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stick_header;
      StickyHeadContainer stickHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new UiAreaCodeBinding((LinearLayout) rootView, areaCodeSearch, recyclerView,
          stickHeader);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_stickers_data layout in one holder object. The layout has a RelativeLayout root
 * with a StickersView inside. The inflate overloads inflate the layout and call bind, and bind
 * looks up the StickersView before building the holder. The root is stored twice, once as the
 * private root and once as the public stickersRoot field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.stickers.widget.StickersView;

import cn.velmeria.pengpeng.R;

public final class ItemStickersDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout stickersRoot;

  @NonNull
  public final StickersView stickersView;

  private ItemStickersDataBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout stickersRoot, @NonNull StickersView stickersView) {
    this.rootView = rootView;
    this.stickersRoot = stickersRoot;
    this.stickersView = stickersView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickersDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickersDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below, so a null parent with attachToParent set to true
    // fails there.
    View root = inflater.inflate(R.layout.item_stickers_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickersDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is stickersRoot, so no lookup or null check is done for it. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout stickersRoot = (RelativeLayout) rootView;

      id = R.id.stickers_view;
      StickersView stickersView = ViewBindings.findChildViewById(rootView, id);
      if (stickersView == null) {
        break missingId;
      }

      // rootView and stickersRoot refer to the same view, so getRoot() and stickersRoot return one
      // object.
      return new ItemStickersDataBinding((RelativeLayout) rootView, stickersRoot, stickersView);
    }
    // Only reached when stickers_view is missing, since that is the only lookup that can leave the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

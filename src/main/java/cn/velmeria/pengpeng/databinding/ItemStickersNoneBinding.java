/*
 * Gives typed access to the views of the item_stickers_none layout. inflate builds the view tree
 * from that layout resource and passes it to bind, which finds the stickers_none ImageView below
 * the root and wraps it together with the root. Callers that already hold the tree call bind
 * directly and get the same checks.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemStickersNoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stickersNone;

  @NonNull
  public final RelativeLayout stickersRoot;

  private ItemStickersNoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView stickersNone, @NonNull RelativeLayout stickersRoot) {
    this.rootView = rootView;
    this.stickersNone = stickersNone;
    this.stickersRoot = stickersRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickersNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickersNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can make layout params that suit it, but it is not
    // attached here; addView below does that. So when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_stickers_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickersNoneBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // If the lookup inside this block fails, control leaves the block with id still set to
    // R.id.stickers_none. The code after the block then reports that id.
    missingId: {
      id = R.id.stickers_none;
      ImageView stickersNone = ViewBindings.findChildViewById(rootView, id);
      if (stickersNone == null) {
        break missingId;
      }

      // This field is not looked up. It is the root view itself, cast, so stickersRoot and
      // rootView refer to the same object. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout stickersRoot = (RelativeLayout) rootView;

      return new ItemStickersNoneBinding((RelativeLayout) rootView, stickersNone, stickersRoot);
    }
    // getResourceName turns the numeric id that failed into its resource name, so the exception
    // text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_set_scrawl_color layout, a RelativeLayout holding an ImageView and a
 * ScrawlDotsView, in one holder object. Both inflate overloads build the view tree and pass it to
 * bind. bind finds each required child by ID and builds the holder. Callers can also call bind
 * directly on a view they inflated themselves. After that the holder only exposes the root and the
 * two children and keeps no other state.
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

import chatroom.core.widget.ScrawlDotsView;

import cn.velmeria.pengpeng.R;

public final class ItemSetScrawlColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemChooseColorBg;

  @NonNull
  public final ScrawlDotsView itemChooseColorScrawlDotsView;

  /**
   * Private, so an instance can only come from bind, and only after every child view has been
   * found.
   */
  private ItemSetScrawlColorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemChooseColorBg, @NonNull ScrawlDotsView itemChooseColorScrawlDotsView) {
    this.rootView = rootView;
    this.itemChooseColorBg = itemChooseColorBg;
    this.itemChooseColorScrawlDotsView = itemChooseColorScrawlDotsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetScrawlColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetScrawlColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout
    // parameters. The addView below does the attaching, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_set_scrawl_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetScrawlColorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so when the block is left the exception names the
    // first child not found. For example, if the background is found but the dots view is not, the
    // message names item_choose_color_scrawl_dots_view.
    missingId: {
      id = R.id.item_choose_color_bg;
      ImageView itemChooseColorBg = ViewBindings.findChildViewById(rootView, id);
      if (itemChooseColorBg == null) {
        break missingId;
      }

      id = R.id.item_choose_color_scrawl_dots_view;
      ScrawlDotsView itemChooseColorScrawlDotsView = ViewBindings.findChildViewById(rootView, id);
      if (itemChooseColorScrawlDotsView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a RelativeLayout, even when
      // both children were found.
      return new ItemSetScrawlColorBinding((RelativeLayout) rootView, itemChooseColorBg,
          itemChooseColorScrawlDotsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full package:type/entry form of the ID, and that text is
    // appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

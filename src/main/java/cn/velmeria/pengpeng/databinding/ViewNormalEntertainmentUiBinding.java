/*
 * Binds the normal entertainment layout, whose single required child is an ExpressionViewPager, by
 * inflating it directly into the caller's parent. The parent then serves as the root that getRoot
 * returns and that bind searches. If the pager id is absent, bind throws a NullPointerException
 * carrying its resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.expression.widget.ExpressionViewPager;

import cn.velmeria.pengpeng.R;

public final class ViewNormalEntertainmentUiBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ExpressionViewPager entertainmentViewpager;

  private ViewNormalEntertainmentUiBinding(@NonNull View rootView,
      @NonNull ExpressionViewPager entertainmentViewpager) {
    this.rootView = rootView;
    this.entertainmentViewpager = entertainmentViewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike a detached inflate, this attaches immediately, so the pager already sits in parent's
   * hierarchy when bind runs.
   */
  @NonNull
  public static ViewNormalEntertainmentUiBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater adds the views to parent, so bind
    // must be given parent itself.
    inflater.inflate(R.layout.view_normal_entertainment_ui, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNormalEntertainmentUiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is not found.
    int id;
    missingId: {
      id = R.id.entertainment_viewpager;
      ExpressionViewPager entertainmentViewpager = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentViewpager == null) {
        break missingId;
      }

      return new ViewNormalEntertainmentUiBinding(rootView, entertainmentViewpager);
    }
    // Only the pager id can be missing, so the message always names entertainment_viewpager's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

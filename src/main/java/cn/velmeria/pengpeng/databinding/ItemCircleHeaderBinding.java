/*
 * Holds typed references to the views of a circle header item whose root is a RelativeLayout: a
 * RoundImageButton, a RedDotCountView and a title text. Both inflate overloads feed bind. bind
 * walks the three ids in a fixed order and returns a holder only when all of them are found;
 * otherwise it throws with the name of the first missing id. getRoot hands back the same root that
 * bind received.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotCountView;
import common.widget.RoundImageButton;

public final class ItemCircleHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageButton circleHeaderItemIcon;

  @NonNull
  public final RedDotCountView circleHeaderItemRedCountView;

  @NonNull
  public final TextView circleHeaderItemTitle;

  private ItemCircleHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageButton circleHeaderItemIcon,
      @NonNull RedDotCountView circleHeaderItemRedCountView,
      @NonNull TextView circleHeaderItemTitle) {
    this.rootView = rootView;
    this.circleHeaderItemIcon = circleHeaderItemIcon;
    this.circleHeaderItemRedCountView = circleHeaderItemRedCountView;
    this.circleHeaderItemTitle = circleHeaderItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCircleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCircleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing over parent with false lets the inflater build layout params from parent, while
    // attaching stays under the caller's flag.
    View root = inflater.inflate(R.layout.item_circle_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCircleHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.circle_header_item_icon;
      RoundImageButton circleHeaderItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (circleHeaderItemIcon == null) {
        break missingId;
      }

      id = R.id.circle_header_item_red_count_view;
      RedDotCountView circleHeaderItemRedCountView = ViewBindings.findChildViewById(rootView, id);
      if (circleHeaderItemRedCountView == null) {
        break missingId;
      }

      id = R.id.circle_header_item_title;
      TextView circleHeaderItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (circleHeaderItemTitle == null) {
        break missingId;
      }

      return new ItemCircleHeaderBinding((RelativeLayout) rootView, circleHeaderItemIcon,
          circleHeaderItemRedCountView, circleHeaderItemTitle);
    }
    // This point is reached only through a break, so id names the view that failed. For example,
    // if the title is missing, id holds R.id.circle_header_item_title and the message ends in
    // id/circle_header_item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

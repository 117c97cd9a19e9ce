/*
 * Holds typed, final references to the views of one inflated list-item layout whose root is a
 * FrameLayout: a web-image view, a plain image view and two text views. Both inflate overloads end
 * in bind, which looks each child up by id in a fixed order. It either builds the holder or
 * throws, naming the first id it failed to find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemMomentTopicHotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebImageProxyView ivItemHotTopicIcon;

  @NonNull
  public final ImageView ivItemHotTopicOrder;

  @NonNull
  public final TextView tvItemHotTopicFollow;

  @NonNull
  public final TextView tvItemHotTopicTitle;

  private ItemMomentTopicHotBinding(@NonNull FrameLayout rootView,
      @NonNull WebImageProxyView ivItemHotTopicIcon, @NonNull ImageView ivItemHotTopicOrder,
      @NonNull TextView tvItemHotTopicFollow, @NonNull TextView tvItemHotTopicTitle) {
    this.rootView = rootView;
    this.ivItemHotTopicIcon = ivItemHotTopicIcon;
    this.ivItemHotTopicOrder = ivItemHotTopicOrder;
    this.tvItemHotTopicFollow = tvItemHotTopicFollow;
    this.tvItemHotTopicTitle = tvItemHotTopicTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentTopicHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentTopicHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching below keeps root as the item view itself; with true,
    // LayoutInflater would return parent and bind would search the wrong tree. parent must be
    // non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_moment_topic_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentTopicHotBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_item_hot_topic_icon;
      WebImageProxyView ivItemHotTopicIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemHotTopicIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_hot_topic_order;
      ImageView ivItemHotTopicOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivItemHotTopicOrder == null) {
        break missingId;
      }

      id = R.id.tv_item_hot_topic_follow;
      TextView tvItemHotTopicFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvItemHotTopicFollow == null) {
        break missingId;
      }

      id = R.id.tv_item_hot_topic_title;
      TextView tvItemHotTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemHotTopicTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a view whose type is not FrameLayout, even when
      // all four children were found.
      return new ItemMomentTopicHotBinding((FrameLayout) rootView, ivItemHotTopicIcon,
          ivItemHotTopicOrder, tvItemHotTopicFollow, tvItemHotTopicTitle);
    }
    // Reached only by a break, so id holds the lookup that failed: with the icon and order views
    // present but no follow text view, the message carries the full resource name of
    // tv_item_hot_topic_follow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_follow_from_map_tips layout to four typed view fields under a LinearLayout root.
 * The inflate overloads create the views and pass the root to bind, which checks each id in turn
 * and builds the binding only when every view is present.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemFollowFromMapTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aheadText;

  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView textDate;

  private ItemFollowFromMapTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aheadText, @NonNull CircleWebImageProxyView avatar,
      @NonNull TextView content, @NonNull TextView textDate) {
    this.rootView = rootView;
    this.aheadText = aheadText;
    this.avatar = avatar;
    this.content = content;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowFromMapTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowFromMapTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root, which bind then searches.
    View root = inflater.inflate(R.layout.item_follow_from_map_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowFromMapTipsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error below.
    int id;
    missingId: {
      // With both ahead_text and text_date absent, the error names ahead_text, the first id
      // checked.
      id = R.id.ahead_text;
      TextView aheadText = ViewBindings.findChildViewById(rootView, id);
      if (aheadText == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // Needs the layout's root to be a LinearLayout; another root type throws ClassCastException.
      return new ItemFollowFromMapTipsBinding((LinearLayout) rootView, aheadText, avatar, content,
          textDate);
    }
    // The full resource name makes the error point at the exact view, for example
    // "cn.velmeria.pengpeng:id/content" when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

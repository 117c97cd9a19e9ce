/*
 * Inflates or wraps item_action_expression_layout, a LinearLayout-rooted item holding a
 * WebImageProxyView, a TextView and an RRelativeLayout from the ruffian widget library. bind
 * resolves them in declaration order, entertainment_img, entertainment_text_item, then
 * rl_entertainment_img, and throws naming the first that is missing. The inflate overloads differ
 * only in whether a parent supplies layout params and receives the view.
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

import com.ruffian.library.widget.RRelativeLayout;

import image.view.WebImageProxyView;

public final class ItemActionExpressionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebImageProxyView entertainmentImg;

  @NonNull
  public final TextView entertainmentTextItem;

  @NonNull
  public final RRelativeLayout rlEntertainmentImg;

  private ItemActionExpressionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageProxyView entertainmentImg, @NonNull TextView entertainmentTextItem,
      @NonNull RRelativeLayout rlEntertainmentImg) {
    this.rootView = rootView;
    this.entertainmentImg = entertainmentImg;
    this.entertainmentTextItem = entertainmentTextItem;
    this.rlEntertainmentImg = rlEntertainmentImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionExpressionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionExpressionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding manually keeps the return value the item view itself;
    // with attach true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.item_action_expression_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionExpressionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.entertainment_img;
      WebImageProxyView entertainmentImg = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentImg == null) {
        break missingId;
      }

      id = R.id.entertainment_text_item;
      TextView entertainmentTextItem = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentTextItem == null) {
        break missingId;
      }

      id = R.id.rl_entertainment_img;
      RRelativeLayout rlEntertainmentImg = ViewBindings.findChildViewById(rootView, id);
      if (rlEntertainmentImg == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so the layout's root must be that type; the three found
      // children are passed in field order.
      return new ItemActionExpressionLayoutBinding((LinearLayout) rootView, entertainmentImg,
          entertainmentTextItem, rlEntertainmentImg);
    }
    // Reached only through a break; if both earlier lookups passed and rl_entertainment_img
    // failed, the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

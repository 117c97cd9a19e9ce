/*
 * Binds the item_accompany_follow_from_map_tips layout, a LinearLayout root with two TextViews and
 * a CircleWebImageProxyView, to typed fields. Both inflate paths go through bind, which checks the
 * three ids in turn and throws on the first one that is absent.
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

public final class ItemAccompanyFollowFromMapTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aheadText;

  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final TextView content;

  private ItemAccompanyFollowFromMapTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aheadText, @NonNull CircleWebImageProxyView avatar,
      @NonNull TextView content) {
    this.rootView = rootView;
    this.aheadText = aheadText;
    this.avatar = avatar;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccompanyFollowFromMapTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccompanyFollowFromMapTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent separately below, and only when attachToParent is true, so
    // parent must be non-null in that case; here parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_accompany_follow_from_map_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccompanyFollowFromMapTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Any failed lookup breaks out with id set to that view's id. With ahead_text present and
    // avatar missing, the message names avatar, and content is never looked up.
    missingId: {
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

      // Casting to LinearLayout throws ClassCastException if the layout's root is another type.
      return new ItemAccompanyFollowFromMapTipsBinding((LinearLayout) rootView, aheadText, avatar,
          content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

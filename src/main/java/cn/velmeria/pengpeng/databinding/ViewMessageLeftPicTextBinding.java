/*
 * Binds view_message_left_pic_text, a RelativeLayout root with an avatar, a bubble container and a
 * date TextView. inflate loads the layout and passes the root to bind, which checks for the three
 * children in order and then builds the binding through the private constructor. The binding only
 * stores references and sets no content on the views.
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

import image.view.CircleWebImageProxyView;

public final class ViewMessageLeftPicTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar;

  /**
   * Typed as RelativeLayout, so the layout's bubble element must be a RelativeLayout or a subclass
   * for the binding to succeed.
   */
  @NonNull
  public final RelativeLayout layoutBubble;

  @NonNull
  public final TextView textDate;

  private ViewMessageLeftPicTextBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull RelativeLayout layoutBubble,
      @NonNull TextView textDate) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.layoutBubble = layoutBubble;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageLeftPicTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's own layout_width and layout_height attributes
    // are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageLeftPicTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_message_left_pic_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageLeftPicTextBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.layout_bubble;
      RelativeLayout layoutBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubble == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // Reached only when avatar, layoutBubble and textDate were all found, so none of the
      // constructor's arguments is null.
      return new ViewMessageLeftPicTextBinding((RelativeLayout) rootView, avatar, layoutBubble,
          textDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

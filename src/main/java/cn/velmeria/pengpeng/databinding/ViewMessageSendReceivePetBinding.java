/*
 * Binds the view_message_send_receive_pet layout, rooted in a LinearLayout, to seven child views:
 * two CircleWebImageProxyView images, an ImageView arrow, and TextViews for the start, end,
 * content and date. inflate builds the tree and defers to bind, which resolves every child once
 * and either returns a fully populated binding or throws an exception naming the missing ID. Both
 * images share a type, so only their IDs tell them apart, and swapping img_start and img_end in
 * the layout would not make bind fail.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ViewMessageSendReceivePetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final CircleWebImageProxyView imgEnd;

  @NonNull
  public final CircleWebImageProxyView imgStart;

  @NonNull
  public final TextView itemTextDate;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  private ViewMessageSendReceivePetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgArrow, @NonNull CircleWebImageProxyView imgEnd,
      @NonNull CircleWebImageProxyView imgStart, @NonNull TextView itemTextDate,
      @NonNull TextView tvContent, @NonNull TextView tvEnd, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.imgEnd = imgEnd;
    this.imgStart = imgStart;
    this.itemTextDate = itemTextDate;
    this.tvContent = tvContent;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageSendReceivePetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, leaving placement and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageSendReceivePetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's root rather than the parent;
    // parent must be non-null whenever attachToParent is true, because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.view_message_send_receive_pet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageSendReceivePetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order img_arrow, img_end, img_start, item_text_date, tv_content, tv_end,
    // tv_start; for instance, if only tv_end is missing, the first five succeed and the break
    // leaves id equal to R.id.tv_end.
    missingId: {
      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_end;
      CircleWebImageProxyView imgEnd = ViewBindings.findChildViewById(rootView, id);
      if (imgEnd == null) {
        break missingId;
      }

      id = R.id.img_start;
      CircleWebImageProxyView imgStart = ViewBindings.findChildViewById(rootView, id);
      if (imgStart == null) {
        break missingId;
      }

      id = R.id.item_text_date;
      TextView itemTextDate = ViewBindings.findChildViewById(rootView, id);
      if (itemTextDate == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      return new ViewMessageSendReceivePetBinding((LinearLayout) rootView, imgArrow, imgEnd,
          imgStart, itemTextDate, tvContent, tvEnd, tvStart);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the exception
    // message shows a layout name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

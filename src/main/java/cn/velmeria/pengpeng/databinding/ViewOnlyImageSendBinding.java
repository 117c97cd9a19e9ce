/*
 * Wraps a layout whose root is a RelativeLayout holding one TextView, and exposes that text view
 * as a typed field. Either inflate method ends in bind, the single place where the child is looked
 * up and checked.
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

public final class ViewOnlyImageSendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView callSendPicture;

  private ViewOnlyImageSendBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView callSendPicture) {
    this.rootView = rootView;
    this.callSendPicture = callSendPicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOnlyImageSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOnlyImageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Adding to it happens on the next lines, and only
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_only_image_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOnlyImageSendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.call_send_picture;
      // The lookup searches below rootView; a null result means the layout lacks this ID and sends
      // control to the throw after the block.
      TextView callSendPicture = ViewBindings.findChildViewById(rootView, id);
      if (callSendPicture == null) {
        break missingId;
      }

      return new ViewOnlyImageSendBinding((RelativeLayout) rootView, callSendPicture);
    }
    // The numeric id is turned back into its resource name so the exception message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

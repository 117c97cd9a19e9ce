/*
 * Gives typed access to the item_third_invite layout: a RoundImageButton icon, a title TextView
 * and two plain stroke views under a LinearLayout root. inflate creates the tree from the layout
 * resource and passes it to bind. bind checks the four children in order and throws on the first
 * missing one, so the final fields are never null.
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

import common.widget.RoundImageButton;

public final class ItemThirdInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View horizontalStroke;

  @NonNull
  public final RoundImageButton shareIcon;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final View verticalStroke;

  /**
   * Private, so only bind creates instances, after all four lookups have succeeded.
   */
  private ItemThirdInviteBinding(@NonNull LinearLayout rootView, @NonNull View horizontalStroke,
      @NonNull RoundImageButton shareIcon, @NonNull TextView shareTitle,
      @NonNull View verticalStroke) {
    this.rootView = rootView;
    this.horizontalStroke = horizontalStroke;
    this.shareIcon = shareIcon;
    this.shareTitle = shareTitle;
    this.verticalStroke = verticalStroke;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThirdInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThirdInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching waits for the addView call, which runs
    // only when attachToParent is true and then needs parent non-null.
    View root = inflater.inflate(R.layout.item_third_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThirdInviteBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      // Lookups run in this order: horizontal_stroke, share_icon, share_title, vertical_stroke.
      // If, say, share_icon and vertical_stroke are both absent, the break at share_icon fires
      // first, and the message names share_icon.
      id = R.id.horizontal_stroke;
      View horizontalStroke = ViewBindings.findChildViewById(rootView, id);
      if (horizontalStroke == null) {
        break missingId;
      }

      id = R.id.share_icon;
      // The generic lookup casts to RoundImageButton on assignment. A different view class under
      // share_icon throws ClassCastException here.
      RoundImageButton shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_title;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.vertical_stroke;
      View verticalStroke = ViewBindings.findChildViewById(rootView, id);
      if (verticalStroke == null) {
        break missingId;
      }

      // The root is cast, not searched. A root that is not a LinearLayout fails here with
      // ClassCastException.
      return new ItemThirdInviteBinding((LinearLayout) rootView, horizontalStroke, shareIcon,
          shareTitle, verticalStroke);
    }
    // The id kept from the failed step is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

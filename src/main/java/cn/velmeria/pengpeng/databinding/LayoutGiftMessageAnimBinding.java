/*
 * Binds layout_gift_message_anim to typed fields. Its LinearLayout root holds two
 * CircleWebImageProxyView children, a WebImageProxyView, a MagicTextView and two TextViews.
 * inflate builds the tree and calls bind, which resolves all six children by id in a fixed order
 * and constructs the binding only when none is null. Otherwise bind throws a NullPointerException
 * whose message is the resource name of the first id that failed.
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

import chatroom.core.widget.MagicTextView;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class LayoutGiftMessageAnimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * avatar and receiverAvatar share a view type but are separate children found under different
   * ids.
   */
  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final WebImageProxyView gift;

  @NonNull
  public final MagicTextView giftNum;

  @NonNull
  public final CircleWebImageProxyView receiverAvatar;

  @NonNull
  public final TextView tipsA;

  @NonNull
  public final TextView tipsB;

  private LayoutGiftMessageAnimBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull WebImageProxyView gift,
      @NonNull MagicTextView giftNum, @NonNull CircleWebImageProxyView receiverAvatar,
      @NonNull TextView tipsA, @NonNull TextView tipsB) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.gift = gift;
    this.giftNum = giftNum;
    this.receiverAvatar = receiverAvatar;
    this.tipsA = tipsA;
    this.tipsB = tipsB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent.
   */
  @NonNull
  public static LayoutGiftMessageAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftMessageAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through. The inflated root is added to parent only in the check
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_gift_message_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftMessageAnimBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error below.
    int id;
    // All six lookups share one id variable, and whichever lookup returns null breaks here with id
    // still set to it. For example, if avatar, gift and gift_num are found but receiver_avatar is
    // not, the error names receiver_avatar and tips_a and tips_b are never searched.
    missingId: {
      id = R.id.avatar;
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.gift;
      WebImageProxyView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.gift_num;
      MagicTextView giftNum = ViewBindings.findChildViewById(rootView, id);
      if (giftNum == null) {
        break missingId;
      }

      id = R.id.receiver_avatar;
      CircleWebImageProxyView receiverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (receiverAvatar == null) {
        break missingId;
      }

      id = R.id.tips_a;
      TextView tipsA = ViewBindings.findChildViewById(rootView, id);
      if (tipsA == null) {
        break missingId;
      }

      id = R.id.tips_b;
      TextView tipsB = ViewBindings.findChildViewById(rootView, id);
      if (tipsB == null) {
        break missingId;
      }

      return new LayoutGiftMessageAnimBinding((LinearLayout) rootView, avatar, gift, giftNum,
          receiverAvatar, tipsA, tipsB);
    }
    // Reached only through a break, so id here is always the id of a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

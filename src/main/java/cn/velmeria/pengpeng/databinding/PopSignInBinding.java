/*
 * Binds the pop_sign_in layout, a LinearLayout root with a gift icon, gift name, gift count and
 * description text, to typed fields. inflate creates the tree detached from any parent, optionally
 * attaches it, and then calls bind. bind resolves each child by id in a fixed order and stops at
 * the first one absent. Callers then read the public fields directly.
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

import image.view.WebImageProxyView;

public final class PopSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView packetGiftCount;

  /**
   * This field is filled by a plain cast, so a view under packet_gift_icon that is not a
   * WebImageProxyView throws ClassCastException in bind, not the missing-view error.
   */
  @NonNull
  public final WebImageProxyView packetGiftIcon;

  @NonNull
  public final TextView packetGiftName;

  @NonNull
  public final TextView popDescribe;

  private PopSignInBinding(@NonNull LinearLayout rootView, @NonNull TextView packetGiftCount,
      @NonNull WebImageProxyView packetGiftIcon, @NonNull TextView packetGiftName,
      @NonNull TextView popDescribe) {
    this.rootView = rootView;
    this.packetGiftCount = packetGiftCount;
    this.packetGiftIcon = packetGiftIcon;
    this.packetGiftName = packetGiftName;
    this.popDescribe = popDescribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root's layout_ attributes are not
   * turned into layout params until the caller adds it to a container.
   */
  @NonNull
  public static PopSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSignInBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // The checks run in field order, so when several views are absent only the first one is
    // reported, starting with packet_gift_count.
    missingId: {
      id = R.id.packet_gift_count;
      TextView packetGiftCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (packetGiftCount == null) {
        break missingId;
      }

      id = R.id.packet_gift_icon;
      WebImageProxyView packetGiftIcon = (WebImageProxyView) ViewBindings.findChildViewById(rootView, id);
      if (packetGiftIcon == null) {
        break missingId;
      }

      id = R.id.packet_gift_name;
      TextView packetGiftName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (packetGiftName == null) {
        break missingId;
      }

      id = R.id.pop_describe;
      TextView popDescribe = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (popDescribe == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four lookups have succeeded.
      return new PopSignInBinding((LinearLayout) rootView, packetGiftCount, packetGiftIcon,
          packetGiftName, popDescribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ui_gift_anim_gender_layer layout, which is inflated straight into a caller's parent
 * rather than kept as a detached root. inflate adds the layout to parent and then binds parent
 * itself, so getRoot returns the parent that was passed in. bind looks up eight views by id in
 * field order. It throws a NullPointerException naming the first id it cannot find, so a partial
 * binding is never returned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class UiGiftAnimGenderLayerBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it is whatever parent was given to inflate,
   * or the view given to bind. No cast is ever applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout giftBg;

  @NonNull
  public final RelativeLayout giftBoxBg;

  @NonNull
  public final WebImageProxyView giftName;

  @NonNull
  public final CircleWebImageProxyView giftReceiveReceiveIcon;

  @NonNull
  public final TextView giftReceiveReceiveName;

  @NonNull
  public final TextView giftSendCharm;

  @NonNull
  public final CircleWebImageProxyView giftSendSendIcon;

  @NonNull
  public final TextView giftSendSendName;

  private UiGiftAnimGenderLayerBinding(@NonNull View rootView, @NonNull RelativeLayout giftBg,
      @NonNull RelativeLayout giftBoxBg, @NonNull WebImageProxyView giftName,
      @NonNull CircleWebImageProxyView giftReceiveReceiveIcon,
      @NonNull TextView giftReceiveReceiveName, @NonNull TextView giftSendCharm,
      @NonNull CircleWebImageProxyView giftSendSendIcon, @NonNull TextView giftSendSendName) {
    this.rootView = rootView;
    this.giftBg = giftBg;
    this.giftBoxBg = giftBoxBg;
    this.giftName = giftName;
    this.giftReceiveReceiveIcon = giftReceiveReceiveIcon;
    this.giftReceiveReceiveName = giftReceiveReceiveName;
    this.giftSendCharm = giftSendCharm;
    this.giftSendSendIcon = giftSendSendIcon;
    this.giftSendSendName = giftSendSendName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is only one inflate overload: the layout must go into an existing parent, so there is no
   * detached form and no attachToParent flag.
   */
  @NonNull
  public static UiGiftAnimGenderLayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime. A null parent is therefore rejected here, before
    // any inflation, with a NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent. Its return value is ignored because
    // bind below searches from parent itself.
    inflater.inflate(R.layout.ui_gift_anim_gender_layer, parent);
    // Binding parent rather than the inflated view means ids are searched among all of parent's
    // descendants. A view with the same id already earlier in parent would be found instead of the
    // one just added.
    return bind(parent);
  }

  @NonNull
  public static UiGiftAnimGenderLayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gift_bg;
      RelativeLayout giftBg = ViewBindings.findChildViewById(rootView, id);
      if (giftBg == null) {
        break missingId;
      }

      id = R.id.gift_box_bg;
      RelativeLayout giftBoxBg = ViewBindings.findChildViewById(rootView, id);
      if (giftBoxBg == null) {
        break missingId;
      }

      id = R.id.gift_name;
      WebImageProxyView giftName = ViewBindings.findChildViewById(rootView, id);
      if (giftName == null) {
        break missingId;
      }

      // The id names keep their mixed case, such as gift_receive_receiveIcon. Renaming them in the
      // layout changes these R.id fields.
      id = R.id.gift_receive_receiveIcon;
      CircleWebImageProxyView giftReceiveReceiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftReceiveReceiveIcon == null) {
        break missingId;
      }

      id = R.id.gift_receive_receiveName;
      TextView giftReceiveReceiveName = ViewBindings.findChildViewById(rootView, id);
      if (giftReceiveReceiveName == null) {
        break missingId;
      }

      id = R.id.gift_send_charm;
      TextView giftSendCharm = ViewBindings.findChildViewById(rootView, id);
      if (giftSendCharm == null) {
        break missingId;
      }

      id = R.id.gift_send_sendIcon;
      CircleWebImageProxyView giftSendSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftSendSendIcon == null) {
        break missingId;
      }

      id = R.id.gift_send_sendName;
      TextView giftSendSendName = ViewBindings.findChildViewById(rootView, id);
      if (giftSendSendName == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View works as root as long as all eight ids are found
      // below it.
      return new UiGiftAnimGenderLayerBinding(rootView, giftBg, giftBoxBg, giftName,
          giftReceiveReceiveIcon, giftReceiveReceiveName, giftSendCharm, giftSendSendIcon,
          giftSendSendName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

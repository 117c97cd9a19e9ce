/*
 * Inflates or wraps item_apprentice_layout, a RelativeLayout-rooted row with an avatar, a Button,
 * a plain View, four TextViews and an inner LinearLayout. bind looks up all eight children one
 * after another, and the first absent id ends the search and is named in the thrown
 * NullPointerException. Only when every lookup succeeds is the binding built, so none of its
 * public fields can be null. Both inflate overloads end in bind, differing only in parent
 * handling.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemApprenticeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleWebImageProxyView itemApprenticeAvatar;

  @NonNull
  public final Button itemApprenticeBtn;

  /**
   * Typed as plain View, so any view class under item_apprentice_line satisfies the lookup.
   */
  @NonNull
  public final View itemApprenticeLine;

  @NonNull
  public final TextView itemApprenticeLocation;

  @NonNull
  public final TextView itemApprenticeNickname;

  @NonNull
  public final TextView itemApprenticeSexAge;

  @NonNull
  public final TextView itemApprenticeSignature;

  @NonNull
  public final LinearLayout renlaliaListCenterlayout;

  private ItemApprenticeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView itemApprenticeAvatar, @NonNull Button itemApprenticeBtn,
      @NonNull View itemApprenticeLine, @NonNull TextView itemApprenticeLocation,
      @NonNull TextView itemApprenticeNickname, @NonNull TextView itemApprenticeSexAge,
      @NonNull TextView itemApprenticeSignature, @NonNull LinearLayout renlaliaListCenterlayout) {
    this.rootView = rootView;
    this.itemApprenticeAvatar = itemApprenticeAvatar;
    this.itemApprenticeBtn = itemApprenticeBtn;
    this.itemApprenticeLine = itemApprenticeLine;
    this.itemApprenticeLocation = itemApprenticeLocation;
    this.itemApprenticeNickname = itemApprenticeNickname;
    this.itemApprenticeSexAge = itemApprenticeSexAge;
    this.itemApprenticeSignature = itemApprenticeSignature;
    this.renlaliaListCenterlayout = renlaliaListCenterlayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApprenticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApprenticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the result is always the row root that bind expects; parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_apprentice_layout, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then parent must be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApprenticeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The lookup order decides which id is reported when several are missing: only the earliest
    // one is named.
    missingId: {
      id = R.id.item_apprentice_avatar;
      CircleWebImageProxyView itemApprenticeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeAvatar == null) {
        break missingId;
      }

      id = R.id.item_apprentice_btn;
      Button itemApprenticeBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeBtn == null) {
        break missingId;
      }

      id = R.id.item_apprentice_line;
      // Because the declared type is View, this lookup can only fail on absence, never on a class
      // mismatch.
      View itemApprenticeLine = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeLine == null) {
        break missingId;
      }

      id = R.id.item_apprentice_location;
      TextView itemApprenticeLocation = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeLocation == null) {
        break missingId;
      }

      id = R.id.item_apprentice_nickname;
      TextView itemApprenticeNickname = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeNickname == null) {
        break missingId;
      }

      id = R.id.item_apprentice_sex_age;
      TextView itemApprenticeSexAge = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeSexAge == null) {
        break missingId;
      }

      id = R.id.item_apprentice_signature;
      TextView itemApprenticeSignature = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeSignature == null) {
        break missingId;
      }

      id = R.id.renlalia_list_centerlayout;
      LinearLayout renlaliaListCenterlayout = ViewBindings.findChildViewById(rootView, id);
      if (renlaliaListCenterlayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups passed; the arguments follow the constructor's field
      // order, and the cast needs the layout root to be a RelativeLayout.
      return new ItemApprenticeLayoutBinding((RelativeLayout) rootView, itemApprenticeAvatar,
          itemApprenticeBtn, itemApprenticeLine, itemApprenticeLocation, itemApprenticeNickname,
          itemApprenticeSexAge, itemApprenticeSignature, renlaliaListCenterlayout);
    }
    // id still holds the value set before the failing lookup; for example, if only
    // item_apprentice_signature is missing, the seven earlier checks pass and its name appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

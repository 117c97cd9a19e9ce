/*
 * Binds the daily sign-in prompt layout to typed fields: a close image, a ViewFlipper, four text
 * views and two gift slots. bigGift and smallGift are not plain views. They are
 * PopupDailySignInGiftBinding objects built from the child views found under those ids, so callers
 * reach the inner views of each gift slot through them. The inflate methods hand the new root to
 * bind. bind resolves the eight children in field order and stops with the resource name of the
 * first one that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogDailySignInPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PopupDailySignInGiftBinding bigGift;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView continuesSignInDays;

  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final TextView signIn;

  @NonNull
  public final PopupDailySignInGiftBinding smallGift;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDescription;

  private DialogDailySignInPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull PopupDailySignInGiftBinding bigGift, @NonNull ImageView close,
      @NonNull TextView continuesSignInDays, @NonNull ViewFlipper flipper,
      @NonNull TextView signIn, @NonNull PopupDailySignInGiftBinding smallGift,
      @NonNull TextView title, @NonNull TextView titleDescription) {
    this.rootView = rootView;
    this.bigGift = bigGift;
    this.close = close;
    this.continuesSignInDays = continuesSignInDays;
    this.flipper = flipper;
    this.signIn = signIn;
    this.smallGift = smallGift;
    this.title = title;
    this.titleDescription = titleDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDailySignInPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailySignInPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here so the parent only supplies layout params; with attachToParent
    // true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_daily_sign_in_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailySignInPromptBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.bigGift;
      // Fetched as a plain View because it only serves as the root handed to the nested gift
      // binding below.
      View bigGift = ViewBindings.findChildViewById(rootView, id);
      if (bigGift == null) {
        break missingId;
      }
      // The nested bind runs right after its lookup, before the later children are checked; if one
      // of those is missing, this nested binding is simply dropped along with the exception path.
      PopupDailySignInGiftBinding binding_bigGift = PopupDailySignInGiftBinding.bind(bigGift);

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.continuesSignInDays;
      TextView continuesSignInDays = ViewBindings.findChildViewById(rootView, id);
      if (continuesSignInDays == null) {
        break missingId;
      }

      id = R.id.flipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.signIn;
      TextView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.smallGift;
      // Same pattern as bigGift: the raw view must exist before it can be wrapped, so the null
      // check comes first.
      View smallGift = ViewBindings.findChildViewById(rootView, id);
      if (smallGift == null) {
        break missingId;
      }
      PopupDailySignInGiftBinding binding_smallGift = PopupDailySignInGiftBinding.bind(smallGift);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleDescription;
      TextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      // Both gift fields receive the nested bindings, not the views looked up above; a root that
      // is not a ConstraintLayout throws ClassCastException here.
      return new DialogDailySignInPromptBinding((ConstraintLayout) rootView, binding_bigGift, close,
          continuesSignInDays, flipper, signIn, binding_smallGift, title, titleDescription);
    }
    // Example: in a layout without signIn, bigGift, close, continuesSignInDays and flipper
    // resolve, id holds R.id.signIn at the break, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

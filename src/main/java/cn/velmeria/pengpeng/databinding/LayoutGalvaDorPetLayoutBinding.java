/*
 * Wraps the view tree of the layout_cp_house_pet_layout resource in one object holding typed final
 * references to 13 of its child views. inflate builds the tree from that resource, not from a
 * layout matching the class name, and passes it to bind, which also serves trees built elsewhere.
 * bind looks up each id in turn and throws at the first one absent, naming it by resource name, so
 * a returned binding has every field filled.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.core.widget.AutoScrollTextView;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

import image.view.WebImageProxyView;

import pet.widget.PetUnreadMsgView;
import pet.widget.PetView;

public final class LayoutGalvaDorPetLayoutBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot; bind casts its argument to RelativeLayout, so any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RedDotView newMsgRedDot;

  @NonNull
  public final WebImageProxyView petFoodBowl;

  @NonNull
  public final TextView petFoodGold;

  @NonNull
  public final LinearLayout petFoodRoot;

  @NonNull
  public final ImageView petHouse;

  @NonNull
  public final AutoScrollTextView petHouseTips;

  @NonNull
  public final TextView petInRoomText;

  @NonNull
  public final WebImageProxyView petTraveling;

  @NonNull
  public final PetUnreadMsgView petUnreadMsg;

  @NonNull
  public final PetView petView;

  /**
   * Found by id beneath the root like the other children; it is a separate field from rootView,
   * which holds the view passed to bind.
   */
  @NonNull
  public final RelativeLayout petViewRoot;

  @NonNull
  public final ProgressBar petVitalityProgress;

  @NonNull
  public final LinearLayout petVitalityRoot;

  /**
   * Called only from bind once all 13 lookups have succeeded.
   */
  private LayoutGalvaDorPetLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RedDotView newMsgRedDot, @NonNull WebImageProxyView petFoodBowl,
      @NonNull TextView petFoodGold, @NonNull LinearLayout petFoodRoot,
      @NonNull ImageView petHouse, @NonNull AutoScrollTextView petHouseTips,
      @NonNull TextView petInRoomText, @NonNull WebImageProxyView petTraveling,
      @NonNull PetUnreadMsgView petUnreadMsg, @NonNull PetView petView,
      @NonNull RelativeLayout petViewRoot, @NonNull ProgressBar petVitalityProgress,
      @NonNull LinearLayout petVitalityRoot) {
    this.rootView = rootView;
    this.newMsgRedDot = newMsgRedDot;
    this.petFoodBowl = petFoodBowl;
    this.petFoodGold = petFoodGold;
    this.petFoodRoot = petFoodRoot;
    this.petHouse = petHouse;
    this.petHouseTips = petHouseTips;
    this.petInRoomText = petInRoomText;
    this.petTraveling = petTraveling;
    this.petUnreadMsg = petUnreadMsg;
    this.petView = petView;
    this.petViewRoot = petViewRoot;
    this.petVitalityProgress = petVitalityProgress;
    this.petVitalityRoot = petVitalityRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalvaDorPetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params for the root and no attaching; the caller must place the
    // root itself.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only for layout params, and attaching happens here
   * through addView, so the root is added once at most; attachToParent set to true requires a
   * non-null parent.
   */
  @NonNull
  public static LayoutGalvaDorPetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cp_house_pet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first id whose lookup returns null, breaking out of missingId with id still set
   * to it; for example, if pet_food_bowl is missing the message names that resource and
   * pet_food_gold onwards is never looked up.
   */
  @NonNull
  public static LayoutGalvaDorPetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.newMsgRedDot;
      RedDotView newMsgRedDot = ViewBindings.findChildViewById(rootView, id);
      if (newMsgRedDot == null) {
        break missingId;
      }

      id = R.id.pet_food_bowl;
      WebImageProxyView petFoodBowl = ViewBindings.findChildViewById(rootView, id);
      if (petFoodBowl == null) {
        break missingId;
      }

      id = R.id.pet_food_gold;
      TextView petFoodGold = ViewBindings.findChildViewById(rootView, id);
      if (petFoodGold == null) {
        break missingId;
      }

      id = R.id.pet_food_root;
      LinearLayout petFoodRoot = ViewBindings.findChildViewById(rootView, id);
      if (petFoodRoot == null) {
        break missingId;
      }

      id = R.id.pet_house;
      ImageView petHouse = ViewBindings.findChildViewById(rootView, id);
      if (petHouse == null) {
        break missingId;
      }

      id = R.id.pet_house_tips;
      AutoScrollTextView petHouseTips = ViewBindings.findChildViewById(rootView, id);
      if (petHouseTips == null) {
        break missingId;
      }

      id = R.id.pet_in_room_text;
      TextView petInRoomText = ViewBindings.findChildViewById(rootView, id);
      if (petInRoomText == null) {
        break missingId;
      }

      id = R.id.pet_traveling;
      WebImageProxyView petTraveling = ViewBindings.findChildViewById(rootView, id);
      if (petTraveling == null) {
        break missingId;
      }

      id = R.id.pet_unread_msg;
      PetUnreadMsgView petUnreadMsg = ViewBindings.findChildViewById(rootView, id);
      if (petUnreadMsg == null) {
        break missingId;
      }

      id = R.id.pet_view;
      PetView petView = ViewBindings.findChildViewById(rootView, id);
      if (petView == null) {
        break missingId;
      }

      id = R.id.pet_view_root;
      RelativeLayout petViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (petViewRoot == null) {
        break missingId;
      }

      id = R.id.pet_vitality_progress;
      ProgressBar petVitalityProgress = ViewBindings.findChildViewById(rootView, id);
      if (petVitalityProgress == null) {
        break missingId;
      }

      id = R.id.pet_vitality_root;
      LinearLayout petVitalityRoot = ViewBindings.findChildViewById(rootView, id);
      if (petVitalityRoot == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new LayoutGalvaDorPetLayoutBinding((RelativeLayout) rootView, newMsgRedDot, petFoodBowl,
          petFoodGold, petFoodRoot, petHouse, petHouseTips, petInRoomText, petTraveling, petUnreadMsg,
          petView, petViewRoot, petVitalityProgress, petVitalityRoot);
    }
    // Only a break reaches here; the numeric id is turned into its resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

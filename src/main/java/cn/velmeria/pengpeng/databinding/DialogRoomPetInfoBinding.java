/*
 * Binds dialog_room_pet_info, a LinearLayout root holding pet and owner images, texts, icons and
 * containers, and exposes each as a typed field. inflate creates the tree, optionally attaches it
 * to a parent and passes the root to bind. bind looks up every child by id in declaration order
 * and throws a NullPointerException naming the first one absent. The rl_cp_container child is not
 * stored as a raw view: bind wraps it in DialogPetCpHeadBinding, and that binding's own bind runs
 * as the last step.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class DialogRoomPetInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutOwnerAvatar;

  @NonNull
  public final LinearLayout llPetName;

  @NonNull
  public final CircleWebImageProxyView ownerAvatar;

  @NonNull
  public final LinearLayout petActionBtnRoot;

  @NonNull
  public final WebImageProxyView petAvatar;

  @NonNull
  public final TextView petBuy;

  @NonNull
  public final TextView petGiveLikeCount;

  @NonNull
  public final ImageView petHelp;

  @NonNull
  public final TextView petHit;

  @NonNull
  public final TextView petLeaveWord;

  @NonNull
  public final ImageView petLevelIcon;

  @NonNull
  public final TextView petName;

  @NonNull
  public final TextView petReceiveGiftCount;

  @NonNull
  public final TextView petSendGift;

  @NonNull
  public final TextView petShowId;

  @NonNull
  public final TextView petSignature;

  /**
   * Holds a binding built from the rl_cp_container view rather than the view itself.
   */
  @NonNull
  public final DialogPetCpHeadBinding rlCpContainer;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private DialogRoomPetInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayoutOwnerAvatar, @NonNull LinearLayout llPetName,
      @NonNull CircleWebImageProxyView ownerAvatar, @NonNull LinearLayout petActionBtnRoot,
      @NonNull WebImageProxyView petAvatar, @NonNull TextView petBuy,
      @NonNull TextView petGiveLikeCount, @NonNull ImageView petHelp, @NonNull TextView petHit,
      @NonNull TextView petLeaveWord, @NonNull ImageView petLevelIcon, @NonNull TextView petName,
      @NonNull TextView petReceiveGiftCount, @NonNull TextView petSendGift,
      @NonNull TextView petShowId, @NonNull TextView petSignature,
      @NonNull DialogPetCpHeadBinding rlCpContainer) {
    this.rootView = rootView;
    this.frameLayoutOwnerAvatar = frameLayoutOwnerAvatar;
    this.llPetName = llPetName;
    this.ownerAvatar = ownerAvatar;
    this.petActionBtnRoot = petActionBtnRoot;
    this.petAvatar = petAvatar;
    this.petBuy = petBuy;
    this.petGiveLikeCount = petGiveLikeCount;
    this.petHelp = petHelp;
    this.petHit = petHit;
    this.petLeaveWord = petLeaveWord;
    this.petLevelIcon = petLevelIcon;
    this.petName = petName;
    this.petReceiveGiftCount = petReceiveGiftCount;
    this.petSendGift = petSendGift;
    this.petShowId = petShowId;
    this.petSignature = petSignature;
    this.rlCpContainer = rlCpContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Covariant override of ViewBinding.getRoot, returning the LinearLayout directly so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static DialogRoomPetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root has no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomPetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so the returned view is the layout root that bind
    // needs. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_room_pet_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomPetInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookups follow field declaration order, from frameLayout_owner_avatar through
    // rl_cp_container; when several views are missing, only the earliest is reported.
    missingId: {
      id = R.id.frameLayout_owner_avatar;
      FrameLayout frameLayoutOwnerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutOwnerAvatar == null) {
        break missingId;
      }

      id = R.id.ll_pet_name;
      LinearLayout llPetName = ViewBindings.findChildViewById(rootView, id);
      if (llPetName == null) {
        break missingId;
      }

      id = R.id.owner_avatar;
      // findChildViewById's return type is inferred from this variable, so a view with this id but
      // a different class surfaces as ClassCastException rather than the missing-view message.
      CircleWebImageProxyView ownerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ownerAvatar == null) {
        break missingId;
      }

      id = R.id.pet_action_btn_root;
      LinearLayout petActionBtnRoot = ViewBindings.findChildViewById(rootView, id);
      if (petActionBtnRoot == null) {
        break missingId;
      }

      id = R.id.pet_avatar;
      WebImageProxyView petAvatar = ViewBindings.findChildViewById(rootView, id);
      if (petAvatar == null) {
        break missingId;
      }

      id = R.id.pet_buy;
      TextView petBuy = ViewBindings.findChildViewById(rootView, id);
      if (petBuy == null) {
        break missingId;
      }

      id = R.id.pet_give_like_count;
      TextView petGiveLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (petGiveLikeCount == null) {
        break missingId;
      }

      id = R.id.pet_help;
      ImageView petHelp = ViewBindings.findChildViewById(rootView, id);
      if (petHelp == null) {
        break missingId;
      }

      id = R.id.pet_hit;
      TextView petHit = ViewBindings.findChildViewById(rootView, id);
      if (petHit == null) {
        break missingId;
      }

      id = R.id.pet_leave_word;
      TextView petLeaveWord = ViewBindings.findChildViewById(rootView, id);
      if (petLeaveWord == null) {
        break missingId;
      }

      id = R.id.pet_level_icon;
      ImageView petLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (petLevelIcon == null) {
        break missingId;
      }

      id = R.id.pet_name;
      TextView petName = ViewBindings.findChildViewById(rootView, id);
      if (petName == null) {
        break missingId;
      }

      id = R.id.pet_receive_gift_count;
      TextView petReceiveGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (petReceiveGiftCount == null) {
        break missingId;
      }

      id = R.id.pet_send_gift;
      TextView petSendGift = ViewBindings.findChildViewById(rootView, id);
      if (petSendGift == null) {
        break missingId;
      }

      id = R.id.pet_show_id;
      TextView petShowId = ViewBindings.findChildViewById(rootView, id);
      if (petShowId == null) {
        break missingId;
      }

      id = R.id.pet_signature;
      TextView petSignature = ViewBindings.findChildViewById(rootView, id);
      if (petSignature == null) {
        break missingId;
      }

      id = R.id.rl_cp_container;
      // Typed as plain View because it is not stored but handed to the nested binding below.
      View rlCpContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlCpContainer == null) {
        break missingId;
      }
      // Runs only after every direct lookup has succeeded. Anything this call throws propagates
      // out of bind unchanged, since it bypasses the labeled break.
      DialogPetCpHeadBinding binding_rlCpContainer = DialogPetCpHeadBinding.bind(rlCpContainer);

      // The root cast requires the layout's top element to be a LinearLayout; otherwise
      // ClassCastException.
      return new DialogRoomPetInfoBinding((LinearLayout) rootView, frameLayoutOwnerAvatar,
          llPetName, ownerAvatar, petActionBtnRoot, petAvatar, petBuy, petGiveLikeCount, petHelp,
          petHit, petLeaveWord, petLevelIcon, petName, petReceiveGiftCount, petSendGift, petShowId,
          petSignature, binding_rlCpContainer);
    }
    // This point is reached only through a break. id then holds the failing lookup's id, e.g.
    // R.id.pet_hit when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // concat on the resource name builds the message, e.g. ending in id/pet_signature when that
    // view is the first missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

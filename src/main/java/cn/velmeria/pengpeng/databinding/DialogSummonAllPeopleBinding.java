/*
 * Binds the dialog_summon_all_people layout to a holder whose public fields point at its close
 * button, its header, and the image, text and row views inside it. inflate creates the tree and
 * calls bind. bind searches for each child in a fixed order and stops at the first absent one. The
 * root is exposed twice, through getRoot and through rootLayout, and both refer to the same
 * RelativeLayout object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogSummonAllPeopleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatRoomSummonDialogClose;

  @NonNull
  public final RelativeLayout headerView;

  /**
   * This is the same object as rootView. It is not looked up by id, so it can never trigger the
   * missing-view error.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView summonAminView;

  @NonNull
  public final TextView summonGoBackOnUser;

  @NonNull
  public final LinearLayout summonGoBackOnUserLayout;

  @NonNull
  public final TextView summonGold;

  @NonNull
  public final TextView summonPeople;

  @NonNull
  public final ImageView summonSpeedCoin;

  @NonNull
  public final TextView summonSurplus;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so no
   * field is ever null.
   */
  private DialogSummonAllPeopleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatRoomSummonDialogClose, @NonNull RelativeLayout headerView,
      @NonNull RelativeLayout rootLayout, @NonNull ImageView summonAminView,
      @NonNull TextView summonGoBackOnUser, @NonNull LinearLayout summonGoBackOnUserLayout,
      @NonNull TextView summonGold, @NonNull TextView summonPeople,
      @NonNull ImageView summonSpeedCoin, @NonNull TextView summonSurplus) {
    this.rootView = rootView;
    this.chatRoomSummonDialogClose = chatRoomSummonDialogClose;
    this.headerView = headerView;
    this.rootLayout = rootLayout;
    this.summonAminView = summonAminView;
    this.summonGoBackOnUser = summonGoBackOnUser;
    this.summonGoBackOnUserLayout = summonGoBackOnUserLayout;
    this.summonGold = summonGold;
    this.summonPeople = summonPeople;
    this.summonSpeedCoin = summonSpeedCoin;
    this.summonSurplus = summonSurplus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSummonAllPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSummonAllPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root, not parent, because attachToRoot is false. If
    // attachToParent is true, addView is then called on parent, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.dialog_summon_all_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSummonAllPeopleBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported below.
    int id;
    // Every lookup sets id before it searches, so whichever view first comes back null is the one
    // named in the exception.
    missingId: {
      id = R.id.chat_room_summon_dialog_close;
      ImageView chatRoomSummonDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomSummonDialogClose == null) {
        break missingId;
      }

      id = R.id.header_view;
      RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // rootLayout is the root itself, cast rather than searched for. A root that is not a
      // RelativeLayout throws ClassCastException here, before the remaining children are looked
      // up.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.summon_amin_view;
      ImageView summonAminView = ViewBindings.findChildViewById(rootView, id);
      if (summonAminView == null) {
        break missingId;
      }

      id = R.id.summon_go_back_on_user;
      TextView summonGoBackOnUser = ViewBindings.findChildViewById(rootView, id);
      if (summonGoBackOnUser == null) {
        break missingId;
      }

      id = R.id.summon_go_back_on_user_layout;
      LinearLayout summonGoBackOnUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (summonGoBackOnUserLayout == null) {
        break missingId;
      }

      id = R.id.summon_gold;
      TextView summonGold = ViewBindings.findChildViewById(rootView, id);
      if (summonGold == null) {
        break missingId;
      }

      id = R.id.summon_people;
      TextView summonPeople = ViewBindings.findChildViewById(rootView, id);
      if (summonPeople == null) {
        break missingId;
      }

      id = R.id.summon_speed_coin;
      ImageView summonSpeedCoin = ViewBindings.findChildViewById(rootView, id);
      if (summonSpeedCoin == null) {
        break missingId;
      }

      id = R.id.summon_surplus;
      TextView summonSurplus = ViewBindings.findChildViewById(rootView, id);
      if (summonSurplus == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same RelativeLayout: one is cast here and the other
      // was cast above.
      return new DialogSummonAllPeopleBinding((RelativeLayout) rootView, chatRoomSummonDialogClose,
          headerView, rootLayout, summonAminView, summonGoBackOnUser, summonGoBackOnUserLayout,
          summonGold, summonPeople, summonSpeedCoin, summonSurplus);
    }
    // This point is reached only by a break. getResourceName turns the numeric id into its
    // package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

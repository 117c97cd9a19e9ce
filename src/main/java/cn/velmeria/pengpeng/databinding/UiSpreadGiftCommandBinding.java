/*
 * Wraps the inflated ui_spread_gift_command layout in a holder whose public final fields point at
 * twenty of its descendant views, so callers reach them without repeated lookups. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each required ID in a
 * fixed order and calls the private constructor only when every lookup has succeeded. The first ID
 * not found under the root stops the lookup and is reported by its resource name in a
 * NullPointerException, so a holder never refers to a partial set of views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiSpreadGiftCommandBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout because bind casts the
   * inflated root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout charge;

  @NonNull
  public final TextView chargeCoinBtn;

  @NonNull
  public final EditText coinCountEditText;

  @NonNull
  public final RelativeLayout coinNotEnough;

  @NonNull
  public final LinearLayout commandLayout;

  @NonNull
  public final TextView commandTipsA;

  @NonNull
  public final Button distributeGiftButton;

  @NonNull
  public final TextView giftNumUnit;

  @NonNull
  public final RelativeLayout grabPeopleNum;

  @NonNull
  public final EditText grabPeopleNumEditText;

  @NonNull
  public final RelativeLayout grabPeopleNumIsZero;

  @NonNull
  public final RelativeLayout grabPeopleNumTip;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView man;

  @NonNull
  public final TextView myCoin;

  @NonNull
  public final RelativeLayout peopleNumMustBeMoreThanGiftWorth;

  @NonNull
  public final TextView roomCoin;

  @NonNull
  public final LinearLayout scrollContainer;

  @NonNull
  public final RelativeLayout selectGiftNum;

  @NonNull
  public final EditText setCommand;

  private UiSpreadGiftCommandBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout charge,
      @NonNull TextView chargeCoinBtn, @NonNull EditText coinCountEditText,
      @NonNull RelativeLayout coinNotEnough, @NonNull LinearLayout commandLayout,
      @NonNull TextView commandTipsA, @NonNull Button distributeGiftButton,
      @NonNull TextView giftNumUnit, @NonNull RelativeLayout grabPeopleNum,
      @NonNull EditText grabPeopleNumEditText, @NonNull RelativeLayout grabPeopleNumIsZero,
      @NonNull RelativeLayout grabPeopleNumTip, @NonNull RelativeLayout mainContainer,
      @NonNull TextView man, @NonNull TextView myCoin,
      @NonNull RelativeLayout peopleNumMustBeMoreThanGiftWorth, @NonNull TextView roomCoin,
      @NonNull LinearLayout scrollContainer, @NonNull RelativeLayout selectGiftNum,
      @NonNull EditText setCommand) {
    this.rootView = rootView;
    this.charge = charge;
    this.chargeCoinBtn = chargeCoinBtn;
    this.coinCountEditText = coinCountEditText;
    this.coinNotEnough = coinNotEnough;
    this.commandLayout = commandLayout;
    this.commandTipsA = commandTipsA;
    this.distributeGiftButton = distributeGiftButton;
    this.giftNumUnit = giftNumUnit;
    this.grabPeopleNum = grabPeopleNum;
    this.grabPeopleNumEditText = grabPeopleNumEditText;
    this.grabPeopleNumIsZero = grabPeopleNumIsZero;
    this.grabPeopleNumTip = grabPeopleNumTip;
    this.mainContainer = mainContainer;
    this.man = man;
    this.myCoin = myCoin;
    this.peopleNumMustBeMoreThanGiftWorth = peopleNumMustBeMoreThanGiftWorth;
    this.roomCoin = roomCoin;
    this.scrollContainer = scrollContainer;
    this.selectGiftNum = selectGiftNum;
    this.setCommand = setCommand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The returned root is the view a caller attaches or sets as content; every public field is a
    // descendant of it.
    return rootView;
  }

  @NonNull
  public static UiSpreadGiftCommandBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is returned
    // detached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSpreadGiftCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so LayoutInflater can build the root's layout
    // params from it, while inflate still returns the layout's own root rather than the parent;
    // that root is what bind needs.
    View root = inflater.inflate(R.layout.ui_spread_gift_command, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly;
      // the one-argument overload always passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSpreadGiftCommandBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the ID of the view that was
    // not found.
    int id;
    // Any break leaves this labelled block and skips the constructor, falling through to the error
    // path below; only a run in which all twenty lookups succeed returns.
    missingId: {
      id = R.id.charge;
      // findChildViewById searches below rootView and yields null when no view carries the ID; the
      // generic result is cast to the declared type on assignment, so a view of a different class
      // throws ClassCastException instead of the missing-ID error.
      LinearLayout charge = ViewBindings.findChildViewById(rootView, id);
      if (charge == null) {
        break missingId;
      }

      id = R.id.charge_coin_btn;
      TextView chargeCoinBtn = ViewBindings.findChildViewById(rootView, id);
      if (chargeCoinBtn == null) {
        break missingId;
      }

      id = R.id.coin_count_edit_text;
      EditText coinCountEditText = ViewBindings.findChildViewById(rootView, id);
      if (coinCountEditText == null) {
        break missingId;
      }

      id = R.id.coin_not_enough;
      RelativeLayout coinNotEnough = ViewBindings.findChildViewById(rootView, id);
      if (coinNotEnough == null) {
        break missingId;
      }

      id = R.id.command_layout;
      LinearLayout commandLayout = ViewBindings.findChildViewById(rootView, id);
      if (commandLayout == null) {
        break missingId;
      }

      id = R.id.command_tips_a;
      TextView commandTipsA = ViewBindings.findChildViewById(rootView, id);
      if (commandTipsA == null) {
        break missingId;
      }

      id = R.id.distribute_gift_button;
      Button distributeGiftButton = ViewBindings.findChildViewById(rootView, id);
      if (distributeGiftButton == null) {
        break missingId;
      }

      id = R.id.gift_num_unit;
      TextView giftNumUnit = ViewBindings.findChildViewById(rootView, id);
      if (giftNumUnit == null) {
        break missingId;
      }

      id = R.id.grab_people_num;
      RelativeLayout grabPeopleNum = ViewBindings.findChildViewById(rootView, id);
      if (grabPeopleNum == null) {
        break missingId;
      }

      id = R.id.grab_people_num_edit_text;
      EditText grabPeopleNumEditText = ViewBindings.findChildViewById(rootView, id);
      if (grabPeopleNumEditText == null) {
        break missingId;
      }

      id = R.id.grab_people_num_is_zero;
      RelativeLayout grabPeopleNumIsZero = ViewBindings.findChildViewById(rootView, id);
      if (grabPeopleNumIsZero == null) {
        break missingId;
      }

      id = R.id.grab_people_num_tip;
      RelativeLayout grabPeopleNumTip = ViewBindings.findChildViewById(rootView, id);
      if (grabPeopleNumTip == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.man;
      TextView man = ViewBindings.findChildViewById(rootView, id);
      if (man == null) {
        break missingId;
      }

      id = R.id.my_coin;
      TextView myCoin = ViewBindings.findChildViewById(rootView, id);
      if (myCoin == null) {
        break missingId;
      }

      id = R.id.people_num_must_be_more_than_gift_worth;
      RelativeLayout peopleNumMustBeMoreThanGiftWorth = ViewBindings.findChildViewById(rootView, id);
      if (peopleNumMustBeMoreThanGiftWorth == null) {
        break missingId;
      }

      id = R.id.room_coin;
      TextView roomCoin = ViewBindings.findChildViewById(rootView, id);
      if (roomCoin == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      LinearLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.select_gift_num;
      RelativeLayout selectGiftNum = ViewBindings.findChildViewById(rootView, id);
      if (selectGiftNum == null) {
        break missingId;
      }

      id = R.id.set_command;
      EditText setCommand = ViewBindings.findChildViewById(rootView, id);
      if (setCommand == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout here, after all child lookups; a layout whose root
      // is another class fails at this point with ClassCastException.
      return new UiSpreadGiftCommandBinding((LinearLayout) rootView, charge, chargeCoinBtn,
          coinCountEditText, coinNotEnough, commandLayout, commandTipsA, distributeGiftButton,
          giftNumUnit, grabPeopleNum, grabPeopleNumEditText, grabPeopleNumIsZero,
          grabPeopleNumTip, mainContainer, man, myCoin, peopleNumMustBeMoreThanGiftWorth, roomCoin,
          scrollContainer, selectGiftNum, setCommand);
    }
    // Turns the failing numeric ID into its package-qualified name, for example a missing man view
    // is reported with a name ending in id/man.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is named: if both charge and set_command are
    // absent, the message mentions charge alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the ui_send_distribute_gift_random layout: a LinearLayout root plus twenty-two descendant
 * views held in public final fields, ready for the owning screen to read and wire up. Either
 * inflate overload builds the view tree and passes it to bind. bind looks up each child by ID in a
 * fixed order and only then calls the private constructor. A binding is thus never built with a
 * null field; an absent view or a view of the wrong class aborts construction. Nothing here is
 * mutable after construction.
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

/**
 * Only stores references; every widget's content and listeners are set by whatever code obtains
 * this binding.
 */
public final class UiSendDistributeGiftRandomBinding implements ViewBinding {
  /**
   * Refers to the same view as llContainer; getRoot returns it with its LinearLayout type.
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
  public final Button distributeGiftButton;

  @NonNull
  public final TextView flowerValueLabel;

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

  /**
   * Filled by casting the root in bind, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView man;

  @NonNull
  public final TextView manLabel;

  @NonNull
  public final TextView myCoin;

  @NonNull
  public final RelativeLayout peopleNumMustBeMoreThanGiftWorth;

  @NonNull
  public final RelativeLayout postscript;

  @NonNull
  public final EditText postscriptEditText;

  @NonNull
  public final TextView postscriptStart;

  @NonNull
  public final TextView roomCoin;

  /**
   * Typed LinearLayout, so the view carrying scroll_container in this layout must be a
   * LinearLayout or a subclass, or its lookup fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout scrollContainer;

  @NonNull
  public final RelativeLayout selectGiftNum;

  /**
   * Private, reachable only from bind, which has already checked each view for null; the
   * constructor itself only assigns.
   */
  private UiSendDistributeGiftRandomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout charge, @NonNull TextView chargeCoinBtn,
      @NonNull EditText coinCountEditText, @NonNull RelativeLayout coinNotEnough,
      @NonNull Button distributeGiftButton, @NonNull TextView flowerValueLabel,
      @NonNull TextView giftNumUnit, @NonNull RelativeLayout grabPeopleNum,
      @NonNull EditText grabPeopleNumEditText, @NonNull RelativeLayout grabPeopleNumIsZero,
      @NonNull RelativeLayout grabPeopleNumTip, @NonNull LinearLayout llContainer,
      @NonNull RelativeLayout mainContainer, @NonNull TextView man, @NonNull TextView manLabel,
      @NonNull TextView myCoin, @NonNull RelativeLayout peopleNumMustBeMoreThanGiftWorth,
      @NonNull RelativeLayout postscript, @NonNull EditText postscriptEditText,
      @NonNull TextView postscriptStart, @NonNull TextView roomCoin,
      @NonNull LinearLayout scrollContainer, @NonNull RelativeLayout selectGiftNum) {
    this.rootView = rootView;
    this.charge = charge;
    this.chargeCoinBtn = chargeCoinBtn;
    this.coinCountEditText = coinCountEditText;
    this.coinNotEnough = coinNotEnough;
    this.distributeGiftButton = distributeGiftButton;
    this.flowerValueLabel = flowerValueLabel;
    this.giftNumUnit = giftNumUnit;
    this.grabPeopleNum = grabPeopleNum;
    this.grabPeopleNumEditText = grabPeopleNumEditText;
    this.grabPeopleNumIsZero = grabPeopleNumIsZero;
    this.grabPeopleNumTip = grabPeopleNumTip;
    this.llContainer = llContainer;
    this.mainContainer = mainContainer;
    this.man = man;
    this.manLabel = manLabel;
    this.myCoin = myCoin;
    this.peopleNumMustBeMoreThanGiftWorth = peopleNumMustBeMoreThanGiftWorth;
    this.postscript = postscript;
    this.postscriptEditText = postscriptEditText;
    this.postscriptStart = postscriptStart;
    this.roomCoin = roomCoin;
    this.scrollContainer = scrollContainer;
    this.selectGiftNum = selectGiftNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment: the root's own layout attributes are dropped, and the caller is
   * responsible for placing getRoot in a container.
   */
  @NonNull
  public static UiSendDistributeGiftRandomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSendDistributeGiftRandomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes in only to generate layout params for the root. Attachment is always false here
    // so root stays the inflated layout rather than parent, and the add happens manually below.
    View root = inflater.inflate(R.layout.ui_send_distribute_gift_random, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException
    // after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attaching means a failed lookup throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * rootView must be the root LinearLayout of this layout; ViewBindings.findChildViewById searches
   * its descendants, not the root itself, and each found view is cast to the field's type on
   * assignment.
   */
  @NonNull
  public static UiSendDistributeGiftRandomBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends in an exception.
    int id;
    // Any break leaves this block with id naming the lookup that failed; the only normal exit is
    // the return at its end, so code after the block runs only for a missing view.
    missingId: {
      // Order matters for reporting: if both charge and man_label are absent, charge is checked
      // first, so only charge is reported and man_label is never looked up.
      id = R.id.charge;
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

      id = R.id.distribute_gift_button;
      Button distributeGiftButton = ViewBindings.findChildViewById(rootView, id);
      if (distributeGiftButton == null) {
        break missingId;
      }

      id = R.id.flower_value_label;
      TextView flowerValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (flowerValueLabel == null) {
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

      // Casts the root directly; a non-LinearLayout root throws ClassCastException here, once the
      // eleven lookups above have passed and before the eleven below.
      LinearLayout llContainer = (LinearLayout) rootView;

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

      id = R.id.man_label;
      TextView manLabel = ViewBindings.findChildViewById(rootView, id);
      if (manLabel == null) {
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

      id = R.id.postscript;
      RelativeLayout postscript = ViewBindings.findChildViewById(rootView, id);
      if (postscript == null) {
        break missingId;
      }

      id = R.id.postscript_edit_text;
      EditText postscriptEditText = ViewBindings.findChildViewById(rootView, id);
      if (postscriptEditText == null) {
        break missingId;
      }

      id = R.id.postscript_start;
      TextView postscriptStart = ViewBindings.findChildViewById(rootView, id);
      if (postscriptStart == null) {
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

      // Reached only after all twenty-two lookups succeed; the root is supplied both as rootView
      // and as llContainer.
      return new UiSendDistributeGiftRandomBinding((LinearLayout) rootView, charge, chargeCoinBtn,
          coinCountEditText, coinNotEnough, distributeGiftButton, flowerValueLabel, giftNumUnit,
          grabPeopleNum, grabPeopleNumEditText, grabPeopleNumIsZero, grabPeopleNumTip, llContainer,
          mainContainer, man, manLabel, myCoin, peopleNumMustBeMoreThanGiftWorth, postscript,
          postscriptEditText, postscriptStart, roomCoin, scrollContainer, selectGiftNum);
    }
    // Converts the numeric ID held in id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name; for example, when select_gift_num is
    // absent, it ends with the resource name of that ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

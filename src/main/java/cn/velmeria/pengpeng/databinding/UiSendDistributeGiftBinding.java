/*
 * Wraps the ui_send_distribute_gift layout: a LinearLayout root plus twenty-six descendant views,
 * each held in a public final field so callers can reach the widgets without their own lookups.
 * Either inflate overload produces the view tree and hands it to bind. bind finds every child by
 * ID in a fixed order before calling the private constructor. A binding is therefore only built
 * with every field non-null; a missing child or a wrong widget type stops construction with an
 * exception instead of yielding a partial binding. Nothing here changes after construction.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

/**
 * Holds references only; it adds no listeners and sets no text, so all behaviour of these widgets
 * is left to the code that obtains the binding.
 */
public final class UiSendDistributeGiftBinding implements ViewBinding {
  /**
   * Same object as llContainer; kept private and exposed through getRoot so the ViewBinding
   * contract returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final LinearLayout charge;

  @NonNull
  public final TextView chargeCoinBtn;

  @NonNull
  public final RelativeLayout coinNotEnough;

  @NonNull
  public final Button distributeGiftButton;

  @NonNull
  public final TextView flowers;

  @NonNull
  public final EditText giftNumEditText;

  @NonNull
  public final RelativeLayout giftNumMustBeMoreThanPeopleNum;

  @NonNull
  public final SeekBar giftNumSeekBar;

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
   * Not looked up by ID: bind fills it by casting the root itself, so it and getRoot always give
   * the same view.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView man;

  @NonNull
  public final TextView myCoin;

  @NonNull
  public final RelativeLayout postscript;

  @NonNull
  public final EditText postscriptEditText;

  @NonNull
  public final TextView postscriptStart;

  @NonNull
  public final WrapHeightGridView profileFlowerList;

  @NonNull
  public final TextView roomCoin;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final LinearLayout selectGiftNum;

  @NonNull
  public final LinearLayout selectGiftType;

  @NonNull
  public final Space spaceView;

  /**
   * Private so that bind is the only way in; it copies each argument into its field without
   * checks, relying on bind to have rejected nulls already.
   */
  private UiSendDistributeGiftBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull LinearLayout charge, @NonNull TextView chargeCoinBtn,
      @NonNull RelativeLayout coinNotEnough, @NonNull Button distributeGiftButton,
      @NonNull TextView flowers, @NonNull EditText giftNumEditText,
      @NonNull RelativeLayout giftNumMustBeMoreThanPeopleNum, @NonNull SeekBar giftNumSeekBar,
      @NonNull TextView giftNumUnit, @NonNull RelativeLayout grabPeopleNum,
      @NonNull EditText grabPeopleNumEditText, @NonNull RelativeLayout grabPeopleNumIsZero,
      @NonNull RelativeLayout grabPeopleNumTip, @NonNull LinearLayout llContainer,
      @NonNull RelativeLayout mainContainer, @NonNull TextView man, @NonNull TextView myCoin,
      @NonNull RelativeLayout postscript, @NonNull EditText postscriptEditText,
      @NonNull TextView postscriptStart, @NonNull WrapHeightGridView profileFlowerList,
      @NonNull TextView roomCoin, @NonNull ScrollView scrollContainer,
      @NonNull LinearLayout selectGiftNum, @NonNull LinearLayout selectGiftType,
      @NonNull Space spaceView) {
    this.rootView = rootView;
    this.amount = amount;
    this.charge = charge;
    this.chargeCoinBtn = chargeCoinBtn;
    this.coinNotEnough = coinNotEnough;
    this.distributeGiftButton = distributeGiftButton;
    this.flowers = flowers;
    this.giftNumEditText = giftNumEditText;
    this.giftNumMustBeMoreThanPeopleNum = giftNumMustBeMoreThanPeopleNum;
    this.giftNumSeekBar = giftNumSeekBar;
    this.giftNumUnit = giftNumUnit;
    this.grabPeopleNum = grabPeopleNum;
    this.grabPeopleNumEditText = grabPeopleNumEditText;
    this.grabPeopleNumIsZero = grabPeopleNumIsZero;
    this.grabPeopleNumTip = grabPeopleNumTip;
    this.llContainer = llContainer;
    this.mainContainer = mainContainer;
    this.man = man;
    this.myCoin = myCoin;
    this.postscript = postscript;
    this.postscriptEditText = postscriptEditText;
    this.postscriptStart = postscriptStart;
    this.profileFlowerList = profileFlowerList;
    this.roomCoin = roomCoin;
    this.scrollContainer = scrollContainer;
    this.selectGiftNum = selectGiftNum;
    this.selectGiftType = selectGiftType;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout attributes on the XML root have no
   * container to be resolved against; the caller adds getRoot to a parent itself.
   */
  @NonNull
  public static UiSendDistributeGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSendDistributeGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment and passes parent only so the root gets layout params
    // generated from it. Attaching is done by hand next, which keeps root pointing at the inflated
    // layout rather than at parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.ui_send_distribute_gift, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView, after
    // inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Requires rootView to be the inflated layout's LinearLayout root; any other view either fails
   * the cast to LinearLayout or fails a lookup. ViewBindings.findChildViewById searches the root's
   * descendants, not the root itself.
   */
  @NonNull
  public static UiSendDistributeGiftBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends in an exception.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path below with id
    // still holding the ID that failed; success returns from inside the block, so falling out of
    // it always means a view was missing.
    missingId: {
      // Lookups run in field-name order, and id is reassigned before each one. Example: if amount
      // and charge are found but charge_coin_btn is not, id holds R.id.charge_coin_btn when the
      // break fires, and that name is reported.
      id = R.id.amount;
      // A view found under this ID but of another class fails the generic assignment with
      // ClassCastException, not with the missing-view error.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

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

      id = R.id.flowers;
      TextView flowers = ViewBindings.findChildViewById(rootView, id);
      if (flowers == null) {
        break missingId;
      }

      id = R.id.gift_num_edit_text;
      EditText giftNumEditText = ViewBindings.findChildViewById(rootView, id);
      if (giftNumEditText == null) {
        break missingId;
      }

      id = R.id.gift_num_must_be_more_than_people_num;
      RelativeLayout giftNumMustBeMoreThanPeopleNum = ViewBindings.findChildViewById(rootView, id);
      if (giftNumMustBeMoreThanPeopleNum == null) {
        break missingId;
      }

      id = R.id.gift_num_seek_bar;
      SeekBar giftNumSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (giftNumSeekBar == null) {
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

      // Cast of the root, with no null check needed; a root that is not a LinearLayout throws
      // ClassCastException here, only after the fourteen lookups above have succeeded and before
      // the remaining twelve run.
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

      id = R.id.my_coin;
      TextView myCoin = ViewBindings.findChildViewById(rootView, id);
      if (myCoin == null) {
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

      id = R.id.profile_flower_list;
      WrapHeightGridView profileFlowerList = ViewBindings.findChildViewById(rootView, id);
      if (profileFlowerList == null) {
        break missingId;
      }

      id = R.id.room_coin;
      TextView roomCoin = ViewBindings.findChildViewById(rootView, id);
      if (roomCoin == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.select_gift_num;
      LinearLayout selectGiftNum = ViewBindings.findChildViewById(rootView, id);
      if (selectGiftNum == null) {
        break missingId;
      }

      id = R.id.select_gift_type;
      LinearLayout selectGiftType = ViewBindings.findChildViewById(rootView, id);
      if (selectGiftType == null) {
        break missingId;
      }

      id = R.id.space_view;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned views; the root is passed twice, once as
      // rootView and once as llContainer.
      return new UiSendDistributeGiftBinding((LinearLayout) rootView, amount, charge, chargeCoinBtn,
          coinNotEnough, distributeGiftButton, flowers, giftNumEditText,
          giftNumMustBeMoreThanPeopleNum, giftNumSeekBar, giftNumUnit, grabPeopleNum,
          grabPeopleNumEditText, grabPeopleNumIsZero, grabPeopleNumTip, llContainer, mainContainer,
          man, myCoin, postscript, postscriptEditText, postscriptStart, profileFlowerList,
          roomCoin, scrollContainer, selectGiftNum, selectGiftType, spaceView);
    }
    // getResourceName turns the numeric ID into its full resource name (package, type and entry),
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

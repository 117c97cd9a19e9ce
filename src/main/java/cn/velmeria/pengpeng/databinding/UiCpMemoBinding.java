/*
 * Holds typed references to the views of the ui_cp_memo layout, so callers do not have to look
 * each one up again. Both inflate overloads load the layout and pass its root to bind. bind looks
 * up each of the twenty-one required children by id, in the order they are declared, and builds
 * the binding only when every lookup succeeds. The first child that cannot be found stops the
 * search and is reported by resource name in a NullPointerException, so a binding that is returned
 * never holds a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * View binding for layout ui_cp_memo.
 */
public final class UiCpMemoBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot; it is typed as ConstraintLayout
   * because bind casts the view it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and set once in the constructor; bind calls the constructor
   * only after each lookup has returned non-null, which is what lets the NonNull annotations hold.
   */
  @NonNull
  public final CircleWebImageProxyView avatarLeftCp;

  @NonNull
  public final CircleWebImageProxyView avatarRightCp;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView dailyMemoList;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final ImageView imgBigHeart;

  @NonNull
  public final ConstraintLayout layoutCpValue;

  @NonNull
  public final LinearLayoutCompat layoutTime;

  @NonNull
  public final RecyclerView pinnedMemoList;

  @NonNull
  public final TextView tvChatCpValue;

  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvClockCpValue;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvGainCpValueTitle;

  @NonNull
  public final TextView tvGiftCpValue;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvRoomCpValue;

  @NonNull
  public final TextView tvSeconds;

  /**
   * Private, so the only way to get an instance is through bind, called directly or through
   * inflate, which runs the null checks the fields depend on.
   */
  private UiCpMemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView avatarLeftCp,
      @NonNull CircleWebImageProxyView avatarRightCp, @NonNull ImageView btnClose,
      @NonNull RecyclerView dailyMemoList, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull ImageView imgBigHeart,
      @NonNull ConstraintLayout layoutCpValue, @NonNull LinearLayoutCompat layoutTime,
      @NonNull RecyclerView pinnedMemoList, @NonNull TextView tvChatCpValue,
      @NonNull TextView tvClock, @NonNull TextView tvClockCpValue, @NonNull TextView tvDays,
      @NonNull TextView tvGainCpValueTitle, @NonNull TextView tvGiftCpValue,
      @NonNull TextView tvHours, @NonNull TextView tvMinutes, @NonNull TextView tvRoomCpValue,
      @NonNull TextView tvSeconds) {
    this.rootView = rootView;
    this.avatarLeftCp = avatarLeftCp;
    this.avatarRightCp = avatarRightCp;
    this.btnClose = btnClose;
    this.dailyMemoList = dailyMemoList;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.imgBigHeart = imgBigHeart;
    this.layoutCpValue = layoutCpValue;
    this.layoutTime = layoutTime;
    this.pinnedMemoList = pinnedMemoList;
    this.tvChatCpValue = tvChatCpValue;
    this.tvClock = tvClock;
    this.tvClockCpValue = tvClockCpValue;
    this.tvDays = tvDays;
    this.tvGainCpValueTitle = tvGainCpValueTitle;
    this.tvGiftCpValue = tvGiftCpValue;
    this.tvHours = tvHours;
    this.tvMinutes = tvMinutes;
    this.tvRoomCpValue = tvRoomCpValue;
    this.tvSeconds = tvSeconds;
  }

  /**
   * Returns the same view that was given to bind, now typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params derived from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static UiCpMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCpMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params for
    // the root, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.ui_cp_memo, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown even though the
    // root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static UiCpMemoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump straight to the error path after it, with id
    // still holding the id that was just tried.
    missingId: {
      id = R.id.avatarLeftCp;
      // findChildViewById searches the views under rootView; null means no view with this id was
      // found there, and the lookups after this one are never tried.
      CircleWebImageProxyView avatarLeftCp = ViewBindings.findChildViewById(rootView, id);
      if (avatarLeftCp == null) {
        break missingId;
      }

      id = R.id.avatarRightCp;
      CircleWebImageProxyView avatarRightCp = ViewBindings.findChildViewById(rootView, id);
      if (avatarRightCp == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dailyMemoList;
      RecyclerView dailyMemoList = ViewBindings.findChildViewById(rootView, id);
      if (dailyMemoList == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.imgBigHeart;
      ImageView imgBigHeart = ViewBindings.findChildViewById(rootView, id);
      if (imgBigHeart == null) {
        break missingId;
      }

      id = R.id.layoutCpValue;
      ConstraintLayout layoutCpValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutCpValue == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      LinearLayoutCompat layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.pinnedMemoList;
      RecyclerView pinnedMemoList = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMemoList == null) {
        break missingId;
      }

      id = R.id.tvChatCpValue;
      TextView tvChatCpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvChatCpValue == null) {
        break missingId;
      }

      // Example: if this is the first id with no matching view, the block exits here with id equal
      // to R.id.tvClock, and the exception message names that id.
      id = R.id.tvClock;
      TextView tvClock = ViewBindings.findChildViewById(rootView, id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tvClockCpValue;
      TextView tvClockCpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvClockCpValue == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvGainCpValueTitle;
      TextView tvGainCpValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGainCpValueTitle == null) {
        break missingId;
      }

      id = R.id.tvGiftCpValue;
      TextView tvGiftCpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCpValue == null) {
        break missingId;
      }

      id = R.id.tvHours;
      TextView tvHours = ViewBindings.findChildViewById(rootView, id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tvMinutes;
      TextView tvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.id.tvRoomCpValue;
      TextView tvRoomCpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomCpValue == null) {
        break missingId;
      }

      id = R.id.tvSeconds;
      TextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvSeconds == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new UiCpMemoBinding((ConstraintLayout) rootView, avatarLeftCp, avatarRightCp, btnClose,
          dailyMemoList, divider1, divider2, divider3, imgBigHeart, layoutCpValue, layoutTime,
          pinnedMemoList, tvChatCpValue, tvClock, tvClockCpValue, tvDays, tvGainCpValueTitle,
          tvGiftCpValue, tvHours, tvMinutes, tvRoomCpValue, tvSeconds);
    }
    // getResourceName turns the saved integer id into its full resource name, so the message shows
    // a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

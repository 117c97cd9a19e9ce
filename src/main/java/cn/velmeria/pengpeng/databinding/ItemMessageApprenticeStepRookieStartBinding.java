/*
 * Binds the views of the item_message_apprentice_step_rookie_start layout to typed fields of one
 * holder object. Either inflate overload creates the view tree and hands it to bind. bind looks up
 * ten child IDs in a fixed order and passes them, with the root, to the private constructor. It
 * throws on the first ID it cannot find. The fields never change after construction and are all
 * non-null, so callers read them directly without checks.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemMessageApprenticeStepRookieStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemApprenticeAge;

  @NonNull
  public final CircleWebImageProxyView itemApprenticeAvatar;

  @NonNull
  public final TextView itemApprenticeContent;

  @NonNull
  public final TextView itemApprenticeFooters;

  @NonNull
  public final ImageView itemApprenticeGender;

  @NonNull
  public final TextView itemApprenticeMessage;

  @NonNull
  public final TextView itemApprenticeName;

  @NonNull
  public final TextView itemTextDate;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final LinearLayout layoutLeft;

  /**
   * Private, so bind is the only way in; bind calls this only after every lookup returned a view,
   * which is what makes the NonNull marks hold.
   */
  private ItemMessageApprenticeStepRookieStartBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemApprenticeAge, @NonNull CircleWebImageProxyView itemApprenticeAvatar,
      @NonNull TextView itemApprenticeContent, @NonNull TextView itemApprenticeFooters,
      @NonNull ImageView itemApprenticeGender, @NonNull TextView itemApprenticeMessage,
      @NonNull TextView itemApprenticeName, @NonNull TextView itemTextDate,
      @NonNull ImageView ivGift, @NonNull LinearLayout layoutLeft) {
    this.rootView = rootView;
    this.itemApprenticeAge = itemApprenticeAge;
    this.itemApprenticeAvatar = itemApprenticeAvatar;
    this.itemApprenticeContent = itemApprenticeContent;
    this.itemApprenticeFooters = itemApprenticeFooters;
    this.itemApprenticeGender = itemApprenticeGender;
    this.itemApprenticeMessage = itemApprenticeMessage;
    this.itemApprenticeName = itemApprenticeName;
    this.itemTextDate = itemTextDate;
    this.ivGift = ivGift;
    this.layoutLeft = layoutLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageApprenticeStepRookieStartBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater generates no layout parameters from the root element's layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageApprenticeStepRookieStartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only to build layout parameters; attaching is done
    // below by hand. If attachToParent is true, parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_message_apprentice_step_rookie_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageApprenticeStepRookieStartBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in field order. If both item_apprentice_age and iv_gift are absent, only
    // item_apprentice_age is reported, because the break leaves at the first null.
    missingId: {
      id = R.id.item_apprentice_age;
      TextView itemApprenticeAge = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeAge == null) {
        break missingId;
      }

      id = R.id.item_apprentice_avatar;
      CircleWebImageProxyView itemApprenticeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeAvatar == null) {
        break missingId;
      }

      id = R.id.item_apprentice_content;
      TextView itemApprenticeContent = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeContent == null) {
        break missingId;
      }

      id = R.id.item_apprentice_footers;
      TextView itemApprenticeFooters = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeFooters == null) {
        break missingId;
      }

      id = R.id.item_apprentice_gender;
      ImageView itemApprenticeGender = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeGender == null) {
        break missingId;
      }

      id = R.id.item_apprentice_message;
      TextView itemApprenticeMessage = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeMessage == null) {
        break missingId;
      }

      id = R.id.item_apprentice_name;
      TextView itemApprenticeName = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeName == null) {
        break missingId;
      }

      id = R.id.item_text_date;
      TextView itemTextDate = ViewBindings.findChildViewById(rootView, id);
      if (itemTextDate == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.layout_left;
      LinearLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, and it runs
      // only after all ten lookups succeeded.
      return new ItemMessageApprenticeStepRookieStartBinding((LinearLayout) rootView,
          itemApprenticeAge, itemApprenticeAvatar, itemApprenticeContent, itemApprenticeFooters,
          itemApprenticeGender, itemApprenticeMessage, itemApprenticeName, itemTextDate, ivGift,
          layoutLeft);
    }
    // id still holds the ID that failed, since it is declared outside the labelled block;
    // getResourceName turns it into package:type/entry text. The label and this variable share a
    // name, which Java allows because labels live in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

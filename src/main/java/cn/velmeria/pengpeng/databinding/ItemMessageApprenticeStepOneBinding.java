/*
 * Binds the item_message_apprentice_step_one layout: a LinearLayout root with thirteen required
 * children, among them a CircleWebImageProxyView, a Button and two nested LinearLayouts. It uses
 * the same five ids and view types as the step-four layout (content container, footers, help,
 * title, date) and adds eight more. inflate produces the view tree and calls bind, which resolves
 * all thirteen ids in sequence. A single absent id aborts the whole binding with an exception
 * rather than leaving any field null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemMessageApprenticeStepOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemApprenticeAge;

  @NonNull
  public final CircleWebImageProxyView itemApprenticeAvatar;

  @NonNull
  public final LinearLayout itemApprenticeContentContainer;

  @NonNull
  public final TextView itemApprenticeFooters;

  @NonNull
  public final ImageView itemApprenticeGender;

  @NonNull
  public final ImageView itemApprenticeHelp;

  @NonNull
  public final TextView itemApprenticeName;

  @NonNull
  public final Button itemApprenticeSayHelloButton;

  @NonNull
  public final ImageView itemApprenticeSayHelloImageView;

  @NonNull
  public final TextView itemApprenticeTitle;

  @NonNull
  public final TextView itemTextDate;

  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final LinearLayout layoutRight;

  private ItemMessageApprenticeStepOneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemApprenticeAge, @NonNull CircleWebImageProxyView itemApprenticeAvatar,
      @NonNull LinearLayout itemApprenticeContentContainer,
      @NonNull TextView itemApprenticeFooters, @NonNull ImageView itemApprenticeGender,
      @NonNull ImageView itemApprenticeHelp, @NonNull TextView itemApprenticeName,
      @NonNull Button itemApprenticeSayHelloButton, @NonNull ImageView itemApprenticeSayHelloImageView,
      @NonNull TextView itemApprenticeTitle, @NonNull TextView itemTextDate,
      @NonNull LinearLayout layoutLeft, @NonNull LinearLayout layoutRight) {
    this.rootView = rootView;
    this.itemApprenticeAge = itemApprenticeAge;
    this.itemApprenticeAvatar = itemApprenticeAvatar;
    this.itemApprenticeContentContainer = itemApprenticeContentContainer;
    this.itemApprenticeFooters = itemApprenticeFooters;
    this.itemApprenticeGender = itemApprenticeGender;
    this.itemApprenticeHelp = itemApprenticeHelp;
    this.itemApprenticeName = itemApprenticeName;
    this.itemApprenticeSayHelloButton = itemApprenticeSayHelloButton;
    this.itemApprenticeSayHelloImageView = itemApprenticeSayHelloImageView;
    this.itemApprenticeTitle = itemApprenticeTitle;
    this.itemTextDate = itemTextDate;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageApprenticeStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageApprenticeStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params but left unattached, then added only on
    // request. With attachToParent true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_message_apprentice_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageApprenticeStepOneBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and reaches the
    // exception message.
    int id;
    missingId: {
      // Checks run top to bottom in this order and stop at the first null. If item_apprentice_age
      // and layout_right are both absent, only item_apprentice_age is reported; once it is added,
      // layout_right is reported on the next run.
      id = R.id.item_apprentice_age;
      TextView itemApprenticeAge = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeAge == null) {
        break missingId;
      }

      id = R.id.item_apprentice_avatar;
      // The avatar view's class comes from the layout. A different class under this id throws
      // ClassCastException here instead of taking the missing-id path.
      CircleWebImageProxyView itemApprenticeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeAvatar == null) {
        break missingId;
      }

      id = R.id.item_apprentice_content_container;
      LinearLayout itemApprenticeContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeContentContainer == null) {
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

      id = R.id.item_apprentice_help;
      ImageView itemApprenticeHelp = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeHelp == null) {
        break missingId;
      }

      id = R.id.item_apprentice_name;
      TextView itemApprenticeName = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeName == null) {
        break missingId;
      }

      // The layout must declare a Button, or a subclass of it, under this id for the assignment to
      // succeed.
      id = R.id.item_apprentice_say_hello_button;
      Button itemApprenticeSayHelloButton = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeSayHelloButton == null) {
        break missingId;
      }

      id = R.id.item_apprentice_say_hello_imageView;
      ImageView itemApprenticeSayHelloImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeSayHelloImageView == null) {
        break missingId;
      }

      id = R.id.item_apprentice_title;
      TextView itemApprenticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeTitle == null) {
        break missingId;
      }

      id = R.id.item_text_date;
      TextView itemTextDate = ViewBindings.findChildViewById(rootView, id);
      if (itemTextDate == null) {
        break missingId;
      }

      // layout_left and layout_right are both mandatory; a layout lacking either side cannot be
      // bound.
      id = R.id.layout_left;
      LinearLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layout_right;
      LinearLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      // All thirteen lookups passed. The root is cast to LinearLayout, which throws if the
      // layout's top element is some other class.
      return new ItemMessageApprenticeStepOneBinding((LinearLayout) rootView, itemApprenticeAge,
          itemApprenticeAvatar, itemApprenticeContentContainer, itemApprenticeFooters,
          itemApprenticeGender, itemApprenticeHelp, itemApprenticeName,
          itemApprenticeSayHelloButton, itemApprenticeSayHelloImageView, itemApprenticeTitle,
          itemTextDate, layoutLeft, layoutRight);
    }
    // getResourceName converts the stored numeric id into a readable package:type/name string. If
    // the id has no name in these resources, it throws Resources.NotFoundException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

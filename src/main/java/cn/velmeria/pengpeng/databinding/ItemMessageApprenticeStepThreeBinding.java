/*
 * Binds the item_message_apprentice_step_three layout to a holder. The holder carries its
 * LinearLayout root, two buttons, two text views, an image and two nested LinearLayouts. The
 * inflate overloads produce the view tree and delegate to bind, which resolves the seven IDs in
 * declaration order and throws on the first one it cannot find. A holder therefore exists only
 * when all seven views do.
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

public final class ItemMessageApprenticeStepThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button itemApprenticeCallButton;

  @NonNull
  public final LinearLayout itemApprenticeContentContainer;

  @NonNull
  public final ImageView itemApprenticeHelp;

  @NonNull
  public final Button itemApprenticeInviteButton;

  @NonNull
  public final TextView itemApprenticeTitle;

  @NonNull
  public final TextView itemTextDate;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * Only bind calls this, after null checks on every argument, so the fields can be read without
   * checks.
   */
  private ItemMessageApprenticeStepThreeBinding(@NonNull LinearLayout rootView,
      @NonNull Button itemApprenticeCallButton,
      @NonNull LinearLayout itemApprenticeContentContainer, @NonNull ImageView itemApprenticeHelp,
      @NonNull Button itemApprenticeInviteButton, @NonNull TextView itemApprenticeTitle,
      @NonNull TextView itemTextDate, @NonNull LinearLayout layoutTop) {
    this.rootView = rootView;
    this.itemApprenticeCallButton = itemApprenticeCallButton;
    this.itemApprenticeContentContainer = itemApprenticeContentContainer;
    this.itemApprenticeHelp = itemApprenticeHelp;
    this.itemApprenticeInviteButton = itemApprenticeInviteButton;
    this.itemApprenticeTitle = itemApprenticeTitle;
    this.itemTextDate = itemTextDate;
    this.layoutTop = layoutTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageApprenticeStepThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters are generated from the root element's layout attributes
    // at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageApprenticeStepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. Attaching happens in the next step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_apprentice_step_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageApprenticeStepThreeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Order matters only for the error. With item_apprentice_call_button and layout_top both
    // absent, the message names item_apprentice_call_button.
    missingId: {
      id = R.id.item_apprentice_call_button;
      Button itemApprenticeCallButton = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeCallButton == null) {
        break missingId;
      }

      id = R.id.item_apprentice_content_container;
      // The generic lookup is cast to LinearLayout on assignment, so a view of another class under
      // this ID throws ClassCastException here rather than returning null.
      LinearLayout itemApprenticeContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeContentContainer == null) {
        break missingId;
      }

      id = R.id.item_apprentice_help;
      ImageView itemApprenticeHelp = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeHelp == null) {
        break missingId;
      }

      id = R.id.item_apprentice_invite_button;
      Button itemApprenticeInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeInviteButton == null) {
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

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a wrong root type is.
      return new ItemMessageApprenticeStepThreeBinding((LinearLayout) rootView,
          itemApprenticeCallButton, itemApprenticeContentContainer, itemApprenticeHelp,
          itemApprenticeInviteButton, itemApprenticeTitle, itemTextDate, layoutTop);
    }
    // getResourceName throws Resources.NotFoundException instead of producing this message if id
    // is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

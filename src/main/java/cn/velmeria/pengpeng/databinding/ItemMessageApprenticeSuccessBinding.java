/*
 * Binds the item_message_apprentice_success layout to a holder with its LinearLayout root, a
 * nested LinearLayout, an image and two text views. Inflation delegates to bind, which checks the
 * four IDs in order and either builds the holder or throws naming the first absent one.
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

public final class ItemMessageApprenticeSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemApprenticeContentContainer;

  @NonNull
  public final ImageView itemApprenticeHelp;

  @NonNull
  public final TextView itemApprenticeTitle;

  @NonNull
  public final TextView itemTextDate;

  /**
   * Private, so instances come only from bind, which has already rejected any null view.
   */
  private ItemMessageApprenticeSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemApprenticeContentContainer, @NonNull ImageView itemApprenticeHelp,
      @NonNull TextView itemApprenticeTitle, @NonNull TextView itemTextDate) {
    this.rootView = rootView;
    this.itemApprenticeContentContainer = itemApprenticeContentContainer;
    this.itemApprenticeHelp = itemApprenticeHelp;
    this.itemApprenticeTitle = itemApprenticeTitle;
    this.itemTextDate = itemTextDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageApprenticeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching mean the returned root is free for the caller to add to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageApprenticeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand; with attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_message_apprentice_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageApprenticeSuccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With only item_text_date missing, the first three lookups pass, id ends as item_text_date,
    // and the break skips the constructor.
    missingId: {
      id = R.id.item_apprentice_content_container;
      LinearLayout itemApprenticeContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeContentContainer == null) {
        break missingId;
      }

      id = R.id.item_apprentice_help;
      ImageView itemApprenticeHelp = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeHelp == null) {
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

      // The root cast happens here, after all four checks, so a non-LinearLayout root throws
      // ClassCastException only once the children are present.
      return new ItemMessageApprenticeSuccessBinding((LinearLayout) rootView,
          itemApprenticeContentContainer, itemApprenticeHelp, itemApprenticeTitle, itemTextDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that handle a lookup failure must catch NullPointerException, the type thrown here
    // with the resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

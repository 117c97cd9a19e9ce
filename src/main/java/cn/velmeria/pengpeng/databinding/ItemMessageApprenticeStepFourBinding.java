/*
 * Binds the item_message_apprentice_step_four layout: a LinearLayout root with a nested
 * LinearLayout container, an ImageView and three TextViews. inflate builds the tree and calls
 * bind. bind checks five ids in a fixed order, then either returns a binding holding all five
 * views or throws naming the first missing one. The binding keeps no other state; every field is
 * final and set once in the private constructor.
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

public final class ItemMessageApprenticeStepFourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemApprenticeContentContainer;

  @NonNull
  public final TextView itemApprenticeFooters;

  @NonNull
  public final ImageView itemApprenticeHelp;

  @NonNull
  public final TextView itemApprenticeTitle;

  @NonNull
  public final TextView itemTextDate;

  private ItemMessageApprenticeStepFourBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemApprenticeContentContainer,
      @NonNull TextView itemApprenticeFooters, @NonNull ImageView itemApprenticeHelp,
      @NonNull TextView itemApprenticeTitle, @NonNull TextView itemTextDate) {
    this.rootView = rootView;
    this.itemApprenticeContentContainer = itemApprenticeContentContainer;
    this.itemApprenticeFooters = itemApprenticeFooters;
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
  public static ItemMessageApprenticeStepFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageApprenticeStepFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching means the returned View is always this layout's
    // root, never the parent, so bind receives the view it expects.
    View root = inflater.inflate(R.layout.item_message_apprentice_step_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageApprenticeStepFourBinding bind(@NonNull View rootView) {
    // Records the current lookup's id; the throw after the labeled block reads it.
    int id;
    missingId: {
      // Lookups run in this order. If both item_apprentice_help and item_text_date are missing,
      // the break at the help check fires first, and only item_apprentice_help appears in the
      // message.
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

      id = R.id.item_apprentice_help;
      // findChildViewById is generic. A view found under this id that is not an ImageView
      // therefore fails with ClassCastException on assignment, not through the null path.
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

      return new ItemMessageApprenticeStepFourBinding((LinearLayout) rootView,
          itemApprenticeContentContainer, itemApprenticeFooters, itemApprenticeHelp,
          itemApprenticeTitle, itemTextDate);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

/*
 * Binds the item_message_apprentice_step_content layout, a LinearLayout root with two TextViews.
 * inflate creates the views and defers to bind. bind resolves both TextViews by id and builds the
 * binding only when both exist; otherwise it throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemMessageApprenticeStepContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemApprenticeContent;

  @NonNull
  public final TextView itemApprenticeRewardContent;

  private ItemMessageApprenticeStepContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemApprenticeContent, @NonNull TextView itemApprenticeRewardContent) {
    this.rootView = rootView;
    this.itemApprenticeContent = itemApprenticeContent;
    this.itemApprenticeRewardContent = itemApprenticeRewardContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageApprenticeStepContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageApprenticeStepContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so this call returns the inflated root itself rather than
    // the parent, which is the view bind needs; the root is added by hand below.
    View root = inflater.inflate(R.layout.item_message_apprentice_step_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageApprenticeStepContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id that came back
      // null. If both TextViews are missing, the message names item_apprentice_content.
      id = R.id.item_apprentice_content;
      TextView itemApprenticeContent = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeContent == null) {
        break missingId;
      }

      id = R.id.item_apprentice_reward_content;
      TextView itemApprenticeRewardContent = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeRewardContent == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; the cast fails otherwise.
      return new ItemMessageApprenticeStepContentBinding((LinearLayout) rootView,
          itemApprenticeContent, itemApprenticeRewardContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

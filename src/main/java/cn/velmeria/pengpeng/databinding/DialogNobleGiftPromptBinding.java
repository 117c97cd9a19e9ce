/*
 * Holds typed references to the views of the dialog_noble_gift_prompt layout: a FrameLayout root,
 * one close image and two text views. Either inflate overload builds the view tree and hands it to
 * bind. bind finds each child by ID and returns a holder only when all three are present;
 * otherwise it throws with the resource name of the missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogNobleGiftPromptBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as a FrameLayout; it is
   * the same view that was passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvCheckNobleLevel;

  @NonNull
  public final AppCompatTextView tvPrompt;

  private DialogNobleGiftPromptBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvCheckNobleLevel,
      @NonNull AppCompatTextView tvPrompt) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCheckNobleLevel = tvCheckNobleLevel;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNobleGiftPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNobleGiftPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView below does it only on request; the
    // parent, when given, just supplies layout params, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_noble_gift_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNobleGiftPromptBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID and is reported below.
    int id;
    // Lookups run in field order, and the first null breaks out, so only that one ID is reported
    // even if later views are also absent.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvCheckNobleLevel;
      AppCompatTextView tvCheckNobleLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckNobleLevel == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      AppCompatTextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      return new DialogNobleGiftPromptBinding((FrameLayout) rootView, ivClose, tvCheckNobleLevel,
          tvPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

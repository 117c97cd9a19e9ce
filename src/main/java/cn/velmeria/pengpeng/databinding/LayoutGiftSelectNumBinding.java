/*
 * Binds layout_gift_select_num, a CardView root holding a RecyclerView and a prompt TextView, to
 * typed fields. inflate creates the tree, and bind returns the binding only when both children are
 * found, otherwise throwing a NullPointerException that names the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutGiftSelectNumBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView selectNumPromptTv;

  private LayoutGiftSelectNumBinding(@NonNull CardView rootView,
      @NonNull RecyclerView recyclerview, @NonNull TextView selectNumPromptTv) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.selectNumPromptTv = selectNumPromptTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static LayoutGiftSelectNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftSelectNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching below keeps a single attach path. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_gift_select_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftSelectNumBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error below.
    int id;
    // recyclerview is checked first, so when both children are missing the error names
    // recyclerview, not select_num_prompt_tv.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.select_num_prompt_tv;
      TextView selectNumPromptTv = ViewBindings.findChildViewById(rootView, id);
      if (selectNumPromptTv == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new LayoutGiftSelectNumBinding((CardView) rootView, recyclerview, selectNumPromptTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_accompany_message_tips layout, a LinearLayout root holding a MessageTipsView and
 * a date TextView, to typed fields. The inflate methods delegate to bind, which builds the binding
 * only after both views are found.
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

import message.widget.MessageTipsView;

public final class ItemAccompanyMessageTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MessageTipsView itemTipsView;

  @NonNull
  public final TextView textDate;

  private ItemAccompanyMessageTipsBinding(@NonNull LinearLayout rootView,
      @NonNull MessageTipsView itemTipsView, @NonNull TextView textDate) {
    this.rootView = rootView;
    this.itemTipsView = itemTipsView;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccompanyMessageTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccompanyMessageTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater. addView below does that when attachToParent is true, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_accompany_message_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccompanyMessageTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // If item_tips_view is absent, the block is left before text_date is looked up, so only the
    // first missing id reaches the message.
    missingId: {
      id = R.id.item_tips_view;
      // The view with this id must be a MessageTipsView or a subclass, or the typed assignment
      // throws ClassCastException.
      MessageTipsView itemTipsView = ViewBindings.findChildViewById(rootView, id);
      if (itemTipsView == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // Reached only when both views exist. The root must be a LinearLayout for this cast.
      return new ItemAccompanyMessageTipsBinding((LinearLayout) rootView, itemTipsView, textDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

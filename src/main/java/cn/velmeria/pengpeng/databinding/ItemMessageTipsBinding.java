/*
 * Holds typed references into the item_message_tips row: a LinearLayout root with a
 * MessageTipsView and a date TextView. inflate creates the row and hands it to bind. bind looks up
 * both children and throws a NullPointerException naming the first id it cannot find.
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

public final class ItemMessageTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MessageTipsView itemTipsView;

  @NonNull
  public final TextView textDate;

  private ItemMessageTipsBinding(@NonNull LinearLayout rootView,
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
  public static ItemMessageTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is created detached. It is added only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageTipsBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips construction, and id still holds the id that failed, which
    // the message below uses.
    missingId: {
      id = R.id.item_tips_view;
      MessageTipsView itemTipsView = ViewBindings.findChildViewById(rootView, id);
      if (itemTipsView == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ItemMessageTipsBinding((LinearLayout) rootView, itemTipsView, textDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

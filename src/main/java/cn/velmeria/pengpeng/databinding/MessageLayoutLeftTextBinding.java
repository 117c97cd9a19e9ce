/*
 * Binds the left text message layout's one TextView, inflating the layout into a required parent
 * and binding that parent as the root. inflate attaches the views to parent and then calls bind,
 * which throws a NullPointerException naming message_layout_text when that view is not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class MessageLayoutLeftTextBinding implements ViewBinding {
  /**
   * Holds the view given to bind, which after inflate is the parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView messageLayoutText;

  private MessageLayoutLeftTextBinding(@NonNull View rootView,
      @NonNull TextView messageLayoutText) {
    this.rootView = rootView;
    this.messageLayoutText = messageLayoutText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutLeftTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the views are attached to it and it then serves as the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate call attaches the views to it.
    inflater.inflate(R.layout.message_layout_left_text, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageLayoutLeftTextBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup, so any break means message_layout_text is missing.
    missingId: {
      id = R.id.message_layout_text;
      TextView messageLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutText == null) {
        break missingId;
      }

      return new MessageLayoutLeftTextBinding(rootView, messageLayoutText);
    }
    // Reached only by the break, and names the missing id by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

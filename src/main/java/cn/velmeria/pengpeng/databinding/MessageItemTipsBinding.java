/*
 * Binds the single tips text view of the message_item_tips layout, which is inflated straight into
 * a caller-supplied parent. The parent, not a separate item view, becomes the binding's root.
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

public final class MessageItemTipsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView messageTipsText;

  /**
   * rootView here is the parent passed to inflate, not a view created from the layout.
   */
  private MessageItemTipsBinding(@NonNull View rootView, @NonNull TextView messageTipsText) {
    this.rootView = rootView;
    this.messageTipsText = messageTipsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemTipsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so this explicit check fails early with the name
    // of the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent adds the layout's views to parent and returns parent, which is why
    // bind is given parent.
    inflater.inflate(R.layout.message_item_tips, parent);
    return bind(parent);
  }

  /**
   * Accepts any View, but when it is not a ViewGroup the lookup returns null and this method
   * throws.
   */
  @NonNull
  public static MessageItemTipsBinding bind(@NonNull View rootView) {
    // Looks up the child view; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.message_tips_text;
      TextView messageTipsText = ViewBindings.findChildViewById(rootView, id);
      if (messageTipsText == null) {
        break missingId;
      }

      return new MessageItemTipsBinding(rootView, messageTipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds message_layout_right_text, whose root is a FrameLayout holding a single TextView. inflate
 * always inflates detached and optionally adds the root to the parent. It then hands the root to
 * bind, which casts it and looks up the text view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class MessageLayoutRightTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView messageLayoutText;

  private MessageLayoutRightTextBinding(@NonNull FrameLayout rootView,
      @NonNull TextView messageLayoutText) {
    this.rootView = rootView;
    this.messageLayoutText = messageLayoutText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutRightTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutRightTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view as the layout root, which bind expects; parent is only
    // used for layout parameters.
    View root = inflater.inflate(R.layout.message_layout_right_text, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutRightTextBinding bind(@NonNull View rootView) {
    int id;
    // If the text view is missing, id is still message_layout_text when the error message below is
    // built.
    missingId: {
      id = R.id.message_layout_text;
      TextView messageLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new MessageLayoutRightTextBinding((FrameLayout) rootView, messageLayoutText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

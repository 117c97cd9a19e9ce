/*
 * Binds a feedback layout's LinearLayout container and text view, with the layout inflated
 * straight into a caller-supplied parent. inflate adds the layout's views to parent and then binds
 * parent itself, so getRoot returns the parent rather than a new view. bind can also be called
 * directly on a view that already holds these children.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class MessageLayoutFeedbackLeftBinding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate this is the parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout messageFeedbackLayout;

  @NonNull
  public final TextView messageLayoutText;

  private MessageLayoutFeedbackLeftBinding(@NonNull View rootView,
      @NonNull LinearLayout messageFeedbackLayout, @NonNull TextView messageLayoutText) {
    this.rootView = rootView;
    this.messageFeedbackLayout = messageFeedbackLayout;
    this.messageLayoutText = messageLayoutText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutFeedbackLeftBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks at runtime what the annotation only declares: parent is required because the views
    // are attached to it and it becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null.
    inflater.inflate(R.layout.message_layout_feedback_left, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageLayoutFeedbackLeftBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup; message_feedback_layout is checked first, so it is
    // the one reported when both ids are missing.
    missingId: {
      id = R.id.message_feedback_layout;
      LinearLayout messageFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.message_layout_text;
      TextView messageLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutText == null) {
        break missingId;
      }

      return new MessageLayoutFeedbackLeftBinding(rootView, messageFeedbackLayout,
          messageLayoutText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

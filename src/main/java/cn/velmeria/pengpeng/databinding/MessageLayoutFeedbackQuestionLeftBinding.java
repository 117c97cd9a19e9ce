/*
 * Binds a feedback question layout rooted at a LinearLayout to its message content root, text view
 * and service button. The views come from the inflate overloads or from a root passed straight to
 * bind, and every route ends in bind, which looks up the three children by id. It either returns a
 * fully populated instance or throws a NullPointerException naming the first id it could not find,
 * so callers never see a partly bound object.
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

import com.ruffian.library.widget.RTextView;

import msgui.view.MessageContentRootView;

public final class MessageLayoutFeedbackQuestionLeftBinding implements ViewBinding {
  /**
   * Kept as a LinearLayout because bind casts the given root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Content root under R.id.item_chat_left_message_content_root; typed as MessageContentRootView,
   * so a view of another type under that id fails the assignment in bind.
   */
  @NonNull
  public final MessageContentRootView itemChatLeftMessageContentRoot;

  @NonNull
  public final TextView messageLayoutText;

  @NonNull
  public final RTextView messageQuestionService;

  private MessageLayoutFeedbackQuestionLeftBinding(@NonNull LinearLayout rootView,
      @NonNull MessageContentRootView itemChatLeftMessageContentRoot,
      @NonNull TextView messageLayoutText, @NonNull RTextView messageQuestionService) {
    this.rootView = rootView;
    this.itemChatLeftMessageContentRoot = itemChatLeftMessageContentRoot;
    this.messageLayoutText = messageLayoutText;
    this.messageQuestionService = messageQuestionService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutFeedbackQuestionLeftBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutFeedbackQuestionLeftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching gives the root parent-specific layout params;
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.message_layout_feedback_question_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root itself, so getRoot returns the LinearLayout and not parent.
    return bind(root);
  }

  @NonNull
  public static MessageLayoutFeedbackQuestionLeftBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order with id set before each one; if the content root is found but
    // message_layout_text is not, the break carries message_layout_text and
    // message_question_service is never tried.
    missingId: {
      id = R.id.item_chat_left_message_content_root;
      MessageContentRootView itemChatLeftMessageContentRoot =
          ViewBindings.findChildViewById(rootView, id);
      if (itemChatLeftMessageContentRoot == null) {
        break missingId;
      }

      id = R.id.message_layout_text;
      TextView messageLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutText == null) {
        break missingId;
      }

      id = R.id.message_question_service;
      RTextView messageQuestionService = ViewBindings.findChildViewById(rootView, id);
      if (messageQuestionService == null) {
        break missingId;
      }

      // The cast raises ClassCastException for a root that is not a LinearLayout.
      return new MessageLayoutFeedbackQuestionLeftBinding((LinearLayout) rootView,
          itemChatLeftMessageContentRoot, messageLayoutText, messageQuestionService);
    }
    // Reached only by a break; the id becomes its full resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

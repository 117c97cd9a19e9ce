/*
 * Binds the views of the item_official_chat_message_feedback_question_left layout to typed fields,
 * so callers can reach them without repeated lookups. Either inflate overload builds the view tree
 * and passes its root to bind. bind looks up four child views by ID and throws on the first one
 * that is absent; if all are present, it stores them with the root in a new instance. Every field
 * is final, and getRoot returns the LinearLayout that bind received.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

import message.widget.MessageFeedbackQuestionLeftLayout;

public final class ItemOfficialChatMessageFeedbackQuestionLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final ConstraintLayout messageLayoutContainer;

  @NonNull
  public final MessageFeedbackQuestionLeftLayout messageQuestionLayout;

  @NonNull
  public final TextView textDate;

  private ItemOfficialChatMessageFeedbackQuestionLeftBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull ConstraintLayout messageLayoutContainer,
      @NonNull MessageFeedbackQuestionLeftLayout messageQuestionLayout,
      @NonNull TextView textDate) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.messageLayoutContainer = messageLayoutContainer;
    this.messageQuestionLayout = messageQuestionLayout;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficialChatMessageFeedbackQuestionLeftBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is inflated without parent
    // layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficialChatMessageFeedbackQuestionLeftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params. Attaching
    // happens separately, so bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.item_official_chat_message_feedback_question_left, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfficialChatMessageFeedbackQuestionLeftBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup skip the constructor and jump to the error path,
    // with id still holding the ID that failed.
    missingId: {
      id = R.id.avatar;
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.message_layout_container;
      ConstraintLayout messageLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutContainer == null) {
        break missingId;
      }

      id = R.id.message_question_layout;
      MessageFeedbackQuestionLeftLayout messageQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageQuestionLayout == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new ItemOfficialChatMessageFeedbackQuestionLeftBinding((LinearLayout) rootView, avatar,
          messageLayoutContainer, messageQuestionLayout, textDate);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing
    // text_date is reported by name rather than by integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

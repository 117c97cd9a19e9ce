/*
 * Wraps an inflated message input bar whose root is a LinearLayout and gives typed access to its
 * face and keyboard icons, emoji text field, left button with its circular progress, and send
 * icon. Both inflate paths build the view tree from the layout resource and pass it to bind. bind
 * is the only caller of the private constructor and looks up each child in a fixed order. If any
 * child is absent it throws before construction, so every child field the constructor receives has
 * passed a null check.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.CircleProgressBar;
import common.widget.EmojiEditText;

public final class StubSingleMatchMessageInputBarBinding implements ViewBinding {
  /**
   * Holds the same object as singleMatchMessageInputBar; getRoot returns it with its LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView inputBoxEditFace;

  @NonNull
  public final ImageView inputBoxEditKeyBoard;

  @NonNull
  public final EmojiEditText inputBoxEditText;

  @NonNull
  public final RelativeLayout inputLeftBtn;

  @NonNull
  public final CircleProgressBar inputLeftProgress;

  @NonNull
  public final ImageView inputSend;

  @NonNull
  public final LinearLayout singleMatchMessageInputBar;

  private StubSingleMatchMessageInputBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView inputBoxEditFace, @NonNull ImageView inputBoxEditKeyBoard,
      @NonNull EmojiEditText inputBoxEditText, @NonNull RelativeLayout inputLeftBtn,
      @NonNull CircleProgressBar inputLeftProgress, @NonNull ImageView inputSend,
      @NonNull LinearLayout singleMatchMessageInputBar) {
    this.rootView = rootView;
    this.inputBoxEditFace = inputBoxEditFace;
    this.inputBoxEditKeyBoard = inputBoxEditKeyBoard;
    this.inputBoxEditText = inputBoxEditText;
    this.inputLeftBtn = inputLeftBtn;
    this.inputLeftProgress = inputLeftProgress;
    this.inputSend = inputSend;
    this.singleMatchMessageInputBar = singleMatchMessageInputBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubSingleMatchMessageInputBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubSingleMatchMessageInputBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so it can supply layout params for
    // the root without adding it; adding happens below only on request. Passing attachToParent
    // true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.stub_single_match_message_input_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubSingleMatchMessageInputBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup, so the first null result breaks out with id naming that view.
    // For example, if the face icon is found but input_box_edit_key_board is not, id holds
    // R.id.input_box_edit_key_board when control reaches the throw.
    missingId: {
      id = R.id.input_box_edit_face;
      ImageView inputBoxEditFace = ViewBindings.findChildViewById(rootView, id);
      if (inputBoxEditFace == null) {
        break missingId;
      }

      id = R.id.input_box_edit_key_board;
      ImageView inputBoxEditKeyBoard = ViewBindings.findChildViewById(rootView, id);
      if (inputBoxEditKeyBoard == null) {
        break missingId;
      }

      id = R.id.input_box_edit_text;
      EmojiEditText inputBoxEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputBoxEditText == null) {
        break missingId;
      }

      id = R.id.input_left_btn;
      RelativeLayout inputLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputLeftBtn == null) {
        break missingId;
      }

      id = R.id.input_left_progress;
      CircleProgressBar inputLeftProgress = ViewBindings.findChildViewById(rootView, id);
      if (inputLeftProgress == null) {
        break missingId;
      }

      id = R.id.input_send;
      ImageView inputSend = ViewBindings.findChildViewById(rootView, id);
      if (inputSend == null) {
        break missingId;
      }

      // The root is cast rather than looked up because it is this view itself; a root that is not
      // a LinearLayout fails here with a ClassCastException, not with the missing-view message.
      LinearLayout singleMatchMessageInputBar = (LinearLayout) rootView;

      return new StubSingleMatchMessageInputBarBinding((LinearLayout) rootView, inputBoxEditFace,
          inputBoxEditKeyBoard, inputBoxEditText, inputLeftBtn, inputLeftProgress, inputSend,
          singleMatchMessageInputBar);
    }
    // Reached only through a break; the resource name turns the numeric id into readable text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

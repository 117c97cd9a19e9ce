/*
 * Gives typed access to the input-box layout: a RelativeLayout root with back, camera and send
 * images, an EmojiEditText and a chat LinearLayout. inflate builds the view tree and hands it to
 * bind. bind looks up the five children by id in a fixed order and builds the binding only if it
 * finds all of them. Otherwise it throws a NullPointerException naming the first id it failed to
 * find.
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

import common.widget.EmojiEditText;

public final class ViewOfficialInputBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final EmojiEditText editText;

  @NonNull
  public final LinearLayout layoutChat;

  @NonNull
  public final ImageView send;

  private ViewOfficialInputBoxBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView camera, @NonNull EmojiEditText editText, @NonNull LinearLayout layoutChat,
      @NonNull ImageView send) {
    this.rootView = rootView;
    this.back = back;
    this.camera = camera;
    this.editText = editText;
    this.layoutChat = layoutChat;
    this.send = send;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOfficialInputBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params from a container are applied and the view is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOfficialInputBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the view that parent's layout params without attaching
    // it; it is added separately so bind can still work on the layout's own root. Passing true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_official_input_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOfficialInputBoxBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break out of this labeled block leaves id on
    // the view that was not found. For example, if only send is absent, the message names the send
    // id.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EmojiEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layout_chat;
      LinearLayout layoutChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutChat == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ViewOfficialInputBoxBinding((RelativeLayout) rootView, back, camera, editText,
          layoutChat, send);
    }
    // getResourceName turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

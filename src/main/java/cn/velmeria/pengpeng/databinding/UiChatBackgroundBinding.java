/*
 * Binds the ui_chat_background layout: a LinearLayout root with a RecyclerView list and a
 * FrameLayout container, held in final fields. Inflation passes the new root to bind. bind
 * requires both children and otherwise throws a NullPointerException carrying the missing id's
 * resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiChatBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chatBackgroundList;

  @NonNull
  public final FrameLayout flContainer;

  private UiChatBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chatBackgroundList, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.chatBackgroundList = chatBackgroundList;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiChatBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiChatBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the value handed to bind is the inflated root and never
    // the parent.
    View root = inflater.inflate(R.layout.ui_chat_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiChatBackgroundBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    // The list is checked before the container, so if both are missing the message names
    // chat_background_list.
    missingId: {
      id = R.id.chat_background_list;
      RecyclerView chatBackgroundList = ViewBindings.findChildViewById(rootView, id);
      if (chatBackgroundList == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // Both children were found; the root is cast to LinearLayout, so any other root type throws
      // ClassCastException here.
      return new UiChatBackgroundBinding((LinearLayout) rootView, chatBackgroundList, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the item_stranger_message_prologue layout, whose root is a FrameLayout
 * holding the tvStrangerPrologue TextView. inflate creates the tree from the layout resource and
 * passes it to bind. bind looks up the one required child and throws if it is absent, so a
 * returned binding never has a null view.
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

public final class ItemStrangerMessagePrologueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvStrangerPrologue;

  private ItemStrangerMessagePrologueBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvStrangerPrologue) {
    this.rootView = rootView;
    this.tvStrangerPrologue = tvStrangerPrologue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStrangerMessagePrologueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStrangerMessagePrologueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the parent only supplies layout params. The attaching is done by addView,
    // and only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stranger_message_prologue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStrangerMessagePrologueBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // A null lookup breaks out of this block. The code after it then builds the error from id.
    missingId: {
      id = R.id.tvStrangerPrologue;
      TextView tvStrangerPrologue = ViewBindings.findChildViewById(rootView, id);
      if (tvStrangerPrologue == null) {
        break missingId;
      }

      // The root is cast, not searched for. A view tree whose root is not a FrameLayout throws
      // ClassCastException here rather than the missing-view exception.
      return new ItemStrangerMessagePrologueBinding((FrameLayout) rootView, tvStrangerPrologue);
    }
    // Reached only on a break. id then holds R.id.tvStrangerPrologue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

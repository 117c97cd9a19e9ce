/*
 * Binds the item_room_owner_voice layout: a RelativeLayout root with a LinearLayout, a TextView
 * and an ImageView. inflate builds the views and passes them to bind. bind looks up the three
 * children in order and returns a fully populated binding, or throws naming the first one it could
 * not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemRoomOwnerVoiceBinding implements ViewBinding {
  /**
   * The inflated root, returned from getRoot and cast to RelativeLayout in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemVoiceContent;

  @NonNull
  public final TextView itemVoiceName;

  @NonNull
  public final ImageView itemVoicePlay;

  private ItemRoomOwnerVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemVoiceContent, @NonNull TextView itemVoiceName,
      @NonNull ImageView itemVoicePlay) {
    this.rootView = rootView;
    this.itemVoiceContent = itemVoiceContent;
    this.itemVoiceName = itemVoiceName;
    this.itemVoicePlay = itemVoicePlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomOwnerVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams derived from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomOwnerVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, since attaching is handled below. That step
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_room_owner_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomOwnerVoiceBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Lookup order is item_voice_content, item_voice_name, item_voice_play. The first null result
    // breaks out with id set to the view that was not found.
    missingId: {
      id = R.id.item_voice_content;
      LinearLayout itemVoiceContent = ViewBindings.findChildViewById(rootView, id);
      if (itemVoiceContent == null) {
        break missingId;
      }

      id = R.id.item_voice_name;
      TextView itemVoiceName = ViewBindings.findChildViewById(rootView, id);
      if (itemVoiceName == null) {
        break missingId;
      }

      id = R.id.item_voice_play;
      ImageView itemVoicePlay = ViewBindings.findChildViewById(rootView, id);
      if (itemVoicePlay == null) {
        break missingId;
      }

      // Constructed only after all three children are found. The cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      return new ItemRoomOwnerVoiceBinding((RelativeLayout) rootView, itemVoiceContent,
          itemVoiceName, itemVoicePlay);
    }
    // The exception message uses the resource name of the id held when the block was exited, so
    // the first missing view in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_room_rank layout to ItemTalriLixBinding: a LinearLayout root with five TextViews,
 * a WebImageProxyView and an ImageView. Both inflate overloads inflate that layout and hand the
 * result to bind; bind can also wrap any tree that carries the same ids. bind resolves the seven
 * children in order and builds the binding only when every one exists, otherwise it throws naming
 * the first missing view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemTalriLixBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot. Its type is LinearLayout because bind casts
   * the incoming view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView intro;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView rank;

  @NonNull
  public final WebImageProxyView roomAvatar;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView value;

  /**
   * Held as an ImageView; bind's assignment casts the found view to this class.
   */
  @NonNull
  public final ImageView valueName;

  /**
   * Private, so bind is the only way to create an instance. All seven fields are non-null when it
   * runs.
   */
  private ItemTalriLixBinding(@NonNull LinearLayout rootView, @NonNull TextView intro,
      @NonNull TextView location, @NonNull TextView rank, @NonNull WebImageProxyView roomAvatar,
      @NonNull TextView roomName, @NonNull TextView value, @NonNull ImageView valueName) {
    this.rootView = rootView;
    this.intro = intro;
    this.location = location;
    this.rank = rank;
    this.roomAvatar = roomAvatar;
    this.roomName = roomName;
    this.value = value;
    this.valueName = valueName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTalriLixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTalriLixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is item_room_rank. attachToRoot stays false, and the manual add
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_room_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTalriLixBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // The seven lookups run from intro to value_name. A null result at any step breaks out with id
    // naming the view that was not found.
    missingId: {
      id = R.id.intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.room_avatar;
      WebImageProxyView roomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roomAvatar == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_name;
      ImageView valueName = ViewBindings.findChildViewById(rootView, id);
      if (valueName == null) {
        break missingId;
      }

      // Reached only once all seven children are found. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemTalriLixBinding((LinearLayout) rootView, intro, location, rank, roomAvatar,
          roomName, value, valueName);
    }
    // Example: with intro, location and rank present but room_avatar absent, the lookups stop at
    // the fourth. The message names room_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the five child views of the chat_room_music_collect_create_dialog layout,
 * whose root is a ConstraintLayout. Callers either inflate the layout, which then hands the new
 * hierarchy to bind, or pass an already inflated root straight to bind. bind resolves all five
 * children before it builds the object, so a binding that exists has every field set. If any child
 * is absent, bind throws instead of returning a partly filled binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class ChatRoomMusicCollectCreateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commonDialogExit;

  @NonNull
  public final TextView musicCollectCreateName;

  @NonNull
  public final ClearableEditText musicCollectNameEdit;

  @NonNull
  public final Button musicCollectNameEditCancel;

  @NonNull
  public final Button musicCollectNameEditOk;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ChatRoomMusicCollectCreateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commonDialogExit, @NonNull TextView musicCollectCreateName,
      @NonNull ClearableEditText musicCollectNameEdit, @NonNull Button musicCollectNameEditCancel,
      @NonNull Button musicCollectNameEditOk) {
    this.rootView = rootView;
    this.commonDialogExit = commonDialogExit;
    this.musicCollectCreateName = musicCollectCreateName;
    this.musicCollectNameEdit = musicCollectNameEdit;
    this.musicCollectNameEditCancel = musicCollectNameEditCancel;
    this.musicCollectNameEditOk = musicCollectNameEditOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomMusicCollectCreateDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so layout params
    // declared on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomMusicCollectCreateDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to create matching layout params, and
    // attaching is left to the explicit addView below. A true attachToParent needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_room_music_collect_create_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomMusicCollectCreateDialogBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id
    // still holding the identifier whose lookup returned null. For example, if
    // music_collect_name_edit is absent, the first two lookups succeed and the message names that
    // resource.
    missingId: {
      id = R.id.common_dialog_exit;
      ImageView commonDialogExit = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogExit == null) {
        break missingId;
      }

      id = R.id.music_collect_create_name;
      TextView musicCollectCreateName = ViewBindings.findChildViewById(rootView, id);
      if (musicCollectCreateName == null) {
        break missingId;
      }

      id = R.id.music_collect_name_edit;
      ClearableEditText musicCollectNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (musicCollectNameEdit == null) {
        break missingId;
      }

      id = R.id.music_collect_name_edit_cancel;
      Button musicCollectNameEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (musicCollectNameEditCancel == null) {
        break missingId;
      }

      id = R.id.music_collect_name_edit_ok;
      Button musicCollectNameEditOk = ViewBindings.findChildViewById(rootView, id);
      if (musicCollectNameEditOk == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ChatRoomMusicCollectCreateDialogBinding((ConstraintLayout) rootView,
          commonDialogExit, musicCollectCreateName, musicCollectNameEdit,
          musicCollectNameEditCancel, musicCollectNameEditOk);
    }
    // Turns the failing integer identifier into its full resource name so that the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

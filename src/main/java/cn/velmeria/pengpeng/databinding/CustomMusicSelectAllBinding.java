/*
 * Binds the custom_music_select_all layout to typed fields: a RelativeLayout root and five
 * required child views. Both inflate methods end in bind, and bind can also take a view inflated
 * elsewhere. bind finds every child before building the object, so an instance never holds a
 * missing view; a failed lookup throws NullPointerException instead.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomMusicSelectAllBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout customMusicSelectAllLayout;

  @NonNull
  public final TextView musicCommit;

  @NonNull
  public final TextView musicDelete;

  @NonNull
  public final CheckBox musicSelectAllCheckbox;

  @NonNull
  public final TextView musicSelectAllText;

  /**
   * Private, so bind is the only way to get an instance; each field is set once here.
   */
  private CustomMusicSelectAllBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout customMusicSelectAllLayout, @NonNull TextView musicCommit,
      @NonNull TextView musicDelete, @NonNull CheckBox musicSelectAllCheckbox,
      @NonNull TextView musicSelectAllText) {
    this.rootView = rootView;
    this.customMusicSelectAllLayout = customMusicSelectAllLayout;
    this.musicCommit = musicCommit;
    this.musicDelete = musicDelete;
    this.musicSelectAllCheckbox = musicSelectAllCheckbox;
    this.musicSelectAllText = musicSelectAllText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMusicSelectAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMusicSelectAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // happens by hand below, and then parent must not be null.
    View root = inflater.inflate(R.layout.custom_music_select_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMusicSelectAllBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out of the labeled block past the return,
    // leaving id on the view that failed.
    missingId: {
      id = R.id.custom_music_select_all_layout;
      LinearLayout customMusicSelectAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (customMusicSelectAllLayout == null) {
        break missingId;
      }

      id = R.id.music_commit;
      TextView musicCommit = ViewBindings.findChildViewById(rootView, id);
      if (musicCommit == null) {
        break missingId;
      }

      id = R.id.music_delete;
      TextView musicDelete = ViewBindings.findChildViewById(rootView, id);
      if (musicDelete == null) {
        break missingId;
      }

      id = R.id.music_select_all_checkbox;
      CheckBox musicSelectAllCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (musicSelectAllCheckbox == null) {
        break missingId;
      }

      id = R.id.music_select_all_text;
      TextView musicSelectAllText = ViewBindings.findChildViewById(rootView, id);
      if (musicSelectAllText == null) {
        break missingId;
      }

      // Reached only when all five views exist; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new CustomMusicSelectAllBinding((RelativeLayout) rootView, customMusicSelectAllLayout,
          musicCommit, musicDelete, musicSelectAllCheckbox, musicSelectAllText);
    }
    // Example: with music_delete absent, id is R.id.music_delete and the message ends with its
    // full resource name, in package:id/music_delete form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

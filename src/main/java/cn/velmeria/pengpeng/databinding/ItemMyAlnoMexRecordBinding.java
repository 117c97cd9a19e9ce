/*
 * Binds the item_my_music_comment_record layout to four typed child views under a ConstraintLayout
 * root. inflate creates the view tree and passes it to bind. bind resolves the content,
 * music-name, player-name and date views by id, then constructs the binding. A missing child stops
 * binding with a NullPointerException that names its id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import moment.widget.MomentLinkTextView;

@SuppressWarnings("unused")
public final class ItemMyAlnoMexRecordBinding implements ViewBinding {
  /**
   * Top view returned by getRoot. bind casts the given root to ConstraintLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned from a lookup typed as MomentLinkTextView, so a view of another class with this id
   * fails at runtime with ClassCastException.
   */
  @NonNull
  public final MomentLinkTextView commentRecordContentText;

  @NonNull
  public final TextView commentRecordMusicName;

  @NonNull
  public final TextView commentRecordPlayerName;

  /**
   * Filled from the view whose id is music_comment_record_date. A lookup failure for this field is
   * reported under that resource name, not under the field name.
   */
  @NonNull
  public final TextView alnoMexRecordDate;

  private ItemMyAlnoMexRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MomentLinkTextView commentRecordContentText,
      @NonNull TextView commentRecordMusicName, @NonNull TextView commentRecordPlayerName,
      @NonNull TextView alnoMexRecordDate) {
    this.rootView = rootView;
    this.commentRecordContentText = commentRecordContentText;
    this.commentRecordMusicName = commentRecordMusicName;
    this.commentRecordPlayerName = commentRecordPlayerName;
    this.alnoMexRecordDate = alnoMexRecordDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyAlnoMexRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it. With false,
   * parent only supplies layout params for the inflated root.
   */
  @NonNull
  public static ItemMyAlnoMexRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_music_comment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyAlnoMexRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks past the return with id holding the view that failed. For example,
    // if only the date view is absent, the first three lookups succeed and the message names
    // music_comment_record_date.
    missingId: {
      id = R.id.comment_record_content_text;
      MomentLinkTextView commentRecordContentText = ViewBindings.findChildViewById(rootView, id);
      if (commentRecordContentText == null) {
        break missingId;
      }

      id = R.id.comment_record_music_name;
      TextView commentRecordMusicName = ViewBindings.findChildViewById(rootView, id);
      if (commentRecordMusicName == null) {
        break missingId;
      }

      id = R.id.comment_record_player_name;
      TextView commentRecordPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (commentRecordPlayerName == null) {
        break missingId;
      }

      id = R.id.music_comment_record_date;
      TextView alnoMexRecordDate = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexRecordDate == null) {
        break missingId;
      }

      return new ItemMyAlnoMexRecordBinding((ConstraintLayout) rootView,
          commentRecordContentText, commentRecordMusicName, commentRecordPlayerName,
          alnoMexRecordDate);
    }
    // Maps the failing id to its resource name so the message identifies the view rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.music.widget.AlnoMexRecycleView;

import cn.velmeria.pengpeng.R;

/**
 * A view binding class for the layout ui_activity_my_music_comment_record.xml.
 */
public final class UiActivityMyAlnoMexRecordBinding implements ViewBinding {
  /**
   * The layout root must be a LinearLayout, since bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Directly references a view in the layout ui_activity_my_music_comment_record.xml.
   */
  @NonNull
  public final AlnoMexRecycleView rcvAlnoMexRecordList;

  private UiActivityMyAlnoMexRecordBinding(@NonNull LinearLayout rootView,
      @NonNull AlnoMexRecycleView rcvAlnoMexRecordList) {
    this.rootView = rootView;
    this.rcvAlnoMexRecordList = rcvAlnoMexRecordList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the binding from layout ui_activity_my_music_comment_record.xml.
   */
  @NonNull
  public static UiActivityMyAlnoMexRecordBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the binding from layout ui_activity_my_music_comment_record.xml.
   */
  @NonNull
  public static UiActivityMyAlnoMexRecordBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Not attached during inflation, so root is the layout's own top view. With attachToParent
    // true, a null parent throws.
    final View root = inflater.inflate(R.layout.ui_activity_my_music_comment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the inflated views to the layout ui_activity_my_music_comment_record.xml into an instance of this class.
   *
   * <p>This method should be used when in certain scenarios where inflation using
   * {@link #inflate(LayoutInflater)} is not possible.
   */
  @NonNull
  public static UiActivityMyAlnoMexRecordBinding bind(@NonNull final View rootView) {
    int id;
    // The list is the only required view. If it is absent, the block is left and the exception
    // below reports rcv_music_comment_record_list.
    missingId: {
      id = R.id.rcv_music_comment_record_list;
      final AlnoMexRecycleView rcvAlnoMexRecordList = ViewBindings.findChildViewById(rootView, id);
      if (rcvAlnoMexRecordList == null) {
        break missingId;
      }

      return new UiActivityMyAlnoMexRecordBinding((LinearLayout) rootView,
          rcvAlnoMexRecordList);
    }
    // The resource name of the missing ID goes into the NullPointerException message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.music.widget.AlnoMexRecycleView;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RView;

/**
 * A view binding class for the layout ui_activity_music_comment.xml.
 */
public final class UiActivityAlnoMexBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must stay one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Directly references a view in the layout ui_activity_music_comment.xml.
   */
  @NonNull
  public final EditText alnoMexEditText;

  /**
   * Directly references a view in the layout ui_activity_music_comment.xml.
   */
  @NonNull
  public final AlnoMexRecycleView rcvAlnoMexList;

  /**
   * Directly references a view in the layout ui_activity_music_comment.xml.
   */
  @NonNull
  public final RView ivAlnoMexShareToMoment;

  /**
   * Directly references a view in the layout ui_activity_music_comment.xml.
   */
  @NonNull
  public final FrameLayout alnoMexSendRoot;

  /**
   * Directly references a view in the layout ui_activity_music_comment.xml.
   */
  @NonNull
  public final ImageView musicSendBtn;

  /**
   * Directly references a view in the layout ui_activity_music_comment.xml.
   */
  @NonNull
  public final ImageView alnoMexRefer;

  private UiActivityAlnoMexBinding(@NonNull LinearLayout rootView,
      @NonNull EditText alnoMexEditText, @NonNull AlnoMexRecycleView rcvAlnoMexList,
      @NonNull RView ivAlnoMexShareToMoment, @NonNull FrameLayout alnoMexSendRoot,
      @NonNull ImageView musicSendBtn, @NonNull ImageView alnoMexRefer) {
    this.rootView = rootView;
    this.alnoMexEditText = alnoMexEditText;
    this.rcvAlnoMexList = rcvAlnoMexList;
    this.ivAlnoMexShareToMoment = ivAlnoMexShareToMoment;
    this.alnoMexSendRoot = alnoMexSendRoot;
    this.musicSendBtn = musicSendBtn;
    this.alnoMexRefer = alnoMexRefer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the binding from layout ui_activity_music_comment.xml.
   */
  @NonNull
  public static UiActivityAlnoMexBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the binding from layout ui_activity_music_comment.xml.
   */
  @NonNull
  public static UiActivityAlnoMexBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root. Attaching, when asked,
    // is done afterwards by addView, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.ui_activity_music_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the inflated views to the layout ui_activity_music_comment.xml into an instance of this class.
   *
   * <p>This method should be used when in certain scenarios where inflation using
   * {@link #inflate(LayoutInflater)} is not possible.
   */
  @NonNull
  public static UiActivityAlnoMexBinding bind(@NonNull final View rootView) {
    // id tracks the current lookup so that the failure message can name the view that was not
    // found.
    int id;
    // Six views are required. The first missing one in this order, starting with
    // iv_music_comment_share_to_moment, ends the block, and the later ones are not checked.
    missingId: {
      id = R.id.iv_music_comment_share_to_moment;
      final RView ivAlnoMexShareToMoment = ViewBindings.findChildViewById(rootView, id);
      if (ivAlnoMexShareToMoment == null) {
        break missingId;
      }

      id = R.id.music_comment_edit_text;
      final EditText alnoMexEditText = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexEditText == null) {
        break missingId;
      }

      id = R.id.music_comment_refer;
      final ImageView alnoMexRefer = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexRefer == null) {
        break missingId;
      }

      id = R.id.music_comment_send_root;
      final FrameLayout alnoMexSendRoot = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexSendRoot == null) {
        break missingId;
      }

      id = R.id.music_send_btn;
      final ImageView musicSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (musicSendBtn == null) {
        break missingId;
      }

      id = R.id.rcv_music_comment_list;
      final AlnoMexRecycleView rcvAlnoMexList = ViewBindings.findChildViewById(rootView, id);
      if (rcvAlnoMexList == null) {
        break missingId;
      }

      // All six lookups succeeded at this point, so the constructor never receives null.
      return new UiActivityAlnoMexBinding((LinearLayout) rootView, alnoMexEditText,
          rcvAlnoMexList, ivAlnoMexShareToMoment, alnoMexSendRoot, musicSendBtn,
          alnoMexRefer);
    }
    // Converts the failing ID to its resource name for the message. The failure is raised as a
    // NullPointerException, not as a view-binding-specific type.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the common_usercard layout's four children to typed fields under a DoNothingLayout root.
 * inflate builds the tree and passes the root to bind, which looks up bt_track, the setting-hint
 * frame and text, and view_cp, then calls the private constructor. A missing child ends bind with
 * an exception that names it, so each returned binding holds all four views.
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

import common.widget.DoNothingLayout;

import couple.widget.CoupleProfileView;

public final class CommonUsercardBinding implements ViewBinding {
  @NonNull
  private final DoNothingLayout rootView;

  @NonNull
  public final TextView btTrack;

  @NonNull
  public final FrameLayout flUserCardSettingHint;

  @NonNull
  public final TextView tvUserCardSettingHint;

  /**
   * CoupleProfileView from couple.widget; a different class under view_cp fails the assignment
   * cast in bind rather than yielding null.
   */
  @NonNull
  public final CoupleProfileView viewCp;

  /**
   * Private; bind constructs only after all four lookups return non-null.
   */
  private CommonUsercardBinding(@NonNull DoNothingLayout rootView, @NonNull TextView btTrack,
      @NonNull FrameLayout flUserCardSettingHint, @NonNull TextView tvUserCardSettingHint,
      @NonNull CoupleProfileView viewCp) {
    this.rootView = rootView;
    this.btTrack = btTrack;
    this.flUserCardSettingHint = flUserCardSettingHint;
    this.tvUserCardSettingHint = tvUserCardSettingHint;
    this.viewCp = viewCp;
  }

  @Override
  @NonNull
  public DoNothingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonUsercardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonUsercardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; attachment happens through addView, which needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.common_usercard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonUsercardBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // If the frame is present but the hint text is not, id ends as R.id.tv_user_card_setting_hint
    // and view_cp is never looked up.
    missingId: {
      id = R.id.bt_track;
      TextView btTrack = ViewBindings.findChildViewById(rootView, id);
      if (btTrack == null) {
        break missingId;
      }

      id = R.id.fl_user_card_setting_hint;
      FrameLayout flUserCardSettingHint = ViewBindings.findChildViewById(rootView, id);
      if (flUserCardSettingHint == null) {
        break missingId;
      }

      id = R.id.tv_user_card_setting_hint;
      TextView tvUserCardSettingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCardSettingHint == null) {
        break missingId;
      }

      id = R.id.view_cp;
      CoupleProfileView viewCp = ViewBindings.findChildViewById(rootView, id);
      if (viewCp == null) {
        break missingId;
      }

      // The root must be a DoNothingLayout; otherwise the cast throws ClassCastException after all
      // lookups have passed.
      return new CommonUsercardBinding((DoNothingLayout) rootView, btTrack, flUserCardSettingHint,
          tvUserCardSettingHint, viewCp);
    }
    // Converts the failed id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_my_meet_record_expect layout to eight typed child views under a ConstraintLayout
 * root. These are text views, a progress bar, a RecyclerView, an image view and a ConstraintLayout
 * Group. inflate always hands the new tree to bind. bind looks each child up by id in a fixed
 * order and returns a binding only once all eight are found. Otherwise it throws a
 * NullPointerException with the first missing id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

@SuppressWarnings("unused")
public final class ItemMyMeetRecordExpectBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to ConstraintLayout, so a root of any other
   * type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cardTypeTv;

  @NonNull
  public final AppCompatTextView contentTv;

  @NonNull
  public final ProgressBar recordProgress;

  @NonNull
  public final AppCompatTextView roomLabelTv;

  /**
   * A ConstraintLayout helper found by id like any other child. It must exist in the layout, or
   * binding fails even though it draws nothing of its own.
   */
  @NonNull
  public final Group viewerGroup;

  /**
   * Only the RecyclerView is bound here. Its adapter and layout manager are left unset by this
   * class.
   */
  @NonNull
  public final RecyclerView viewerRv;

  @NonNull
  public final AppCompatImageView viewersTagIv;

  @NonNull
  public final AppCompatTextView violationTv;

  private ItemMyMeetRecordExpectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cardTypeTv, @NonNull AppCompatTextView contentTv,
      @NonNull ProgressBar recordProgress, @NonNull AppCompatTextView roomLabelTv,
      @NonNull Group viewerGroup, @NonNull RecyclerView viewerRv,
      @NonNull AppCompatImageView viewersTagIv, @NonNull AppCompatTextView violationTv) {
    this.rootView = rootView;
    this.cardTypeTv = cardTypeTv;
    this.contentTv = contentTv;
    this.recordProgress = recordProgress;
    this.roomLabelTv = roomLabelTv;
    this.viewerGroup = viewerGroup;
    this.viewerRv = viewerRv;
    this.viewersTagIv = viewersTagIv;
    this.violationTv = violationTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and false: the root stays detached and
   * receives no parent-derived layout params.
   */
  @NonNull
  public static ItemMyMeetRecordExpectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself, and addView does so only on request. A true
   * attachToParent therefore needs a non-null parent, while a false one uses parent only for
   * layout params.
   */
  @NonNull
  public static ItemMyMeetRecordExpectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_meet_record_expect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyMeetRecordExpectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup jumps past the return to the throw. For example, with viewerRv absent,
    // the four views before viewerGroup and viewerGroup itself are already found, and id holds
    // R.id.viewerRv.
    missingId: {
      id = R.id.cardTypeTv;
      AppCompatTextView cardTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeTv == null) {
        break missingId;
      }

      id = R.id.contentTv;
      AppCompatTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.recordProgress;
      ProgressBar recordProgress = ViewBindings.findChildViewById(rootView, id);
      if (recordProgress == null) {
        break missingId;
      }

      id = R.id.roomLabelTv;
      AppCompatTextView roomLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (roomLabelTv == null) {
        break missingId;
      }

      id = R.id.viewerGroup;
      Group viewerGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewerGroup == null) {
        break missingId;
      }

      id = R.id.viewerRv;
      RecyclerView viewerRv = ViewBindings.findChildViewById(rootView, id);
      if (viewerRv == null) {
        break missingId;
      }

      id = R.id.viewersTagIv;
      AppCompatImageView viewersTagIv = ViewBindings.findChildViewById(rootView, id);
      if (viewersTagIv == null) {
        break missingId;
      }

      id = R.id.violationTv;
      AppCompatTextView violationTv = ViewBindings.findChildViewById(rootView, id);
      if (violationTv == null) {
        break missingId;
      }

      // Runs only when every lookup above returned non-null, so each field of the binding refers
      // to a real view.
      return new ItemMyMeetRecordExpectBinding((ConstraintLayout) rootView, cardTypeTv, contentTv,
          recordProgress, roomLabelTv, viewerGroup, viewerRv, viewersTagIv, violationTv);
    }
    // Converts the failing numeric id into its resource name so the exception message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the seat area of the view_accompany_video_seat_view layout. Its views are inflated
 * straight into a caller-supplied parent, and that parent serves as the binding's root. The
 * references cover an auditor layout with an items container and an "all" text, a video layout
 * with owner and audience containers, and a no-video seat layout with separate owner and audience
 * seat views. inflate attaches the layout and then binds against parent. bind can also be called
 * on any container that already holds these views, and it throws naming the first of the nine
 * required IDs it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.accompanyroom.widget.AccompanySeatView;

import cn.velmeria.pengpeng.R;

public final class ViewAccompanyVideoSeatViewBinding implements ViewBinding {
  /**
   * Holds the parent container given to bind rather than a view from the layout, so getRoot
   * returns that container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout accompanyAuditorItemsLayout;

  @NonNull
  public final LinearLayout accompanyAuditorLayout;

  @NonNull
  public final TextView accompanyAuditorLayoutAll;

  @NonNull
  public final RelativeLayout accompanyNoVideoSeatLayout;

  @NonNull
  public final LinearLayout accompanyVideoLayout;

  @NonNull
  public final RelativeLayout audienceVideoLayout;

  /**
   * Owner and audience seats share one view class and are distinguished only by their IDs,
   * no_video_seat_audience_seat and no_video_seat_owner_seat.
   */
  @NonNull
  public final AccompanySeatView noVideoSeatAudienceSeat;

  @NonNull
  public final AccompanySeatView noVideoSeatOwnerSeat;

  @NonNull
  public final RelativeLayout ownerVideoLayout;

  private ViewAccompanyVideoSeatViewBinding(@NonNull View rootView,
      @NonNull LinearLayout accompanyAuditorItemsLayout,
      @NonNull LinearLayout accompanyAuditorLayout, @NonNull TextView accompanyAuditorLayoutAll,
      @NonNull RelativeLayout accompanyNoVideoSeatLayout,
      @NonNull LinearLayout accompanyVideoLayout, @NonNull RelativeLayout audienceVideoLayout,
      @NonNull AccompanySeatView noVideoSeatAudienceSeat,
      @NonNull AccompanySeatView noVideoSeatOwnerSeat,
      @NonNull RelativeLayout ownerVideoLayout) {
    this.rootView = rootView;
    this.accompanyAuditorItemsLayout = accompanyAuditorItemsLayout;
    this.accompanyAuditorLayout = accompanyAuditorLayout;
    this.accompanyAuditorLayoutAll = accompanyAuditorLayoutAll;
    this.accompanyNoVideoSeatLayout = accompanyNoVideoSeatLayout;
    this.accompanyVideoLayout = accompanyVideoLayout;
    this.audienceVideoLayout = audienceVideoLayout;
    this.noVideoSeatAudienceSeat = noVideoSeatAudienceSeat;
    this.noVideoSeatOwnerSeat = noVideoSeatOwnerSeat;
    this.ownerVideoLayout = ownerVideoLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no attachToParent flag because the views are always attached into parent.
   */
  @NonNull
  public static ViewAccompanyVideoSeatViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, since @NonNull is not enforced at runtime and the inflated views need a
    // container to go into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate call adds the layout's views to parent and returns
    // parent, so the result is ignored.
    inflater.inflate(R.layout.view_accompany_video_seat_view, parent);
    // Binding against parent makes it both the root and the scope in which every ID is searched.
    return bind(parent);
  }

  @NonNull
  public static ViewAccompanyVideoSeatViewBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups in declaration order. When one returns null, id is left at its ID and the rest
    // are skipped. For example, if only owner_video_layout is absent, the eight earlier lookups
    // succeed and the message names owner_video_layout.
    missingId: {
      id = R.id.accompany_auditor_items_layout;
      LinearLayout accompanyAuditorItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accompanyAuditorItemsLayout == null) {
        break missingId;
      }

      id = R.id.accompany_auditor_layout;
      LinearLayout accompanyAuditorLayout = ViewBindings.findChildViewById(rootView, id);
      if (accompanyAuditorLayout == null) {
        break missingId;
      }

      id = R.id.accompany_auditor_layout_all;
      TextView accompanyAuditorLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (accompanyAuditorLayoutAll == null) {
        break missingId;
      }

      id = R.id.accompany_no_video_seat_layout;
      RelativeLayout accompanyNoVideoSeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (accompanyNoVideoSeatLayout == null) {
        break missingId;
      }

      id = R.id.accompany_video_layout;
      LinearLayout accompanyVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (accompanyVideoLayout == null) {
        break missingId;
      }

      id = R.id.audience_video_layout;
      RelativeLayout audienceVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (audienceVideoLayout == null) {
        break missingId;
      }

      id = R.id.no_video_seat_audience_seat;
      AccompanySeatView noVideoSeatAudienceSeat = ViewBindings.findChildViewById(rootView, id);
      if (noVideoSeatAudienceSeat == null) {
        break missingId;
      }

      id = R.id.no_video_seat_owner_seat;
      AccompanySeatView noVideoSeatOwnerSeat = ViewBindings.findChildViewById(rootView, id);
      if (noVideoSeatOwnerSeat == null) {
        break missingId;
      }

      id = R.id.owner_video_layout;
      RelativeLayout ownerVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ownerVideoLayout == null) {
        break missingId;
      }

      // rootView is passed without a cast, so a container of any View subclass is accepted as the
      // root.
      return new ViewAccompanyVideoSeatViewBinding(rootView, accompanyAuditorItemsLayout,
          accompanyAuditorLayout, accompanyAuditorLayoutAll, accompanyNoVideoSeatLayout,
          accompanyVideoLayout, audienceVideoLayout, noVideoSeatAudienceSeat, noVideoSeatOwnerSeat,
          ownerVideoLayout);
    }
    // Reached only by a break from the block above. The stored ID is turned into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

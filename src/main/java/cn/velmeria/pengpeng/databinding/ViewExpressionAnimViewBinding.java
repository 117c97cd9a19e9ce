/*
 * Holds typed references to an ImageView and two ViewStubs found under a view whose layout is
 * inflated directly into a parent. bind looks the three views up in a fixed order and fails on the
 * first that is missing. inflate adds the layout's children to the parent and then binds the
 * parent, so the parent is the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewExpressionAnimViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView animImageview;

  /**
   * Held as ViewStubs, not their inflated content; whatever a stub later inflates is not reachable
   * through this binding.
   */
  @NonNull
  public final ViewStub stubExpressionRoomOwnerOctopusMachine;

  @NonNull
  public final ViewStub stubExpressionSeatOctopusMachine;

  private ViewExpressionAnimViewBinding(@NonNull View rootView, @NonNull ImageView animImageview,
      @NonNull ViewStub stubExpressionRoomOwnerOctopusMachine,
      @NonNull ViewStub stubExpressionSeatOctopusMachine) {
    this.rootView = rootView;
    this.animImageview = animImageview;
    this.stubExpressionRoomOwnerOctopusMachine = stubExpressionRoomOwnerOctopusMachine;
    this.stubExpressionSeatOctopusMachine = stubExpressionSeatOctopusMachine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpressionAnimViewBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error: if both anim_imageview and stub_expression_seat_octopus_machine
    // are absent, only anim_imageview is named, because the first null breaks out before the later
    // lookups run.
    missingId: {
      ImageView animImageview = ViewBindings.findChildViewById(rootView, R.id.anim_imageview);
      if (animImageview == null) {
        id = R.id.anim_imageview;
        break missingId;
      }
      ViewStub stubExpressionRoomOwnerOctopusMachine = ViewBindings.findChildViewById(rootView, R.id.stub_expression_room_owner_octopus_machine);
      if (stubExpressionRoomOwnerOctopusMachine == null) {
        id = R.id.stub_expression_room_owner_octopus_machine;
        break missingId;
      }
      ViewStub stubExpressionSeatOctopusMachine = ViewBindings.findChildViewById(rootView, R.id.stub_expression_seat_octopus_machine);
      if (stubExpressionSeatOctopusMachine == null) {
        id = R.id.stub_expression_seat_octopus_machine;
        break missingId;
      }
      return new ViewExpressionAnimViewBinding(rootView, animImageview,
          stubExpressionRoomOwnerOctopusMachine, stubExpressionSeatOctopusMachine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewExpressionAnimViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into an NPE named "parent" before inflation, since
    // the parent must exist both to receive the views and to serve as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_expression_anim_view, parent);
    return bind(parent);
  }
}

/*
 * Binds the five views of the stub_all_room_msg_anim_container layout: three BaseSVGAImageView
 * steps and two ControllableMarquee text views. Both inflate overloads funnel into bind. bind
 * resolves each child by id in declaration order and returns a fully populated instance, or throws
 * naming the first id it could not find. The root must be a ConstraintLayout, and the cast checks
 * this only when the instance is built, after every lookup has succeeded.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ControllableMarquee;
import cn.velmeria.pengpeng.R;

import common.svga.BaseSVGAImageView;

/**
 * 全局动画视图
 */
public final class StubAllRoomMsgAnimContainerBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; unlike the public fields it is taken from bind's
   * argument, not looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseSVGAImageView svgaImageViewStep1;

  @NonNull
  public final BaseSVGAImageView svgaImageViewStep2;

  @NonNull
  public final BaseSVGAImageView svgaImageViewStep3;

  @NonNull
  public final ControllableMarquee tvContent;

  @NonNull
  public final ControllableMarquee tvContent1;

  private StubAllRoomMsgAnimContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseSVGAImageView svgaImageViewStep1,
      @NonNull BaseSVGAImageView svgaImageViewStep2,
      @NonNull BaseSVGAImageView svgaImageViewStep3, @NonNull ControllableMarquee tvContent,
      @NonNull ControllableMarquee tvContent1) {
    this.rootView = rootView;
    this.svgaImageViewStep1 = svgaImageViewStep1;
    this.svgaImageViewStep2 = svgaImageViewStep2;
    this.svgaImageViewStep3 = svgaImageViewStep3;
    this.tvContent = tvContent;
    this.tvContent1 = tvContent1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubAllRoomMsgAnimContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubAllRoomMsgAnimContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned View is this layout's root; attaching through addView
    // afterwards keeps bind working on that root rather than on parent.
    View root = inflater.inflate(R.layout.stub_all_room_msg_anim_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubAllRoomMsgAnimContainerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still set
    // to the view that was missing.
    missingId: {
      id = R.id.svgaImageViewStep1;
      BaseSVGAImageView svgaImageViewStep1 = ViewBindings.findChildViewById(rootView, id);
      if (svgaImageViewStep1 == null) {
        break missingId;
      }

      id = R.id.svgaImageViewStep2;
      BaseSVGAImageView svgaImageViewStep2 = ViewBindings.findChildViewById(rootView, id);
      if (svgaImageViewStep2 == null) {
        break missingId;
      }

      id = R.id.svgaImageViewStep3;
      BaseSVGAImageView svgaImageViewStep3 = ViewBindings.findChildViewById(rootView, id);
      if (svgaImageViewStep3 == null) {
        break missingId;
      }

      id = R.id.tvContent;
      ControllableMarquee tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvContent1;
      ControllableMarquee tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only here, after all five views were found, so a missing
      // view is reported as NullPointerException before a wrong root type could surface as
      // ClassCastException.
      return new StubAllRoomMsgAnimContainerBinding((ConstraintLayout) rootView, svgaImageViewStep1,
          svgaImageViewStep2, svgaImageViewStep3, tvContent, tvContent1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the room header layout, so callers reach them without
 * their own id lookups. The inflate overloads create the layout and hand its root to bind. bind
 * looks up fifteen child ids in a fixed order and either builds one instance whose fields are all
 * final or throws on the first id it cannot find. The rank area is bound through
 * LayoutTalriLixViewBinding, so a header binding also carries that nested binding and fails if the
 * nested layout lacks its own views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ControllableMarquee;
import cn.velmeria.pengpeng.R;

/**
 * Instances come only from bind, since the constructor is private; each field is set once there
 * and never reassigned.
 */
public final class LayoutRoomHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final ConstraintLayout clOtherInfo;

  @NonNull
  public final ConstraintLayout clRoomInfo;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivSignal;

  @NonNull
  public final AppCompatImageView ivZoomOut;

  /**
   * A nested binding rather than a raw view, so its own children are already resolved when this
   * object exists.
   */
  @NonNull
  public final LayoutTalriLixViewBinding layoutRankView;

  @NonNull
  public final LinearLayout llMemberList;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View onlineListClickEvent;

  @NonNull
  public final ProgressBar pbReconnectLoading;

  @NonNull
  public final AppCompatTextView tvEnterLimit;

  @NonNull
  public final AppCompatTextView tvHot;

  @NonNull
  public final AppCompatTextView tvOnlineNum;

  @NonNull
  public final ControllableMarquee tvRoomName;

  private LayoutRoomHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull ConstraintLayout clOtherInfo,
      @NonNull ConstraintLayout clRoomInfo, @NonNull AppCompatImageView ivAction,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivSignal,
      @NonNull AppCompatImageView ivZoomOut, @NonNull LayoutTalriLixViewBinding layoutRankView,
      @NonNull LinearLayout llMemberList, @NonNull View onlineListClickEvent,
      @NonNull ProgressBar pbReconnectLoading, @NonNull AppCompatTextView tvEnterLimit,
      @NonNull AppCompatTextView tvHot, @NonNull AppCompatTextView tvOnlineNum,
      @NonNull ControllableMarquee tvRoomName) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.clOtherInfo = clOtherInfo;
    this.clRoomInfo = clRoomInfo;
    this.ivAction = ivAction;
    this.ivClose = ivClose;
    this.ivSignal = ivSignal;
    this.ivZoomOut = ivZoomOut;
    this.layoutRankView = layoutRankView;
    this.llMemberList = llMemberList;
    this.onlineListClickEvent = onlineListClickEvent;
    this.pbReconnectLoading = pbReconnectLoading;
    this.tvEnterLimit = tvEnterLimit;
    this.tvHot = tvHot;
    this.tvOnlineNum = tvOnlineNum;
    this.tvRoomName = tvRoomName;
  }

  /**
   * bind casts the root to RelativeLayout, so a root of another type fails there rather than here.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so its layout_
    // attributes take no effect until it is added somewhere with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which bind
    // needs. Passing parent still lets the inflater build matching layout params. Attaching is
    // then done by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_room_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still holding the lookup that failed and skips the return.
    // The code after the block runs only on such a break.
    missingId: {
      id = R.id.avatarContainer;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.clOtherInfo;
      ConstraintLayout clOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (clOtherInfo == null) {
        break missingId;
      }

      id = R.id.clRoomInfo;
      ConstraintLayout clRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (clRoomInfo == null) {
        break missingId;
      }

      id = R.id.ivAction;
      AppCompatImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSignal;
      AppCompatImageView ivSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.ivZoomOut;
      AppCompatImageView ivZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomOut == null) {
        break missingId;
      }

      id = R.id.layout_rank_view;
      View layoutRankView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRankView == null) {
        break missingId;
      }
      // LayoutTalriLixViewBinding.bind casts this view to LinearLayout and throws its own
      // missing-view error if any of its six children is absent, before the lookups below run.
      LayoutTalriLixViewBinding binding_layoutRankView = LayoutTalriLixViewBinding.bind(layoutRankView);

      id = R.id.llMemberList;
      LinearLayout llMemberList = ViewBindings.findChildViewById(rootView, id);
      if (llMemberList == null) {
        break missingId;
      }

      id = R.id.onlineListClickEvent;
      View onlineListClickEvent = ViewBindings.findChildViewById(rootView, id);
      if (onlineListClickEvent == null) {
        break missingId;
      }

      id = R.id.pbReconnectLoading;
      ProgressBar pbReconnectLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbReconnectLoading == null) {
        break missingId;
      }

      id = R.id.tvEnterLimit;
      AppCompatTextView tvEnterLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterLimit == null) {
        break missingId;
      }

      id = R.id.tvHot;
      AppCompatTextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tvOnlineNum;
      AppCompatTextView tvOnlineNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineNum == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      ControllableMarquee tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // This is reached only when all fifteen lookups succeed. The cast throws ClassCastException
      // if the root passed in is not a RelativeLayout.
      return new LayoutRoomHeaderBinding((RelativeLayout) rootView, avatarContainer, clOtherInfo,
          clRoomInfo, ivAction, ivClose, ivSignal, ivZoomOut, binding_layoutRankView, llMemberList,
          onlineListClickEvent, pbReconnectLoading, tvEnterLimit, tvHot, tvOnlineNum, tvRoomName);
    }
    // getResourceName gives the full package:type/entry name. For example, if only clOtherInfo is
    // absent, the second lookup breaks out and the message ends with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

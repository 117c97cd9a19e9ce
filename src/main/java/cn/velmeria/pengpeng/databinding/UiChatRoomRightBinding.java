/*
 * Binds the ui_chat_room_right layout, whose views are inflated straight into a parent supplied by
 * the caller rather than under a root of their own. It exposes a view pager, a marquee, a group of
 * header controls and a daodao mode area as final fields. inflate adds the layout's views to the
 * parent, then bind treats that parent as the root and finds each required child by id. As a
 * result, getRoot returns the caller's own container. Lookups run in a fixed order, and the first
 * missing id ends binding with an exception that names it; the only inflate method requires a
 * parent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ControllableMarquee;
import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;
import common.widget.RtlViewPagerFixed;

public final class UiChatRoomRightBinding implements ViewBinding {
  /**
   * Holds the view bind was given, which is the parent container when built through inflate. It is
   * typed as plain View because no cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RtlViewPagerFixed chatRoomRightViewPager;

  @NonNull
  public final ControllableMarquee chatRoomWarning;

  @NonNull
  public final ImageButton commonHeaderIconTitle;

  @NonNull
  public final ImageButton commonHeaderLeftIconBtn;

  @NonNull
  public final Button commonHeaderLeftTextBtn;

  @NonNull
  public final ImageButton commonHeaderRightIconBtn;

  @NonNull
  public final RedDotView commonHeaderRightRedDot;

  @NonNull
  public final Button commonHeaderRightTextBtn;

  @NonNull
  public final LinearLayout commonHeaderTabContainer;

  @NonNull
  public final TextView commonHeaderTextTitle;

  @NonNull
  public final ImageView commonHeaderTextTitleIcon;

  @NonNull
  public final TextView daodaoMode;

  @NonNull
  public final RelativeLayout daodaoModeLayout;

  @NonNull
  public final RedDotView daodaoModeRedDot;

  @NonNull
  public final RelativeLayout v5CommonHeader;

  /**
   * Private; instances come only from bind, once all fifteen child views have been found.
   */
  private UiChatRoomRightBinding(@NonNull View rootView,
      @NonNull RtlViewPagerFixed chatRoomRightViewPager,
      @NonNull ControllableMarquee chatRoomWarning, @NonNull ImageButton commonHeaderIconTitle,
      @NonNull ImageButton commonHeaderLeftIconBtn, @NonNull Button commonHeaderLeftTextBtn,
      @NonNull ImageButton commonHeaderRightIconBtn, @NonNull RedDotView commonHeaderRightRedDot,
      @NonNull Button commonHeaderRightTextBtn, @NonNull LinearLayout commonHeaderTabContainer,
      @NonNull TextView commonHeaderTextTitle, @NonNull ImageView commonHeaderTextTitleIcon,
      @NonNull TextView daodaoMode, @NonNull RelativeLayout daodaoModeLayout,
      @NonNull RedDotView daodaoModeRedDot, @NonNull RelativeLayout v5CommonHeader) {
    this.rootView = rootView;
    this.chatRoomRightViewPager = chatRoomRightViewPager;
    this.chatRoomWarning = chatRoomWarning;
    this.commonHeaderIconTitle = commonHeaderIconTitle;
    this.commonHeaderLeftIconBtn = commonHeaderLeftIconBtn;
    this.commonHeaderLeftTextBtn = commonHeaderLeftTextBtn;
    this.commonHeaderRightIconBtn = commonHeaderRightIconBtn;
    this.commonHeaderRightRedDot = commonHeaderRightRedDot;
    this.commonHeaderRightTextBtn = commonHeaderRightTextBtn;
    this.commonHeaderTabContainer = commonHeaderTabContainer;
    this.commonHeaderTextTitle = commonHeaderTextTitle;
    this.commonHeaderTextTitleIcon = commonHeaderTextTitleIcon;
    this.daodaoMode = daodaoMode;
    this.daodaoModeLayout = daodaoModeLayout;
    this.daodaoModeRedDot = daodaoModeRedDot;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When built through inflate, this is the caller's parent container, which still holds any
    // children it had before inflation as well as this layout's views.
    return rootView;
  }

  @NonNull
  public static UiChatRoomRightBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time. This explicit check makes a null parent
    // fail at once, with a NullPointerException whose message is the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent.
    // bind then searches parent's children, so the view this call returns is not needed.
    inflater.inflate(R.layout.ui_chat_room_right, parent);
    return bind(parent);
  }

  @NonNull
  public static UiChatRoomRightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block with id holding that lookup's id, so
    // later lookups and the constructor are skipped.
    missingId: {
      id = R.id.chat_room_right_view_pager;
      RtlViewPagerFixed chatRoomRightViewPager = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomRightViewPager == null) {
        break missingId;
      }

      id = R.id.chat_room_warning;
      ControllableMarquee chatRoomWarning = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomWarning == null) {
        break missingId;
      }

      id = R.id.common_header_icon_title;
      ImageButton commonHeaderIconTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderIconTitle == null) {
        break missingId;
      }

      id = R.id.common_header_left_icon_btn;
      ImageButton commonHeaderLeftIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderLeftIconBtn == null) {
        break missingId;
      }

      id = R.id.common_header_left_text_btn;
      Button commonHeaderLeftTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderLeftTextBtn == null) {
        break missingId;
      }

      id = R.id.common_header_right_icon_btn;
      ImageButton commonHeaderRightIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderRightIconBtn == null) {
        break missingId;
      }

      id = R.id.common_header_right_red_dot;
      RedDotView commonHeaderRightRedDot = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderRightRedDot == null) {
        break missingId;
      }

      id = R.id.common_header_right_text_btn;
      Button commonHeaderRightTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderRightTextBtn == null) {
        break missingId;
      }

      id = R.id.common_header_tab_container;
      LinearLayout commonHeaderTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderTabContainer == null) {
        break missingId;
      }

      id = R.id.common_header_text_title;
      TextView commonHeaderTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderTextTitle == null) {
        break missingId;
      }

      id = R.id.common_header_text_title_icon;
      ImageView commonHeaderTextTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderTextTitleIcon == null) {
        break missingId;
      }

      id = R.id.daodao_mode;
      TextView daodaoMode = ViewBindings.findChildViewById(rootView, id);
      if (daodaoMode == null) {
        break missingId;
      }

      id = R.id.daodao_mode_layout;
      RelativeLayout daodaoModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (daodaoModeLayout == null) {
        break missingId;
      }

      id = R.id.daodao_mode_red_dot;
      RedDotView daodaoModeRedDot = ViewBindings.findChildViewById(rootView, id);
      if (daodaoModeRedDot == null) {
        break missingId;
      }

      // This view is checked last. If both it and an earlier view such as chat_room_warning are
      // absent, the exception names only chat_room_warning.
      id = R.id.v5_common_header;
      RelativeLayout v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (v5CommonHeader == null) {
        break missingId;
      }

      // Unlike the bindings with a fixed root type, rootView is passed without a cast, so any View
      // is accepted as the root.
      return new UiChatRoomRightBinding(rootView, chatRoomRightViewPager, chatRoomWarning,
          commonHeaderIconTitle, commonHeaderLeftIconBtn, commonHeaderLeftTextBtn,
          commonHeaderRightIconBtn, commonHeaderRightRedDot, commonHeaderRightTextBtn,
          commonHeaderTabContainer, commonHeaderTextTitle, commonHeaderTextTitleIcon, daodaoMode,
          daodaoModeLayout, daodaoModeRedDot, v5CommonHeader);
    }
    // getResourceName turns the numeric id back into its full name, of the form package:id/entry,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ui_group_chat layout, whose root is an InputSmoothSwitchRoot, to twelve typed public
 * fields. inflate creates the layout, adds it to a parent only on request, and passes the root to
 * bind. bind looks up eleven children by id in a fixed order, takes the root itself as
 * inputSmoothSwitchRoot, and builds the binding only when every lookup succeeds; the first absent
 * id is reported through a NullPointerException. Callers then read the final fields, such as the
 * header buttons, the recycler and the input box, for the binding's lifetime.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.inputbox.ChatInputRecorderBox;
import common.widget.inputbox.InputSmoothSwitchRoot;

import family.widgets.FamilyBattlePhaseChatView;

import message.widget.VoiceTipsBar;

import ui.recyclerview.refresh.ChatUIRefreshLoadingRecyclerViewImpl;

public final class UiGroupChatBinding implements ViewBinding {
  @NonNull
  private final InputSmoothSwitchRoot rootView;

  @NonNull
  public final FamilyBattlePhaseChatView battlePhaseView;

  @NonNull
  public final ChatInputRecorderBox chatInputNewBox;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageButton headerLeftIconBtn;

  @NonNull
  public final ImageButton headerRightBtn2;

  @NonNull
  public final TextView headerTextTitle;

  /**
   * Not looked up by id: it is the root view itself, so code using this field and code using
   * getRoot() act on one object.
   */
  @NonNull
  public final InputSmoothSwitchRoot inputSmoothSwitchRoot;

  @NonNull
  public final TextView markFamily;

  @NonNull
  public final ChatUIRefreshLoadingRecyclerViewImpl refreshRecycler;

  @NonNull
  public final TextView tvUnreadSmsReminder;

  @NonNull
  public final VoiceTipsBar voiceTipsBar;

  private UiGroupChatBinding(@NonNull InputSmoothSwitchRoot rootView,
      @NonNull FamilyBattlePhaseChatView battlePhaseView,
      @NonNull ChatInputRecorderBox chatInputNewBox, @NonNull RelativeLayout containerLayout,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageButton headerLeftIconBtn,
      @NonNull ImageButton headerRightBtn2, @NonNull TextView headerTextTitle,
      @NonNull InputSmoothSwitchRoot inputSmoothSwitchRoot, @NonNull TextView markFamily,
      @NonNull ChatUIRefreshLoadingRecyclerViewImpl refreshRecycler,
      @NonNull TextView tvUnreadSmsReminder, @NonNull VoiceTipsBar voiceTipsBar) {
    this.rootView = rootView;
    this.battlePhaseView = battlePhaseView;
    this.chatInputNewBox = chatInputNewBox;
    this.containerLayout = containerLayout;
    this.headerLayout = headerLayout;
    this.headerLeftIconBtn = headerLeftIconBtn;
    this.headerRightBtn2 = headerRightBtn2;
    this.headerTextTitle = headerTextTitle;
    this.inputSmoothSwitchRoot = inputSmoothSwitchRoot;
    this.markFamily = markFamily;
    this.refreshRecycler = refreshRecycler;
    this.tvUnreadSmsReminder = tvUnreadSmsReminder;
    this.voiceTipsBar = voiceTipsBar;
  }

  @Override
  @NonNull
  public InputSmoothSwitchRoot getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds without a parent, so the root has no parent-derived layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done by hand below; a true attachToParent needs a non-null
    // parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.ui_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGroupChatBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id set.
    int id;
    missingId: {
      // The order of lookups decides which id the exception reports: with both header_layout and
      // voice_tips_bar absent, only header_layout is named.
      id = R.id.battlePhaseView;
      FamilyBattlePhaseChatView battlePhaseView = ViewBindings.findChildViewById(rootView, id);
      if (battlePhaseView == null) {
        break missingId;
      }

      id = R.id.chat_input_new_box;
      ChatInputRecorderBox chatInputNewBox = ViewBindings.findChildViewById(rootView, id);
      if (chatInputNewBox == null) {
        break missingId;
      }

      id = R.id.container_layout;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_left_icon_btn;
      ImageButton headerLeftIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (headerLeftIconBtn == null) {
        break missingId;
      }

      id = R.id.header_right_btn_2;
      ImageButton headerRightBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (headerRightBtn2 == null) {
        break missingId;
      }

      id = R.id.header_text_title;
      TextView headerTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTextTitle == null) {
        break missingId;
      }

      // The cast sits between the header_text_title and mark_family lookups, so a wrong root type
      // throws ClassCastException before the remaining children are checked.
      InputSmoothSwitchRoot inputSmoothSwitchRoot = (InputSmoothSwitchRoot) rootView;

      id = R.id.mark_family;
      TextView markFamily = ViewBindings.findChildViewById(rootView, id);
      if (markFamily == null) {
        break missingId;
      }

      id = R.id.refresh_recycler;
      // The view found under refresh_recycler must be a ChatUIRefreshLoadingRecyclerViewImpl, or
      // the assignment throws ClassCastException rather than breaking out as missing.
      ChatUIRefreshLoadingRecyclerViewImpl refreshRecycler = ViewBindings.findChildViewById(rootView, id);
      if (refreshRecycler == null) {
        break missingId;
      }

      id = R.id.tv_unread_sms_reminder;
      TextView tvUnreadSmsReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadSmsReminder == null) {
        break missingId;
      }

      id = R.id.voice_tips_bar;
      VoiceTipsBar voiceTipsBar = ViewBindings.findChildViewById(rootView, id);
      if (voiceTipsBar == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as the public
      // inputSmoothSwitchRoot.
      return new UiGroupChatBinding((InputSmoothSwitchRoot) rootView, battlePhaseView,
          chatInputNewBox, containerLayout, headerLayout, headerLeftIconBtn, headerRightBtn2,
          headerTextTitle, inputSmoothSwitchRoot, markFamily, refreshRecycler, tvUnreadSmsReminder,
          voiceTipsBar);
    }
    // id holds the id of the first missing view, set just before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ui_new_chat layout to typed, final fields so chat screen code can reach its views
 * without its own lookups. inflate builds the tree from the layout and passes the root to bind.
 * bind checks each required id in a fixed order, and the first one not found aborts the whole
 * binding with an exception naming that id. The root, an InputSmoothSwitchRoot, is held twice: as
 * the private field returned by getRoot and as the public inputSmoothSwitchRoot field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.svga.BaseSVGAImageView;
import common.widget.EntryWidgetView;
import common.widget.inputbox.ChatInputRecorderBox;
import common.widget.inputbox.InputSmoothSwitchRoot;

import image.view.WebImageProxyView;

import message.widget.ChatCpHeartView;
import message.widget.VoiceTipsBar;

import ui.recyclerview.refresh.ChatUIRefreshLoadingRecyclerViewImpl;

/**
 * Every public field is non-null once an instance exists, because bind builds one only after every
 * lookup has returned a view.
 */
public final class UiNewChatBinding implements ViewBinding {
  /**
   * This is the same object as inputSmoothSwitchRoot. It is kept separately so getRoot can return
   * it with the narrower InputSmoothSwitchRoot type.
   */
  @NonNull
  private final InputSmoothSwitchRoot rootView;

  @NonNull
  public final LinearLayout bgContainer;

  @NonNull
  public final RelativeLayout chatContainer;

  @NonNull
  public final ChatCpHeartView chatCpHeartView;

  @NonNull
  public final ChatInputRecorderBox chatInputNewBox;

  @NonNull
  public final ImageView chatScenesMusic;

  @NonNull
  public final EntryWidgetView entryWidget;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerLeftIcon;

  @NonNull
  public final ImageView headerRightIcon;

  @NonNull
  public final TextView headerRightText;

  @NonNull
  public final TextView headerTitle;

  /**
   * This field is not looked up by id. bind fills it by casting the root itself, so it is always
   * the object getRoot returns.
   */
  @NonNull
  public final InputSmoothSwitchRoot inputSmoothSwitchRoot;

  @NonNull
  public final WebImageProxyView messageBackground;

  @NonNull
  public final ChatUIRefreshLoadingRecyclerViewImpl refreshRecycler;

  @NonNull
  public final Space rightSpace;

  @NonNull
  public final RecyclerView rvStrangerPrologue;

  @NonNull
  public final LinearLayout svgaActionContainer;

  @NonNull
  public final RelativeLayout svgaActionContainer2;

  @NonNull
  public final BaseSVGAImageView svgaActionView;

  @NonNull
  public final WebImageProxyView svgaBgView;

  @NonNull
  public final LinearLayout svgaContainer;

  @NonNull
  public final RelativeLayout svgaContainer2;

  @NonNull
  public final BaseSVGAImageView svgaView;

  @NonNull
  public final TextView userIdTv;

  @NonNull
  public final FrameLayout v5CommonHeader;

  @NonNull
  public final VoiceTipsBar voiceTipsBar;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The arguments are stored as given, with no checks of their own.
   */
  private UiNewChatBinding(@NonNull InputSmoothSwitchRoot rootView,
      @NonNull LinearLayout bgContainer, @NonNull RelativeLayout chatContainer,
      @NonNull ChatCpHeartView chatCpHeartView, @NonNull ChatInputRecorderBox chatInputNewBox,
      @NonNull ImageView chatScenesMusic, @NonNull EntryWidgetView entryWidget,
      @NonNull RelativeLayout header, @NonNull ImageButton headerLeftIcon,
      @NonNull ImageView headerRightIcon, @NonNull TextView headerRightText,
      @NonNull TextView headerTitle, @NonNull InputSmoothSwitchRoot inputSmoothSwitchRoot,
      @NonNull WebImageProxyView messageBackground,
      @NonNull ChatUIRefreshLoadingRecyclerViewImpl refreshRecycler, @NonNull Space rightSpace,
      @NonNull RecyclerView rvStrangerPrologue, @NonNull LinearLayout svgaActionContainer,
      @NonNull RelativeLayout svgaActionContainer2, @NonNull BaseSVGAImageView svgaActionView,
      @NonNull WebImageProxyView svgaBgView, @NonNull LinearLayout svgaContainer,
      @NonNull RelativeLayout svgaContainer2, @NonNull BaseSVGAImageView svgaView,
      @NonNull TextView userIdTv, @NonNull FrameLayout v5CommonHeader,
      @NonNull VoiceTipsBar voiceTipsBar) {
    this.rootView = rootView;
    this.bgContainer = bgContainer;
    this.chatContainer = chatContainer;
    this.chatCpHeartView = chatCpHeartView;
    this.chatInputNewBox = chatInputNewBox;
    this.chatScenesMusic = chatScenesMusic;
    this.entryWidget = entryWidget;
    this.header = header;
    this.headerLeftIcon = headerLeftIcon;
    this.headerRightIcon = headerRightIcon;
    this.headerRightText = headerRightText;
    this.headerTitle = headerTitle;
    this.inputSmoothSwitchRoot = inputSmoothSwitchRoot;
    this.messageBackground = messageBackground;
    this.refreshRecycler = refreshRecycler;
    this.rightSpace = rightSpace;
    this.rvStrangerPrologue = rvStrangerPrologue;
    this.svgaActionContainer = svgaActionContainer;
    this.svgaActionContainer2 = svgaActionContainer2;
    this.svgaActionView = svgaActionView;
    this.svgaBgView = svgaBgView;
    this.svgaContainer = svgaContainer;
    this.svgaContainer2 = svgaContainer2;
    this.svgaView = svgaView;
    this.userIdTv = userIdTv;
    this.v5CommonHeader = v5CommonHeader;
    this.voiceTipsBar = voiceTipsBar;
  }

  @Override
  @NonNull
  public InputSmoothSwitchRoot getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   * The caller must add it where it is needed.
   */
  @NonNull
  public static UiNewChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiNewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent only lets the inflater
    // derive the root's layout params, and addView below does the actual attaching. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.ui_new_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a lookup fails, the exception is thrown while the root is
    // already a child of parent.
    return bind(root);
  }

  @NonNull
  public static UiNewChatBinding bind(@NonNull View rootView) {
    // id is assigned only on the paths that break out of the labeled block. Those are the only
    // paths that reach the throw at the end.
    int id;
    // Each lookup either yields a view, or records its id and breaks out. The success path returns
    // from inside the block, so leaving the block always means some required view was absent.
    missingId: {
      // findChildViewById searches below the root, not the root itself. Its generic result is cast
      // to the declared type on assignment, so a view with the right id but a different class
      // fails with ClassCastException rather than being reported as missing.
      LinearLayout bgContainer = ViewBindings.findChildViewById(rootView, R.id.bg_container);
      if (bgContainer == null) {
        id = R.id.bg_container;
        break missingId;
      }

      RelativeLayout chatContainer = ViewBindings.findChildViewById(rootView, R.id.chat_container);
      if (chatContainer == null) {
        id = R.id.chat_container;
        break missingId;
      }

      ChatCpHeartView chatCpHeartView = ViewBindings.findChildViewById(rootView, R.id.chatCpHeartView);
      if (chatCpHeartView == null) {
        id = R.id.chatCpHeartView;
        break missingId;
      }

      ChatInputRecorderBox chatInputNewBox = ViewBindings.findChildViewById(rootView, R.id.chat_input_new_box);
      if (chatInputNewBox == null) {
        id = R.id.chat_input_new_box;
        break missingId;
      }

      ImageView chatScenesMusic = ViewBindings.findChildViewById(rootView, R.id.chat_scenes_music);
      if (chatScenesMusic == null) {
        id = R.id.chat_scenes_music;
        break missingId;
      }

      EntryWidgetView entryWidget = ViewBindings.findChildViewById(rootView, R.id.entry_widget);
      if (entryWidget == null) {
        id = R.id.entry_widget;
        break missingId;
      }

      RelativeLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }

      ImageButton headerLeftIcon = ViewBindings.findChildViewById(rootView, R.id.header_left_icon);
      if (headerLeftIcon == null) {
        id = R.id.header_left_icon;
        break missingId;
      }

      ImageView headerRightIcon = ViewBindings.findChildViewById(rootView, R.id.header_right_icon);
      if (headerRightIcon == null) {
        id = R.id.header_right_icon;
        break missingId;
      }

      TextView headerRightText = ViewBindings.findChildViewById(rootView, R.id.header_right_text);
      if (headerRightText == null) {
        id = R.id.header_right_text;
        break missingId;
      }

      TextView headerTitle = ViewBindings.findChildViewById(rootView, R.id.header_title);
      if (headerTitle == null) {
        id = R.id.header_title;
        break missingId;
      }

      // The root is cast rather than looked up, because the lookup searches only below it. If the
      // layout's root is not an InputSmoothSwitchRoot, this line throws ClassCastException before
      // any later id is checked.
      InputSmoothSwitchRoot inputSmoothSwitchRoot = (InputSmoothSwitchRoot) rootView;

      WebImageProxyView messageBackground = ViewBindings.findChildViewById(rootView, R.id.message_background);
      if (messageBackground == null) {
        id = R.id.message_background;
        break missingId;
      }

      ChatUIRefreshLoadingRecyclerViewImpl refreshRecycler = ViewBindings.findChildViewById(rootView, R.id.refresh_recycler);
      if (refreshRecycler == null) {
        id = R.id.refresh_recycler;
        break missingId;
      }

      Space rightSpace = ViewBindings.findChildViewById(rootView, R.id.right_space);
      if (rightSpace == null) {
        id = R.id.right_space;
        break missingId;
      }

      RecyclerView rvStrangerPrologue = ViewBindings.findChildViewById(rootView, R.id.rvStrangerPrologue);
      if (rvStrangerPrologue == null) {
        id = R.id.rvStrangerPrologue;
        break missingId;
      }

      // svgaActionContainer and svgaContainer are typed as LinearLayout, while their counterparts
      // ending in 2 are RelativeLayout. Each must match the class used in the layout or the
      // assignment throws.
      LinearLayout svgaActionContainer = ViewBindings.findChildViewById(rootView, R.id.svga_action_container);
      if (svgaActionContainer == null) {
        id = R.id.svga_action_container;
        break missingId;
      }

      RelativeLayout svgaActionContainer2 = ViewBindings.findChildViewById(rootView, R.id.svga_action_container2);
      if (svgaActionContainer2 == null) {
        id = R.id.svga_action_container2;
        break missingId;
      }

      BaseSVGAImageView svgaActionView = ViewBindings.findChildViewById(rootView, R.id.svga_action_view);
      if (svgaActionView == null) {
        id = R.id.svga_action_view;
        break missingId;
      }

      WebImageProxyView svgaBgView = ViewBindings.findChildViewById(rootView, R.id.svga_bg_view);
      if (svgaBgView == null) {
        id = R.id.svga_bg_view;
        break missingId;
      }

      LinearLayout svgaContainer = ViewBindings.findChildViewById(rootView, R.id.svga_container);
      if (svgaContainer == null) {
        id = R.id.svga_container;
        break missingId;
      }

      RelativeLayout svgaContainer2 = ViewBindings.findChildViewById(rootView, R.id.svga_container2);
      if (svgaContainer2 == null) {
        id = R.id.svga_container2;
        break missingId;
      }

      BaseSVGAImageView svgaView = ViewBindings.findChildViewById(rootView, R.id.svga_view);
      if (svgaView == null) {
        id = R.id.svga_view;
        break missingId;
      }

      TextView userIdTv = ViewBindings.findChildViewById(rootView, R.id.user_id_tv);
      if (userIdTv == null) {
        id = R.id.user_id_tv;
        break missingId;
      }

      FrameLayout v5CommonHeader = ViewBindings.findChildViewById(rootView, R.id.v5_common_header);
      if (v5CommonHeader == null) {
        id = R.id.v5_common_header;
        break missingId;
      }

      // This is the last check. Control reaches the constructor call below only when every lookup
      // above has succeeded.
      VoiceTipsBar voiceTipsBar = ViewBindings.findChildViewById(rootView, R.id.voice_tips_bar);
      if (voiceTipsBar == null) {
        id = R.id.voice_tips_bar;
        break missingId;
      }

      // The root is cast once more here and also passed as inputSmoothSwitchRoot, so both fields
      // refer to the same view.
      return new UiNewChatBinding((InputSmoothSwitchRoot) rootView, bgContainer, chatContainer,
          chatCpHeartView, chatInputNewBox, chatScenesMusic, entryWidget, header, headerLeftIcon,
          headerRightIcon, headerRightText, headerTitle, inputSmoothSwitchRoot, messageBackground,
          refreshRecycler, rightSpace, rvStrangerPrologue, svgaActionContainer, svgaActionContainer2,
          svgaActionView, svgaBgView, svgaContainer, svgaContainer2, svgaView, userIdTv,
          v5CommonHeader, voiceTipsBar);
    }
    // The order of the checks decides which id the message names. If header and user_id_tv were
    // both missing, header is tested first, so only header is reported. getResourceName returns
    // the full resource name, including package and type.
    String missingId = rootView.getResources().getResourceName(id);
    // The absence is reported as a NullPointerException with that resource name appended, so the
    // message shows which required view was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

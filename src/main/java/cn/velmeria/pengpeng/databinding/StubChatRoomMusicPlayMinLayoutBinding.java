/*
 * Binds the stub_chat_room_music_play_min_layout layout, whose RelativeLayout root has six
 * children found by id: an AlnoMexView, an add-member icon, a name label, a circular web image, a
 * LinearLayout and a plain View. inflate creates the layout and hands its root to bind. bind
 * resolves the children one by one and throws on the first that is missing. The root view is
 * stored twice, as rootView and as chatRoomMusicPlayMinLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.musicroom.widget.AlnoMexView;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class StubChatRoomMusicPlayMinLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named exactly as the layout id MCVAlnoMex is written, capitals included.
   */
  @NonNull
  public final AlnoMexView MCVAlnoMex;

  @NonNull
  public final ImageView chatRoomMusicMemberAddIcon;

  @NonNull
  public final TextView chatRoomMusicNameText;

  @NonNull
  public final CircleWebImageProxyView chatRoomMusicPlayMinIcon;

  /**
   * Not a child lookup: holds the same RelativeLayout instance as rootView.
   */
  @NonNull
  public final RelativeLayout chatRoomMusicPlayMinLayout;

  @NonNull
  public final LinearLayout ll;

  /**
   * Filled from the id music_comment_location_v, not from an id matching the field name; changing
   * either the id or the lookup in bind means keeping the two matched.
   */
  @NonNull
  public final View alnoMexLocationV;

  private StubChatRoomMusicPlayMinLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AlnoMexView MCVAlnoMex,
      @NonNull ImageView chatRoomMusicMemberAddIcon, @NonNull TextView chatRoomMusicNameText,
      @NonNull CircleWebImageProxyView chatRoomMusicPlayMinIcon,
      @NonNull RelativeLayout chatRoomMusicPlayMinLayout, @NonNull LinearLayout ll,
      @NonNull View alnoMexLocationV) {
    this.rootView = rootView;
    this.MCVAlnoMex = MCVAlnoMex;
    this.chatRoomMusicMemberAddIcon = chatRoomMusicMemberAddIcon;
    this.chatRoomMusicNameText = chatRoomMusicNameText;
    this.chatRoomMusicPlayMinIcon = chatRoomMusicPlayMinIcon;
    this.chatRoomMusicPlayMinLayout = chatRoomMusicPlayMinLayout;
    this.ll = ll;
    this.alnoMexLocationV = alnoMexLocationV;
  }

  /**
   * Returns the root typed as RelativeLayout, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubChatRoomMusicPlayMinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubChatRoomMusicPlayMinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attaching happens in the next step if
    // requested, and attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.stub_chat_room_music_play_min_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubChatRoomMusicPlayMinLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the error path below knows which of the six lookups
    // failed; for example, if only ll is absent, id ends as R.id.ll.
    missingId: {
      id = R.id.MCVAlnoMex;
      AlnoMexView MCVAlnoMex = ViewBindings.findChildViewById(rootView, id);
      if (MCVAlnoMex == null) {
        break missingId;
      }

      id = R.id.chat_room_music_member_add_icon;
      ImageView chatRoomMusicMemberAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMusicMemberAddIcon == null) {
        break missingId;
      }

      id = R.id.chat_room_music_name_text;
      TextView chatRoomMusicNameText = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMusicNameText == null) {
        break missingId;
      }

      id = R.id.chat_room_music_play_min_icon;
      CircleWebImageProxyView chatRoomMusicPlayMinIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMusicPlayMinIcon == null) {
        break missingId;
      }

      // The root doubles as chatRoomMusicPlayMinLayout without a lookup. The cast comes before the
      // ll and alnoMexLocationV checks, so a root that is not a RelativeLayout throws
      // ClassCastException even if those views are also missing.
      RelativeLayout chatRoomMusicPlayMinLayout = (RelativeLayout) rootView;

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.music_comment_location_v;
      View alnoMexLocationV = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexLocationV == null) {
        break missingId;
      }

      // Casting the root again here yields the same object already held in
      // chatRoomMusicPlayMinLayout.
      return new StubChatRoomMusicPlayMinLayoutBinding((RelativeLayout) rootView,
          MCVAlnoMex, chatRoomMusicMemberAddIcon, chatRoomMusicNameText,
          chatRoomMusicPlayMinIcon, chatRoomMusicPlayMinLayout, ll, alnoMexLocationV);
    }
    // Reached only through a break; getResourceName turns the int id into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

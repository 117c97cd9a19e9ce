/*
 * Binds the item_accompany layout, rooted in a RelativeLayout, to eleven typed child-view fields.
 * The inflate overloads inflate the layout and delegate to bind. bind resolves each id in the
 * order of the fields and stops at the first one it cannot find, so a returned binding never holds
 * a null field. Callers that already have an inflated row view can call bind directly instead of
 * inflating again.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemAccompanyBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; unlike the child fields, it is not public.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accompanyCharm;

  @NonNull
  public final ImageView accompanyOnline;

  @NonNull
  public final ImageView accompanySuperAccountIcon;

  @NonNull
  public final ImageView accompanyWealth;

  /**
   * Typed as CircleWebImageProxyView, so the view with icon_avatar in the layout must be of that
   * class or a subclass, otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleWebImageProxyView iconAvatar;

  @NonNull
  public final ImageView itemAccompanyFriend;

  @NonNull
  public final TextView myGenderAndAge;

  @NonNull
  public final TextView myTorvedorLocation;

  @NonNull
  public final ImageView nicknameNo1;

  @NonNull
  public final TextView textAccompanyTime;

  @NonNull
  public final TextView textNickname;

  /**
   * Private, so instances come only from bind after all eleven lookups succeed.
   */
  private ItemAccompanyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accompanyCharm, @NonNull ImageView accompanyOnline,
      @NonNull ImageView accompanySuperAccountIcon, @NonNull ImageView accompanyWealth,
      @NonNull CircleWebImageProxyView iconAvatar, @NonNull ImageView itemAccompanyFriend,
      @NonNull TextView myGenderAndAge, @NonNull TextView myTorvedorLocation,
      @NonNull ImageView nicknameNo1, @NonNull TextView textAccompanyTime,
      @NonNull TextView textNickname) {
    this.rootView = rootView;
    this.accompanyCharm = accompanyCharm;
    this.accompanyOnline = accompanyOnline;
    this.accompanySuperAccountIcon = accompanySuperAccountIcon;
    this.accompanyWealth = accompanyWealth;
    this.iconAvatar = iconAvatar;
    this.itemAccompanyFriend = itemAccompanyFriend;
    this.myGenderAndAge = myGenderAndAge;
    this.myTorvedorLocation = myTorvedorLocation;
    this.nicknameNo1 = nicknameNo1;
    this.textAccompanyTime = textAccompanyTime;
    this.textNickname = textNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater does not apply the layout params declared on the root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. When attachToParent is true, the view is added afterwards
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_accompany, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccompanyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Each break leaves the block with id naming the first absent view. For example, a missing
    // nickname_no1 is reported even if text_nickname is also absent, since the lookups stop there.
    missingId: {
      id = R.id.accompany_charm;
      ImageView accompanyCharm = ViewBindings.findChildViewById(rootView, id);
      if (accompanyCharm == null) {
        break missingId;
      }

      id = R.id.accompany_online;
      ImageView accompanyOnline = ViewBindings.findChildViewById(rootView, id);
      if (accompanyOnline == null) {
        break missingId;
      }

      id = R.id.accompany_super_account_icon;
      ImageView accompanySuperAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accompanySuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.accompany_wealth;
      ImageView accompanyWealth = ViewBindings.findChildViewById(rootView, id);
      if (accompanyWealth == null) {
        break missingId;
      }

      id = R.id.icon_avatar;
      CircleWebImageProxyView iconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (iconAvatar == null) {
        break missingId;
      }

      id = R.id.item_accompany_friend;
      ImageView itemAccompanyFriend = ViewBindings.findChildViewById(rootView, id);
      if (itemAccompanyFriend == null) {
        break missingId;
      }

      id = R.id.my_gender_and_age;
      TextView myGenderAndAge = ViewBindings.findChildViewById(rootView, id);
      if (myGenderAndAge == null) {
        break missingId;
      }

      id = R.id.my_torvedor_location;
      TextView myTorvedorLocation = ViewBindings.findChildViewById(rootView, id);
      if (myTorvedorLocation == null) {
        break missingId;
      }

      id = R.id.nickname_no1;
      ImageView nicknameNo1 = ViewBindings.findChildViewById(rootView, id);
      if (nicknameNo1 == null) {
        break missingId;
      }

      id = R.id.text_accompany_time;
      TextView textAccompanyTime = ViewBindings.findChildViewById(rootView, id);
      if (textAccompanyTime == null) {
        break missingId;
      }

      id = R.id.text_nickname;
      TextView textNickname = ViewBindings.findChildViewById(rootView, id);
      if (textNickname == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a different root type makes this cast throw.
      return new ItemAccompanyBinding((RelativeLayout) rootView, accompanyCharm, accompanyOnline,
          accompanySuperAccountIcon, accompanyWealth, iconAvatar, itemAccompanyFriend, myGenderAndAge,
          myTorvedorLocation, nicknameNo1, textAccompanyTime, textNickname);
    }
    // Builds the message from the resource entry name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

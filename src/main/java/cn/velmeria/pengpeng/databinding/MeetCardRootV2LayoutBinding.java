/*
 * Wraps a view tree inflated from meet_card_root_v2_layout and holds typed references to nineteen
 * of its descendants, plus the ConstraintLayout root. Either inflate overload builds the tree and
 * hands its root to bind, and bind can also wrap a tree built elsewhere. bind looks up every
 * required id in a fixed order and only calls the private constructor once all nineteen are found,
 * so a returned binding never holds a null field. Every field is final and set once, so one
 * instance stays tied to one tree, and the binding adds no state of its own.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RView;

import common.svga.BaseSVGAImageView;

import home.widget.TouchInterceptFrameLayout;
import home.widget.YWColorfulLabelLayout;
import home.widget.banner.BannerViewPager;
import home.widget.banner.MeetCardIndicator;

import image.view.CircleWebImageProxyView;

public final class MeetCardRootV2LayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object that was passed to bind,
   * cast to ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field refers to the view that bind found under the matching id, such as
   * meetCardAge for meet_card_age. Callers update the card through these references instead of
   * searching the tree again.
   */
  @NonNull
  public final BaseSVGAImageView inRoomView;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final TextView meetCardAge;

  @NonNull
  public final RView meetCardBottom;

  @NonNull
  public final RRelativeLayout meetCardEnterRoot;

  @NonNull
  public final ImageView meetCardGenderIcon;

  @NonNull
  public final TouchInterceptFrameLayout meetCardInfoRoot;

  @NonNull
  public final LinearLayout meetCardLocationRoot;

  @NonNull
  public final TextView meetCardLocationText;

  @NonNull
  public final MeetCardIndicator meetCardMomentIndicator;

  @NonNull
  public final RView meetCardShadowBottom;

  @NonNull
  public final RView meetCardShadowTop;

  @NonNull
  public final RFrameLayout meetCardTypeContentRoot;

  @NonNull
  public final CircleWebImageProxyView meetCardUserAvatar;

  @NonNull
  public final LinearLayout meetCardUserInfoRoot;

  @NonNull
  public final YWColorfulLabelLayout meetCardUserLabel;

  @NonNull
  public final BannerViewPager meetCardUserMomentPic;

  @NonNull
  public final TextView meetCardUserName;

  @NonNull
  public final BaseSVGAImageView svgaSayhello;

  /**
   * Reached only from bind after every lookup has succeeded, so each argument is non-null. Several
   * parameters share a type, such as the three RView ones, so their order must match the call in
   * bind exactly.
   */
  private MeetCardRootV2LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseSVGAImageView inRoomView, @NonNull ImageView ivOnline,
      @NonNull TextView meetCardAge, @NonNull RView meetCardBottom,
      @NonNull RRelativeLayout meetCardEnterRoot, @NonNull ImageView meetCardGenderIcon,
      @NonNull TouchInterceptFrameLayout meetCardInfoRoot,
      @NonNull LinearLayout meetCardLocationRoot, @NonNull TextView meetCardLocationText,
      @NonNull MeetCardIndicator meetCardMomentIndicator, @NonNull RView meetCardShadowBottom,
      @NonNull RView meetCardShadowTop, @NonNull RFrameLayout meetCardTypeContentRoot,
      @NonNull CircleWebImageProxyView meetCardUserAvatar,
      @NonNull LinearLayout meetCardUserInfoRoot, @NonNull YWColorfulLabelLayout meetCardUserLabel,
      @NonNull BannerViewPager meetCardUserMomentPic, @NonNull TextView meetCardUserName,
      @NonNull BaseSVGAImageView svgaSayhello) {
    this.rootView = rootView;
    this.inRoomView = inRoomView;
    this.ivOnline = ivOnline;
    this.meetCardAge = meetCardAge;
    this.meetCardBottom = meetCardBottom;
    this.meetCardEnterRoot = meetCardEnterRoot;
    this.meetCardGenderIcon = meetCardGenderIcon;
    this.meetCardInfoRoot = meetCardInfoRoot;
    this.meetCardLocationRoot = meetCardLocationRoot;
    this.meetCardLocationText = meetCardLocationText;
    this.meetCardMomentIndicator = meetCardMomentIndicator;
    this.meetCardShadowBottom = meetCardShadowBottom;
    this.meetCardShadowTop = meetCardShadowTop;
    this.meetCardTypeContentRoot = meetCardTypeContentRoot;
    this.meetCardUserAvatar = meetCardUserAvatar;
    this.meetCardUserInfoRoot = meetCardUserInfoRoot;
    this.meetCardUserLabel = meetCardUserLabel;
    this.meetCardUserMomentPic = meetCardUserMomentPic;
    this.meetCardUserName = meetCardUserName;
    this.svgaSayhello = svgaSayhello;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the XML layout attributes of the root are not turned into layout parameters
   * until the caller adds the root to a container.
   */
  @NonNull
  public static MeetCardRootV2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The binding returned always wraps the inflated root, never the parent.
   */
  @NonNull
  public static MeetCardRootV2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of this call because LayoutInflater returns the parent, not the new
    // view, when it attaches, and bind needs the layout's own root. A non-null parent still
    // supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.meet_card_root_v2_layout, parent, false);
    // The view is added before bind runs, so if bind throws, the view stays attached to the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetCardRootV2LayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A failed lookup breaks out of this labelled block past the return, straight to the throw,
    // and id still holds the id that failed. Lookups stop at the first miss. For example, if
    // meet_card_age is absent, inRoomView and ivOnline are found, the third lookup returns null,
    // and the exception names meet_card_age without checking the sixteen lookups after it.
    missingId: {
      id = R.id.inRoomView;
      // findChildViewById searches below the root and returns null when no view has the id. Its
      // generic result is cast on assignment, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      BaseSVGAImageView inRoomView = ViewBindings.findChildViewById(rootView, id);
      if (inRoomView == null) {
        break missingId;
      }

      id = R.id.ivOnline;
      ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.meet_card_age;
      TextView meetCardAge = ViewBindings.findChildViewById(rootView, id);
      if (meetCardAge == null) {
        break missingId;
      }

      id = R.id.meet_card_bottom;
      RView meetCardBottom = ViewBindings.findChildViewById(rootView, id);
      if (meetCardBottom == null) {
        break missingId;
      }

      id = R.id.meet_card_enter_root;
      RRelativeLayout meetCardEnterRoot = ViewBindings.findChildViewById(rootView, id);
      if (meetCardEnterRoot == null) {
        break missingId;
      }

      id = R.id.meet_card_gender_icon;
      ImageView meetCardGenderIcon = ViewBindings.findChildViewById(rootView, id);
      if (meetCardGenderIcon == null) {
        break missingId;
      }

      id = R.id.meet_card_info_root;
      TouchInterceptFrameLayout meetCardInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (meetCardInfoRoot == null) {
        break missingId;
      }

      id = R.id.meet_card_location_root;
      LinearLayout meetCardLocationRoot = ViewBindings.findChildViewById(rootView, id);
      if (meetCardLocationRoot == null) {
        break missingId;
      }

      id = R.id.meet_card_location_text;
      TextView meetCardLocationText = ViewBindings.findChildViewById(rootView, id);
      if (meetCardLocationText == null) {
        break missingId;
      }

      id = R.id.meet_card_moment_indicator;
      MeetCardIndicator meetCardMomentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (meetCardMomentIndicator == null) {
        break missingId;
      }

      id = R.id.meet_card_shadow_bottom;
      RView meetCardShadowBottom = ViewBindings.findChildViewById(rootView, id);
      if (meetCardShadowBottom == null) {
        break missingId;
      }

      id = R.id.meet_card_shadow_top;
      RView meetCardShadowTop = ViewBindings.findChildViewById(rootView, id);
      if (meetCardShadowTop == null) {
        break missingId;
      }

      id = R.id.meet_card_type_content_root;
      RFrameLayout meetCardTypeContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (meetCardTypeContentRoot == null) {
        break missingId;
      }

      id = R.id.meet_card_user_avatar;
      CircleWebImageProxyView meetCardUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (meetCardUserAvatar == null) {
        break missingId;
      }

      id = R.id.meet_card_user_info_root;
      LinearLayout meetCardUserInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (meetCardUserInfoRoot == null) {
        break missingId;
      }

      id = R.id.meet_card_user_label;
      YWColorfulLabelLayout meetCardUserLabel = ViewBindings.findChildViewById(rootView, id);
      if (meetCardUserLabel == null) {
        break missingId;
      }

      id = R.id.meet_card_user_moment_pic;
      BannerViewPager meetCardUserMomentPic = ViewBindings.findChildViewById(rootView, id);
      if (meetCardUserMomentPic == null) {
        break missingId;
      }

      id = R.id.meet_card_user_name;
      TextView meetCardUserName = ViewBindings.findChildViewById(rootView, id);
      if (meetCardUserName == null) {
        break missingId;
      }

      id = R.id.svgaSayhello;
      BaseSVGAImageView svgaSayhello = ViewBindings.findChildViewById(rootView, id);
      if (svgaSayhello == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout. Any other root class fails
      // here, even after all nineteen lookups have passed.
      return new MeetCardRootV2LayoutBinding((ConstraintLayout) rootView, inRoomView, ivOnline,
          meetCardAge, meetCardBottom, meetCardEnterRoot, meetCardGenderIcon, meetCardInfoRoot,
          meetCardLocationRoot, meetCardLocationText, meetCardMomentIndicator, meetCardShadowBottom,
          meetCardShadowTop, meetCardTypeContentRoot, meetCardUserAvatar, meetCardUserInfoRoot,
          meetCardUserLabel, meetCardUserMomentPic, meetCardUserName, svgaSayhello);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ui_my_track layout, a LinearLayout root with eleven required views: nine under
 * common_header or common_right ids, the ConstraintLayout v5CommonHeader and an RtlViewPager. The
 * inflate overloads create the tree and pass its root to bind. bind resolves every id beneath the
 * root, throws a NullPointerException naming the first absent one, and otherwise hands all of them
 * to the private constructor. The fields are final and public, so callers read the views directly
 * and the references never change after construction.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

public final class UiMyTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageButton; the view under common_header_icon_title must be an ImageButton or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton commonHeaderIconTitle;

  /**
   * The icon and text buttons for both left and right are all required, so the layout must contain
   * each of the four for bind to succeed.
   */
  @NonNull
  public final ImageButton commonHeaderLeftIconBtn;

  @NonNull
  public final Button commonHeaderLeftTextBtn;

  @NonNull
  public final ImageButton commonHeaderRightIconBtn;

  @NonNull
  public final Button commonHeaderRightTextBtn;

  @NonNull
  public final LinearLayout commonHeaderTabContainer;

  @NonNull
  public final TextView commonHeaderTextTitle;

  @NonNull
  public final ImageView commonHeaderTextTitleIcon;

  @NonNull
  public final ImageView commonRightNext;

  /**
   * home_viewpager is also bound in UiMyOrnamentBinding, but there as NoScrollViewPager. Each
   * binding searches only the tree it was given, so the shared id does not clash.
   */
  @NonNull
  public final RtlViewPager homeViewpager;

  /**
   * Bound last, after all the common_header views, so when several views are missing one of those
   * ids is reported before v5_common_header.
   */
  @NonNull
  public final ConstraintLayout v5CommonHeader;

  /**
   * Private; it just stores its arguments, and bind guarantees each one is non-null first.
   */
  private UiMyTrackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton commonHeaderIconTitle, @NonNull ImageButton commonHeaderLeftIconBtn,
      @NonNull Button commonHeaderLeftTextBtn, @NonNull ImageButton commonHeaderRightIconBtn,
      @NonNull Button commonHeaderRightTextBtn, @NonNull LinearLayout commonHeaderTabContainer,
      @NonNull TextView commonHeaderTextTitle, @NonNull ImageView commonHeaderTextTitleIcon,
      @NonNull ImageView commonRightNext, @NonNull RtlViewPager homeViewpager,
      @NonNull ConstraintLayout v5CommonHeader) {
    this.rootView = rootView;
    this.commonHeaderIconTitle = commonHeaderIconTitle;
    this.commonHeaderLeftIconBtn = commonHeaderLeftIconBtn;
    this.commonHeaderLeftTextBtn = commonHeaderLeftTextBtn;
    this.commonHeaderRightIconBtn = commonHeaderRightIconBtn;
    this.commonHeaderRightTextBtn = commonHeaderRightTextBtn;
    this.commonHeaderTabContainer = commonHeaderTabContainer;
    this.commonHeaderTextTitle = commonHeaderTextTitle;
    this.commonHeaderTextTitleIcon = commonHeaderTextTitleIcon;
    this.commonRightNext = commonRightNext;
    this.homeViewpager = homeViewpager;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMyTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation. The root is added
   * afterwards, only when attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static UiMyTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_my_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMyTrackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The eleven lookups run in field order. If common_header_left_text_btn is missing, id holds
    // R.id.common_header_left_text_btn at the third break, and the remaining eight ids are never
    // searched.
    missingId: {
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

      id = R.id.common_right_next;
      ImageView commonRightNext = ViewBindings.findChildViewById(rootView, id);
      if (commonRightNext == null) {
        break missingId;
      }

      id = R.id.home_viewpager;
      RtlViewPager homeViewpager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewpager == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      ConstraintLayout v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (v5CommonHeader == null) {
        break missingId;
      }

      // The unchecked cast also requires the root itself to be a LinearLayout, or
      // ClassCastException is thrown after every lookup succeeds.
      return new UiMyTrackBinding((LinearLayout) rootView, commonHeaderIconTitle,
          commonHeaderLeftIconBtn, commonHeaderLeftTextBtn, commonHeaderRightIconBtn,
          commonHeaderRightTextBtn, commonHeaderTabContainer, commonHeaderTextTitle,
          commonHeaderTextTitleIcon, commonRightNext, homeViewpager, v5CommonHeader);
    }
    // The failing id is turned into its full resource name for the message, so the exception shows
    // a readable name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

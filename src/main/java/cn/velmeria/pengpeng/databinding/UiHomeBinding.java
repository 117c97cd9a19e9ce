/*
 * Holds references to the home screen layout's views: the network-unavailable bar and its parts,
 * the view pager, the top row with its two icons, and the tab container. inflate builds
 * R.layout.ui_home and passes it to bind. bind checks each id in order and throws with the first
 * missing one, or wraps everything around the RelativeLayout root. The root itself is also exposed
 * as v5CommonHeader.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

public final class UiHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView homeNetworkUnavailableArrow;

  @NonNull
  public final RelativeLayout homeNetworkUnavailableBar;

  @NonNull
  public final TextView homeNetworkUnavailableText;

  /**
   * An RtlViewPager from the duolingo open library, so the element with the home_viewpager id must
   * be of that class.
   */
  @NonNull
  public final RtlViewPager homeViewpager;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * Filled from the view with id room_rank_icon.
   */
  @NonNull
  public final ImageView talriLixIcon;

  @NonNull
  public final ImageView roomSearchIcon;

  @NonNull
  public final FrameLayout tabContainer;

  /**
   * The same object as rootView, filled by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout v5CommonHeader;

  private UiHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView homeNetworkUnavailableArrow,
      @NonNull RelativeLayout homeNetworkUnavailableBar,
      @NonNull TextView homeNetworkUnavailableText, @NonNull RtlViewPager homeViewpager,
      @NonNull LinearLayout layoutTop, @NonNull ImageView talriLixIcon,
      @NonNull ImageView roomSearchIcon, @NonNull FrameLayout tabContainer,
      @NonNull RelativeLayout v5CommonHeader) {
    this.rootView = rootView;
    this.homeNetworkUnavailableArrow = homeNetworkUnavailableArrow;
    this.homeNetworkUnavailableBar = homeNetworkUnavailableBar;
    this.homeNetworkUnavailableText = homeNetworkUnavailableText;
    this.homeViewpager = homeViewpager;
    this.layoutTop = layoutTop;
    this.talriLixIcon = talriLixIcon;
    this.roomSearchIcon = roomSearchIcon;
    this.tabContainer = tabContainer;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but without attaching gives the right layout params. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.ui_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups stop at the first absent id, and that id is the one reported. For example, if both
    // home_viewpager and tab_container are absent, home_viewpager is named.
    missingId: {
      id = R.id.home_network_unavailable_arrow;
      ImageView homeNetworkUnavailableArrow = ViewBindings.findChildViewById(rootView, id);
      if (homeNetworkUnavailableArrow == null) {
        break missingId;
      }

      id = R.id.home_network_unavailable_bar;
      RelativeLayout homeNetworkUnavailableBar = ViewBindings.findChildViewById(rootView, id);
      if (homeNetworkUnavailableBar == null) {
        break missingId;
      }

      id = R.id.home_network_unavailable_text;
      TextView homeNetworkUnavailableText = ViewBindings.findChildViewById(rootView, id);
      if (homeNetworkUnavailableText == null) {
        break missingId;
      }

      id = R.id.home_viewpager;
      RtlViewPager homeViewpager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewpager == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // The field name and the id differ here; the field is bound to whatever view carries
      // room_rank_icon.
      id = R.id.room_rank_icon;
      ImageView talriLixIcon = ViewBindings.findChildViewById(rootView, id);
      if (talriLixIcon == null) {
        break missingId;
      }

      id = R.id.room_search_icon;
      ImageView roomSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomSearchIcon == null) {
        break missingId;
      }

      id = R.id.tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws before the constructor runs.
      RelativeLayout v5CommonHeader = (RelativeLayout) rootView;

      return new UiHomeBinding((RelativeLayout) rootView, homeNetworkUnavailableArrow,
          homeNetworkUnavailableBar, homeNetworkUnavailableText, homeViewpager, layoutTop,
          talriLixIcon, roomSearchIcon, tabContainer, v5CommonHeader);
    }
    // The view carrying this id was not found, or had another id lookup fail first.
    // getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

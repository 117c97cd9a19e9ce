/*
 * Wraps the view tree of the ui_discover_moment_topic_collapsing layout in one object whose
 * seventeen public fields hold its named views. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or pass an existing tree straight to bind. bind
 * resolves each id under the root in a fixed order. It stops with a NullPointerException naming
 * the first id it cannot find, and otherwise hands every view to the private constructor, so each
 * field of a returned binding refers to a view that was found. The root is a SmartRefreshLayout
 * and also fills the discoverMomentTopicRefresh field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import image.view.WebImageProxyView;

public final class UiDiscoverMomentTopicCollapsingBinding implements ViewBinding {
  /**
   * Top-level view of the layout; getRoot returns it, and bind stores the same object in
   * discoverMomentTopicRefresh.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final TextView discoverMomentTopicActivityDetail;

  @NonNull
  public final TextView discoverMomentTopicActivityJoin;

  @NonNull
  public final TextView discoverMomentTopicActivityMoment;

  @NonNull
  public final AppBarLayout discoverMomentTopicAppBar;

  @NonNull
  public final WebImageProxyView discoverMomentTopicBlurAvatar;

  @NonNull
  public final TextView discoverMomentTopicDescription;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View discoverMomentTopicEmptyView;

  @NonNull
  public final LinearLayout discoverMomentTopicJoinTip;

  @NonNull
  public final TextView discoverMomentTopicLabelTip;

  /**
   * Same reference as rootView: bind casts the root into this field rather than searching for it
   * among the children.
   */
  @NonNull
  public final SmartRefreshLayout discoverMomentTopicRefresh;

  @NonNull
  public final YwTabLayout discoverMomentTopicTablayout;

  @NonNull
  public final TextView discoverMomentTopicTextTitle;

  @NonNull
  public final Toolbar discoverMomentTopicToolbar;

  @NonNull
  public final ImageButton discoverMomentTopicToolbarIcon;

  @NonNull
  public final TextView discoverMomentTopicToolbarTitle;

  @NonNull
  public final RtlViewPager discoverMomentTopicViewPager;

  @NonNull
  public final TextView topicResultEmptyView;

  /**
   * Reached only from bind after every lookup succeeded; it stores each reference unchanged and
   * checks nothing. Many parameters share the TextView type, so swapped arguments at the call
   * would still compile and would bind fields to the wrong views.
   */
  private UiDiscoverMomentTopicCollapsingBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull TextView discoverMomentTopicActivityDetail,
      @NonNull TextView discoverMomentTopicActivityJoin,
      @NonNull TextView discoverMomentTopicActivityMoment,
      @NonNull AppBarLayout discoverMomentTopicAppBar,
      @NonNull WebImageProxyView discoverMomentTopicBlurAvatar,
      @NonNull TextView discoverMomentTopicDescription, @NonNull View discoverMomentTopicEmptyView,
      @NonNull LinearLayout discoverMomentTopicJoinTip,
      @NonNull TextView discoverMomentTopicLabelTip,
      @NonNull SmartRefreshLayout discoverMomentTopicRefresh,
      @NonNull YwTabLayout discoverMomentTopicTablayout,
      @NonNull TextView discoverMomentTopicTextTitle, @NonNull Toolbar discoverMomentTopicToolbar,
      @NonNull ImageButton discoverMomentTopicToolbarIcon,
      @NonNull TextView discoverMomentTopicToolbarTitle,
      @NonNull RtlViewPager discoverMomentTopicViewPager,
      @NonNull TextView topicResultEmptyView) {
    this.rootView = rootView;
    this.discoverMomentTopicActivityDetail = discoverMomentTopicActivityDetail;
    this.discoverMomentTopicActivityJoin = discoverMomentTopicActivityJoin;
    this.discoverMomentTopicActivityMoment = discoverMomentTopicActivityMoment;
    this.discoverMomentTopicAppBar = discoverMomentTopicAppBar;
    this.discoverMomentTopicBlurAvatar = discoverMomentTopicBlurAvatar;
    this.discoverMomentTopicDescription = discoverMomentTopicDescription;
    this.discoverMomentTopicEmptyView = discoverMomentTopicEmptyView;
    this.discoverMomentTopicJoinTip = discoverMomentTopicJoinTip;
    this.discoverMomentTopicLabelTip = discoverMomentTopicLabelTip;
    this.discoverMomentTopicRefresh = discoverMomentTopicRefresh;
    this.discoverMomentTopicTablayout = discoverMomentTopicTablayout;
    this.discoverMomentTopicTextTitle = discoverMomentTopicTextTitle;
    this.discoverMomentTopicToolbar = discoverMomentTopicToolbar;
    this.discoverMomentTopicToolbarIcon = discoverMomentTopicToolbarIcon;
    this.discoverMomentTopicToolbarTitle = discoverMomentTopicToolbarTitle;
    this.discoverMomentTopicViewPager = discoverMomentTopicViewPager;
    this.topicResultEmptyView = topicResultEmptyView;
  }

  /**
   * Returns the root typed as SmartRefreshLayout instead of View, so callers can use its refresh
   * methods without a cast.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, layout_* attributes on the XML root cannot be resolved against a parent,
   * and the caller must attach getRoot() itself.
   */
  @NonNull
  public static UiDiscoverMomentTopicCollapsingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true. The parent still supplies
   * layout params, and the inflated view itself is returned instead of the parent; the view is
   * then added by hand. parent may be null only when attachToParent is false, because with true a
   * null parent throws in addView.
   */
  @NonNull
  public static UiDiscoverMomentTopicCollapsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_discover_moment_topic_collapsing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view is accepted, but the root must be a SmartRefreshLayout. Otherwise the cast at the
   * refresh step throws ClassCastException instead of the missing-view error, and only once the
   * nine lookups before it have succeeded.
   */
  @NonNull
  public static UiDiscoverMomentTopicCollapsingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed check breaks out of this labeled block, skipping the return and landing on the
    // throw below; id still holds the last id tried, so it names exactly the view that was absent.
    missingId: {
      // findChildViewById searches the root's descendants, not the root itself, so every id here
      // must sit below the root. For example, if the tab layout is absent, the block breaks with
      // id equal to R.id.discover_moment_topic_tablayout, and the message ends with that
      // resource's name.
      id = R.id.discover_moment_topic_activity_detail;
      TextView discoverMomentTopicActivityDetail = ViewBindings.findChildViewById(rootView, id);
      if (discoverMomentTopicActivityDetail == null) {
        break missingId;
      }

      id = R.id.discover_moment_topic_activity_join;
      TextView discoverMomentTopicActivityJoin = ViewBindings.findChildViewById(rootView, id);
      if (discoverMomentTopicActivityJoin == null) {
        break missingId;
      }

      id = R.id.discover_moment_topic_activity_moment;
      TextView discoverMomentTopicActivityMoment = ViewBindings.findChildViewById(rootView, id);
      if (discoverMomentTopicActivityMoment == null) {
        break missingId;
      }

      id = R.id.discover_moment_topic_app_bar;
      AppBarLayout discoverMomentTopicAppBar = ViewBindings.findChildViewById(rootView, id);
      if (discoverMomentTopicAppBar == null) {
        break missingId;
      }

      id = R.id.discover_moment_topic_blur_avatar;
      WebImageProxyView discoverMomentTopicBlurAvatar = ViewBindings.findChildViewById(rootView, id);
      if (discoverMomentTopicBlurAvatar == null) {
        break missingId;
      }

      id = R.id.discover_moment_topic_description;
      TextView discoverMomentTopicDescription = ViewBindings.findChildViewById(rootView, id);
      if (discoverMomentTopicDescription == null) {
        break missingId;
      }

      id = R.id.discover_moment_topic_empty_view;
      View discoverMomentTopicEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (discoverMomentTopicEmptyView == null) {
        break missingId;
      }

      id = R.id.discover_moment_topic_join_tip;
      LinearLayout discoverMomentTopicJoinTip = ViewBindings.findChildViewById(rootView, id);
      if (discoverMomentTopicJoinTip == null) {
        break missingId;
      }

      id = R.id.discover_moment_topic_label_tip;
      TextView discoverMomentTopicLabelTip = ViewBindings.findChildViewById(rootView, id);
      if (discoverMomentTopicLabelTip == null) {
        break missingId;
      }

      // No lookup happens here, because the refresh layout is the root, which the child search
      // skips; id is therefore not updated for this step.
      SmartRefreshLayout discoverMomentTopicRefresh = (SmartRefreshLayout) rootView;

      id = R.id.discover_moment_topic_tablayout;
      YwTabLayout discoverMomentTopicTablayout = ViewBindings.findChildViewById(rootView, id);
      if (discoverMomentTopicTablayout == null) {
        break missingId;
      }

      id = R.id.discover_moment_topic_text_title;
      TextView discoverMomentTopicTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (discoverMomentTopicTextTitle == null) {
        break missingId;
      }

      id = R.id.discover_moment_topic_toolbar;
      Toolbar discoverMomentTopicToolbar = ViewBindings.findChildViewById(rootView, id);
      if (discoverMomentTopicToolbar == null) {
        break missingId;
      }

      id = R.id.discover_moment_topic_toolbar_icon;
      ImageButton discoverMomentTopicToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (discoverMomentTopicToolbarIcon == null) {
        break missingId;
      }

      id = R.id.discover_moment_topic_toolbar_title;
      TextView discoverMomentTopicToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (discoverMomentTopicToolbarTitle == null) {
        break missingId;
      }

      id = R.id.discover_moment_topic_view_pager;
      RtlViewPager discoverMomentTopicViewPager = ViewBindings.findChildViewById(rootView, id);
      if (discoverMomentTopicViewPager == null) {
        break missingId;
      }

      id = R.id.topic_result_empty_view;
      TextView topicResultEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (topicResultEmptyView == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null. The root is cast a second time
      // for the private rootView field, so rootView and discoverMomentTopicRefresh are one object.
      return new UiDiscoverMomentTopicCollapsingBinding((SmartRefreshLayout) rootView,
          discoverMomentTopicActivityDetail, discoverMomentTopicActivityJoin,
          discoverMomentTopicActivityMoment, discoverMomentTopicAppBar,
          discoverMomentTopicBlurAvatar, discoverMomentTopicDescription,
          discoverMomentTopicEmptyView, discoverMomentTopicJoinTip, discoverMomentTopicLabelTip,
          discoverMomentTopicRefresh, discoverMomentTopicTablayout, discoverMomentTopicTextTitle,
          discoverMomentTopicToolbar, discoverMomentTopicToolbarIcon,
          discoverMomentTopicToolbarTitle, discoverMomentTopicViewPager, topicResultEmptyView);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message is
    // readable; this line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, and a missing view also aborts any
    // inflate call that led here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the ui_moment_new layout, so callers can reach them
 * without repeated ID lookups. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind looks up each required child by ID and stops at the first one it
 * cannot find; if all are found, it passes them to the private constructor. The root must be a
 * FrameLayout, because bind casts it for both the root field and v5CommonHeader, so those two
 * fields hold the same view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import home.floatingaction.moment.MomentFloatingActionView;

import image.view.CircleWebImageProxyView;

import moment.widget.MomentRecordPlayerView;
import moment.widget.MomentUploadProgressView;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate, and
 * bind's null checks stand behind every non-null field.
 */
public final class UiMomentNewBinding implements ViewBinding {
  /**
   * This is the top-level view returned by getRoot, and it is the same object as v5CommonHeader.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutNewsTip;

  @NonNull
  public final LinearLayout layoutPlayIcon;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final ImageView momentBackIcon;

  @NonNull
  public final MomentFloatingActionView momentFloatingActionView;

  @NonNull
  public final ImageView momentRecordPlayIcon;

  @NonNull
  public final ImageView momentSearchIcon;

  @NonNull
  public final TextView momentSendFailureTip;

  @NonNull
  public final MomentUploadProgressView momentUploadView;

  @NonNull
  public final RtlViewPager momentViewpager;

  @NonNull
  public final CircleWebImageProxyView newsAvatar;

  @NonNull
  public final TextView newsTip;

  @NonNull
  public final MomentRecordPlayerView recordPlayerView;

  /**
   * Filled from the view with ID room_rank_icon rather than an ID matching this field's name, so
   * trace it in the layout under that ID.
   */
  @NonNull
  public final ImageView talriLixIcon;

  @NonNull
  public final ImageView roomSearchIcon;

  @NonNull
  public final FrameLayout tabContainer;

  /**
   * Not found by a child lookup: bind assigns the root here, so no missing-ID check covers it.
   */
  @NonNull
  public final FrameLayout v5CommonHeader;

  /**
   * Performs no checks of its own and relies on bind having verified each argument.
   */
  private UiMomentNewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutNewsTip,
      @NonNull LinearLayout layoutPlayIcon, @NonNull LinearLayout layoutTop,
      @NonNull ImageView momentBackIcon, @NonNull MomentFloatingActionView momentFloatingActionView,
      @NonNull ImageView momentRecordPlayIcon, @NonNull ImageView momentSearchIcon,
      @NonNull TextView momentSendFailureTip, @NonNull MomentUploadProgressView momentUploadView,
      @NonNull RtlViewPager momentViewpager, @NonNull CircleWebImageProxyView newsAvatar,
      @NonNull TextView newsTip, @NonNull MomentRecordPlayerView recordPlayerView,
      @NonNull ImageView talriLixIcon, @NonNull ImageView roomSearchIcon,
      @NonNull FrameLayout tabContainer, @NonNull FrameLayout v5CommonHeader) {
    this.rootView = rootView;
    this.layoutNewsTip = layoutNewsTip;
    this.layoutPlayIcon = layoutPlayIcon;
    this.layoutTop = layoutTop;
    this.momentBackIcon = momentBackIcon;
    this.momentFloatingActionView = momentFloatingActionView;
    this.momentRecordPlayIcon = momentRecordPlayIcon;
    this.momentSearchIcon = momentSearchIcon;
    this.momentSendFailureTip = momentSendFailureTip;
    this.momentUploadView = momentUploadView;
    this.momentViewpager = momentViewpager;
    this.newsAvatar = newsAvatar;
    this.newsTip = newsTip;
    this.recordPlayerView = recordPlayerView;
    this.talriLixIcon = talriLixIcon;
    this.roomSearchIcon = roomSearchIcon;
    this.tabContainer = tabContainer;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMomentNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMomentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because attaching would make inflate return the parent
    // instead of the layout root. A given parent only supplies layout parameters, and attaching is
    // done just below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.ui_moment_new, parent, false);
    if (attachToParent) {
      // Calls addView directly on parent, so a true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a FrameLayout containing the sixteen IDs
   * below. Any other root type fails with ClassCastException at the casts near the end.
   */
  @NonNull
  public static UiMomentNewBinding bind(@NonNull View rootView) {
    // Every required child view must be found; otherwise the missing ID is reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID being
    // searched. Success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.layout_news_tip;
      // Lookups run in a fixed order, and the first missing view ends the search. For example, if
      // layout_news_tip and layout_play_icon exist but layout_top does not, id is R.id.layout_top
      // at the break, and the thirteen later lookups never run.
      LinearLayout layoutNewsTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewsTip == null) {
        break missingId;
      }

      id = R.id.layout_play_icon;
      // The result is cast to the declared type on assignment, so a view with this ID but a
      // different class throws ClassCastException instead of reaching the null check.
      LinearLayout layoutPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayIcon == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.moment_back_icon;
      ImageView momentBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (momentBackIcon == null) {
        break missingId;
      }

      id = R.id.momentFloatingActionView;
      MomentFloatingActionView momentFloatingActionView = ViewBindings.findChildViewById(rootView, id);
      if (momentFloatingActionView == null) {
        break missingId;
      }

      id = R.id.moment_record_play_icon;
      ImageView momentRecordPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (momentRecordPlayIcon == null) {
        break missingId;
      }

      id = R.id.moment_search_icon;
      ImageView momentSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (momentSearchIcon == null) {
        break missingId;
      }

      id = R.id.moment_send_failure_tip;
      TextView momentSendFailureTip = ViewBindings.findChildViewById(rootView, id);
      if (momentSendFailureTip == null) {
        break missingId;
      }

      id = R.id.moment_upload_view;
      MomentUploadProgressView momentUploadView = ViewBindings.findChildViewById(rootView, id);
      if (momentUploadView == null) {
        break missingId;
      }

      id = R.id.moment_viewpager;
      RtlViewPager momentViewpager = ViewBindings.findChildViewById(rootView, id);
      if (momentViewpager == null) {
        break missingId;
      }

      id = R.id.news_avatar;
      CircleWebImageProxyView newsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (newsAvatar == null) {
        break missingId;
      }

      id = R.id.news_tip;
      TextView newsTip = ViewBindings.findChildViewById(rootView, id);
      if (newsTip == null) {
        break missingId;
      }

      id = R.id.record_player_view;
      MomentRecordPlayerView recordPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (recordPlayerView == null) {
        break missingId;
      }

      // A missing view here is reported under the name room_rank_icon, not under the field's name.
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

      // The header is the root view itself.
      FrameLayout v5CommonHeader = (FrameLayout) rootView;

      // Reached only when all sixteen lookups succeed; the root is passed twice, as rootView and
      // as v5CommonHeader.
      return new UiMomentNewBinding((FrameLayout) rootView, layoutNewsTip, layoutPlayIcon,
          layoutTop, momentBackIcon, momentFloatingActionView, momentRecordPlayIcon,
          momentSearchIcon, momentSendFailureTip, momentUploadView, momentViewpager, newsAvatar,
          newsTip, recordPlayerView, talriLixIcon, roomSearchIcon, tabContainer, v5CommonHeader);
    }
    // getResourceName turns the numeric ID back into its full name, such as
    // <package>:id/layout_top, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

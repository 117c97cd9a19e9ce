/*
 * Binds dialog_room_member_list and exposes a close button, a nested ConstraintLayout card, a
 * plain View, a FrameLayout and an RtlViewPager. inflate creates the tree, optionally attaches it
 * to a parent and calls bind. bind looks up the five children in declaration order and throws a
 * NullPointerException naming the first missing id. eventView is typed as plain View, so a view of
 * any class carrying that id satisfies its lookup.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

public final class DialogRoomMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout coCard;

  @NonNull
  public final View eventView;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final RtlViewPager viewPager;

  private DialogRoomMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ConstraintLayout coCard, @NonNull View eventView,
      @NonNull FrameLayout tabContainer, @NonNull RtlViewPager viewPager) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.coCard = coCard;
    this.eventView = eventView;
    this.tabContainer = tabContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller places getRoot() into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. Attaching it here would make the
    // inflater return parent rather than the layout root, which bind then could not bind.
    View root = inflater.inflate(R.layout.dialog_room_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomMemberListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookups run btnClose, co_card, event_view, tabContainer, viewPager; with both co_card and
    // viewPager missing, only co_card is reported.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.co_card;
      ConstraintLayout coCard = ViewBindings.findChildViewById(rootView, id);
      if (coCard == null) {
        break missingId;
      }

      id = R.id.event_view;
      // Any view class matches here, whereas the typed lookups around it cast their result and
      // would throw ClassCastException on a view of another class.
      View eventView = ViewBindings.findChildViewById(rootView, id);
      if (eventView == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, separate from the coCard child of the same type.
      return new DialogRoomMemberListBinding((ConstraintLayout) rootView, btnClose, coCard,
          eventView, tabContainer, viewPager);
    }
    // If viewPager alone is absent, id still holds R.id.viewPager from the last assignment, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

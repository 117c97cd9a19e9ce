/*
 * Wraps the item_family_members layout by either inflating it or taking an already inflated view,
 * then finding six required child views by id and exposing them as final fields next to the
 * ConstraintLayout root. Both inflate overloads end in bind, which is the only place views are
 * looked up. A layout that lacks any of these ids therefore fails when the binding is created, not
 * later when a field is first used.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

import common.svga.BaseSVGAImageView;

import image.view.CircleWebImageProxyView;

public final class ItemFamilyMembersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatarIv;

  @NonNull
  public final BaseSVGAImageView inRoomTag;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final AppCompatImageView praiseStateIv;

  @NonNull
  public final RTextView roleTv;

  @NonNull
  public final RTextView sexAndAgeTv;

  private ItemFamilyMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView avatarIv, @NonNull BaseSVGAImageView inRoomTag,
      @NonNull AppCompatTextView nameTv, @NonNull AppCompatImageView praiseStateIv,
      @NonNull RTextView roleTv, @NonNull RTextView sexAndAgeTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.inRoomTag = inRoomTag;
    this.nameTv = nameTv;
    this.praiseStateIv = praiseStateIv;
    this.roleTv = roleTv;
    this.sexAndAgeTv = sexAndAgeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added by hand afterwards. A non-null
    // parent still supplies layout params for the root. When attachToParent is true, parent must
    // be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_family_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyMembersBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so when a break leaves the block it still holds the id
    // of the first view that was not found.
    int id;
    // Each lookup breaks out of this labeled block on the first null, checking in the order
    // avatarIv, inRoomTag, nameTv, praiseStateIv, roleTv, sexAndAgeTv. The return inside the block
    // runs only when all six are found.
    missingId: {
      id = R.id.avatarIv;
      CircleWebImageProxyView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.inRoomTag;
      BaseSVGAImageView inRoomTag = ViewBindings.findChildViewById(rootView, id);
      if (inRoomTag == null) {
        break missingId;
      }

      id = R.id.nameTv;
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.praiseStateIv;
      AppCompatImageView praiseStateIv = ViewBindings.findChildViewById(rootView, id);
      if (praiseStateIv == null) {
        break missingId;
      }

      id = R.id.roleTv;
      RTextView roleTv = ViewBindings.findChildViewById(rootView, id);
      if (roleTv == null) {
        break missingId;
      }

      id = R.id.sexAndAgeTv;
      RTextView sexAndAgeTv = ViewBindings.findChildViewById(rootView, id);
      if (sexAndAgeTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all child lookups have succeeded.
      return new ItemFamilyMembersBinding((ConstraintLayout) rootView, avatarIv, inRoomTag, nameTv,
          praiseStateIv, roleTv, sexAndAgeTv);
    }
    // Converts the numeric id into its full resource name, such as package:id/roleTv, so the
    // exception message names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_family_members_tab layout by inflating it or taking an existing view, then
 * resolving nine required children by id into final fields next to the ConstraintLayout root. Both
 * inflate overloads funnel into bind, the only place lookups happen. A missing view stops creation
 * with a NullPointerException that names the resource. Compared with the plain members item, this
 * layout adds an online ImageView, a divider View and two combat point texts, and it has no praise
 * image.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

import common.svga.BaseSVGAImageView;

import image.view.CircleWebImageProxyView;

public final class ItemFamilyMembersTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatarIv;

  @NonNull
  public final BaseSVGAImageView inRoomTag;

  /**
   * Looked up through the resource id iv_online, so the field name and the layout id differ in
   * spelling.
   */
  @NonNull
  public final ImageView ivOnline;

  /**
   * Typed as a plain View, so any widget class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final RTextView roleTv;

  @NonNull
  public final RTextView sexAndAgeTv;

  @NonNull
  public final RTextView totalCombatPointsTv;

  @NonNull
  public final RTextView weekCombatPointsTv;

  private ItemFamilyMembersTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView avatarIv, @NonNull BaseSVGAImageView inRoomTag,
      @NonNull ImageView ivOnline, @NonNull View line, @NonNull AppCompatTextView nameTv,
      @NonNull RTextView roleTv, @NonNull RTextView sexAndAgeTv,
      @NonNull RTextView totalCombatPointsTv, @NonNull RTextView weekCombatPointsTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.inRoomTag = inRoomTag;
    this.ivOnline = ivOnline;
    this.line = line;
    this.nameTv = nameTv;
    this.roleTv = roleTv;
    this.sexAndAgeTv = sexAndAgeTv;
    this.totalCombatPointsTv = totalCombatPointsTv;
    this.weekCombatPointsTv = weekCombatPointsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyMembersTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyMembersTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added manually, so a non-null parent only
    // contributes layout params. When attachToParent is true, parent must not be null, or addView
    // throws.
    View root = inflater.inflate(R.layout.item_family_members_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyMembersTabBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up; after a break it identifies the first
    // missing view for the error message.
    int id;
    // Lookups run in a fixed order: avatarIv, inRoomTag, iv_online, line, nameTv, roleTv,
    // sexAndAgeTv, totalCombatPointsTv, weekCombatPointsTv. The first null breaks out of the
    // block, so only that view is reported, even when several are absent.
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

      id = R.id.iv_online;
      ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.nameTv;
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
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

      id = R.id.totalCombatPointsTv;
      RTextView totalCombatPointsTv = ViewBindings.findChildViewById(rootView, id);
      if (totalCombatPointsTv == null) {
        break missingId;
      }

      id = R.id.weekCombatPointsTv;
      RTextView weekCombatPointsTv = ViewBindings.findChildViewById(rootView, id);
      if (weekCombatPointsTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new ItemFamilyMembersTabBinding((ConstraintLayout) rootView, avatarIv, inRoomTag,
          ivOnline, line, nameTv, roleTv, sexAndAgeTv, totalCombatPointsTv, weekCombatPointsTv);
    }
    // getResourceName turns the integer id into a name such as package:id/line, which makes the
    // failure message point at the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

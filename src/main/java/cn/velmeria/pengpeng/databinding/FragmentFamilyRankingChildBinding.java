/*
 * Binds the views of the fragment_family_ranking_child layout to typed fields. inflate turns the
 * layout resource into a view tree, attaches it to a parent if asked, and hands the root to bind.
 * bind looks up nine required descendants by id and builds the holder from them, so both inflating
 * and binding an existing root end in the same checks. The root itself is kept privately and
 * returned by getRoot as a ConstraintLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class FragmentFamilyRankingChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bottom;

  @NonNull
  public final PtrWithListView content;

  @NonNull
  public final AppCompatTextView empty;

  @NonNull
  public final AppCompatImageButton headerOptionsCreate;

  @NonNull
  public final AppCompatImageButton headerOptionsHelp;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final AppCompatImageButton headerUp;

  @NonNull
  public final View sticky;

  @NonNull
  public final ConstraintLayout v5CommonHeader;

  /**
   * Private, so the only instances are the ones bind creates after every lookup has returned
   * non-null.
   */
  private FragmentFamilyRankingChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bottom, @NonNull PtrWithListView content, @NonNull AppCompatTextView empty,
      @NonNull AppCompatImageButton headerOptionsCreate,
      @NonNull AppCompatImageButton headerOptionsHelp, @NonNull AppCompatTextView headerTitle,
      @NonNull AppCompatImageButton headerUp, @NonNull View sticky,
      @NonNull ConstraintLayout v5CommonHeader) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.content = content;
    this.empty = empty;
    this.headerOptionsCreate = headerOptionsCreate;
    this.headerOptionsHelp = headerOptionsHelp;
    this.headerTitle = headerTitle;
    this.headerUp = headerUp;
    this.sticky = sticky;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyRankingChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater has no container to build the root's LayoutParams
    // from and drops its layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyRankingChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that inflate returns the layout root and not the parent,
    // which is the view bind must receive. Attachment is done by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_family_ranking_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyRankingChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in this fixed order, and id always holds the last id tried. If both content
      // and sticky are missing, the error names content.
      id = R.id.bottom;
      CardView bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.content;
      PtrWithListView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty;
      AppCompatTextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.header_options_create;
      AppCompatImageButton headerOptionsCreate = ViewBindings.findChildViewById(rootView, id);
      if (headerOptionsCreate == null) {
        break missingId;
      }

      id = R.id.header_options_help;
      AppCompatImageButton headerOptionsHelp = ViewBindings.findChildViewById(rootView, id);
      if (headerOptionsHelp == null) {
        break missingId;
      }

      id = R.id.header_title;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.header_up;
      AppCompatImageButton headerUp = ViewBindings.findChildViewById(rootView, id);
      if (headerUp == null) {
        break missingId;
      }

      id = R.id.sticky;
      View sticky = ViewBindings.findChildViewById(rootView, id);
      if (sticky == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      ConstraintLayout v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (v5CommonHeader == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast is the last check and throws
      // ClassCastException if the root is another view type.
      return new FragmentFamilyRankingChildBinding((ConstraintLayout) rootView, bottom, content,
          empty, headerOptionsCreate, headerOptionsHelp, headerTitle, headerUp, sticky,
          v5CommonHeader);
    }
    // getResourceName gives the package:type/entry form, so a missing header_up is reported as
    // package:id/header_up. It throws Resources.NotFoundException if the id is not in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

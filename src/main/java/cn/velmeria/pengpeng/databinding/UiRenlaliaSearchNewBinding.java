/*
 * Binds the ui_renlalia_search_new layout to a holder of its root RelativeLayout and ten child
 * views. Both inflate overloads end by handing the inflated root to bind. bind walks the ids one
 * after another, so a missing id stops the walk and turns into an exception naming it. When no id
 * is missing, bind calls the private constructor, which copies each found view into a final field.
 * getRoot then returns the same root that bind received.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

/**
 * Holds the views of the ui_renlalia_search_new layout. All ten child views are required, and each
 * field is set once in the constructor.
 */
public final class UiRenlaliaSearchNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearableEditText etSearchNew;

  @NonNull
  public final TextView friendSearchNew;

  @NonNull
  public final PtrWithListView listFriendNew;

  @NonNull
  public final View searchFriendHiddenViewNew;

  @NonNull
  public final TextView searchFriendNoDataTip;

  @NonNull
  public final RelativeLayout searchFriendNoDataViewNew;

  @NonNull
  public final LinearLayout searchInvitLayout;

  @NonNull
  public final RelativeLayout searchInvitLayoutRoot;

  @NonNull
  public final TextView searchMyIdTip;

  @NonNull
  public final LinearLayout renlaliaRootViewNew;

  private UiRenlaliaSearchNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearableEditText etSearchNew, @NonNull TextView friendSearchNew,
      @NonNull PtrWithListView listFriendNew, @NonNull View searchFriendHiddenViewNew,
      @NonNull TextView searchFriendNoDataTip,
      @NonNull RelativeLayout searchFriendNoDataViewNew, @NonNull LinearLayout searchInvitLayout,
      @NonNull RelativeLayout searchInvitLayoutRoot, @NonNull TextView searchMyIdTip,
      @NonNull LinearLayout renlaliaRootViewNew) {
    this.rootView = rootView;
    this.etSearchNew = etSearchNew;
    this.friendSearchNew = friendSearchNew;
    this.listFriendNew = listFriendNew;
    this.searchFriendHiddenViewNew = searchFriendHiddenViewNew;
    this.searchFriendNoDataTip = searchFriendNoDataTip;
    this.searchFriendNoDataViewNew = searchFriendNoDataViewNew;
    this.searchInvitLayout = searchInvitLayout;
    this.searchInvitLayoutRoot = searchInvitLayoutRoot;
    this.searchMyIdTip = searchMyIdTip;
    this.renlaliaRootViewNew = renlaliaRootViewNew;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRenlaliaSearchNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent and no layout
    // params derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRenlaliaSearchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so parent only supplies layout params; adding the root to parent
    // happens below, and only when requested.
    View root = inflater.inflate(R.layout.ui_renlalia_search_new, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRenlaliaSearchNewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it identifies the missing view for the
    // message below.
    int id;
    missingId: {
      id = R.id.et_search_new;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null for every id if rootView is not a ViewGroup.
      ClearableEditText etSearchNew = ViewBindings.findChildViewById(rootView, id);
      if (etSearchNew == null) {
        break missingId;
      }

      id = R.id.friend_search_new;
      TextView friendSearchNew = ViewBindings.findChildViewById(rootView, id);
      if (friendSearchNew == null) {
        break missingId;
      }

      id = R.id.list_friend_new;
      // A view found under this id but of another type fails the implicit cast on assignment with
      // ClassCastException rather than breaking out.
      PtrWithListView listFriendNew = ViewBindings.findChildViewById(rootView, id);
      if (listFriendNew == null) {
        break missingId;
      }

      id = R.id.search_friend_hidden_view_new;
      View searchFriendHiddenViewNew = ViewBindings.findChildViewById(rootView, id);
      if (searchFriendHiddenViewNew == null) {
        break missingId;
      }

      id = R.id.search_friend_no_data_tip;
      TextView searchFriendNoDataTip = ViewBindings.findChildViewById(rootView, id);
      if (searchFriendNoDataTip == null) {
        break missingId;
      }

      id = R.id.search_friend_no_data_view_new;
      RelativeLayout searchFriendNoDataViewNew = ViewBindings.findChildViewById(rootView, id);
      if (searchFriendNoDataViewNew == null) {
        break missingId;
      }

      id = R.id.search_invit_layout;
      LinearLayout searchInvitLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInvitLayout == null) {
        break missingId;
      }

      id = R.id.search_invit_layout_root;
      RelativeLayout searchInvitLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (searchInvitLayoutRoot == null) {
        break missingId;
      }

      id = R.id.search_my_id_tip;
      TextView searchMyIdTip = ViewBindings.findChildViewById(rootView, id);
      if (searchMyIdTip == null) {
        break missingId;
      }

      id = R.id.renlalia_root_view_new;
      LinearLayout renlaliaRootViewNew = ViewBindings.findChildViewById(rootView, id);
      if (renlaliaRootViewNew == null) {
        break missingId;
      }

      // Reached only after all ten lookups have succeeded; the root must also be a RelativeLayout,
      // or this cast throws.
      return new UiRenlaliaSearchNewBinding((RelativeLayout) rootView, etSearchNew, friendSearchNew,
          listFriendNew, searchFriendHiddenViewNew, searchFriendNoDataTip,
          searchFriendNoDataViewNew, searchInvitLayout, searchInvitLayoutRoot, searchMyIdTip,
          renlaliaRootViewNew);
    }
    // The fixed lookup order decides the message: if both search_invit_layout and search_my_id_tip
    // are absent, only search_invit_layout is named, because the walk stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

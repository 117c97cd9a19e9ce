/*
 * Binds the input box layout, whose views are added straight into a caller-supplied parent rather
 * than under a root of their own. inflate attaches the inflated content to parent and then binds
 * against parent. As a result, getRoot returns that parent, and the three lookups search all of
 * the parent's children, not only the inflated ones.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewInputBoxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView chatInputKeywordsRecyclerview;

  @NonNull
  public final FrameLayout inputBoxFunctionContainer;

  @NonNull
  public final ViewStub stubInputBoxBar;

  private ViewInputBoxBinding(@NonNull View rootView,
      @NonNull RecyclerView chatInputKeywordsRecyclerview,
      @NonNull FrameLayout inputBoxFunctionContainer, @NonNull ViewStub stubInputBoxBar) {
    this.rootView = rootView;
    this.chatInputKeywordsRecyclerview = chatInputKeywordsRecyclerview;
    this.inputBoxFunctionContainer = inputBoxFunctionContainer;
    this.stubInputBoxBar = stubInputBoxBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the parent is required. The two-argument inflate attaches only
    // when it is given a parent, and the binding's root is the parent itself.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_input_box, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInputBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_input_keywords_recyclerview;
      RecyclerView chatInputKeywordsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (chatInputKeywordsRecyclerview == null) {
        break missingId;
      }

      id = R.id.input_box_function_container;
      FrameLayout inputBoxFunctionContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputBoxFunctionContainer == null) {
        break missingId;
      }

      id = R.id.stub_input_box_bar;
      // An inflated ViewStub removes itself from the hierarchy. bind therefore succeeds only
      // before stubInputBoxBar has been inflated; after that, this lookup returns null and bind
      // throws.
      ViewStub stubInputBoxBar = ViewBindings.findChildViewById(rootView, id);
      if (stubInputBoxBar == null) {
        break missingId;
      }

      return new ViewInputBoxBinding(rootView, chatInputKeywordsRecyclerview,
          inputBoxFunctionContainer, stubInputBoxBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Declares the data-binding type for the family editor layout. It holds typed fields for the name
 * and notice editors with their counters and labels, the photo and background images, guide views,
 * a spacer and a submit button. It also holds a bindable FamilyUpdateInfo model. A concrete
 * subclass implements setModel and pushes the model into the views. The static inflate and bind
 * overloads pass the layout id to ViewDataBinding, and they substitute DataBindingUtil's default
 * component when the caller gives none.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import family.model.FamilyUpdateInfo;
import family.widgets.FamilyTextView;

import image.view.WebImageProxyView;

public abstract class ActivityFamilyEditorBinding extends ViewDataBinding {
  @NonNull
  public final WebImageProxyView familyEditBkg;

  @NonNull
  public final AppCompatImageView familyEditBkgLabel;

  @NonNull
  public final FamilyTextView familyEditMesg;

  @NonNull
  public final AppCompatTextView familyEditMesgCounter;

  @NonNull
  public final AppCompatImageView familyEditMesgLabel;

  @NonNull
  public final AppCompatEditText familyEditName;

  @NonNull
  public final AppCompatTextView familyEditNameCounter;

  @NonNull
  public final AppCompatImageView familyEditNameLabel;

  @NonNull
  public final WebImageProxyView familyEditPhoto;

  @NonNull
  public final AppCompatImageView familyEditPhotoLabel;

  @NonNull
  public final View guide1;

  @NonNull
  public final View guide2;

  @NonNull
  public final View guide3;

  @NonNull
  public final View guide31;

  @NonNull
  public final View guide4;

  @NonNull
  public final View space3;

  @NonNull
  public final AppCompatButton submit;

  @Bindable
  protected FamilyUpdateInfo mModel;

  /**
   * _localFieldCount is how many observable fields the binding tracks; the subclass in this
   * document passes 0.
   */
  protected ActivityFamilyEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebImageProxyView familyEditBkg, AppCompatImageView familyEditBkgLabel,
      FamilyTextView familyEditMesg, AppCompatTextView familyEditMesgCounter,
      AppCompatImageView familyEditMesgLabel, AppCompatEditText familyEditName,
      AppCompatTextView familyEditNameCounter, AppCompatImageView familyEditNameLabel,
      WebImageProxyView familyEditPhoto, AppCompatImageView familyEditPhotoLabel, View guide1,
      View guide2, View guide3, View guide31, View guide4, View space3, AppCompatButton submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.familyEditBkg = familyEditBkg;
    this.familyEditBkgLabel = familyEditBkgLabel;
    this.familyEditMesg = familyEditMesg;
    this.familyEditMesgCounter = familyEditMesgCounter;
    this.familyEditMesgLabel = familyEditMesgLabel;
    this.familyEditName = familyEditName;
    this.familyEditNameCounter = familyEditNameCounter;
    this.familyEditNameLabel = familyEditNameLabel;
    this.familyEditPhoto = familyEditPhoto;
    this.familyEditPhotoLabel = familyEditPhotoLabel;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.guide3 = guide3;
    this.guide31 = guide31;
    this.guide4 = guide4;
    this.space3 = space3;
    this.submit = submit;
  }

  /**
   * Implementations must store the model and schedule a rebind so the views pick up its values.
   */
  public abstract void setModel(@Nullable FamilyUpdateInfo model);

  @Nullable
  public FamilyUpdateInfo getModel() {
    // Returns null until a model has been set, since nothing else assigns mModel.
    return mModel;
  }

  @NonNull
  public static ActivityFamilyEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component, which is null unless one was installed with
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFamilyEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the parent and attach flag unchanged, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFamilyEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_family_editor and returns the binding class registered for
    // that layout id, cast to this abstract type.
    return ViewDataBinding.<ActivityFamilyEditorBinding>inflateInternal(inflater, R.layout.activity_family_editor, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFamilyEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root is detached until the caller adds it.
    return ViewDataBinding.<ActivityFamilyEditorBinding>inflateInternal(inflater, R.layout.activity_family_editor, null, false, component);
  }

  public static ActivityFamilyEditorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFamilyEditorBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding registered for this layout id and binds it to an existing view; the
    // cast fails if the view was inflated from a different layout.
    return (ActivityFamilyEditorBinding)bind(component, view, R.layout.activity_family_editor);
  }
}

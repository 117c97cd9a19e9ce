/*
 * Binds the profile-completion layout: avatar, back image, name and code inputs, gender choices
 * with icons and selector images, birthday text, titles and a next-step label. inflate creates the
 * tree from R.layout.ui_perfect_info, then bind looks up twenty-five views by id and returns them
 * in one holder, or throws naming the first id not found. Unlike some other layouts, the root here
 * is a FrameLayout and no field aliases it; rootLayout is a separate ScrollView found inside it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiPerfectInfoBinding implements ViewBinding {
  /**
   * The outer FrameLayout returned by getRoot; bind casts the supplied root to this type at the
   * very end, after every lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView birthdayTitle;

  @NonNull
  public final TextView btnNextStep;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editRegCode;

  @NonNull
  public final ImageView femaleIcon;

  @NonNull
  public final ImageView femaleSelector;

  @NonNull
  public final TextView genderTitle;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView maleIcon;

  @NonNull
  public final ImageView maleSelector;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final TextView regCodeTitle;

  @NonNull
  public final LinearLayout rlGenderFemale;

  @NonNull
  public final LinearLayout rlGenderMale;

  /**
   * Found by id below the root, so it is a different view from rootView, unlike the root-aliasing
   * fields in other bindings.
   */
  @NonNull
  public final ScrollView rootLayout;

  @NonNull
  public final TextView textBirthday;

  @NonNull
  public final TextView textView2;

  /**
   * Declared as plain View, as are textView5 through textView7, so only View methods are available
   * on them without a cast.
   */
  @NonNull
  public final View textView4;

  @NonNull
  public final View textView5;

  @NonNull
  public final View textView6;

  @NonNull
  public final View textView7;

  @NonNull
  public final TextView title;

  private UiPerfectInfoBinding(@NonNull FrameLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull ImageView backBtn,
      @NonNull TextView birthdayTitle, @NonNull TextView btnNextStep,
      @NonNull ConstraintLayout clRoot, @NonNull EditText editName, @NonNull EditText editRegCode,
      @NonNull ImageView femaleIcon, @NonNull ImageView femaleSelector,
      @NonNull TextView genderTitle, @NonNull ImageView imageView, @NonNull ImageView maleIcon,
      @NonNull ImageView maleSelector, @NonNull TextView nameTitle, @NonNull TextView regCodeTitle,
      @NonNull LinearLayout rlGenderFemale, @NonNull LinearLayout rlGenderMale,
      @NonNull ScrollView rootLayout, @NonNull TextView textBirthday, @NonNull TextView textView2,
      @NonNull View textView4, @NonNull View textView5, @NonNull View textView6,
      @NonNull View textView7, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.backBtn = backBtn;
    this.birthdayTitle = birthdayTitle;
    this.btnNextStep = btnNextStep;
    this.clRoot = clRoot;
    this.editName = editName;
    this.editRegCode = editRegCode;
    this.femaleIcon = femaleIcon;
    this.femaleSelector = femaleSelector;
    this.genderTitle = genderTitle;
    this.imageView = imageView;
    this.maleIcon = maleIcon;
    this.maleSelector = maleSelector;
    this.nameTitle = nameTitle;
    this.regCodeTitle = regCodeTitle;
    this.rlGenderFemale = rlGenderFemale;
    this.rlGenderMale = rlGenderMale;
    this.rootLayout = rootLayout;
    this.textBirthday = textBirthday;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPerfectInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, so the caller adds the returned root to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPerfectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root gets layout parameters for that
    // container, while attaching stays under the caller's control below.
    View root = inflater.inflate(R.layout.ui_perfect_info, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here, since addView is called on parent without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPerfectInfoBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it names exactly the view that was missing.
    int id;
    // Any break jumps past the constructor call to the code after the block; there is no other way
    // out of the block except the return.
    missingId: {
      // Lookup order matters only for error reporting: if both avatar and title were absent, the
      // message would name avatar, because it is checked first.
      id = R.id.avatar;
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.birthday_title;
      TextView birthdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTitle == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      TextView btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_reg_code;
      EditText editRegCode = ViewBindings.findChildViewById(rootView, id);
      if (editRegCode == null) {
        break missingId;
      }

      id = R.id.female_icon;
      ImageView femaleIcon = ViewBindings.findChildViewById(rootView, id);
      if (femaleIcon == null) {
        break missingId;
      }

      id = R.id.female_selector;
      ImageView femaleSelector = ViewBindings.findChildViewById(rootView, id);
      if (femaleSelector == null) {
        break missingId;
      }

      id = R.id.gender_title;
      TextView genderTitle = ViewBindings.findChildViewById(rootView, id);
      if (genderTitle == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.male_icon;
      ImageView maleIcon = ViewBindings.findChildViewById(rootView, id);
      if (maleIcon == null) {
        break missingId;
      }

      id = R.id.male_selector;
      ImageView maleSelector = ViewBindings.findChildViewById(rootView, id);
      if (maleSelector == null) {
        break missingId;
      }

      id = R.id.name_title;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.reg_code_title;
      TextView regCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (regCodeTitle == null) {
        break missingId;
      }

      id = R.id.rl_gender_female;
      LinearLayout rlGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (rlGenderFemale == null) {
        break missingId;
      }

      id = R.id.rl_gender_male;
      LinearLayout rlGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (rlGenderMale == null) {
        break missingId;
      }

      // Searched for like any other child, so the root itself is never taken for this field.
      id = R.id.root_layout;
      ScrollView rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.text_birthday;
      TextView textBirthday = ViewBindings.findChildViewById(rootView, id);
      if (textBirthday == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Views that are only checked for presence as View would not be checked for their own type
      // here; any view with these ids is accepted.
      id = R.id.textView4;
      View textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      View textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      View textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      View textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to FrameLayout comes after all twenty-five lookups, so a root of another type
      // throws ClassCastException only once every id was found.
      return new UiPerfectInfoBinding((FrameLayout) rootView, avatar, backBtn, birthdayTitle,
          btnNextStep, clRoot, editName, editRegCode, femaleIcon, femaleSelector, genderTitle,
          imageView, maleIcon, maleSelector, nameTitle, regCodeTitle, rlGenderFemale, rlGenderMale,
          rootLayout, textBirthday, textView2, textView4, textView5, textView6, textView7, title);
    }
    // getResourceName gives the full package:id/entry name of the failing id, so the message
    // identifies the view directly, e.g. one ending in id/edit_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

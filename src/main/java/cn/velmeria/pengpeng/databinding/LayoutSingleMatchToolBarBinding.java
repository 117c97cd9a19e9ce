/*
 * Holds typed references to a toolbar layout whose root is a LinearLayout. Inflating through
 * either inflate overload, or calling bind on an existing tree, runs fifteen id lookups in a fixed
 * order. Every lookup must succeed for an instance to be created. A single failure aborts binding
 * with an exception naming that id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Typed references to the fifteen views of layout_single_match_tool_bar. The fields are camelCase
 * while the ids in R.id are snake_case. Renaming an id in the layout changes the constant
 * used in bind but not the field name.
 */
public final class LayoutSingleMatchToolBarBinding implements ViewBinding {
    /**
     * The root is not looked up by id. It is the view handed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The fight picture group has an image and a layout but no text view, unlike the mic, openly,
     * replace and sound groups, which each have all three.
     */
    @NonNull
    public final ImageView singleMatchFightPicture;

    @NonNull
    public final LinearLayout singleMatchFightPictureLayout;

    @NonNull
    public final ImageView singleMatchMicIcon;

    @NonNull
    public final LinearLayout singleMatchMicLayout;

    @NonNull
    public final TextView singleMatchMicTxt;

    @NonNull
    public final ImageView singleMatchOpenlyIcon;

    @NonNull
    public final LinearLayout singleMatchOpenlyLayout;

    @NonNull
    public final TextView singleMatchOpenlyTxt;

    @NonNull
    public final LinearLayout singleMatchReplaceLayout;

    @NonNull
    public final ImageView singleMatchReplacePeople;

    @NonNull
    public final TextView singleMatchReplaceTxt;

    @NonNull
    public final ImageView singleMatchSoundIcon;

    @NonNull
    public final LinearLayout singleMatchSoundLayout;

    @NonNull
    public final TextView singleMatchSoundTxt;

    /**
     * This text view stands alone and belongs to none of the single_match groups.
     */
    @NonNull
    public final TextView textCountDown;

    /**
     * There are five parameters each of ImageView, LinearLayout and TextView. A change in argument
     * order at the call in bind would compile silently and attach fields to the wrong views, so
     * the two lists must stay aligned.
     */
    private LayoutSingleMatchToolBarBinding(@NonNull LinearLayout rootView,
                                            @NonNull ImageView singleMatchFightPicture,
                                            @NonNull LinearLayout singleMatchFightPictureLayout,
                                            @NonNull ImageView singleMatchMicIcon,
                                            @NonNull LinearLayout singleMatchMicLayout,
                                            @NonNull TextView singleMatchMicTxt,
                                            @NonNull ImageView singleMatchOpenlyIcon,
                                            @NonNull LinearLayout singleMatchOpenlyLayout,
                                            @NonNull TextView singleMatchOpenlyTxt,
                                            @NonNull LinearLayout singleMatchReplaceLayout,
                                            @NonNull ImageView singleMatchReplacePeople,
                                            @NonNull TextView singleMatchReplaceTxt,
                                            @NonNull ImageView singleMatchSoundIcon,
                                            @NonNull LinearLayout singleMatchSoundLayout,
                                            @NonNull TextView singleMatchSoundTxt, @NonNull TextView textCountDown) {
        this.rootView = rootView;
        this.singleMatchFightPicture = singleMatchFightPicture;
        this.singleMatchFightPictureLayout = singleMatchFightPictureLayout;
        this.singleMatchMicIcon = singleMatchMicIcon;
        this.singleMatchMicLayout = singleMatchMicLayout;
        this.singleMatchMicTxt = singleMatchMicTxt;
        this.singleMatchOpenlyIcon = singleMatchOpenlyIcon;
        this.singleMatchOpenlyLayout = singleMatchOpenlyLayout;
        this.singleMatchOpenlyTxt = singleMatchOpenlyTxt;
        this.singleMatchReplaceLayout = singleMatchReplaceLayout;
        this.singleMatchReplacePeople = singleMatchReplacePeople;
        this.singleMatchReplaceTxt = singleMatchReplaceTxt;
        this.singleMatchSoundIcon = singleMatchSoundIcon;
        this.singleMatchSoundLayout = singleMatchSoundLayout;
        this.singleMatchSoundTxt = singleMatchSoundTxt;
        this.textCountDown = textCountDown;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSingleMatchToolBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSingleMatchToolBarBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the parent only lends layout parameters. The addView call
        // handles attaching, and attachToParent true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_single_match_tool_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSingleMatchToolBarBinding bind(@NonNull View rootView) {
        // The id variable always holds the constant of the most recent lookup. The code after the
        // labeled block reads it to report which view was absent.
        int id;
        missingId: {
            // Lookups follow alphabetical order of the snake_case ids, from
            // single_match_fight_picture to text_count_down. The first missing one in that order
            // is the one reported.
            id = R.id.single_match_fight_picture;
            ImageView singleMatchFightPicture = ViewBindings.findChildViewById(rootView, id);
            if (singleMatchFightPicture == null) {
                break missingId;
            }

            id = R.id.single_match_fight_picture_layout;
            LinearLayout singleMatchFightPictureLayout = ViewBindings.findChildViewById(rootView, id);
            if (singleMatchFightPictureLayout == null) {
                break missingId;
            }

            id = R.id.single_match_mic_icon;
            ImageView singleMatchMicIcon = ViewBindings.findChildViewById(rootView, id);
            if (singleMatchMicIcon == null) {
                break missingId;
            }

            id = R.id.single_match_mic_layout;
            LinearLayout singleMatchMicLayout = ViewBindings.findChildViewById(rootView, id);
            if (singleMatchMicLayout == null) {
                break missingId;
            }

            id = R.id.single_match_mic_txt;
            // Matching is by id only. If the view carrying single_match_mic_txt were not a
            // TextView, this assignment would throw ClassCastException instead of reaching the
            // missing-id path.
            TextView singleMatchMicTxt = ViewBindings.findChildViewById(rootView, id);
            if (singleMatchMicTxt == null) {
                break missingId;
            }

            id = R.id.single_match_openly_icon;
            ImageView singleMatchOpenlyIcon = ViewBindings.findChildViewById(rootView, id);
            if (singleMatchOpenlyIcon == null) {
                break missingId;
            }

            id = R.id.single_match_openly_layout;
            LinearLayout singleMatchOpenlyLayout = ViewBindings.findChildViewById(rootView, id);
            if (singleMatchOpenlyLayout == null) {
                break missingId;
            }

            id = R.id.single_match_openly_txt;
            TextView singleMatchOpenlyTxt = ViewBindings.findChildViewById(rootView, id);
            if (singleMatchOpenlyTxt == null) {
                break missingId;
            }

            id = R.id.single_match_replace_layout;
            LinearLayout singleMatchReplaceLayout = ViewBindings.findChildViewById(rootView, id);
            if (singleMatchReplaceLayout == null) {
                break missingId;
            }

            id = R.id.single_match_replace_people;
            ImageView singleMatchReplacePeople = ViewBindings.findChildViewById(rootView, id);
            if (singleMatchReplacePeople == null) {
                break missingId;
            }

            id = R.id.single_match_replace_txt;
            TextView singleMatchReplaceTxt = ViewBindings.findChildViewById(rootView, id);
            if (singleMatchReplaceTxt == null) {
                break missingId;
            }

            id = R.id.single_match_sound_icon;
            ImageView singleMatchSoundIcon = ViewBindings.findChildViewById(rootView, id);
            if (singleMatchSoundIcon == null) {
                break missingId;
            }

            id = R.id.single_match_sound_layout;
            LinearLayout singleMatchSoundLayout = ViewBindings.findChildViewById(rootView, id);
            if (singleMatchSoundLayout == null) {
                break missingId;
            }

            id = R.id.single_match_sound_txt;
            TextView singleMatchSoundTxt = ViewBindings.findChildViewById(rootView, id);
            if (singleMatchSoundTxt == null) {
                break missingId;
            }

            // This is the last of the fifteen checks. Passing it guarantees that every constructor
            // argument is non-null.
            id = R.id.text_count_down;
            TextView textCountDown = ViewBindings.findChildViewById(rootView, id);
            if (textCountDown == null) {
                break missingId;
            }

            // The root cast requires the view passed to bind to be a LinearLayout. A tree with any
            // other root type throws ClassCastException even when all children are present.
            return new LayoutSingleMatchToolBarBinding((LinearLayout) rootView, singleMatchFightPicture,
                    singleMatchFightPictureLayout, singleMatchMicIcon, singleMatchMicLayout, singleMatchMicTxt,
                    singleMatchOpenlyIcon, singleMatchOpenlyLayout, singleMatchOpenlyTxt, singleMatchReplaceLayout,
                    singleMatchReplacePeople, singleMatchReplaceTxt, singleMatchSoundIcon, singleMatchSoundLayout,
                    singleMatchSoundTxt, textCountDown);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: a tree lacking both single_match_sound_icon and text_count_down fails at the
        // sound icon, and the message ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the views of the moment-editing layout so callers reach each one through a typed final
 * field instead of repeated id lookups. Callers either inflate the layout through one of the
 * inflate overloads, which then delegate to bind, or hand an already inflated root straight to
 * bind. bind resolves every required id below the root in a fixed order and casts the root itself
 * to SoftInputObservableRoot. It builds the binding only once every lookup succeeds; the first id
 * that cannot be found is reported by name in a NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.DrawableCenterTextView;
import cn.velmeria.pengpeng.R;

import common.widget.emoji.EmojiViewFrame;
import common.widget.inputbox.SoftInputObservableRoot;

public final class UiMomentEditBinding implements ViewBinding {
    /**
     * Same object as contentContainerLayout: bind passes the cast root view for both, so getRoot()
     * and contentContainerLayout return one instance.
     */
    @NonNull
    private final SoftInputObservableRoot rootView;

    @NonNull
    public final EditText content;

    /**
     * Not looked up by id; bind fills it with the root view itself, so it shares its identity with
     * rootView and getRoot().
     */
    @NonNull
    public final SoftInputObservableRoot contentContainerLayout;

    @NonNull
    public final ImageView emoji;

    @NonNull
    public final EmojiViewFrame emojiContainer;

    @NonNull
    public final LinearLayout function;

    @NonNull
    public final ImageView functionCamera;

    @NonNull
    public final LinearLayout functionLayout;

    @NonNull
    public final ImageView functionRecord;

    @NonNull
    public final ImageView functionRefer;

    @NonNull
    public final ImageView functionSubject;

    @NonNull
    public final ImageView keyboard;

    @NonNull
    public final ImageView locationImage;

    @NonNull
    public final ImageView locationImageClose;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final LinearLayout locationTip;

    @NonNull
    public final FrameLayout momentContainer;

    @NonNull
    public final LinearLayout momentFunction;

    @NonNull
    public final ImageView momentTopicCloseImg;

    @NonNull
    public final LinearLayout momentTopicLl;

    @NonNull
    public final TextView momentTopicText;

    @NonNull
    public final DrawableCenterTextView powerTip;

    @NonNull
    public final TextView tvContentCount;

    /**
     * Private so instances come only from bind, which has already checked that every argument is
     * non-null before this runs.
     */
    private UiMomentEditBinding(@NonNull SoftInputObservableRoot rootView, @NonNull EditText content,
            @NonNull SoftInputObservableRoot contentContainerLayout, @NonNull ImageView emoji,
            @NonNull EmojiViewFrame emojiContainer, @NonNull LinearLayout function,
            @NonNull ImageView functionCamera, @NonNull LinearLayout functionLayout,
            @NonNull ImageView functionRecord, @NonNull ImageView functionRefer,
            @NonNull ImageView functionSubject, @NonNull ImageView keyboard, @NonNull ImageView locationImage,
            @NonNull ImageView locationImageClose, @NonNull TextView locationText,
            @NonNull LinearLayout locationTip, @NonNull FrameLayout momentContainer,
            @NonNull LinearLayout momentFunction, @NonNull ImageView momentTopicCloseImg,
            @NonNull LinearLayout momentTopicLl, @NonNull TextView momentTopicText,
            @NonNull DrawableCenterTextView powerTip, @NonNull TextView tvContentCount) {
        this.rootView = rootView;
        this.content = content;
        this.contentContainerLayout = contentContainerLayout;
        this.emoji = emoji;
        this.emojiContainer = emojiContainer;
        this.function = function;
        this.functionCamera = functionCamera;
        this.functionLayout = functionLayout;
        this.functionRecord = functionRecord;
        this.functionRefer = functionRefer;
        this.functionSubject = functionSubject;
        this.keyboard = keyboard;
        this.locationImage = locationImage;
        this.locationImageClose = locationImageClose;
        this.locationText = locationText;
        this.locationTip = locationTip;
        this.momentContainer = momentContainer;
        this.momentFunction = momentFunction;
        this.momentTopicCloseImg = momentTopicCloseImg;
        this.momentTopicLl = momentTopicLl;
        this.momentTopicText = momentTopicText;
        this.powerTip = powerTip;
        this.tvContentCount = tvContentCount;
    }

    @Override
    @NonNull
    public SoftInputObservableRoot getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params generated by a container and is
     * not attached anywhere; the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static UiMomentEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiMomentEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for the
        // root from the parent's type without adding it. The inflater then returns the layout root
        // rather than the parent, which is the view bind expects, and attaching stays a separate
        // explicit step.
        View root = inflater.inflate(R.layout.ui_moment_edit, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree built from this layout, including one inflated elsewhere. The root
     * must itself be a SoftInputObservableRoot, and every listed id must exist beneath it.
     */
    @NonNull
    public static UiMomentEditBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so that after a break out of the labeled block it still
        // holds the id that failed.
        int id;
        // Labeled block: any failed lookup breaks out to the error path below; reaching the return
        // inside means every view was found.
        missingId: {
            id = R.id.content;
            // findChildViewById searches only the descendants of rootView, so it can never return
            // the root itself; the root's own view is taken by the cast below instead.
            EditText content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The cast runs after content is found but before the other lookups. If content exists
            // but the root has another type, the failure is a ClassCastException here rather than
            // the missing-id exception.
            SoftInputObservableRoot contentContainerLayout = (SoftInputObservableRoot) rootView;

            id = R.id.emoji;
            ImageView emoji = ViewBindings.findChildViewById(rootView, id);
            if (emoji == null) {
                break missingId;
            }

            id = R.id.emoji_container;
            EmojiViewFrame emojiContainer = ViewBindings.findChildViewById(rootView, id);
            if (emojiContainer == null) {
                break missingId;
            }

            id = R.id.function;
            LinearLayout function = ViewBindings.findChildViewById(rootView, id);
            if (function == null) {
                break missingId;
            }

            id = R.id.function_camera;
            ImageView functionCamera = ViewBindings.findChildViewById(rootView, id);
            if (functionCamera == null) {
                break missingId;
            }

            id = R.id.function_layout;
            LinearLayout functionLayout = ViewBindings.findChildViewById(rootView, id);
            if (functionLayout == null) {
                break missingId;
            }

            id = R.id.function_record;
            ImageView functionRecord = ViewBindings.findChildViewById(rootView, id);
            if (functionRecord == null) {
                break missingId;
            }

            id = R.id.function_refer;
            ImageView functionRefer = ViewBindings.findChildViewById(rootView, id);
            if (functionRefer == null) {
                break missingId;
            }

            id = R.id.function_subject;
            ImageView functionSubject = ViewBindings.findChildViewById(rootView, id);
            if (functionSubject == null) {
                break missingId;
            }

            id = R.id.keyboard;
            ImageView keyboard = ViewBindings.findChildViewById(rootView, id);
            if (keyboard == null) {
                break missingId;
            }

            id = R.id.location_image;
            ImageView locationImage = ViewBindings.findChildViewById(rootView, id);
            if (locationImage == null) {
                break missingId;
            }

            id = R.id.location_image_close;
            ImageView locationImageClose = ViewBindings.findChildViewById(rootView, id);
            if (locationImageClose == null) {
                break missingId;
            }

            id = R.id.location_text;
            TextView locationText = ViewBindings.findChildViewById(rootView, id);
            if (locationText == null) {
                break missingId;
            }

            id = R.id.location_tip;
            LinearLayout locationTip = ViewBindings.findChildViewById(rootView, id);
            if (locationTip == null) {
                break missingId;
            }

            id = R.id.moment_container;
            FrameLayout momentContainer = ViewBindings.findChildViewById(rootView, id);
            if (momentContainer == null) {
                break missingId;
            }

            id = R.id.moment_function;
            LinearLayout momentFunction = ViewBindings.findChildViewById(rootView, id);
            if (momentFunction == null) {
                break missingId;
            }

            id = R.id.moment_topic_close_img;
            ImageView momentTopicCloseImg = ViewBindings.findChildViewById(rootView, id);
            if (momentTopicCloseImg == null) {
                break missingId;
            }

            id = R.id.moment_topic_ll;
            LinearLayout momentTopicLl = ViewBindings.findChildViewById(rootView, id);
            if (momentTopicLl == null) {
                break missingId;
            }

            id = R.id.moment_topic_text;
            TextView momentTopicText = ViewBindings.findChildViewById(rootView, id);
            if (momentTopicText == null) {
                break missingId;
            }

            id = R.id.power_tip;
            DrawableCenterTextView powerTip = ViewBindings.findChildViewById(rootView, id);
            if (powerTip == null) {
                break missingId;
            }

            id = R.id.tv_content_count;
            TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
            if (tvContentCount == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument; contentContainerLayout is the same
            // reference obtained earlier.
            return new UiMomentEditBinding((SoftInputObservableRoot) rootView, content,
                    contentContainerLayout, emoji, emojiContainer, function, functionCamera, functionLayout,
                    functionRecord, functionRefer, functionSubject, keyboard, locationImage, locationImageClose,
                    locationText, locationTip, momentContainer, momentFunction, momentTopicCloseImg, momentTopicLl,
                    momentTopicText, powerTip, tvContentCount);
        }
        // Example: if content and emoji exist but no view has id emoji_container, the block breaks
        // at that check with id still set to R.id.emoji_container. getResourceName then yields the
        // full name, such as package:id/emoji_container, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is built on this path; callers see a NullPointerException for any layout that
        // lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

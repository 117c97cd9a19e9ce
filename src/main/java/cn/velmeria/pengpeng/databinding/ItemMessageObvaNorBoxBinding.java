/*
 * Binds the item_message_family_war_box layout to typed references: a LinearLayout root, an inner
 * LinearLayout ll_content, the TextViews text_date, tv_content and tv_title, and a
 * GradientTextView under tv_open_family_war_box. The inflate overloads create the layout and pass
 * its root to bind. bind resolves the five children in a fixed order and builds the holder only
 * when all exist. Otherwise the lookups stop at the first missing child, and its resource name
 * goes into a NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.GradientTextView;

public final class ItemMessageObvaNorBoxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView textDate;

    @NonNull
    public final TextView tvContent;

    /**
     * Held under the name tvOpenObvaNorBox, but bind looks it up by the id tv_open_family_war_box.
     */
    @NonNull
    public final GradientTextView tvOpenObvaNorBox;

    @NonNull
    public final TextView tvTitle;

    private ItemMessageObvaNorBoxBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llContent, @NonNull TextView textDate, @NonNull TextView tvContent,
            @NonNull GradientTextView tvOpenObvaNorBox, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.textDate = textDate;
        this.tvContent = tvContent;
        this.tvOpenObvaNorBox = tvOpenObvaNorBox;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageObvaNorBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageObvaNorBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params, while attachment is done by addView
        // below.
        View root = inflater.inflate(R.layout.item_message_family_war_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessageObvaNorBoxBinding bind(@NonNull View rootView) {
        // The first child that cannot be found leaves the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.text_date;
            TextView textDate = ViewBindings.findChildViewById(rootView, id);
            if (textDate == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The view under this id must be a GradientTextView or a subclass, since the lookup
            // result is assigned to that type.
            id = R.id.tv_open_family_war_box;
            GradientTextView tvOpenObvaNorBox = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenObvaNorBox == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemMessageObvaNorBoxBinding((LinearLayout) rootView, llContent, textDate,
                    tvContent, tvOpenObvaNorBox, tvTitle);
        }
        // For example, a layout without tv_title passes the first four lookups and leaves the
        // block with id = R.id.tv_title, so the message ends with that entry's name in
        // package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

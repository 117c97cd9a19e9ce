/*
 * Holds the view references of the item_bean_history row: a RelativeLayout root and three text
 * views for count, date and reason. The inflate overloads create the layout and pass its root to
 * bind; callers with an inflated view call bind directly. bind checks the three children in order
 * and builds the immutable holder only when all are present, otherwise it throws naming the first
 * missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemBeanHistoryBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView beanCount;

    @NonNull
    public final TextView beanDate;

    @NonNull
    public final TextView beanReason;

    /**
     * Private, so an instance only exists after bind has found all three text views.
     */
    private ItemBeanHistoryBinding(@NonNull RelativeLayout rootView, @NonNull TextView beanCount,
            @NonNull TextView beanDate, @NonNull TextView beanReason) {
        this.rootView = rootView;
        this.beanCount = beanCount;
        this.beanDate = beanDate;
        this.beanReason = beanReason;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBeanHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBeanHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent supplies only layout parameters and bind gets
        // the row root itself.
        View root = inflater.inflate(R.layout.item_bean_history, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBeanHistoryBinding bind(@NonNull View rootView) {
        // id holds the first view that could not be found
        int id;
        // Lookups run count, date, reason; the first null breaks out with id set to that view, so
        // a row lacking both date and reason reports the date.
        missingId: {
            id = R.id.bean_count;
            TextView beanCount = ViewBindings.findChildViewById(rootView, id);
            if (beanCount == null) {
                break missingId;
            }

            id = R.id.bean_date;
            TextView beanDate = ViewBindings.findChildViewById(rootView, id);
            if (beanDate == null) {
                break missingId;
            }

            id = R.id.bean_reason;
            TextView beanReason = ViewBindings.findChildViewById(rootView, id);
            if (beanReason == null) {
                break missingId;
            }

            // The cast requires rootView to be a RelativeLayout; another root type throws
            // ClassCastException.
            return new ItemBeanHistoryBinding((RelativeLayout) rootView, beanCount, beanDate,
                    beanReason);
        }
        // Turns the missing id into its resource name so the exception message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

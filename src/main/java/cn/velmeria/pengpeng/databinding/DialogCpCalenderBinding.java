/*
 * Declares the five views of the dialog_cp_calender layout and the static ways to get a binding
 * for it; it has no bindable variables. Overloads without a component argument pass
 * DataBindingUtil's default component on to the deprecated overloads. Those overloads give the
 * layout id to ViewDataBinding and cast the result, while the concrete subclass fills the final
 * fields through the constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import com.haibin.calendarview.CalendarView;

/**
 * Base type for R.layout.dialog_cp_calender: the check-in calendar with its month title, help icon and
 * supplement-times text.
 */
public abstract class DialogCpCalenderBinding extends ViewDataBinding {
    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final ImageView ivHelper;

    /**
     * rlPunch is the layout's root view as well as a field.
     */
    @NonNull
    public final RelativeLayout rlPunch;

    @NonNull
    public final TextView tvMonth;

    @NonNull
    public final TextView tvSupplementTime;

    /**
     * The view arguments arrive in field order, which differs from the slot order the subclass
     * uses.
     */
    protected DialogCpCalenderBinding(Object _bindingComponent, View _root, int _localFieldCount, CalendarView calendarView, ImageView ivHelper, RelativeLayout rlPunch, TextView tvMonth, TextView tvSupplementTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarView = calendarView;
        this.ivHelper = ivHelper;
        this.rlPunch = rlPunch;
        this.tvMonth = tvMonth;
        this.tvSupplementTime = tvSupplementTime;
    }

    /**
     * With attachToRoot true the inflated layout is added to root. With false, root only supplies
     * LayoutParams.
     */
    @NonNull
    public static DialogCpCalenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCpCalenderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCpCalenderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCpCalenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogCpCalenderBinding>inflateInternal(inflater, R.layout.dialog_cp_calender, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogCpCalenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogCpCalenderBinding>inflateInternal(inflater, R.layout.dialog_cp_calender, null,
                false, component);
    }

    @Deprecated
    public static DialogCpCalenderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from dialog_cp_calender; the layout id is passed
        // along so the binding created matches that layout.
        return (DialogCpCalenderBinding) bind(component, view, R.layout.dialog_cp_calender);
    }
}

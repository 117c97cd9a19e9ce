/*
 * Builds a text item view for each index, creating a view or reusing one and putting the
 * subclass's text into its TextView. Which view is made and where the text goes depend on the two
 * resource ids chosen in the constructor.
 */
package cn.velmeria.lmkit.widget.wheel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter whose items are text. Item views are inflated from {@code itemResource} and
 * the text goes in its {@code itemTextResource} TextView; with {@link #TEXT_VIEW_ITEM_RESOURCE}
 * a plain centered TextView is used.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /** Use a plain TextView as the item view. */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /** The item view itself is the TextView. */
    protected static final int NO_RESOURCE = 0;

    private static final int DEFAULT_TEXT_SIZE_SP = 18;

    protected final Context context;
    protected final LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        // By default, a plain TextView is created in code and takes the text itself.
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        // With only a layout given, the inflated view's root must be a TextView, or no text is
        // set.
        this(context, itemResource, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    /** The text of item {@code index}. */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Indices out of range get no view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // A new view is made only without a convert view; a reused one keeps its layout and
            // only gets new text.
            convertView = createView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // Null text clears the view rather than leaving the previous item's text.
            textView.setText(text == null ? "" : text);
        }
        return convertView;
    }

    private View createView(int resource, ViewGroup parent) {
        if (resource == TEXT_VIEW_ITEM_RESOURCE) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP);
            view.setTextColor(Color.BLACK);
            view.setLines(1);
            // 8 dp of padding on every side, in pixels.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return view;
        }
        // attachToRoot is false, so the view is returned on its own for the wheel to draw.
        return inflater.inflate(resource, parent, false);
    }

    private static TextView getTextView(View view, int textResource) {
        if (textResource == NO_RESOURCE && view instanceof TextView) {
            return (TextView) view;
        }
        // An id other than NO_RESOURCE is looked up inside the view; a missing view or one that is
        // not a TextView gives null.
        View found = textResource == NO_RESOURCE ? null : view.findViewById(textResource);
        return found instanceof TextView ? (TextView) found : null;
    }
}

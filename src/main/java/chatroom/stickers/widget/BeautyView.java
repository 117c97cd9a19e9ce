/*
 * A clickable, checkable cell for a beauty options list that shows either a centred image or a
 * centred text, set up from XML attributes. The constructor reads the attributes and setUp builds
 * the one child. The checked flag is copied into the selected state, and the child copies the
 * parent's state, so selected colours or drawables follow each change made by a click or by
 * setChecked.
 */
package chatroom.stickers.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

/**
 * 用于美妆列表显示
 *
 */

public class BeautyView extends RelativeLayout implements Checkable {

    private boolean checked = false;

    /**
     * Picks the child: true gives an ImageView showing drawable, false a TextView. setUp reads it
     * only once, during construction.
     */
    private boolean none = false;

    private String text = "";

    private ColorStateList textColor;

    /**
     * Text size in sp, read as an integer attribute; it stays 17 when the attribute is unset.
     */
    private int textSize = 17;

    private Drawable drawable;

    TextView textView;

    public BeautyView(Context context) {
        this(context, null, 0);
    }

    public BeautyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BeautyView);
        // The field values act as defaults: getBoolean and getInt fall back to the current value,
        // while text, colour and drawable come back null when unset.
        none = attributes.getBoolean(R.styleable.BeautyView_beautyNone, none);
        checked = attributes.getBoolean(R.styleable.BeautyView_beautyChecked, checked);
        text = attributes.getString(R.styleable.BeautyView_beautyText);
        textColor = attributes.getColorStateList(R.styleable.BeautyView_beautyTextColor);
        textSize = attributes.getInt(R.styleable.BeautyView_beautyTextSize, textSize);
        drawable = attributes.getDrawable(R.styleable.BeautyView_beautyDrawable);
        attributes.recycle();
        setUp(context);
    }

    private void setUp(Context context) {
        setClickable(true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (none) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(drawable);
            // Copying the parent's state lets the child's drawable and colour state lists react to
            // this view's selected and pressed states.
            imageView.setDuplicateParentStateEnabled(true);
            addView(imageView, lp);
        } else {
            textView = new TextView(context);
            textView.setDuplicateParentStateEnabled(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setTextColor(textColor);
            textView.setGravity(Gravity.CENTER);
            textView.setText(text);
            addView(textView, lp);
        }
        // Checked is shown through the selected state, so the initial XML value already appears in
        // the child.
        setSelected(checked);
    }

    public void setNone(boolean isNone) {
        this.none = isNone;
    }

    /**
     * In the image variant textView is null, so the text is only stored.
     */
    public void setText(String text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means click listeners already read the new checked
        // state.
        toggle();
        final boolean handled = super.performClick();
        // View.performClick plays the click sound itself only when a listener handled the click,
        // so this plays it in the other case.
        if (!handled) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handled;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public void setChecked(boolean isChecked) {
        // Equal values return early, so repeated calls cause no state refresh.
        if (checked != isChecked) {
            checked = isChecked;
            setSelected(checked);
            refreshDrawableState();
        }
    }


}

/*
 * Shows mission texts in a vertical list, reusing TextView children by position. setMissions first
 * blanks every existing TextView. It then copies the given items into its own list and fills, or
 * creates, one TextView per index, coloring each by status. Children left over from a longer
 * earlier list stay in place with empty text rather than being removed. onFinishInflate drops any
 * children declared in XML, so only rows created here remain.
 */
package invitation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import invitedata.InvitationMissionItem;

import java.util.ArrayList;
import java.util.List;

public class InvitationMissionView extends LinearLayout {
    private List<InvitationMissionItem> missionItems;

    public InvitationMissionView(Context context) {
        super(context);
        initLayout();
    }

    public InvitationMissionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout(){
        //设置方向
        setOrientation(VERTICAL);
    }

    private TextView getOrCreateItemView(int index) {
        TextView textView;
        View view = getChildAt(index);
        // A new TextView is appended at the end, not at index, so positions line up only while
        // every child is a TextView.
        if (view == null || !(view instanceof TextView)) {
            textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(textView);
        } else {
            textView = (TextView) view;
        }
        return textView;
    }

    private void clearItemTexts() {
        View view;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setText("");
            }
        }

    }

    public void setMissions(List<InvitationMissionItem> items) {
        clearItemTexts();

        if (missionItems == null) {
            missionItems = new ArrayList<>();
        }
        // The items are copied so the caller's list is not kept. A null or empty list gives zero
        // filled rows.
        missionItems.clear();
        if (items != null && items.size() > 0) {
            missionItems.addAll(items);
        }

        TextView textView;
        InvitationMissionItem missionItem;
        int count = missionItems.size();
        for (int i = 0; i < count; i++) {
            missionItem = missionItems.get(i);
            textView = getOrCreateItemView(i);
            textView.setText(missionItem.getContent());
            // Status 0 shows dark text (0xFF323232), and any other status shows light grey
            // (0xFFAAAAAA).
            textView.setTextColor(missionItem.getStatus() == 0 ? 0xFF323232 : 0xFFAAAAAA);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Removes the children inflated from the layout XML before any missions are set.
        removeAllViews();
    }
}

/*
 * Shows up to three recommended people in a grid, all preselected, and reports the chosen ids on
 * confirm or a close event on close through PeopleSelectListener. setRecommendPeople refills
 * recommendIds, the list given to FriendSelectAdapter at construction, and the adapter's selected
 * set. The adapter handles grid taps itself, and its checked callback keeps the confirm button
 * enabled only while at least one id is selected.
 */
package message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.invite.FriendSelectAdapter;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 推荐人
 */
public class RecommendPeopleLayout extends RelativeLayout {

    private ImageView closeButton;
    private Button confirmButton;
    private WrapHeightGridView peopleGrid;
    /**
     * Refilled in place and never reassigned, so the instance handed to the adapter is the one
     * updated.
     */
    private List<Integer> recommendIds = new ArrayList<>();
    private FriendSelectAdapter adapter;
    private PeopleSelectListener listener;

    public interface PeopleSelectListener{
        void onClose();
        void onConfirm(Set<Integer> ids);
    }

    public RecommendPeopleLayout(Context context) {
        this(context,null);
    }

    public RecommendPeopleLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecommendPeopleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_recommend_people_layout,this);
        closeButton = findViewById(R.id.recommend_people_close);
        confirmButton = findViewById(R.id.recommend_people_btn);
        peopleGrid = findViewById(R.id.recommend_people_list);
        adapter = new FriendSelectAdapter(context,recommendIds);
        peopleGrid.setAdapter(adapter);
        peopleGrid.setOnItemClickListener(adapter);

        closeButton.setOnClickListener(this::onCloseClick);
        confirmButton.setOnClickListener(this::onConfirmClick);

        adapter.setCheckedCallback(new Callback<Boolean>() {
            @Override
            public void onCallback(int i, int i1, Boolean aBoolean) {
                // Runs after each check change, so the button follows the current selection count.
                if(adapter.getSelectedIds().size() == 0){
                    confirmButton.setEnabled(false);
                }else {
                    confirmButton.setEnabled(true);
                }
            }

            @Override
            public void onTimeout(int i) {

            }
        });
    }

    private void onCloseClick(View v){
        if (listener != null) {
            listener.onClose();
        }
    }
    private void onConfirmClick(View v){
        if (listener != null) {
            Set<Integer> set = adapter.getSelectedIds();
            // A null or empty selection does nothing, so the listener never receives an empty set.
            if (set != null && set.size() > 0) {
                listener.onConfirm(set);
            }
        }
    }

    public void setOnPeopleClickListener(PeopleSelectListener listener) {
        this.listener = listener;
    }

    public void setRecommendPeople(List<Integer> masterIds) {
        // An empty list hides the layout and leaves the earlier ids and selection untouched.
        if (masterIds.size() > 0) {
            recommendIds.clear();
            List<Integer> list = new ArrayList<>();
            // Only the first three ids are kept: with [5, 8, 9, 12] the grid shows and preselects
            // 5, 8 and 9.
            if (masterIds.size() > 3) {
                list.addAll(masterIds.subList(0, 3));
            }else {
                list.addAll(masterIds);
            }
            recommendIds.addAll(list);

            // Cleared before adding so earlier picks don't carry over into the new list.
            adapter.getSelectedIds().clear();
            adapter.getSelectedIds().addAll(list);
            adapter.notifyDataSetChanged();
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}

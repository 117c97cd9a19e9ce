/*
 * Offers a vertical list of gift quantities to choose from and passes the chosen one to a
 * listener. initView reads the quantity configs from GiftCountResolver, keeps their select-count
 * strings in numList sorted largest first, and hands that list to GiftSelectNumAdapter. numList is
 * shared: the adapter displays it, setCurNum maps a value to its position in it, and getItemCount
 * reports its size.
 */
package gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import gift.adapter.GiftSelectNumAdapter;

import gift2.GiftCountResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.config.model.GiveGiftSelectCnt;

public class GiftSendSelectNumView extends FrameLayout {

    RecyclerView recyclerView;
    GiftSelectNumAdapter adapter;
    /**
     * Holds the quantities as strings in descending numeric order; positions in this list are the
     * indices passed to the adapter.
     */
    List<String> numList;
    NumSelectListener listener;

    public interface NumSelectListener {
        void onNumSelected(String num);
    }

    public GiftSendSelectNumView(@NonNull Context context) {
        this(context, null);
    }

    public GiftSendSelectNumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftSendSelectNumView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GiftSendSelectNumView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_gift_select_num, this);
        TextView selectNumPromptTv = findViewById(R.id.select_num_prompt_tv);
        // Setting a listener, even an empty one, makes the prompt clickable, so taps on it are
        // handled here instead of falling through to the views behind it.
        selectNumPromptTv.setOnClickListener(v -> {
        });
        recyclerView = findViewById(R.id.recyclerview);
        ViewHelper.disableOverScrollMode(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        List<GiveGiftSelectCnt> configs = GiftCountResolver.getGiftConfigs();
        numList = new ArrayList<>();
        for (GiveGiftSelectCnt gc : configs) {
            numList.add(gc.getSelectCnt());
        }
        // Compares the strings as integers, largest first, so "10", "99" and "1" end up as "99",
        // "10", "1". Any string that is not a number makes Integer.valueOf throw here.
        Collections.sort(numList, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                return Integer.valueOf(second) - Integer.valueOf(first);
            }
        });
        adapter = new GiftSelectNumAdapter(numList, new GiftSelectNumAdapter.OnNumClickListener() {
            @Override
            public void onNumClick(@NonNull View view, @NonNull String cntNum) {
                if (listener != null) {
                    listener.onNumSelected(cntNum);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public int getItemCount() {
        // numList is filled in the constructor, so the null branch only covers calls that arrive
        // before construction completes.
        if (numList == null) {
            return 0;
        }
        return numList.size();
    }

    public void setCurNum(String curNum) {
        if (adapter != null) {
            // Matching uses string equality, so "05" does not find "5"; a value that is not in the
            // list gives -1, which is passed on to the adapter unchanged.
            int index = numList.indexOf(curNum);
            adapter.setSelectedIndex(index);
        }
    }

    public void setGiftSelectNumListener(NumSelectListener listener) {
        this.listener = listener;
    }
}

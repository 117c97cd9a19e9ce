/*
 * A horizontally scrolling strip of recommended rooms with a close button. It starts hidden and
 * becomes visible only after setRooms leaves the adapter non-empty. Closing is only reported to
 * the RoomCloseListener; the layout does not hide itself.
 */
package message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.message.data.RecommendRoomInfo;

import cn.velmeria.lmkit.widget.YWRecyclerView;
import cn.velmeria.pengpeng.R;

import java.util.List;

import message.adapter.RecommendRoomAdapter;

/**
 * 推荐房间
 */
public class RecommendRoomLayout extends RelativeLayout {

    private ImageView closeButton;
    private YWRecyclerView roomList;
    private RecommendRoomAdapter adapter;
    private RoomCloseListener listener;

    public interface RoomCloseListener{
        void onClose();
    }

    public RecommendRoomLayout(Context context) {
        this(context,null);
    }

    public RecommendRoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecommendRoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_recommend_room_layout,this);
        closeButton = findViewById(R.id.recommend_room_close);
        roomList = findViewById(R.id.recommend_room_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Rooms are laid out side by side in one horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        roomList.setLayoutManager(layoutManager);
        adapter = new RecommendRoomAdapter();
        roomList.setAdapter(adapter);
        closeButton.setOnClickListener(this::onCloseClick);
        // Hidden until setRooms supplies at least one room.
        setVisibility(GONE);
    }

    /**
     * The click is only forwarded. Hiding the strip is left to the listener, and nothing happens
     * when no listener is set.
     */
    private void onCloseClick(View v){
        if (listener != null) {
            listener.onClose();
        }
    }

    public void setOnCloseClickListener(RoomCloseListener listener) {
        this.listener = listener;
    }

    /**
     * Visibility follows the adapter's state after the update, so an empty list hides the strip.
     */
    public void setRooms(List<RecommendRoomInfo> rooms) {
        adapter.setRooms(rooms);
        if (!adapter.isEmpty()) {
            setVisibility(VISIBLE);
        }else {
            setVisibility(GONE);
        }
    }
}

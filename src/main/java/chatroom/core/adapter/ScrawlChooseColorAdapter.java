/*
 * Lists graffiti color choices. Each row draws dots in that color and shows a highlight only when
 * its SeatColor's seat id equals the current room mode. A tap sends the color through
 * ChatRoomRequest and sets the room mode to that seat id. It then refreshes the list so the
 * highlight moves to the chosen row.
 */
package chatroom.core.adapter;

import app.chatroom.RoomUIManager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.model.SeatColor;

import chatroom.core.widget.ScrawlDotsView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import request.ChatRoomRequest;

import java.util.List;

public class ScrawlChooseColorAdapter extends BaseListAdapter<SeatColor> {
    private static class ColorViewHolder{
        ImageView background;
        ScrawlDotsView dotsView;

        private ColorViewHolder(){ }
    }

    /**
     * setRoomMode must run before notifyDataSetChanged, because bindColor compares each row
     * against the room mode when it rebinds.
     */
    private void selectColor(SeatColor seatColor, View view) {
        ChatRoomRequest.setGraffitiColour(seatColor.getInitColor());
        RoomUIManager.setRoomMode(seatColor.getSeatId());
        notifyDataSetChanged();
    }

    public ScrawlChooseColorAdapter(Context context) {
        super(context);
    }

    private void bindColor(ColorViewHolder colorViewHolder, SeatColor seatColor) {
        int initColor = seatColor.getInitColor();
        // Masks unpack a 0xRRGGBB int: for example, 0x123456 gives red 0x12, green 0x34 and blue
        // 0x56. Any bits above 24 are dropped.
        colorViewHolder.dotsView.updateDots(11, Color.rgb((16711680 & initColor) >> 16, (initColor & 65280) >> 8, initColor & 255), true);
        if (seatColor.getSeatId() == RoomUIManager.getRoomMode()) {
            colorViewHolder.background.setVisibility(View.VISIBLE);
        } else {
            colorViewHolder.background.setVisibility(View.INVISIBLE);
        }
    }

    public View getView(SeatColor seatColor, int i, View view, ViewGroup viewGroup) {
        // A holder is built only for a newly inflated row; reused rows already carry one in their
        // tag.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_set_scrawl_color, viewGroup, false);
            ColorViewHolder colorViewHolder = new ColorViewHolder();
            colorViewHolder.background = (ImageView) view.findViewById(R.id.item_choose_color_bg);
            colorViewHolder.dotsView = (ScrawlDotsView) view.findViewById(R.id.item_choose_color_scrawl_dots_view);
            view.setTag(colorViewHolder);
        }
        bindColor((ColorViewHolder) view.getTag(), seatColor);
        // A new listener is attached on every bind so it captures this row's SeatColor.
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                ScrawlChooseColorAdapter.this.selectColor(seatColor, view);
            }
        });
        return view;
    }


    public ScrawlChooseColorAdapter(Context context, List<SeatColor> list) {
        super(context, list);
    }
}

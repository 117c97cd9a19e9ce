/*
 * Uses the music-room countdown layout by overriding getTimeLayoutId, which PetInRoomTimeLayout's
 * constructor calls when it inflates.
 */
package pet.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.velmeria.pengpeng.R;

public class PetInMusicRoomTimeLayout extends PetInRoomTimeLayout {

    public PetInMusicRoomTimeLayout(Context context) {
        super(context);
    }

    public PetInMusicRoomTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTimeLayoutId() {
        return R.layout.layout_pet_in_music_room_time;
    }
}

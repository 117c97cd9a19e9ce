/*
 * Changes only the root layout PetRoomLayout uses, returning layout_pet_in_music_room from
 * getRootLayoutId.
 */
package pet.widget;

import android.content.Context;

import cn.velmeria.pengpeng.R;

public class PetMusicRoomLayout extends PetRoomLayout {
    public PetMusicRoomLayout(Context context) {
        super(context);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_in_music_room;
    }
}

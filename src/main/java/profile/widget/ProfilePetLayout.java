package profile.widget;

import android.content.Context;
import android.util.AttributeSet;

import pet.widget.PetHouseLayout;

/**
 * The pet house card in the profile header (R.id.pet_layout), which PetHousePresenter drives.
 */
public class ProfilePetLayout extends PetHouseLayout {

    public ProfilePetLayout(Context context) {
        super(context);
    }

    public ProfilePetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilePetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package app.model2;

import android.content.Context;

/**
 * What the pet dialog is opened for: the pet, the two users it is shown between (its owner and
 * the viewer), the kind of owner (1001 a room pet, 1002 a couple house pet), how the dialog is
 * shown, and the pet's profile once loaded.
 */
public class PetActionRequest {

    private final Context context;
    private final int petId;
    private final int petType;
    private final int ownerType;
    private final int viewMode;
    private final int firstUserId;
    private final int secondUserId;
    private int userId;
    private int peerId;
    private PetProfile petInfo;

    public PetActionRequest(Context context, int petId, int petType, int ownerType, int viewMode,
                            int firstUserId, int secondUserId) {
        this.context = context;
        this.petId = petId;
        this.petType = petType;
        this.ownerType = ownerType;
        this.viewMode = viewMode;
        this.firstUserId = firstUserId;
        this.secondUserId = secondUserId;
        this.userId = firstUserId;
        this.peerId = secondUserId;
    }

    /**
     * A pet shown for its owner alone.
     */
    public PetActionRequest(Context context, int ownerId, int petId, int ownerType, int viewMode) {
        this(context, petId, 0, ownerType, viewMode, ownerId, 0);
    }

    public Context getContext() {
        return context;
    }

    public int getPetId() {
        return petId;
    }

    public int getPetType() {
        return petType;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public int getViewMode() {
        return viewMode;
    }

    public int getFirstUserId() {
        return firstUserId;
    }

    public int getSecondUserId() {
        return secondUserId;
    }

    public int getOwnerId() {
        return firstUserId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPeerId() {
        return peerId;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public PetProfile getPetInfo() {
        return petInfo;
    }

    public void setPetProfile(PetProfile petInfo) {
        this.petInfo = petInfo;
    }
}

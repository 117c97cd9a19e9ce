package app.model2;

import android.content.Context;

/**
 * What the pet dialog is opened for: the pet, the two users it is shown between (its owner and
 * the viewer), how the dialog is shown (1001 a room pet, 1002 a couple house pet, as PetInfoDialog
 * reads viewMode), the kind of owner (0 one user, 1 a couple), and the pet's profile once loaded.
 * timestamp is the long the callers hand over with the pet (the room pet's timestamp, the couple
 * house's timestamp), carried to the dialog.
 */
public class PetActionRequest {

    private final Context context;
    private final int petId;
    private final long timestamp;
    private final int ownerType;
    private final int viewMode;
    private final int firstUserId;
    private final int secondUserId;
    private int userId;
    private int peerId;
    private PetProfile petInfo;

    public PetActionRequest(Context context, int petId, long timestamp, int viewMode, int ownerType,
                            int firstUserId, int secondUserId) {
        this.context = context;
        this.petId = petId;
        this.timestamp = timestamp;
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
    public PetActionRequest(Context context, int ownerId, int petId, int viewMode, int ownerType) {
        this(context, petId, 0, viewMode, ownerType, ownerId, 0);
    }

    public Context getContext() {
        return context;
    }

    public int getPetId() {
        return petId;
    }

    public long getTimestamp() {
        return timestamp;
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

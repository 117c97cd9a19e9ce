/*
 * Declares the callbacks that deliver pet-related server results, one per event kind. Every method
 * takes an int result code first, followed by the event's payload; PetEventHandler treats 0 as
 * success in the methods that check it. onPetError carries its payload as separate plain fields
 * rather than a model object. onPetShopResult marks its info argument non-null, and
 * PetEventHandler reads it without a null check.
 */
package app.pet;

import androidx.annotation.NonNull;

import app.model2.ActionTag;
import app.model2.ConfigItem;
import app.model2.CpPetDelInfo;
import app.model2.PetActionInfo;
import app.model2.PetBackNotify;
import app.model2.PetCountInfo;
import petmodel.PetCreateInfo;
import app.model2.PetProfile;
import app.model2.PetHistory;
import app.model2.PetInfo;
import app.model2.PetItemInfo;
import app.model2.PetLevelInfo;
import app.model2.PetMessage;
import app.model2.PetSlotInfo;
import app.model2.PetStats;

public interface PetEventListener {

    void onPetCreated(int result, PetCreateInfo item);

    void onPetListUpdate(int result, ActionTag actionTag);

    void onPetEvent(int result, PetProfile petEvent);

    void onPetInfoChanged(int result, PetCountInfo info);

    void onPetUpdate(int result, PetStats petStats);

    void onPetAction(int result, PetActionInfo petActionInfo);

    void onPetError(int result, int operation, String name, int boardId, String boardName);

    void onPetHatched(int result, PetBackNotify petBackNotify);

    void onPetInfoLoaded(int result, PetProfile profile);

    void onPetStatusChanged(int result, PetHistory petHistory);

    void onPetRecord(int result, PetMessage petMessage);

    void onPetCount(int result, int petCount);

    void onPetDetailUpdate(int result, PetStats petStats);

    void onPetLimitHit(int result, int hitCount);

    void onPetFeedResult(int result, ConfigItem item);

    void onPetInfoRequest(int result, PetLevelInfo info);

    void onPetMasterChanged(int result, PetItemInfo info);

    void onCpPetDissolve(int result, CpPetDelInfo info);

    void onPetReward(int result, PetSlotInfo info);

    void onPetShopResult(int result, @NonNull PetInfo info);

    void onPetOperationFailed(int result, ConfigItem item);
}

package roomnotify;

import app.gift.ItemRank;
import app.message.data.MessageData;
import app.message.data.MessagePacketBuilder;

import java.util.ArrayList;
import java.util.List;

import api.sync.GsonHolder;

/**
 * Result of a room challenge shown in the room's message list (type 28): the winner, the loser
 * and the gifts won, each an item id with its count (score).
 */
public class ChallengeResultData extends MessageData {

    private int winnerId;
    private int loserId;
    private String winnerName;
    private List<ItemRank> gifts = new ArrayList<>();

    public ChallengeResultData() {
        super(MessagePacketBuilder.COMM_MESSAGE_TYPE_ROOM_LIST);
    }

    @Override
    public String toJson2() {
        return GsonHolder.instance.getGson().toJson(this);
    }

    /**
     * Gson fills a separate instance and the fields are copied over. A payload without gifts
     * leaves an empty list.
     */
    @Override
    public void parseJson(String json) {
        try {
            ChallengeResultData data = GsonHolder.instance.getGson().fromJson(json, ChallengeResultData.class);
            if (data == null) {
                return;
            }
            winnerId = data.winnerId;
            loserId = data.loserId;
            winnerName = data.winnerName;
            gifts = data.gifts != null ? data.gifts : new ArrayList<>();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public int getWinnerId() {
        return winnerId;
    }

    public int getLoserId() {
        return loserId;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public List<ItemRank> getGifts() {
        return gifts;
    }
}

package app.matchgame;

/**
 * One choice in the match game room, as the master broadcasts it: who chose (chooserId), whom
 * (targetId), and the seconds left to choose (time).
 */
public class MaskedBallChooseInfo {

    private final int chooserId;
    private final int targetId;
    private final int time;

    public MaskedBallChooseInfo(int chooserId, int targetId, int time) {
        this.chooserId = chooserId;
        this.targetId = targetId;
        this.time = time;
    }

    public int getChooserId() {
        return chooserId;
    }

    public int getTargetId() {
        return targetId;
    }

    public int getTime() {
        return time;
    }
}

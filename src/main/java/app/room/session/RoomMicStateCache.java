/*
 * Keeps per-user dice state keyed by user id. updateStates with action 1 writes an entry per given
 * user, with status 1 for a nonzero value and 0 for zero; any other action clears everything.
 * advanceWaitingStates moves rolled entries from status 1 to 2. Only getState and removeState lock
 * the array.
 */
package app.room.session;

import android.util.SparseArray;
import android.util.SparseIntArray;

import app.model.DiceGame;

public class RoomMicStateCache {

    private static SparseArray<DiceGame> states = new SparseArray<>();

    public static DiceGame getState(int userId) {
        synchronized (states) {
            return states.get(userId);
        }
    }

    public static void advanceWaitingStates() {
        for (int i = 0; i < states.size(); i++) {
            int key = states.keyAt(i);
            DiceGame dice = states.valueAt(i);
            // Example: number 4 with status 1 becomes status 2; number 0, or any other status, is
            // left as is.
            if (dice.getDiceNumber() == 0 || dice.getDiceStatus() != 1) {
                continue;
            }
            dice.setDiceStatus(2);
        }
    }

    public static void removeState(int userId) {
        synchronized (states) {
            states.remove(userId);
        }
    }

    public static void updateStates(SparseIntArray diceValues, int action) {
        // Action 1 merges, so users missing from diceValues keep their earlier entries.
        if (action == 1) {
            for (int i = 0; i < diceValues.size(); i++) {
                int key = diceValues.keyAt(i);
                int value = diceValues.valueAt(i);
                DiceGame state = new DiceGame();
                int diceStatus = value == 0 ? 0 : 1;
                state.setDiceStatus(diceStatus);
                state.setDiceNumber(value);
                states.put(key, state);
            }
        } else {
            clearStates();
        }
    }

    public static void clearStates() {
        states.clear();
    }

    public static void resetStates() {
        states.clear();
    }

    public static void releaseStates() {
        states.clear();
    }

}

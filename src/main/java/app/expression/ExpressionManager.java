/*
 * Keeps the chat room's expression catalogs and each seat's current expression for the room UI.
 * The constructor builds the fixed action and game expressions. Ordinary, VIP, gender-filtered and
 * local lists arrive through ChatRoomExpressionWebAPI callbacks: each callback sorts its list,
 * indexes every entry by id in expressionsById, then swaps in its own list. Each collection is
 * guarded by its own monitor, and the list getters hand out copies, so readers get a snapshot.
 * Most seat changes post MessageProxy messages so views can redraw.
 */
package app.expression;

import app.api.HttpResult;
import app.chatroom.AppServices;
import app.chatroom.RoomUIManager;
import app.chatroom.web.ChatRoomExpressionWebAPI;
import app.common.UserCardManager;
import app.context.AppContext;
import app.settings.SettingsStore;
import app.sorting.IndexComparator;
import app.ui.anim.Displayable;

import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import expression.model.ExpressionEntry;
import expression.model.ExpressionGameMode;
import expression.model.ExpressionModel;
import expression.model.ExpressionSeatModel;
import expression.model.Gender;
import expression.model.MemberExpressionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExpressionManager {

    private final List<Displayable> genderExpressions;//根据不同性别显示已有表情
    private final List<Displayable> ordinaryExpressions;//普通表情
    private final List<Displayable> vipExpressions;//VIP表情
    private final List<Displayable> localExpressions;//先取本地配置、再从网络刷新的表情
    private final SparseArray<Displayable> expressionsById;//通过id索引表情

    /**
     * Built only by loadGameExpressions and keyed by getGameId; getGameExpressionList reads keys
     * 1, 2 and 3 in that order.
     */
    private final SparseArray<Displayable> gameExpressionsById;

    /**
     * Keyed by expression id: 1 to 5 are the room actions, and 0 is the cancel entry that
     * setSeatExpression treats as removing a seat.
     */
    private final SparseArray<Displayable> actionExpressionsById;

    /**
     * Per-seat expression state keyed by seat index. getSeat hands out the live values, so a
     * change made to a returned seat takes effect without a putSeat call.
     */
    private final SparseArray<MemberExpressionModel> seatSlots;

    public ExpressionManager() {
        genderExpressions = new ArrayList<>();
        ordinaryExpressions = new ArrayList<>();
        vipExpressions = new ArrayList<>();
        localExpressions = new ArrayList<>();
        expressionsById = new SparseArray<>();

        gameExpressionsById = new SparseArray<>();
        actionExpressionsById = new SparseArray<>();

        seatSlots = new SparseArray<>();

        // The action and game maps are filled first because onGenderExpressionsLoaded appends both
        // lists to the gender list, and missing keys would be appended as null.
        loadDefaults();
    }

    /**
     * Handles the type-1 request from listenToNormalAndVipExpressions. On failure nothing changes,
     * so the previous ordinary list stays. The result's own list is sorted in place with
     * IndexComparator.
     */
    private void onOrdinaryExpressionsLoaded(HttpResult result) {
        if (result.isSuccess()) {
            List<ExpressionModel> expressions = (List<ExpressionModel>) result.getObject();
            Collections.sort(expressions, new IndexComparator());

            // The id map is updated before the list is swapped, so getExpressionById can find a
            // new id while getOrdinaryExpressions still returns the old list. An id present in
            // several catalogs keeps whichever entry was stored last.
            synchronized (expressionsById) {
                for (ExpressionModel expressionModel : expressions)
                    expressionsById.put(expressionModel.getExpressionId(), expressionModel);
            }

            // Clear and addAll run under the same lock, so a getter copy never sees a half-filled
            // list.
            synchronized (ordinaryExpressions) {
                ordinaryExpressions.clear();
                ordinaryExpressions.addAll(expressions);
            }
        }
    }

    /**
     * Same flow as onOrdinaryExpressionsLoaded for the type-2 request, but it replaces only
     * vipExpressions.
     */
    private void onVipExpressionsLoaded(HttpResult result) {
        if (result.isSuccess()) {
            List<ExpressionModel> expressions = (List<ExpressionModel>) result.getObject();
            Collections.sort(expressions, new IndexComparator());

            synchronized (expressionsById) {
                for (ExpressionModel expressionModel : expressions)
                    expressionsById.put(expressionModel.getExpressionId(), expressionModel);
            }

            synchronized (vipExpressions) {
                vipExpressions.clear();
                vipExpressions.addAll(expressions);
            }
        }
    }

    /**
     * Shared by the settings path and the network path of refreshLocalExpressions. A null or empty
     * list returns early, so an empty parse or empty response keeps the previous local list
     * instead of wiping it.
     */
    private void applyLocalExpressions(@Nullable List<ExpressionEntry> expressions) {
        if (expressions != null && !expressions.isEmpty()) {
            Collections.sort(expressions, new IndexComparator());

            synchronized (expressionsById) {
                // ExpressionEntry items are indexed as ExpressionModel, which they extend.
                for (ExpressionModel expressionModel : expressions)
                    expressionsById.put(expressionModel.getExpressionId(), expressionModel);
            }

            synchronized (localExpressions) {
                localExpressions.clear();
                localExpressions.addAll(expressions);
            }
        }
    }

    /**
     * Builds the fixed room actions with ids 1 to 5 plus the cancel entry with id 0, reading their
     * labels from string resources on every run.
     */
    private void loadActionExpressions() {
        ExpressionSeatModel follow = new ExpressionSeatModel(1,
                R.drawable.icon_room_action_guanzhu,
                R.drawable.icon_room_action_guanzhu,
                AppContext.getAppContext().getString(R.string.expression_qiuzhichi));

        ExpressionSeatModel row = new ExpressionSeatModel(2,
                R.drawable.icon_room_action_gouda,
                R.drawable.icon_room_action_gouda,
                AppContext.getAppContext().getString(R.string.expression_qiugouda));

        ExpressionSeatModel microphone = new ExpressionSeatModel(3,
                R.drawable.icon_room_action_jushou,
                R.drawable.icon_room_action_jushou,
                AppContext.getAppContext().getString(R.string.expression_jugeshou));

        ExpressionSeatModel joinGroup = new ExpressionSeatModel(4,
                R.drawable.icon_room_action_guaji,
                R.drawable.icon_room_action_guaji,
                AppContext.getAppContext().getString(R.string.expression_guageji));

        ExpressionSeatModel flowers = new ExpressionSeatModel(5,
                R.drawable.icon_room_action_huahua,
                R.drawable.icon_room_action_huahua,
                AppContext.getAppContext().getString(R.string.expression_qiuhuahua));

        ExpressionSeatModel cancel = new ExpressionSeatModel(0,
                R.drawable.expression_seat_cancel,
                R.drawable.expression_seat_cancel,
                AppContext.getAppContext().getString(R.string.expression_cancel));

        // Clearing first makes a repeated loadDefaults call replace the entries with new objects
        // rather than add to them.
        synchronized (actionExpressionsById) {
            actionExpressionsById.clear();
            actionExpressionsById.put(follow.getExpressionId(), follow);
            actionExpressionsById.put(row.getExpressionId(), row);
            actionExpressionsById.put(microphone.getExpressionId(), microphone);
            actionExpressionsById.put(joinGroup.getExpressionId(), joinGroup);
            actionExpressionsById.put(flowers.getExpressionId(), flowers);
            actionExpressionsById.put(cancel.getExpressionId(), cancel);
        }
    }

    /**
     * Builds the three fixed game expressions and keys them by getGameId, which getGameExpression
     * and getGameExpressionList rely on for ids 1, 2 and 3.
     */
    private void loadGameExpressions() {
        ExpressionGameMode dice = new ExpressionGameMode(1,
                2,
                AppContext.getAppContext().getString(R.string.vst_string_expression_dice),
                1,
                6,
                1,
                R.drawable.expression_dice,
                R.drawable.anim_list_chat_room_dice, 1);

        ExpressionGameMode devil = new ExpressionGameMode(2,
                2,
                AppContext.getAppContext().getString(R.string.vst_string_expression_octopus_machine),
                0,
                999,
                111,
                R.drawable.expression_octopus_manchine, 0, 3);

        ExpressionGameMode screeching = new ExpressionGameMode(3,
                2,
                AppContext.getAppContext().getString(R.string.vst_string_expression_finger_game),
                1,
                3,
                1,
                R.drawable.expression_finger_game,
                R.drawable.anim_expression_finger_game, 2);

        synchronized (gameExpressionsById) {
            gameExpressionsById.clear();
            gameExpressionsById.put(dice.getGameId(), dice);
            gameExpressionsById.put(devil.getGameId(), devil);
            gameExpressionsById.put(screeching.getGameId(), screeching);
        }
    }

    /**
     * Handles getRoomExpressionList results. Every returned expression is indexed by id, but only
     * those whose type equals some Gender value are shown, filtered by the master card's gender.
     */
    private void onGenderExpressionsLoaded(HttpResult result) {
        if (result.isSuccess()) {
            List<ExpressionModel> expressions = (List<ExpressionModel>) result.getObject();

            List<ExpressionModel> currentExpressions = new ArrayList<>();

            // Gender type 1 is treated as male; any other value takes the non-male branch.
            boolean isMale = UserCardManager.getMasterCard().getGenderType() == 1;
            synchronized (expressionsById) {
                for (ExpressionModel expressionModel : expressions) {
                    expressionsById.put(expressionModel.getExpressionId(), expressionModel);
                }
            }

            // An expression is kept when its type matches a Gender constant: male users drop the
            // WOMAN type, and all others drop the MAN type. Example: for a male user a MAN-typed
            // entry is added, a WOMAN-typed entry is skipped, and a type matching no constant
            // never passes the inner check.
            for (ExpressionModel expressionModel : expressions) {
                for (Gender gender : Gender.values()) {
                    if (expressionModel.getExpressionType() == gender.getValue()) {
                        if (isMale) {
                            if (Gender.WOMAN.getValue() != expressionModel.getExpressionType())
                                currentExpressions.add(expressionModel);

                        } else {
                            if (Gender.MAN.getValue() != expressionModel.getExpressionType())
                                currentExpressions.add(expressionModel);
                        }
                    }
                }
            }

            // Only the gender-filtered entries are sorted; the game and action entries appended
            // below keep their fixed order after them.
            Collections.sort(currentExpressions, new IndexComparator());

            synchronized (genderExpressions) {
                genderExpressions.clear();
                genderExpressions.addAll(currentExpressions);
                // On success the list therefore ends with 3 game and 6 action entries, even when
                // the server returns no expressions.
                genderExpressions.addAll(getGameExpressionList());
                genderExpressions.addAll(getActionExpressionList());
            }
        }
    }

    private void onLocalExpressionsResult(HttpResult result) {
        if (result.isSuccess()) {
            List<ExpressionEntry> expressions = (List<ExpressionEntry>) result.getObject();
            applyLocalExpressions(expressions);
            saveExpressionsToCache(expressions);
        }
    }

    /**
     * Public, so the fixed catalogs can be rebuilt later. Each call puts new objects in the maps,
     * while seats keep whatever objects they already reference.
     */
    public void loadDefaults() {
        loadActionExpressions();
        loadGameExpressions();
    }

    /**
     * Clears only the common (game or ordinary) expression of each stored seat. Seats and their
     * often-shown action stay, and no message is posted.
     */
    public void clearAllSeatExpressions() {
        synchronized (seatSlots) {
            for (int i = 0; i < seatSlots.size(); i++) {
                MemberExpressionModel seat = seatSlots.valueAt(i);
                if (seat != null)
                    seat.setCommonExpression(null);
            }
        }
    }

    /**
     * Drops every seat without posting a message.
     */
    public void clearSeatMap() {
        synchronized (seatSlots) {
            seatSlots.clear();

        }
    }

    /**
     * After the lock is released, posts message 40120269 with the seat number. This is the same
     * message setSeatExpression posts when a seat changes.
     */
    public void removeSeatAndNotify(int seatNumber) {
        synchronized (seatSlots) {
            seatSlots.remove(seatNumber);
        }

        MessageProxy.sendMessage(
                40120269,
                seatNumber
        );
    }

    /**
     * Same removal as removeSeatAndNotify, but without any message.
     */
    public void removeSeatSilently(int seatNumber) {
        synchronized (seatSlots) {
            seatSlots.remove(seatNumber);
        }
    }

    public boolean hasSeat(int seatIndex) {
        return null != getSeat(seatIndex);
    }

    /**
     * Does nothing for null. A missing seat gets a fresh model, which is stored only on branches
     * that call putSeat, so a rejected game expression leaves no empty seat behind.
     * ExpressionSeatModel is checked before the other types.
     */
    public void setSeatExpression(int seatIndex, Displayable expression) {
        if (expression == null)
            return;

        boolean shouldNotify = false;

        MemberExpressionModel seat = getSeat(seatIndex);
        if (seat == null)
            seat = new MemberExpressionModel();

        if (expression instanceof ExpressionSeatModel) {
            ExpressionSeatModel expr = (ExpressionSeatModel) expression;
            // Id 0 is the cancel action: the whole seat is removed, and removeSeatAndNotify sends
            // its own message, so shouldNotify stays false and no second message follows.
            if (expr.getExpressionId() == 0)
                removeSeatAndNotify(seatIndex);
            else {
                seat.setOftenShowExpression(expression);
                putSeat(seatIndex, seat);
                // An action change is announced only when the seat has no common expression at
                // that moment.
                shouldNotify = seat.getCommonExpression() == null;
            }

        } else if (expression instanceof ExpressionGameMode || expression instanceof ExpressionModel) {
            // Game and ordinary expressions are ignored while the room UI is in the background or
            // a warning is shown: the seat is not updated and no message is sent.
            if (!RoomUIManager.isBackground() && !RoomUIManager.isWarningShown()) {
                seat.setCommonExpression(expression);
                putSeat(seatIndex, seat);
                shouldNotify = true;
            }

        }

        // Other Displayable types reach here with shouldNotify false and change nothing.
        if (shouldNotify) {
            MessageProxy.sendMessage(
                    40120269,
                    seatIndex
            );
        }
    }

    /**
     * Stores the given object as it is and replaces any seat at that index; setSeatExpression
     * calls it after mutating the seat.
     */
    public void putSeat(int index, MemberExpressionModel seat) {
        synchronized (seatSlots) {
            seatSlots.put(index, seat);
        }
    }

    /**
     * Clears every seat's common expression, then posts message 40120270 only when at least one
     * seat existed; with no seats nothing is sent.
     */
    public void resetSeatsAndNotify() {
        boolean notify = false;

        synchronized (seatSlots) {
            if (seatSlots.size() > 0) {
                for (int i = 0; i < seatSlots.size(); i++) {
                    seatSlots.valueAt(i).setCommonExpression(null);
                }
            } else notify = true;
        }

        if (!notify)
            MessageProxy.sendEmptyMessage(40120270);
    }

    /**
     * Does not store the list itself: for each entry it calls the voice service's
     * ensureExpressionDownloaded. A null list is ignored.
     */
    @WorkerThread
    public <T extends ExpressionModel> void saveExpressionsToCache(@Nullable List<T> expressions) {
        if (expressions == null)
            return;

        for (T expression : expressions)
            AppServices.getVoiceService().ensureExpressionDownloaded(expression);

    }

    /**
     * Covers ordinary, VIP, local and gender-list expressions. Game and action entries live in
     * their own maps and are reached through getGameExpression or getActionExpression. Returns
     * null for an unknown id.
     */
    public Displayable getExpressionById(int id) {
        synchronized (expressionsById) {
            return expressionsById.get(id);
        }
    }

    public Displayable getGameExpression(int gameId) {
        synchronized (gameExpressionsById) {
            return gameExpressionsById.get(gameId);
        }
    }

    /**
     * Returns a new list in the fixed order 1, 2, 3; a missing id is added as null.
     */
    public List<Displayable> getGameExpressionList() {
        List<Displayable> displayables = new ArrayList<>();

        synchronized (gameExpressionsById) {
            displayables.add(gameExpressionsById.get(1));
            displayables.add(gameExpressionsById.get(2));
            displayables.add(gameExpressionsById.get(3));
        }

        return displayables;
    }

    /**
     * Returns the live seat object, or null when none is stored; hasSeat relies on that null.
     */
    public MemberExpressionModel getSeat(int seatIndex) {
        synchronized (seatSlots) {
            return seatSlots.get(seatIndex);
        }
    }

    /**
     * Shows the copy stored in settings at once, then requests the list from the network; a
     * successful response replaces it through onLocalExpressionsResult.
     */
    public void refreshLocalExpressions() {
        // 先显示配置文件上存储的
        List<ExpressionEntry> expressions = ChatRoomExpressionWebAPI.parseExpressionList(SettingsStore.getRoomSeatExpressionNoble());
        applyLocalExpressions(expressions);

        // 再从网络获取并替换
        ChatRoomExpressionWebAPI.getNobleExpressionList(this::onLocalExpressionsResult);
    }

    /**
     * Starts both requests together. The callbacks may arrive in either order, and each replaces
     * only its own list.
     */
    public void listenToNormalAndVipExpressions() {
        ChatRoomExpressionWebAPI.getRoomProsePowerExpressions(1, this::onOrdinaryExpressionsLoaded);
        ChatRoomExpressionWebAPI.getRoomProsePowerExpressions(2, this::onVipExpressionsLoaded);
    }

    /**
     * Returns the five actions in id order followed by cancel (id 0), so cancel comes last.
     */
    public List<Displayable> getActionExpressionList() {
        List<Displayable> displayables = new ArrayList<>();

        synchronized (actionExpressionsById) {
            displayables.add(actionExpressionsById.get(1));
            displayables.add(actionExpressionsById.get(2));
            displayables.add(actionExpressionsById.get(3));
            displayables.add(actionExpressionsById.get(4));
            displayables.add(actionExpressionsById.get(5));
            displayables.add(actionExpressionsById.get(0));
        }

        return displayables;
    }

    public Displayable getActionExpression(int id) {
        synchronized (actionExpressionsById) {
            return actionExpressionsById.get(id);
        }
    }

    /**
     * The result goes to onGenderExpressionsLoaded, which reads the master user card's gender when
     * the response arrives.
     */
    public void listenToGenderExpressions() {
        ChatRoomExpressionWebAPI.getRoomExpressionList(this::onGenderExpressionsLoaded);
    }

    /**
     * This and the other list getters return copies taken under the list's lock, so callers may
     * iterate or modify them freely.
     */
    public List<Displayable> getGenderExpressions() {
        synchronized (genderExpressions) {
            return new ArrayList<>(genderExpressions);
        }
    }

    public List<Displayable> getVipExpressions() {
        synchronized (vipExpressions) {
            return new ArrayList<>(vipExpressions);
        }
    }

    public List<Displayable> getLocalExpressions() {
        synchronized (localExpressions) {
            return new ArrayList<>(localExpressions);
        }
    }

    public List<Displayable> getOrdinaryExpressions() {
        synchronized (ordinaryExpressions) {
            return new ArrayList<>(ordinaryExpressions);
        }
    }
}

/*
 * Callback contract for room decoration events such as item use, list loads, bubble use, orders,
 * state changes, skin info and gifts; each method gets a result code first.
 */
package app.event2;

import app.ornament.Displayable;

import backpack.lock.SkinIdList;

import java.util.List;

/**
 * 装饰品回调接口
 */
public interface RoomEventCallback {
    void onUserAction(int resultCode, int id, int operType, int storage, int userId);

    void onListLoaded(int resultCode, List<Displayable> displayables);

    void onBubbleApplied(int resultCode, int kind, int state);

    void onOrderCompleted(int resultCode, int i, List<Displayable> ornaments);


    void onItemStateChanged(int resultCode, int position, int status);

    void onUserInfoUpdated(int resultCode, SkinIdList info);


    void onGiftSent(int code, int wantedId, int userId);
}

/*
 * Contract for a seat widget in a room: callers read its view and the seated CallUser, push
 * display state into it, and clear or reset it; the one default method builds on getRoleImageView.
 */
package app.avatar;

import android.view.View;

import app.matchgame.CallUser;

public interface SeatView {
    View getView();
    CallUser getMember();
    boolean isOccupied();
    void setMuted(boolean muted);
    void setHighlighted(boolean highlighted);
    void setLocked(boolean locked);
    void reset();
    void hideSpeaking();
    void setState(int state);
    void setDecoration(int resID);
    void setVolume(int volume);
    void setMember(CallUser callUser);
    void setSpeaking(boolean speaking);
    void clearSeat();
    void hideRoleTag();
    void hideRoleImage();
    void showEnterAnimation();
    View getRoleImageView() ;

    /** Shows or hides what the member wears on the seat (its role image). */
    default void setSvgaWearVisible(boolean visible) {
        // GONE lets the hidden image take no layout space; nothing happens when there is no role
        // image view.
        View wear = getRoleImageView();
        if (wear != null) {
            wear.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

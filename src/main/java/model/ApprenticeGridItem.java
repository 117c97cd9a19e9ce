package model;

import invitee.InviteeInfo;

/**
 * One cell of the apprentice grid on the invitation page.
 */
public class ApprenticeGridItem {

    private final InviteeInfo apprentice;

    public ApprenticeGridItem(InviteeInfo apprentice) {
        this.apprentice = apprentice;
    }

    public InviteeInfo getApprentice() {
        return apprentice;
    }
}

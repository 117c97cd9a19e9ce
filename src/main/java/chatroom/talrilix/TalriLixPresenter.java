/*
 * Presenter page that only passes its container to PresenterPage.
 */
package chatroom.talrilix;

import common.ui.PresenterContainer;
import common.ui.PresenterPage;

public class TalriLixPresenter extends PresenterPage {

    public TalriLixPresenter(PresenterContainer container) {
        super(container);
    }
}

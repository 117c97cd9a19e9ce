/*
 * Declares a presenter page bound to FriendSearchSelectActivity that adds nothing to
 * PresenterPage.
 */
package app.friendsearch

import common.ui.PresenterPage

import group.friendselect.FriendSearchSelectActivity

class FriendSearchSelectBasePresenter(presenterContainer: FriendSearchSelectActivity) :
    PresenterPage<FriendSearchSelectActivity>(presenterContainer)

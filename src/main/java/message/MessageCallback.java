/*
 * Declares one callback that receives a GiftSource when a message is delivered.
 */
package message;

import app.gift.GiftSource;

public interface MessageCallback {

	void onMessage(GiftSource gift);

}

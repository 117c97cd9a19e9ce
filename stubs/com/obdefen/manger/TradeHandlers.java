// Part of the stand-in for the app's servers (see PpcpServer): the trade market (request.
// TransactionRequest), answered from ServerState. A seller can only put up what the backpack holds,
// and the stand-in gives nobody a gift (see GiftHandlers: nothing is bought, purses stay unpaid), so
// every backpack is empty: a sale is refused, nothing is ever on sale, the lists come back empty and
// no sale can be bought or called off.
package com.obdefen.manger;

import org.json.JSONArray;

import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;

final class TradeHandlers {

    private TradeHandlers() {
    }

    // 0 for a signed-in client, else ERR_NO_SESSION.
    static int session(PpcpServer.Call c) {
        return c.user() != 0 ? ServerState.OK : ServerState.ERR_NO_SESSION;
    }

    // ERR_NOT_FOUND for a signed-in client (no such goods or sale), else ERR_NO_SESSION.
    static int notFound(PpcpServer.Call c) {
        return c.user() != 0 ? ServerState.ERR_NOT_FOUND : ServerState.ERR_NO_SESSION;
    }

    static void register() {
        // The sales of one product (_listType 0) or the user's own (_listType 1).
        on("queryTransList", c -> c.reply(session(c), c.echo("_list", new JSONArray())));
        // The products on sale.
        on("queryTransProductTypeList", c -> c.reply(session(c), obj("_list", new JSONArray())));
        // Putting up goods: the seller's backpack does not hold them.
        on("sellTransItem", c -> c.reply(notFound(c), c.echo()));
        // Buying or calling off a sale: no sale has that _transID.
        on("buyTransItem", c -> c.reply(notFound(c), c.echo()));
        on("cancelSellTransItem", c -> c.reply(notFound(c), c.echo()));
    }
}

// Part of the HTTP stand-in (see HttpStandIn): the couple house: its message board, its praises,
// its clock-ins and the couples' ranking. The stand-in keeps couples (CoupleHandlers) but no house:
// no message left on a board, no praise, no clock-in and no couple value, so these lists come back
// empty (the board's last page: finished 1).
package com.obdefen.manger;

import static com.obdefen.manger.Configs.answer;
import static com.obdefen.manger.HttpStandIn.on;

final class CoupleHouse {

    private CoupleHouse() {
    }

    static void register() {
        on("/cp/msg_event", answer("{\"code\":0,\"list\":[],\"finished\":1,\"start_offset\":0}"));
        on("/cp/praise_list", answer("{\"code\":0,\"data\":[]}"));
        on("/cp/clock_list", answer("{\"code\":0,\"data\":[]}"));
        on("/cp/rank_list", answer("{\"code\":0,\"data\":[]}"));
    }
}

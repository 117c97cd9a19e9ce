// Part of the HTTP stand-in (see HttpStandIn): what the servers sell or give out, and what users
// own of it: gifts (menus, boxes, series, dolls, badges, shards), ornaments, bubbles, stickers,
// emoji and room expressions, room backgrounds, magic, skins, pets, couple-house ornaments, VIP,
// coin and exchange products, game-box rewards, trade prices, wallets. Nothing is on sale here
// (nothing can be paid; see GiftHandlers and TradeHandlers) and nobody owns any of it: each list
// comes back empty, and a read of one item or product answers "not found", in the form the app's
// parser reads. The apprentice shop and emoticon packs that the servers do offer are in
// HttpStandIn.Catalogue, with the gift panel's shop list and its gifts.
package com.obdefen.manger;

import static com.obdefen.manger.Configs.answer;
import static com.obdefen.manger.HttpStandIn.on;

final class Offers {

    private Offers() {
    }

    static void register() {
        String list = "{\"code\":0,\"list\":[]}";
        for (String path : new String[]{"/gift/menu_list", "/gift/generator_list", "/gift/interact_box_config_items",
                "/gift/preload_backpack_gift_list", "/pet/get_send_gift_user", "/ornament", "/ornament/exclusive_config_list",
                "/bubble", "/sticker/list", "/sticker/recommend_list", "/bg/list", "/bg/magic_list", "/bg/sticker_list",
                "/emoji/exclusive_list", "/emoji/interact_expression_list", "/emoji/noble_list", "/emoji/idx_word",
                "/room_skin/list", "/cp/ornament_configs", "/invite/bank_cfg", "/invite/get_coin_config",
                "/invite/exchange_coin_config", "/game/consume_box", "/farm/sold_product_info"}) {
            on(path, answer(list));
        }
        String notFound = "{\"code\":" + ServerState.ERR_NOT_FOUND + "}";
        for (String path : new String[]{"/gift/series_config_item",
                "/doll/series_config", "/doll/doll_config", "/ornament/item_info", "/bubble/item_info", "/sticker/detail",
                "/bg/magic_info", "/room_skin/res", "/room_skin/room_skin_name", "/blockchain/managed_wallet",
                "/google/create_order", "/google/notify"}) {
            on(path, answer(notFound));
        }
        on("/gift/item_info_list", answer("{\"code\":0,\"product_info\":[]}"));
        on("/gift/preload_shop_list", answer("{\"code\":0,\"list\":{\"product_info\":[]}}"));
        on("/gift/list", answer("{\"code\":0,\"symbol\":\"\",\"finish\":0,\"list\":[]}"));
        on("/gift_shard/user_shard_details", answer("{\"code\":0,\"list\":[],\"finished\":0,\"start_offset\":0}"));
        on("/gift_shard/exchange_config_list", answer("{\"code\":0,\"mData\":[]}"));
        on("/badge/badge_item_config", answer("{\"code\":0,\"mData\":[]}"));
        on("/product/sellable_config", answer("{\"code\":0,\"product_id_list\":[]}"));
        on("/pet/get_pet_level_cfg_list", answer("{\"code\":0,\"count\":0,\"list\":[]}"));
        on("/pet/get_pet_cfg_list", answer("{\"code\":0,\"count\":0,\"list\":[]}"));
        on("/ornament/recom_list", answer("{\"code\":0,\"type_list\":[],\"head_ware\":[],\"page_decor\":[],\"mount\":[],"
                + "\"bubble\":[],\"sticker\":[],\"room_enter_special_effect\":[]}"));
        on("/user/ornament", answer("{\"code\":0,\"head_ware\":[],\"page_decor\":[],\"mount\":[],\"aperture\":[],"
                + "\"bubble\":[],\"room_enter_special_effect\":[]}"));
        on("/user/sticker", answer("{\"code\":0,\"sticker\":[]}"));
        on("/emoji/expression_list", answer("{\"code\":0,\"list_info\":[]}"));
        on("/emoji/idx_pic_cfg", answer("{\"code\":0,\"imageinfo\":[]}"));
        on("/cp/ornament_config_list", answer("{\"code\":0,\"config_list\":[],\"show_list\":[]}"));
        on("/core/vip_config", answer("{\"code\":0,\"products_info\":[]}"));
        on("/core/coin_config", answer("{\"code\":0,\"products_info\":[]}"));
        // Nothing was paid or earned, so no purse has a record.
        on("/core/user_coin_record", answer("{\"code\":0,\"coin_info\":[],\"finish\":0}"));
        on("/core/user_point_record", answer("{\"code\":0,\"bean_info\":[],\"finish\":0}"));
    }
}

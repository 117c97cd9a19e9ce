// Part of the HTTP stand-in (see HttpStandIn): the couple house, from the couples that
// CoupleHandlers keeps: the couples' ranking by the value they gained in the day, week, month or
// ever, a couple's praises, its clock-ins day by day (as the asking partner sees them) and its
// event log; and the servers' catalogue of house ornaments (a few, in two places of the house, each
// with how it unlocks), which CoupleHandlers sells from.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static com.obdefen.manger.CoupleHandlers.COUPLES;
import static com.obdefen.manger.CoupleHandlers.day;
import static com.obdefen.manger.CoupleHandlers.now;
import static com.obdefen.manger.HttpStandIn.on;
import static com.obdefen.manger.PpcpServer.obj;

final class CoupleHouse {

    // ornament_type, ornament_type_name: the places of the house
    static final Object[][] PLACES = {
            {1, "Wall"},
            {2, "Sofa"},
    };
    // ornament_id, ornament_type, ornament_name, unlock_type (0 free, 1 by couple value, 2 by value
    // and coins, 3 by coins), unlock_cp_val, unlock_coin_val, warm_value (a day), duration (days,
    // 0 for ever)
    static final Object[][] ORNAMENTS = {
            {5101, 1, "Plain Wall", 0, 0, 0, 1, 0},
            {5102, 1, "Starry Wall", 1, 20, 0, 2, 0},
            {5103, 1, "Garden Wall", 3, 0, 200, 3, 30},
            {5201, 2, "Wooden Sofa", 0, 0, 0, 1, 0},
            {5202, 2, "Heart Sofa", 2, 50, 300, 5, 0},
    };
    static final int EVENT_PAGE = 20;

    private CoupleHouse() {
    }

    static Object[] ornament(int id) {
        for (Object[] o : ORNAMENTS) {
            if (((Integer) o[0]) == id) {
                return o;
            }
        }
        return null;
    }

    static List<Integer> freeOrnaments() {
        List<Integer> ids = new ArrayList<>();
        for (Object[] o : ORNAMENTS) {
            if (((Integer) o[3]) == 0) {
                ids.add((Integer) o[0]);
            }
        }
        return ids;
    }

    static int freeOrnament(int type) {
        for (Object[] o : ORNAMENTS) {
            if (((Integer) o[3]) == 0 && ((Integer) o[1]) == type) {
                return (Integer) o[0];
            }
        }
        return 0;
    }

    static JSONObject config(Object[] o) throws JSONException {
        String file = "cp_ornament_" + o[0];
        return obj("ornament_id", o[0], "ornament_type", o[1], "ornament_name", o[2], "unlock_type", o[3],
                "unlock_cp_val", o[4], "unlock_coin_val", o[5], "warm_value", o[6], "duration", o[7],
                "order_id", o[0], "file_type", 0, "image_filename", file, "image_unlock_filename", file + "_unlock",
                "preview_image_filename", file + "_preview", "svga_filename", "", "svga_unlock_filename", "",
                "lock_pixel_x", 0, "lock_pixel_y", 0);
    }

    static void register() {
        on("/cp/ornament_config_list", r -> {
            JSONArray configs = new JSONArray();
            for (Object[] o : ORNAMENTS) {
                configs.put(config(o));
            }
            JSONArray places = new JSONArray();
            for (Object[] p : PLACES) {
                places.put(obj("ornament_type", p[0], "ornament_type_name", p[1], "show_level", p[0],
                        "order_id", p[0], "pixel_width", 0, "pixel_height", 0, "pixel_x", 0, "pixel_y", 0));
            }
            return obj("code", 0, "config_list", configs, "show_list", places);
        });
        // The ornaments asked by id ("ornament_ids", comma separated); unknown ids are left out.
        on("/cp/ornament_configs", r -> {
            JSONArray list = new JSONArray();
            for (String id : r.params.optString("ornament_ids").split(",")) {
                Object[] o = id.trim().matches("\\d+") ? ornament(Integer.parseInt(id.trim())) : null;
                if (o != null) {
                    list.put(config(o));
                }
            }
            return obj("code", 0, "list", list);
        });
        // type 0 the day, 1 the last 7 days, 2 the month, 3 ever; the highest gain first.
        on("/cp/rank_list", r -> {
            int type = r.params.optInt("type");
            int page = Math.max(1, r.params.optInt("page", 1));
            int size = Math.max(1, r.params.optInt("page_size", 100));
            LocalDate today = day(now());
            LocalDate from = type == 0 ? today : type == 1 ? today.minusDays(6) : type == 2 ? today.withDayOfMonth(1) : null;
            List<long[]> rows = new ArrayList<>();
            synchronized (PpcpServer.S) {
                for (CoupleHandlers.Couple c : COUPLES.values()) {
                    long sum = 0;
                    for (long[] g : c.gains) {
                        sum += from == null || !day(g[0]).isBefore(from) ? g[1] : 0;
                    }
                    if (sum > 0) {
                        rows.add(new long[]{c.id, sum, c.beginDT, c.first, c.second});
                    }
                }
            }
            rows.sort((a, b) -> a[1] != b[1] ? Long.compare(b[1], a[1]) : Long.compare(a[0], b[0]));
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
                long[] row = rows.get(i);
                data.put(obj("cpId", row[0], "cpValue", row[1], "insertDT", row[2], "userId", row[3], "peerId", row[4]));
            }
            return obj("code", 0, "data", data);
        });
        // Who praised the couple, the latest first.
        on("/cp/praise_list", r -> {
            long id = r.params.optLong("cp_id");
            JSONArray data = new JSONArray();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            synchronized (PpcpServer.S) {
                CoupleHandlers.Couple c = COUPLES.get(id);
                for (int i = c == null ? -1 : c.praises.size() - 1; i >= 0; i--) {
                    long[] p = c.praises.get(i);
                    data.put(obj("cpId", id, "userId", p[0], "insertDT", f.format(new Date(p[1] * 1000))));
                }
            }
            return obj("code", 0, "data", data);
        });
        // Each day from the couple's first (or the month start_dt names) to today (or the month
        // end_dt names, not included): whether the asking user and the partner clocked in.
        on("/cp/clock_list", r -> {
            long id = r.params.optLong("cp_id");
            int me = r.user();
            JSONArray data = new JSONArray();
            synchronized (PpcpServer.S) {
                CoupleHandlers.Couple c = COUPLES.get(id);
                if (c != null && c.has(me)) {
                    LocalDate first = day(c.beginDT);
                    LocalDate start = month(r.params.optString("start_dt"));
                    LocalDate end = month(r.params.optString("end_dt"));
                    LocalDate last = day(now());
                    for (LocalDate d = start != null && start.isAfter(first) ? start : first;
                         !d.isAfter(last) && (end == null || d.isBefore(end)); d = d.plusDays(1)) {
                        Set<Integer> who = c.clocks.get(d.toString());
                        data.put(obj("clockDT", d.toString(), "cpId", id, "userId", me, "peerId", c.partner(me),
                                "selfClock", who != null && who.contains(me),
                                "cpClock", who != null && who.contains(c.partner(me))));
                    }
                }
            }
            return obj("code", 0, "data", data);
        });
        // The couple's event log, the latest first, a page from start_offset.
        on("/cp/msg_event", r -> {
            long id = r.params.optLong("cp_id");
            int from = (int) Math.max(0, r.params.optLong("start_offset"));
            JSONArray list = new JSONArray();
            int total;
            synchronized (PpcpServer.S) {
                CoupleHandlers.Couple c = COUPLES.get(id);
                total = c == null ? 0 : c.events.size();
                for (int i = total - 1 - from; i >= 0 && list.length() < EVENT_PAGE; i--) {
                    list.put(c.events.get(i));
                }
            }
            int next = from + list.length();
            return obj("code", 0, "list", list, "finished", next >= total ? 1 : 0, "start_offset", next);
        });
    }

    // The first day of a "yyyy-m" month, null when the text isn't one.
    static LocalDate month(String text) {
        String[] parts = text.trim().split("-");
        if (parts.length < 2 || !parts[0].matches("\\d{4}") || !parts[1].matches("\\d{1,2}")) {
            return null;
        }
        int m = Integer.parseInt(parts[1]);
        return m < 1 || m > 12 ? null : LocalDate.of(Integer.parseInt(parts[0]), m, 1);
    }
}

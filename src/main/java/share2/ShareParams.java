/*
 * Builds a new map of seven share parameters on every call: the five arguments, the master id read
 * at call time, and pos_id fixed at 0. A null pic_id is stored as is.
 */
package share2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.HashMap;

public class ShareParams {

    public static HashMap<String, Object> buildShareParams(int shareType, int shareEntry, int shareChannel, int actionType, String pic_id) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("share_type", shareType);
        params.put("share_entry", shareEntry);
        params.put("share_channel", shareChannel);
        params.put("action_type", actionType);
        params.put("pic_id", pic_id);
        params.put("ywuid", MasterManager.getMasterId());
        params.put("pos_id", 0);
        return params;
    }

}

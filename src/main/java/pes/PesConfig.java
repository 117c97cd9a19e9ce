/*
 * Keeps the process-wide list of PES addresses. The list is filled either from the cached JSON
 * string by loadCacheConfig or by callers through updateAddresses, which also writes it back to
 * the cache. Both paths go through applyAddresses, which ignores an empty list and otherwise
 * replaces the contents wholesale. parsePesAddressJson and saveAddresses use the same three JSON
 * keys, so a saved list reads back unchanged. getActivePes and getAddresses only read the shared
 * list.
 */
package pes;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.Log2;
import app.pes.PesAddress;
import app.settings.CacheSettings;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PesConfig {

    /**
     * Copy-on-write, so the loops in getActivePes and getAddresses iterate a snapshot while
     * applyAddresses replaces the contents on another thread.
     */
    private static final List<PesAddress> pesAddresses = new CopyOnWriteArrayList<>();

    public static PesAddress getActivePes() {

        Master master = MasterManager.getMaster();
        PesAddress activePesAddress = null;
        // Without a master no address is chosen.
        if (master == null) {
            return null;
        }
        // Returns null when the master's current address is already in the list
        for (PesAddress pesAddress : pesAddresses) {
            if (pesAddress.getPesIp() == master.getPesIP() &&
                    pesAddress.getAddress().equals(master.getPesAddr())
            ) {
                return null;
            }
        }
        // Otherwise the first stored entry is the active one, and an empty list yields null.
        if (pesAddresses.size() > 0) {
            activePesAddress = pesAddresses.get(0);
        }
        return activePesAddress;
    }

    public static List<String> getAddresses() {
        List<String> addresses = new ArrayList<>();
        for (PesAddress pesAddress : pesAddresses) {
            addresses.add(pesAddress.getAddress());
        }
        return addresses;
    }

    /**
     * The cached list is loaded with save false because it already came from the cache; entries
     * without a port get 0.
     */
    public static void loadCacheConfig() {
        log("loadCacheConfig:" + CacheSettings.getCachePesIpConfig());
        if (!TextUtils.isEmpty(CacheSettings.getCachePesIpConfig())) {
            List<PesAddress> addresses = parsePesAddressJson(0, CacheSettings.getCachePesIpConfig());
            applyAddresses(false, addresses);
        }
    }

    private static void log(String message) {
        Log2.error("PesIPConfig", message);
    }


    /**
     * 解析PES配置JSON
     *
     * @param pesPort        pes端口
     * @param pesAddressJson pes的IPJson配置
     * @return 返回Pes地址列表
     */
    @NonNull
    public static List<PesAddress> parsePesAddressJson(int pesPort, String pesAddressJson) {

        log("parsePesAddressJson pesPort:" + pesPort + ", pesAddressJson:" + pesAddressJson);
        List<PesAddress> pesAddresses = new ArrayList<>();
        // Any exception, such as malformed JSON, is only printed, so the caller gets whatever
        // entries were parsed before it, possibly none, but never null.
        try {
            JSONArray jsonArray = new JSONArray(pesAddressJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (null != obj) {
                    PesAddress pesAddress = new PesAddress();
                    // Key addr feeds pesIp and key ip feeds address, and a missing port falls back
                    // to pesPort: [{"addr":5,"ip":"a"}] with pesPort 0 gives pesIp 5, port 0,
                    // address "a".
                    pesAddress.setPesIp(obj.optLong("addr"));
                    pesAddress.setPesPort(obj.optInt("port", pesPort));
                    pesAddress.setAddress(obj.optString("ip"));
                    pesAddresses.add(pesAddress);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pesAddresses;
    }

    /**
     * 保存PES配置JSON
     *
     * @param pesAddresses pes地址列表
     */
    private static void saveAddresses(List<PesAddress> pesAddresses) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (PesAddress pesAddress : pesAddresses) {
                JSONObject object = new JSONObject();
                // These are the keys parsePesAddressJson reads, so the cached string round-trips.
                object.put("addr", pesAddress.getPesIp());
                object.put("port", pesAddress.getPesPort());
                object.put("ip", pesAddress.getAddress());
                jsonArray.put(object);
            }
            CacheSettings.setCachePesIpConfig(jsonArray.toString());
            log("savePesAddressConfigJson:" + CacheSettings.getCachePesIpConfig());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新PES地址
     *
     * @param save         持久化
     * @param pesAddresses pes地址列表
     */
    private static void applyAddresses(boolean save, List<PesAddress> pesAddresses) {
        // An empty list leaves both the current addresses and the cache untouched.
        if (pesAddresses.size() == 0) {
            return;
        }

        PesConfig.pesAddresses.clear();
        PesConfig.pesAddresses.addAll(pesAddresses);

        // Only updateAddresses passes true.
        if (save) {
            saveAddresses(pesAddresses);
        }
    }

    /**
     * 更新PES地址
     *
     * @param pesAddresses pes地址列表
     */
    public static void updateAddresses(List<PesAddress> pesAddresses) {
        applyAddresses(true, pesAddresses);
    }
}

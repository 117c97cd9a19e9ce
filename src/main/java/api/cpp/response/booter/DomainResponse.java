/*
 * Receives gateway-list, domain and gateway-unreachable results as JSON and passes them to a
 * shared ConfigCallback, storing named service domains into ServerConfig along the way. The
 * gateway-list and unreachable handlers forward whatever they could read even when parsing fails,
 * falling back to an empty list or an empty string. onGetPrileRa runs parseGetPrileRaJson before
 * its callback, so the ServerConfig setters have already run by the time onPrileRa is called.
 */
package api.cpp.response.booter;

import app.config.ServerConfig;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prilera.ConfigCallback;
import app.prilera.ConfigCallbackImpl;

/**
 * 域名回调
 */
public class DomainResponse {

    /**
     * A single callback instance, created at class load, receives the results of all three
     * handlers.
     */
    private static final ConfigCallback sDomainResponse = new ConfigCallbackImpl();

    public static void onGetGKCfg(int tag, String extra) {
        //{"_list":[{"_ip":"iptable"},{"_ip":"iptable"}]}
        List<String> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(extra);
            JSONArray jsonArray = json.optJSONArray("_list");
            // A missing or non-array _list gives null from optJSONArray and leaves the list empty.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    // Entries that are not objects are skipped, and an object without _ip adds an
                    // empty string; for example [{"_ip":"a"},5,{}] gives ["a", ""].
                    if (object != null) {
                        String ip = object.optString("_ip");
                        list.add(ip);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            sDomainResponse.onGkCfg(tag, list);
        }
    }


    public static void onGetPrileRa(int tag, String extra) {
        // Domains are parsed only for tag 0, but the callback receives the raw payload for every
        // tag.
        if (tag == 0) {
            parseGetPrileRaJson(extra);
        }
        sDomainResponse.onPrileRa(tag, extra);
    }

    public static void onGKUnreachable(int tag, String extra) {
        // reports an empty address when the payload cannot be parsed
        String pgksIP = "";
        try {
            JSONObject jsonObject = new JSONObject(extra);
            // optString returns an empty string when _pgksIP is missing, the same value reported
            // when parsing fails.
            pgksIP = jsonObject.optString("_pgksIP");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            sDomainResponse.onGkUnreachable(tag, pgksIP);
        }

    }

    /**
     * Public, so it can be run outside onGetPrileRa. Only the constructor here can throw
     * JSONException, so a parse error is printed and nothing is stored.
     */
    public static void parseGetPrileRaJson(String jsonResult) {
        try {
            final JSONObject json = new JSONObject(jsonResult);
            final JSONArray jsonArray = json.optJSONArray("_list");
            // An absent or empty _list leaves ServerConfig unchanged.
            if (jsonArray == null || jsonArray.length() == 0) {
                return;
            }

            int jsonArrayLength = jsonArray.length();
            for (int i = 0; i < jsonArrayLength; i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                String name = object.optString("_key"); // 域名名称
                String addr = object.optString("_addr"); // 域名地址，不包含协议头
                String scheme = object.optString("_scheme"); // 协议头

                if (!TextUtils.isEmpty(addr) && !TextUtils.isEmpty(name)) {
                    String domain = scheme + "://" + addr;
                    // Keys not listed fall to default and are ignored; if a key appears twice, the
                    // later entry's setter call runs last.
                    switch (name) {
                        case "mts":
                            ServerConfig.getInstance().setMts(domain);
                            break;
                        case "www":
                            ServerConfig.getInstance().setWww(domain);
                            break;
                        case "log":
                            ServerConfig.getInstance().setLog(domain);
                            break;
                        case "cdn":
                            ServerConfig.getInstance().setCdn(domain);
                            break;
                        case "ppwsfs":
                            ServerConfig.getInstance().setPpwsfs(domain);
                            break;
                        case "ppws":
                            ServerConfig.getInstance().setPpws(domain);
                            break;
                        case "client":
                            ServerConfig.getInstance().setClient(domain);
                            break;
                        case "rs":
                            ServerConfig.getInstance().setRs(domain);
                            break;
                        case "amx":
                            ServerConfig.getInstance().setAmx(domain);
                            break;
                        case "pay":
                            ServerConfig.getInstance().setPay(domain);
                            break;
                        case "upd":
                            ServerConfig.getInstance().setUpd(domain);
                            break;
                        case "moment":
                            ServerConfig.getInstance().setMoment(domain);
                            break;
                        case "momentfs":
                            ServerConfig.getInstance().setMomentfs(domain);
                            break;
                        case "url":
                            ServerConfig.getInstance().setUrl(domain);
                            break;
                        case "ip-location":
                            ServerConfig.getInstance().setIpLocation(domain);
                            break;
                        case "ws":
                            ServerConfig.getInstance().setWs(domain);
                            break;
                        case "activity":
                            ServerConfig.getInstance().setActivity(domain);
                            break;
                        case "wallet":
                            ServerConfig.getInstance().setWallet(domain);
                            break;
                        case "share":
                            ServerConfig.getInstance().setShare(domain);
                            break;
                        case "mtds":
                            ServerConfig.getInstance().setMtds(domain);
                            break;
                        case "wds":
                            ServerConfig.getInstance().setWds(domain);
                            break;
                        case "wdscdn":
                            ServerConfig.getInstance().setWdsCdn(domain);
                            break;
                        case "mtus":
                            ServerConfig.getInstance().setMtus(domain);
                            break;
                        case "wus":
                            ServerConfig.getInstance().setWus(domain);
                            break;
                        case "invite":
                            ServerConfig.getInstance().setInvite(domain);
                            break;
                        case "ad":
                            ServerConfig.getInstance().setAd(domain);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Loads two JSON arrays from app assets into static caches: a sorted list of country rules, whose
 * asset name comes from a string resource, and a table of MCC entries keyed by their integer code.
 * Both loaders read the whole asset through readAssetFile and build entries with each model's
 * fromJson. A cache is left as it was if its array is empty or does not parse. Country rules load
 * lazily on first read, while MCC lookups depend on loadMccInfos being called first.
 */
package country;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.SparseArray;

import app.config.model.Country;
import app.config.model.MccInfo;
import app.context.AppContext;

import cn.velmeria.pengpeng.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryRepository {
    private static final List<Country> countryRules = new ArrayList<>();
    private static final SparseArray<MccInfo> mccInfos = new SparseArray<>();

    public static List<Country> getCountryRules() {
        int size = countryRules.size();
        // An empty cache triggers a fresh load on every call, so an asset that yields no countries
        // is reread each time.
        if (size == 0) {
            loadCountryRules();
        }
        // Returns a copy, so callers cannot change the shared cache.
        return new ArrayList<>(countryRules);
    }

    private static String readCountryRulesJson() {
        int resId = R.string.country_rules_file_url;
        String fileName = AppContext.getAppContext().getString(resId);
        return readAssetFile(fileName);
    }

    /**
     * Lines are joined without separators. On IOException, whatever text was read so far is
     * returned. An empty result makes the JSONArray constructor throw, which the callers catch.
     */
    private static String readAssetFile(String fileName) {
        Context context = AppContext.getAppContext();
        StringBuilder result = new StringBuilder();
        AssetManager assets = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(fileName), StandardCharsets.UTF_8))) {
            String lineStr;
            while ((lineStr = reader.readLine()) != null) {
                result.append(lineStr);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static void loadCountryRules() {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(readCountryRulesJson());
            if (jsonArray.length() > 0) {
                List<Country> countries = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Elements that are not objects come back null and are skipped.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        Country country = Country.fromJson(jsonObject);
                        countries.add(country);
                    }
                }
                Collections.sort(countries, Country::compareTo);
                // The cache is replaced only after every entry has been built and sorted.
                countryRules.clear();
                countryRules.addAll(countries);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loadMccInfos() {
        try {
            JSONArray array = new JSONArray(CountryRepository.readAssetFile("mcc-code.json"));
            if (array.length() > 0) {
                // Entries with the same MCC overwrite each other, so the last one wins.
                mccInfos.clear();
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        MccInfo info = MccInfo.fromJson(jsonObject);
                        mccInfos.put(info.getMcc(), info);
                    }
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns null for an unknown code or before loadMccInfos has run.
     */
    public static MccInfo getMccInfo(int code) {
        return mccInfos.get(code);
    }
}

/*
 * Streams a pet config JSON file into a PetConfig with JsonReader. At the top level, token becomes
 * the version, and the five list keys traveling, food, beckon, beckon_rtl and beckon_disable
 * become file configs stored under that key. The actions key becomes actions keyed by type, and
 * other keys are skipped. Each list entry and action is kept only when the server version lies
 * within its min_ver..max_ver range, inclusive. Key matching ignores case throughout, and the two
 * public entry points differ only in returning the result or passing it to a callback.
 */
package pet2;

import android.util.JsonReader;
import android.util.SparseArray;

import app.common.VersionUtils;
import app.log.Log2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PetConfigParser {

    public interface ParseCallback<T> {
        void onParsed(T data);
    }

    /**
     * Maps an action name to its type code, ignoring case: "Hit" gives 2, "unread_msg_1_day" gives
     * 11, and an unknown or null name gives -1.
     */
    public static int parseActionType(String name){
        if ("rest".equalsIgnoreCase(name)) {
            return 0;
        }else if ("enter".equalsIgnoreCase(name)) {
            return 1;
        } else if ("hit".equalsIgnoreCase(name)) {
            return 2;
        } else if ("happy_white".equalsIgnoreCase(name)) {
            return 3;
        } else if ("happy_yellow".equalsIgnoreCase(name)){
            return 4;
        } else if ("happy_pink".equalsIgnoreCase(name)) {
            return 5;
        }else if ("exit".equalsIgnoreCase(name)) {
            return 6;
        }else if ("hungry".equalsIgnoreCase(name)) {
            return 7;
        } else if ("not_unread_msg".equalsIgnoreCase(name)) {
            return 8;
        } else if ("unread_msg_6_hours".equalsIgnoreCase(name)) {
            return 9;
        } else if ("unread_msg_24_hours".equalsIgnoreCase(name)) {
            return 10;
        } else if ("unread_msg_1_day".equalsIgnoreCase(name)) {
            return 11;
        }
        return -1;
    }

    /**
     * 解析配置文件
     * @param file  文件路径
     * @param callback 解析回调
     */
    public static void parseFromFile(String file, PetConfigParser.ParseCallback<PetConfig> callback) {
        File mFile;
        InputStreamReader mFileReader = null;
        JsonReader jsonReader = null;
        FileInputStream fileInputStream = null;
        // Any exception, including a missing file or malformed JSON, is logged and the callback is
        // not invoked; with a null callback, a successful result is discarded.
        try {
            mFile = new File(file);
            fileInputStream = new FileInputStream(mFile);
            mFileReader = new InputStreamReader(fileInputStream, "utf-8");
            jsonReader = new JsonReader(mFileReader);

            PetConfig song = parsePetConfig(jsonReader);

            if (callback != null) {
                callback.onParsed(song);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("PetConfigParser", "parseFromFile parse config File error. file path: " + file);
        } finally {
            try {
                if (jsonReader != null) {
                    jsonReader.close();
                }
                if (mFileReader != null) {
                    mFileReader.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 同步解析配置文件
     * @param file 文件路径
     * @return 解析结果, 失败时为 null
     */
    public static PetConfig parseFromFileSync(String file) {
        File mFile;
        InputStreamReader mFileReader = null;
        JsonReader jsonReader = null;
        FileInputStream fileInputStream = null;
        // Same reading steps as parseFromFile, with the PetConfig returned directly.
        try {
            mFile = new File(file);
            fileInputStream = new FileInputStream(mFile);
            mFileReader = new InputStreamReader(fileInputStream, "utf-8");
            jsonReader = new JsonReader(mFileReader);

            PetConfig song = parsePetConfig(jsonReader);

            return song;
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("PetConfigParser", "parseFromFileSync parse config File error. file path: " + file);
        } finally {
            try {
                if (jsonReader != null)
                    jsonReader.close();
                if (mFileReader != null) {
                    mFileReader.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 解析单个文件表述对象
     * @param jsonReader   json解析
     */
    private static PetFileConfig parseFileConfig(JsonReader jsonReader) throws IOException {
        // Reads one object with min_ver, max_ver and file; unknown keys are skipped, absent bounds
        // stay 0 and an absent file stays empty. A non-numeric bound throws, which fails the whole
        // parse.
        PetFileConfig config = new PetFileConfig();

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();

            if ("min_ver".equalsIgnoreCase(name)) {
                config.setMinVer(jsonReader.nextInt());
            } else if ("max_ver".equalsIgnoreCase(name)) {
                config.setMaxVer(jsonReader.nextInt());
            } else if ("file".equalsIgnoreCase(name)) {
                config.setFile(jsonReader.nextString());
            } else {
                jsonReader.skipValue();
            }
        }

        jsonReader.endObject();

        return config;
    }

    private static PetConfig parsePetConfig(JsonReader jsonReader) throws IOException {
        PetConfig petConfig = new PetConfig();

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();

            if ("token".equalsIgnoreCase(name)) {
                // The token value is what PetConfig stores as its version.
                petConfig.setVersion(jsonReader.nextInt());
            } else if ("traveling".equalsIgnoreCase(name)) {
                // Because putConfig replaces, only the last in-range entry of a list survives:
                // with server version 30 and entries [10,20], [25,40] and [30,50], the third is
                // stored.
                parseActionList( jsonReader, petConfig, "traveling");
            } else if ("food".equalsIgnoreCase(name)) {
                parseActionList(jsonReader, petConfig, "food");
            } else if ("beckon".equalsIgnoreCase(name)) {
                parseActionList( jsonReader, petConfig, "beckon");
            } else if ("beckon_rtl".equalsIgnoreCase(name)) {
                parseActionList( jsonReader, petConfig, "beckon_rtl");
            } else if ("beckon_disable".equalsIgnoreCase(name)) {
                parseActionList( jsonReader, petConfig, "beckon_disable");
            } else if ("actions".equalsIgnoreCase(name)) {
                parseActions(jsonReader, petConfig);
            } else {
                jsonReader.skipValue();
            }
        }

        jsonReader.endObject();

        return petConfig;
    }

    private static void parseActionList(JsonReader jsonReader, PetConfig petConfig, String name) throws IOException {

        // Read once per list, so every entry of one list is judged against the same version.
        int version = VersionUtils.getServerVersion();
        jsonReader.beginArray();

        while (jsonReader.hasNext()) {
            PetFileConfig config = parseFileConfig( jsonReader);
            // Bounds are inclusive; an entry lacking both bounds has the range 0..0 and passes
            // only when the server version is 0.
            if (version >= config.getMinVer() && version <= config.getMaxVer()) {
                petConfig.putConfig(name, config);
            }
        }

        jsonReader.endArray();
    }

    private static void parseActions(JsonReader jsonReader, PetConfig petConfig) throws IOException {
        SparseArray<PetResAction> actions = new SparseArray<>();
        jsonReader.beginArray();

        while (jsonReader.hasNext()) {
            PetResAction action = parseResAction(jsonReader);
            int version = VersionUtils.getServerVersion();
            // The version is read again for each action. Actions with the same type overwrite each
            // other, and every unrecognised name maps to -1, so those actions all land on one key.
            // With version 5, an action with name "rest", min_ver 1 and max_ver 10 is stored under
            // 0.
            if (version >= action.getMinVer() && version <= action.getMaxVer()) {
                petConfig.putAction(action.getType(), action);
            }
        }

        jsonReader.endArray();
    }

    private static PetResAction parseResAction(JsonReader jsonReader) throws IOException {
        // Defaults used when a key is absent: an empty name yields type -1, and 0..0 bounds keep
        // the action only at server version 0.
        String name = "";
        int minVer = 0;
        int maxVer = 0;
        List<String> files = new ArrayList<>();

        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String n = jsonReader.nextName();
            if ("name".equalsIgnoreCase(n)) {
                name = jsonReader.nextString();
            } else if ("min_ver".equalsIgnoreCase(n)) {
                minVer = jsonReader.nextInt();
            } else if ("max_ver".equalsIgnoreCase(n)) {
                maxVer = jsonReader.nextInt();
            } else if ("files".equalsIgnoreCase(n)) {
                // File names are kept in array order; when there is no files key the list stays
                // empty, never null.
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    files.add(jsonReader.nextString());
                }
                jsonReader.endArray();
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();

        PetResAction action = new PetResAction();
        action.setName(name);
        // The type is derived from the name here, not read from the JSON.
        action.setType(PetConfigParser.parseActionType(name));
        action.setMinVer(minVer);
        action.setMaxVer(maxVer);
        action.setFiles(files);

        return action;
    }
}

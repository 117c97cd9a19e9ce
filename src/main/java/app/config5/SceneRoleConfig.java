/*
 * Holds scene and role names loaded from JSON files in static lists and answers name lookups.
 * loadScene reads one scene file into a Category with numbered role Choices, registers the scene
 * and its role numbers with RoomDataCache, and puts the Category at the end of the list.
 * loadSceneIds reads a separate file listing scene ids. Both lists are static and shared by every
 * caller, and the name lookups return an empty string when nothing matches.
 */
package app.config5;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.call2.RoomDataCache;
import app.config.model.Category;
import app.config.model.Choice;

public class SceneRoleConfig {

    private static List<Category> scenes = new ArrayList<>();
    private static List<Integer> sceneIds = new ArrayList<>();

    /**
     * Looks for a scene with a matching id and then a choice in it whose value equals role. If
     * that scene lacks the role, the scan continues into later scenes with the same id.
     */
    public static String getRoleName(int scene, int role) {
        for(Category sc : scenes) {
            if(sc.getId() == scene) {
                for(Choice ch : sc.getChoices()) {
                    if(ch.getValue() == role)
                        return ch.getLabel();
                }
            }
        }
        return "";
    }

    public static String getSceneName(int scene) {
        for(Category sc : scenes) {
            if(sc.getId() == scene)
                return sc.getName();
        }
        return "";
    }

    public static void loadScene(String jsonFile) {
        StringBuilder sb = new StringBuilder();
        try {
            // The file is read line by line and joined without line breaks before being parsed as
            // a single JSON object.
            Scanner scanner = new Scanner(new File(jsonFile), "utf-8");
            while (scanner.hasNextLine()) {
                sb.append(scanner.nextLine());
            }

            String json = sb.toString();
            scanner.close();

            JSONObject jsonObject = new JSONObject(json);
            int id = jsonObject.getInt("sceneID");
            String name = jsonObject.getString("sceneName");

            Category cate = new Category(id, name,new ArrayList<>());
            // The scene id is registered before the roles are read, so a failure on a later role
            // leaves it registered while the Category is not added.
            RoomDataCache.addUserEntry(id);

            JSONArray array = jsonObject.getJSONArray("roleNames");
            for(int i = 0; i < array.length(); i++) {
                // Each array element is an object keyed by its 1-based position. For example,
                // roleNames [{"1":"A"},{"2":"B"}] gives Choices (1,"A") and (2,"B").
                JSONObject object = (JSONObject)array.get(i);
                int num = i+1;
                String o = object.getString(num+"");
                Choice ch = new Choice(num, o);
                cate.getChoices().add(ch);

                RoomDataCache.addRankEntry(id, num);
            }

            // remove followed by add drops any Category that Category.equals treats as equal and
            // appends the new one at the end.
            scenes.remove(cate);
            scenes.add(cate);
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadSceneIds(String jsonFile) {
        StringBuilder sb = new StringBuilder();
        try {
            Scanner scanner = new Scanner(new File(jsonFile), "utf-8");
            while (scanner.hasNextLine()) {
                sb.append(scanner.nextLine());
            }

            String json = sb.toString();
            scanner.close();

            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.getJSONArray("list");
            // The list is cleared only after the file has been read and its "list" array found, so
            // an I/O or JSON failure before this point keeps the old ids.
            sceneIds.clear();
            if(array != null) {
                for(int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    if(object != null) {
                        // getString accepts scene_id written either as a JSON string or as a
                        // number, and Integer.valueOf then converts the text.
                        String sceneId = object.getString("scene_id");
                        sceneIds.add(Integer.valueOf(sceneId));
                    }
                }
            }

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the static list itself, so callers see later reloads.
     */
    public static List<Integer> getSceneIds() {
        return sceneIds;
    }
}

/*
 * Coin balance of a user: the grade plus the counts of fetched coins and coins not yet fetched,
 * filled in by fromJson from a JSON string.
 */
package app.wealth.popup;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCoinInfo {
    private int userId;
    private int grade;
    private int unFetchCoin;
    private int fetchedCoin;

    public int getUserId() {
        return userId;
    }

    public int getGrade() {
        return grade;
    }

    public int getUnFetchCoin() {
        return unFetchCoin;
    }

    public int getFetchedCoin() {
        return fetchedCoin;
    }

    public void setFetchedCoin(int fetchedCoin) {
        this.fetchedCoin = fetchedCoin;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setUnFetchCoin(int unFetchCoin) {
        this.unFetchCoin = unFetchCoin;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Each field is read only when its key is present, so a missing key leaves 0; for example,
     * {"user_id":5} gives user id 5 and every other field 0. If the string is not valid JSON, the
     * JSONObject constructor throws before the object is created and null is returned. If a later
     * getInt fails, the partly filled object is returned.
     */
    public static UserCoinInfo fromJson(String json) {
        UserCoinInfo coinInfo = null;
        try {
            JSONObject object = new JSONObject(json);
            coinInfo = new UserCoinInfo();
            if (object.has("user_id")) {
                coinInfo.setUserId(object.getInt("user_id"));
            }
            if (object.has("un_fetch_coin")) {
                coinInfo.setUnFetchCoin(object.getInt("un_fetch_coin"));
            }
            if (object.has("fetched_coin")) {
                coinInfo.setFetchedCoin(object.getInt("fetched_coin"));
            }
            if (object.has("grade")) {
                coinInfo.setGrade(object.getInt("grade"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return coinInfo;
    }
}

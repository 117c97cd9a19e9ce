/*
 * Gson-mapped record that carries a count under the JSON key _cnt, along with the timestamp and
 * game version it hands to its superclass.
 */
package american.roulette;

import com.google.gson.annotations.SerializedName;

/**
 * 轮盘数量记录实体
 *
 */
public class RouletteCountRecord extends SeldeZaGameItem {
    /**
     * 数量
     */
    @SerializedName("_cnt")
    private int count;

  public RouletteCountRecord(int timeStamp, int gameVersion, int count) {
    super(timeStamp, gameVersion);
    this.count = count;
  }

  public int getCount() {
    return this.count;
  }
}

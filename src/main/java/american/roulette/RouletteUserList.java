/*
 * Gson-mapped wrapper for the _userList JSON array of RouletteMember entries.
 */
package american.roulette;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouletteUserList extends SeldeZaGameItem {

  @SerializedName("_userList")
  private List<RouletteMember> userList;

  public List<RouletteMember> getUserList() {
    return userList;
  }

  public void setUserList(List<RouletteMember> userList) {
    this.userList = userList;
  }

  /**
   * Passes zero timestamp and version to the superclass. userList stays null until Gson or
   * setUserList fills it.
   */
  protected RouletteUserList() {
    super(0, 0);
  }
}

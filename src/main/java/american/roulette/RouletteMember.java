/*
 * Gson-mapped roulette member that holds a user id and a gold amount read from the JSON keys
 * _userID and _gold. There are no setters, so the values come from deserialization.
 */
package american.roulette;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * 轮盘用户
 *
 */
public final class RouletteMember {
  /**
   * 用户ID
   */
  @SerializedName("_userID")
  private int userId;
  /**
   * 金币
   */
  @SerializedName("_gold")
  private int gold;

  public final int getGold() {
    return this.gold;
  }

  public final int getUserId() {
    return this.userId;
  }

  /**
   * Both userId and gold must match, so the same user with a different gold amount is not equal.
   */
  @Override
  public boolean equals(Object o) {
    RouletteMember rouletteMember = this;
    if (rouletteMember == o) {
      return true;
    } else if (!(o instanceof RouletteMember)) {
      return false;
    } else {
      RouletteMember other = (RouletteMember)o;
      if (rouletteMember.userId != other.userId) {
        return false;
      } else if (rouletteMember.gold != other.gold) {
        return false;
      } else {
        return true;
      }
    }
  }

  @Override
  public int hashCode() {
    // Example: userId 5 and gold 100 give 5*31+100 = 255. Int overflow wraps silently.
    return this.userId * 31 + this.gold;
  }

  @Override
  @NotNull
  public String toString() {
    return "RouletteMember(userID=" + this.userId + ", gold=" + this.gold + ")";
  }
}

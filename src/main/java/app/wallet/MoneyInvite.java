/*
 * Holds one invitee's reward progress: id, invite time, current and total steps, total amount and
 * status. These are ints filled by Gson from snake_case JSON keys. With no constructor or setter
 * declared, values come from deserialization and are read through getters. equals, hashCode and
 * toString cover all six fields.
 */
package app.wallet;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * 邀请主播现金数据
 *
*/
public final class MoneyInvite {
    /**
     * 主播ID
     */
	@SerializedName("user_id")
    private int userId;

    /**
     * 邀请时间
     */
	@SerializedName("invite_dt")
    private int inviteDt;

    /**
     * 当前步数
     */
	@SerializedName("cur_step")
    private int currentStep;

    /**
     * 总步数
     */
	@SerializedName("total_step")
    private int totalStep;

    /**
     * 总猜币数
     */
	@SerializedName("total_money")
    private int totalMoney;

    /**
     * 状态
     */
	@SerializedName("status")
    private int status;

	public final int getCurrentStep() {
		return currentStep;
	}

	public final int getInviteDt() {
		return inviteDt;
	}

	public final int getStatus() {
		return status;
	}

	public final int getTotalMoney() {
		return totalMoney;
	}

	public final int getTotalStep() {
		return totalStep;
	}

	@Override
	public boolean equals(Object obj) {
		// The same instance is equal at once; a non-MoneyInvite or null is never equal.
		if(this != obj) {
			if(obj instanceof MoneyInvite) {
				MoneyInvite other = (MoneyInvite)obj;
				int thisUserId = this.userId;
				int otherUserId = other.userId;
				// userId is compared first: when it differs the result is false at once, otherwise
				// the five remaining fields must all match.
				if(thisUserId == otherUserId) {
					if(this.inviteDt == other.inviteDt && this.currentStep == other.currentStep && this.totalStep == other.totalStep
							&& this.totalMoney == other.totalMoney && this.status == other.status) {
						return true;
					}
				} else if(thisUserId != otherUserId) {
					return false;
				}

				return false;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	public final int getUserId() {
		return userId;
	}


	@Override
	public int hashCode() {
		// Combines the six fields with multiplier 31 in declaration order, consistent with the
		// fields equals checks.
		return ((((this.userId * 31 + this.inviteDt) * 31 + this.currentStep) * 31 + this.totalStep) * 31
				+ this.totalMoney) * 31 + this.status;

	}


	@Override
	@NotNull
	public String toString() {
        return "MoneyInvite(userId=" + this.userId + ", inviteDt=" + this.inviteDt + ", currentStep=" + this.currentStep
				+ ", totalStep=" + this.totalStep + ", totalMoney=" + this.totalMoney + ", status=" + this.status + ")";
    }

}

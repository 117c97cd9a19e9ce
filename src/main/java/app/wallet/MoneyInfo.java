/*
 * Immutable value of a user's wallet state: balance, redemption and bank flags, invite reward
 * state and step, invite time, expiring amount and inviter id. All are ints filled by Gson from
 * underscore-prefixed JSON keys. Updates go through copy, which builds a new instance, or
 * copy$default, which uses a bitmask to choose per field between the existing value and a supplied
 * one. equals, hashCode and toString cover all eight fields, so instances with equal fields behave
 * as the same key in hash-based collections.
 */
package app.wallet;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * 个人现金信息
 *
*/
public final class MoneyInfo {
    /**
     * 猜币余额.
     */
	@SerializedName("_money")
    private final int money;

    /**
     * 是否有过提现记录
     */
	@SerializedName("_hasRedemption")
    private final int hasRedemption;

	/**
	 * 是否绑定银行卡
	 */
	@SerializedName("_hasBankAuditing")
	private final int hasBankAuditing;

	/**
	 * 邀请主播现金奖励状态
	 */
	@SerializedName("_state")
	private final int state;

	/**
	 * 邀请主播现金奖励，邀请步数
	 */
	@SerializedName("_curStep")
	private final int curStep;

	/**
	 * 被邀请时间
	 */
	@SerializedName("_beInvitedDT")
	private final int beInvitedDt;

	/**
	 * 即将过期猜币
	 */
	@SerializedName("_expireMoney")
	private final int expireMoney;

	/**
	 * 邀请者ID
	 */
	@SerializedName("_inviteUserID")
	private final int inviteUserId;


    public MoneyInfo(int money, int hasRedemption, int hasBankAuditing, int state, int curStep,
					 int beInvitedDt, int expireMoney, int inviteUserId) {
        this.money = money;
        this.hasRedemption = hasRedemption;
		this.hasBankAuditing= hasBankAuditing;
		this.state = state;
		this.curStep = curStep;
		this.beInvitedDt = beInvitedDt;
		this.expireMoney = expireMoney;
		this.inviteUserId = inviteUserId;
    }

	/**
	 * mask 中置位的参数取 info 中的原值，其余取传入值
	 */
	public static MoneyInfo copy$default(MoneyInfo info, int money, int hasRedemption, int hasBankAuditing, int state,
										 int curStep, int beInvitedDt, int expireMoney, int inviteUserId, int mask, Object unused) {
		// Bits run from 1 for money up to 0x80 for inviteUserId in parameter order. Example: mask
		// 0xFE with money 500 returns a copy of info whose money is 500 and whose other seven
		// fields are unchanged, because bit 1 is the only clear bit.
		return info.copy((mask & 1) != 0 ? info.money : money, (mask & 2) != 0 ? info.hasRedemption : hasRedemption,
				(mask & 4) != 0 ? info.hasBankAuditing : hasBankAuditing, (mask & 8) != 0 ? info.state : state,
				(mask & 0x10) != 0 ? info.curStep : curStep, (mask & 0x20) != 0 ? info.beInvitedDt : beInvitedDt,
				(mask & 0x40) != 0 ? info.expireMoney : expireMoney, (mask & 0x80) != 0 ? info.inviteUserId : inviteUserId);
	}

	@NotNull
	public final MoneyInfo copy(int money, int hasRedemption, int hasBankAuditing, int state, int curStep,
								int beInvitedDt, int expireMoney, int inviteUserId) {
		return new MoneyInfo(money, hasRedemption, hasBankAuditing, state, curStep, beInvitedDt, expireMoney, inviteUserId);
	}

	public final int getExpireMoney() {
		return expireMoney;
	}

	public final int getHasBankAuditing() {
		return hasBankAuditing;
	}

	public final int getHasRedemption() {
		return hasRedemption;
	}

	@Override
	public boolean equals(Object obj) {
		// Identity returns true at once; otherwise only another MoneyInfo with all eight fields
		// equal matches.
		if(this != obj) {
			if(obj instanceof MoneyInfo) {
				MoneyInfo other = (MoneyInfo)obj;
				if(this.money == other.money && this.hasRedemption == other.hasRedemption && this.hasBankAuditing == other.hasBankAuditing
						&& this.state == other.state && this.curStep == other.curStep && this.beInvitedDt == other.beInvitedDt
						&& this.expireMoney == other.expireMoney && this.inviteUserId == other.inviteUserId) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	public final int getInviteUserId() {
		return inviteUserId;
	}

	public final int getMoney() {
		return money;
	}

	public final int getState() {
		return state;
	}


	@Override
	public int hashCode() {
		// Folds the fields in declaration order with multiplier 31, the same fields equals
		// compares. Int overflow wraps silently, which hashing tolerates.
		return ((((((money * 31 + this.hasRedemption) * 31 + this.hasBankAuditing) * 31 + this.state)
				* 31 + this.curStep) * 31 + this.beInvitedDt) * 31 + this.expireMoney) * 31 + this.inviteUserId;

	}


	@Override
	@NotNull
	public String toString() {
        return "MoneyInfo(money=" + this.money + ", hasRedemption=" + this.hasRedemption + ", hasBankAuditing="
				+ this.hasBankAuditing+ ", state=" +this.state + ", curStep=" + this.curStep + ", beInvitedDt=" + this.beInvitedDt
				+ ", expireMoney=" + this.expireMoney + ", inviteUserId=" + this.inviteUserId + ")";
    }
}

/*
 * A Message2 for group chats that adds a group id and an owner id. Equality between two
 * GroupMessages and their ordering look only at smsId and seqId.
 */
package app.group

import app.message.data.Message2

/**
 * 群消息
 */
class GroupMessage(
	/** 群Id */
	var groupId: Int,
	/** 创建者用户Id */
	var ownerId: Int
): Message2() {

	override fun equals(other: Any?): Boolean {
		return if (other is GroupMessage) {
			smsId == other.smsId
			&& seqId == other.seqId
		}
		else {
			super.equals(other)
		}
	}

	/**
	 * Sorts in descending order: a higher smsId comes first, then a higher seqId, so smsId 5 sorts
	 * before smsId 3.
	 */
	override fun compareTo(other: Message2): Int {
		if (this.smsId != other.smsId) {
			return other.smsId.compareTo(this.smsId)
		}
		return other.seqId.compareTo(this.seqId)
	}

	override fun hashCode(): Int {
		return super.hashCode()
	}

	override fun toString(): String {
		return "GroupMessage(groupId=$groupId, ownerId=$ownerId)"
	}
}

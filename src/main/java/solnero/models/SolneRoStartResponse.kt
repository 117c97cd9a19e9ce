/*
 * Holds a game's start payload, parsed from JSON by Gson field names, and passes it between
 * Android components as a Parcelable. It carries shared timing values, mole configs and rounds.
 * initLocalConfigData copies the three shared timing values onto every MoleConfig, so it should
 * run before those configs' timing fields are read. setHitMoleDT hands a hit time to a matching
 * round, which changes that round in place. writeToParcel and createFromParcel must keep the same
 * field order, and each list is preceded by a 0/1 presence flag and then its size.
 */
package solnero.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SolneRoStartResponse(@SerializedName("_familyID") val familyID: Int = 0,
                                  @SerializedName("_gameID") val gameID: Long = 0,
                                  @SerializedName("_totalRound") val totalRound: Int = 0,
                                  @SerializedName("_everyRoundDT") val everyRoundDT: Long = 0,
                                  @SerializedName("_moveHeadDT") val moveHeadDT: Int = 0,
                                  @SerializedName("_hitAnimDT") val hitAnimDT: Int = 0,
                                  @SerializedName("_moleCfg") val moleCfg: List<MoleConfig>? = null,
                                  @SerializedName("_rounds") val rounds: List<SolneRoRound>? = null) : Parcelable {
    /**
     * The Int round count times the Long round time gives a Long, e.g. 5 rounds of 3000 gives
     * 15000.
     */
    val totalDT: Long
        get() = totalRound * everyRoundDT

    /**
     * 返回每回合还有用的地鼠数据
     */
    val roundsHitData: List<SolneRoRound>
        get() {
            // Builds new SolneRoRound wrappers that hold only non-empty hitMoles, so rounds with
            // no hit moles are dropped, and null rounds gives an empty list.
            val datas = ArrayList<SolneRoRound>()
            rounds?.forEach {
                it.hitMoles
                        .takeIf { it.isNotEmpty() }
                        ?.apply {
                            datas.add(SolneRoRound(it.roundID, this))
                        }
            }
            return datas
        }

    /**
     * Linear search that returns the first config with a matching moleType, or null when there is
     * none or moleCfg is null.
     */
    fun getMoleConfig(moleType: Int): MoleConfig? {
        moleCfg?.forEach {
            if (it.moleType==moleType) {
                return it
            }
        }
        return null
    }

    fun getMoleConfig(moleType: MoleType): MoleConfig? {
        return getMoleConfig(moleType.field)
    }

    /**
     * 设置每个地鼠的时间参数(摆放时间,结算时间,显示表情动画)
     */
    fun initLocalConfigData() {
        moleCfg?.forEach {
            it.moveHeadDT = moveHeadDT
            it.everyRoundDT = everyRoundDT
            it.hitAnimDT = hitAnimDT
        }
    }

    /**
     * 设置地鼠击中时间
     */
    fun setHitMoleDT(roundData: SolneRoRound, roundLand: SolneRoRoundLand, hitDT: Long) {
        // Only the first round with a matching roundID is updated, and no match or null rounds
        // does nothing.
        rounds?.forEach {
            if (it.roundID==roundData.roundID) {
                it.setHitMoleDT(roundLand, hitDT)
                return
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(familyID)
        out.writeLong(gameID)
        out.writeInt(totalRound)
        out.writeLong(everyRoundDT)
        out.writeInt(moveHeadDT)
        out.writeInt(hitAnimDT)
        // A null list writes only 0; otherwise it writes 1, the size, then each element, the order
        // the creator reads back.
        if (moleCfg==null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(moleCfg.size)
            moleCfg.forEach{ it.writeToParcel(out, flags) }
        }
        if (rounds==null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rounds.size)
            rounds.forEach { it.writeToParcel(out, flags) }
        }
    }

    class StartResponseParcelCreator : Parcelable.Creator<SolneRoStartResponse> {
        override fun createFromParcel(`in`: Parcel): SolneRoStartResponse {
            with(`in`) {
                // Arguments are read in the exact order writeToParcel wrote them, and a 0 flag
                // restores the list as null rather than empty.
                return SolneRoStartResponse(readInt(),
                        readLong(),
                        readInt(),
                        readLong(),
                        readInt(),
                        readInt(),
                        if (readInt()==0) null else arrayListOf<MoleConfig>().apply { repeat(readInt()) { add(MoleConfig.CREATOR.createFromParcel(`in`)) } },
                        if (readInt()==0) null else arrayListOf<SolneRoRound>().apply { repeat(readInt()) { add(SolneRoRound.CREATOR.createFromParcel(`in`)) } })
            }
        }

        override fun newArray(size: Int): Array<SolneRoStartResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SolneRoStartResponse> = StartResponseParcelCreator()
    }
}

/*
 * Gson wrapper whose box_list defaults to an empty list when the key is absent.
 */
package app.family2

import com.google.gson.annotations.SerializedName

data class FamilyBoxResult(

    /**
     * 家族宝箱列表
     */
    @SerializedName("box_list")
    var boxList: List<FamilyBoxBean> = arrayListOf()
)

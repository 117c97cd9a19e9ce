/*
 * Gson model of one room event with title, id, picture, landing URL and start and end times in
 * seconds, which isActive compares with the clock.
 */
package room.event

import com.google.gson.annotations.SerializedName

data class RoomEvent(
    @SerializedName("adv_content")
    val advContent:String = "",  //标题

    @SerializedName("adv_id")
    val advId:Int = 0,	      //id

    @SerializedName("adv_picture")
    val advPicture:String = "",   //图片链接

    @SerializedName("adv_url")
    val advUrl:String = "",       //落地页面

    @SerializedName("begin_timestamp")
    val beginTimestamp:Int = 0,   //start time

    @SerializedName("end_timestamp")
    val endTimestamp:Int = 0,     //end time
)

/*
 * Small string helpers: checking a coin amount, formatting a count of seconds as HH:MM:SS and
 * building a file URL.
 */
package app.action

import app.config.ServerConfig
import java.util.regex.Pattern

object NftUtils {

    fun isCoinCount(coin: String): Boolean {
        //校验是否为正整数
        val regEx = "^[1-9]+[0-9]*$"
        val p =
            Pattern.compile(regEx)
        val m = p.matcher(coin)
        return m.matches()
    }

    /**
     * Example: 3725 gives second 5, min 62, min1 2 and hour 1, so "01:02:05"; hours are not
     * wrapped, so 360000 gives "100:00:00".
     */
    fun formatDuration(duration:Int):String{
        val second = duration % 60
        val min = duration / 60

        return if(min>0){
            val  min1 = min%60
            val  hour = (min/60)
            if (hour>0){
                "${ if (hour >= 10) ("$hour") else ("0$hour")}:${ if (min1 >= 10) ("$min1") else ("0$min1")}:${ if (second >= 10) ("$second") else ("0$second")}"
            }else{//不足一小时
                "00:${ if (min1 >= 10) ("$min1") else ("0$min1")}:${if (second >= 10) ("$second") else ("0$second")}"
            }
        }else{
            "00:00:${ if (second >= 10) ("$second") else ("0$second")}"
        }
    }

    fun buildFileUrl(fileName: String): String {
        val url = "${ServerConfig.baseUrl()}/nft/1/${fileName}"
        return url
    }

}

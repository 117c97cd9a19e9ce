// Stands in for VAP's AnimConfig (com.tencent.qgame.animplayer), which Maven doesn't serve: the
// description of one animation file.
package com.tencent.qgame.animplayer

class AnimConfig {
    var width = 0
    var height = 0
    var fps = 0
    var totalFrames = 0

    override fun toString() = "AnimConfig(width=$width, height=$height, fps=$fps, totalFrames=$totalFrames)"
}

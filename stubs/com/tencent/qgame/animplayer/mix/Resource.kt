// Stands in for VAP's mix Resource (com.tencent.qgame.animplayer.mix), which Maven doesn't serve: one
// replaceable image or text slot of an animation, named by its tag.
package com.tencent.qgame.animplayer.mix

class Resource(val tag: String)

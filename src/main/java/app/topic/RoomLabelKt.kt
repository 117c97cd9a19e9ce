package app.topic

// 格式：标签类型_标签名
fun RoomLabel.toLabelKey() =
    if (labelName.isNotEmpty()) "${labelType}_${labelName}" else ""

package app.topic

// 格式：标签类型_标签名
fun RoomTopicLabel.toTopicLabelKey() =
    if (labelName.isNotEmpty()) "${labelType}_${labelName}" else ""

package app.home.item

//示例item entity
data class PaintingExampleItem(
    var imageUri: String,
    var maskUri: String,
    var textId: Int
)

package app.home.item

//示例item entity
data class PaintingExampleItem(
    var resId: String,
    var maskResId: String,
    var textId: Int
)

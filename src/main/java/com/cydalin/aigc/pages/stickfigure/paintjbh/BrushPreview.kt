/*
 * Shows a preview stroke for a chosen brush by replaying a fixed recorded touch sequence through a
 * PaintViewTouchResamplerEx. The sequence is parsed from embedded JSON when the view is built.
 * Each time the view size changes, it is reshaped into a one-period sine wave in pixel coordinates
 * and cached in transEvList. setBrush, setPaintAlpha and setPaintScaleSize change the resampler's
 * settings and then pass the cached events to fillEvs again, while onDraw only asks the resampler
 * to draw. Until the first size change the cache is null, so setter calls before layout only store
 * settings, and the events are first filled in onSizeChanged.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.Brush
import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.PaintViewTouchResamplerEx
import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.PaintViewTouchResamplerEx.Ev
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.fromJsonToList

/**
 * 展示画笔效果的视图
 * 为了方便操作，Ev的x使用的是视图宽度的比例，y按正弦曲线重新计算
 * */
class BrushPreview : View {
    /**
     * Holds the events parsed from jsonStr. Their x values are fractions that onSizeChanged later
     * multiplies by the width, and their stored y values are ignored there and recomputed.
     */
    var evList: MutableList<Ev>? = null

    private var dumpThumb: Boolean = false
    constructor(context: Context) : super(context)

    /**
     * Adapter the resampler queries for view size and repaint requests. Width and height are read
     * live, so they are 0 before layout. The undo/redo, drawing and path callbacks do nothing, and
     * transViewPoints leaves the array as it is.
     */
    private val paintViewTouchResamplerEx = PaintViewTouchResamplerEx(context, object : PaintViewInfo {
        override val vWidth: Int
            get() = width

        override val vHeight: Int
            get() = height

        override fun enableSteps(): Boolean {
            return false
        }

        override fun enableUndoRedo(enableUndo: Boolean, enableRedo: Boolean) {

        }

        override val selectToolMode: Int
            get() = 1

        override fun onDrawing() {

        }

        override fun onDrawPath() {

        }

        // Forwarding lets the resampler schedule a repaint of this view, which reaches onDraw and
        // drawEv.
        override fun invalidate() {
            this@BrushPreview.invalidate()
        }

        override fun invalidate(rect: Rect) {
            this@BrushPreview.invalidate(rect)
        }

        override fun transViewPoints(point: FloatArray) {

        }
    })

    /**
     * Each entry carries fields a, t, x and y, the same ones passed to the Ev constructor in
     * onSizeChanged, and t increases along the list.
     */
    private val jsonStr = """[{"a":0,"t":0.0,"x":0.19166666,"y":0.71828663},{"a":1,"t":30.0,"x":0.19166666,"y":0.71828663},{"a":1,"t":50.0,"x":0.1900044,"y":0.715329},{"a":1,"t":67.0,"x":0.18819115,"y":0.70921403},{"a":1,"t":83.0,"x":0.18703704,"y":0.69756645},{"a":1,"t":100.0,"x":0.18703704,"y":0.681741},{"a":1,"t":117.0,"x":0.18703704,"y":0.6627979},{"a":1,"t":134.0,"x":0.18757658,"y":0.6388068},{"a":1,"t":151.0,"x":0.18938191,"y":0.6073728},{"a":1,"t":167.0,"x":0.19116381,"y":0.5780689},{"a":1,"t":184.0,"x":0.19524206,"y":0.54244184},{"a":1,"t":201.0,"x":0.20106494,"y":0.5054083},{"a":1,"t":218.0,"x":0.20654774,"y":0.47187495},{"a":1,"t":235.0,"x":0.21193403,"y":0.44371292},{"a":1,"t":251.0,"x":0.2194949,"y":0.41454265},{"a":1,"t":268.0,"x":0.22671665,"y":0.3856319},{"a":1,"t":285.0,"x":0.23389474,"y":0.3568959},{"a":1,"t":302.0,"x":0.24221635,"y":0.3312193},{"a":1,"t":318.0,"x":0.25120473,"y":0.3090254},{"a":1,"t":335.0,"x":0.26030082,"y":0.28970373},{"a":1,"t":352.0,"x":0.27010173,"y":0.27065915},{"a":1,"t":369.0,"x":0.27929103,"y":0.25430927},{"a":1,"t":386.0,"x":0.29006374,"y":0.2382361},{"a":1,"t":402.0,"x":0.30007386,"y":0.22341593},{"a":1,"t":419.0,"x":0.31094497,"y":0.21184468},{"a":1,"t":436.0,"x":0.32176918,"y":0.20221521},{"a":1,"t":453.0,"x":0.3325802,"y":0.19539446},{"a":1,"t":470.0,"x":0.3428243,"y":0.19003291},{"a":1,"t":486.0,"x":0.35187224,"y":0.18681313},{"a":1,"t":503.0,"x":0.3623754,"y":0.18616144},{"a":1,"t":520.0,"x":0.3732466,"y":0.18866178},{"a":1,"t":537.0,"x":0.38412136,"y":0.19431694},{"a":1,"t":553.0,"x":0.39503917,"y":0.20079209},{"a":1,"t":570.0,"x":0.4058389,"y":0.21112522},{"a":1,"t":587.0,"x":0.4153511,"y":0.22067136},{"a":1,"t":604.0,"x":0.42671272,"y":0.2343215},{"a":1,"t":621.0,"x":0.43628225,"y":0.2470311},{"a":1,"t":637.0,"x":0.4474441,"y":0.26563376},{"a":1,"t":654.0,"x":0.4582712,"y":0.28680128},{"a":1,"t":671.0,"x":0.4690842,"y":0.31270936},{"a":1,"t":688.0,"x":0.47780704,"y":0.33615208},{"a":1,"t":704.0,"x":0.48615462,"y":0.36259297},{"a":1,"t":721.0,"x":0.49342865,"y":0.39012516},{"a":1,"t":738.0,"x":0.4997976,"y":0.41749114},{"a":1,"t":755.0,"x":0.5060522,"y":0.44163552},{"a":1,"t":772.0,"x":0.51325935,"y":0.46563458},{"a":1,"t":788.0,"x":0.5204962,"y":0.4913867},{"a":1,"t":805.0,"x":0.52772635,"y":0.5171152},{"a":1,"t":822.0,"x":0.53591746,"y":0.5401712},{"a":1,"t":839.0,"x":0.54318076,"y":0.5600542},{"a":1,"t":856.0,"x":0.55036014,"y":0.579215},{"a":1,"t":872.0,"x":0.55855507,"y":0.59769243},{"a":1,"t":889.0,"x":0.5670978,"y":0.6136173},{"a":1,"t":906.0,"x":0.5766403,"y":0.62983453},{"a":1,"t":923.0,"x":0.587554,"y":0.6436665},{"a":1,"t":939.0,"x":0.5983776,"y":0.65424037},{"a":1,"t":956.0,"x":0.6092945,"y":0.6639523},{"a":1,"t":973.0,"x":0.623363,"y":0.66767555},{"a":1,"t":990.0,"x":0.6379661,"y":0.6672158},{"a":1,"t":1007.0,"x":0.65196896,"y":0.6618095},{"a":1,"t":1023.0,"x":0.664804,"y":0.65333843},{"a":1,"t":1040.0,"x":0.67748547,"y":0.6436683},{"a":1,"t":1057.0,"x":0.69016993,"y":0.63234854},{"a":1,"t":1074.0,"x":0.70265096,"y":0.62283146},{"a":1,"t":1090.0,"x":0.7163515,"y":0.611443},{"a":1,"t":1107.0,"x":0.728137,"y":0.60175014},{"a":1,"t":1124.0,"x":0.7391319,"y":0.59204084},{"a":1,"t":1141.0,"x":0.74961674,"y":0.58562},{"a":1,"t":1158.0,"x":0.7614903,"y":0.5819228},{"a":1,"t":1174.0,"x":0.77354234,"y":0.5786859},{"a":1,"t":1191.0,"x":0.78372747,"y":0.5782537},{"a":1,"t":1208.0,"x":0.79374206,"y":0.5809692},{"a":1,"t":1225.0,"x":0.8042969,"y":0.58419573},{"a":1,"t":1242.0,"x":0.8157087,"y":0.59000486},{"a":1,"t":1258.0,"x":0.8288339,"y":0.5964335},{"a":1,"t":1275.0,"x":0.84368503,"y":0.6036453},{"a":1,"t":1292.0,"x":0.86102325,"y":0.61098486},{"a":2,"t":1297.0,"x":0.8574074,"y":0.6095552}]""" +
            ""
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below jsonStr. Placed above it, jsonStr would still be null here. A null parse result
     * leaves evList null, and onSizeChanged then skips building the wave.
     */
    init {
        evList = jsonStr.fromJsonToList(Ev::class.java)?.toMutableList()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The nine style ids listed are previewed in white regardless of the brush's own color. Every
     * other style uses defaultColor.
     */
    private fun getShowColor(brush: Brush): Int {
        return if(brush.styleId == R.string.sl_paint_pen ||
            brush.styleId == R.string.sl_paint_pencil ||
            brush.styleId == R.string.sl_paint_crayon ||
            brush.styleId == R.string.sl_paint_line_art ||
            brush.styleId == R.string.sl_paint_charcoal ||
            brush.styleId == R.string.sl_paint_brush ||
            brush.styleId == R.string.sl_paint_eraser ||
            brush.styleId == R.string.sl_paint_ink_pen ||
            brush.styleId == R.string.sl_paint_frame_pen) Color.WHITE else brush.defaultColor
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        paintViewTouchResamplerEx.reset()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paintViewTouchResamplerEx.drawEv(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The resampler gets the new size before fillEvs is called below.
        paintViewTouchResamplerEx.setImageSize(w,h)
        // list.first() and list.last() need a non-empty list, so an empty parse result would throw
        // here.
        evList?.let { list ->
            val startX = list.first().x
            val endX = list.last().x
            // k makes the sine cover exactly one period between the first and last x. With startX
            // ≈ 0.1917 and endX ≈ 0.8574, the span is ≈ 0.6657, so k ≈ 9.44.
            val k = (2.0 * Math.PI / (endX - startX)).toFloat()
            val newList: MutableList<Ev> = mutableListOf()
            // 从起点到终点正好一个正弦周期，让预览笔画呈波浪形
            fun getScalY( x: Float): Float{
                // Keeps y between 0.3 and 0.7 of the height. At startX it is 0.5. A quarter period
                // later (x ≈ 0.358) the sine is 1, giving 0.3. At x ≈ 0.691 the sine is -1, giving
                // 0.7.
                return 0.5f - (0.2f * kotlin.math.sin( k * (x - startX) )).toFloat()
            }

            list.forEach { ev->
                val y =  getScalY(ev.x)
                // Converts to pixels: x is scaled by the width and y by the height, while t and a
                // are copied unchanged. For example, x 0.19166666 on a 600 px wide view becomes
                // 115 px.
                newList.add(Ev(x = ev.x * w,y = y * h, t = ev.t, a = ev.a))
            }
            // Cached so the setters can refill the resampler without rebuilding the wave.
            transEvList = newList
            paintViewTouchResamplerEx.fillEvs(newList)
        }
    }

    /**
     * Stays null until the first onSizeChanged that has a parsed list, so every setter checks it
     * before refilling.
     */
    var transEvList: MutableList<Ev>? = null

    /**
     * Sets the brush, then calls setAlpha with brush.alpha, then sets the display color. Because
     * of this, an alpha given earlier through setPaintAlpha is replaced, and setPaintAlpha must be
     * called after setBrush for a different alpha to show.
     */
    fun setBrush(brush: Brush){
        paintViewTouchResamplerEx.setBrush(brush)
        paintViewTouchResamplerEx.setAlpha(brush.alpha)
        paintViewTouchResamplerEx.setPaintColor(getShowColor(brush))
        transEvList?.let {
            paintViewTouchResamplerEx.fillEvs(it)
        }
        if(dumpThumb){
            val activity = context as? FragmentActivity
            activity?.lifecycleScope?.launch(Dispatchers.Main) {
                paintViewTouchResamplerEx.savePreviewBitmap(filePath = "/sdcard/test/brush_t_${brush.name}.png")
            }
        }
    }

    /**
     * Changes only the alpha and refills the cached events. The brush and color stay as the last
     * setBrush left them.
     */
    fun setPaintAlpha(alpha: Float){
        paintViewTouchResamplerEx.setAlpha(alpha)
        transEvList?.let {
            paintViewTouchResamplerEx.fillEvs(it)
        }
    }

    /**
     * Passes the same value for both axes of the PointF, so the size scales evenly, and then
     * refills the cached events as the other setters do.
     */
    fun setPaintScaleSize(paintScaleSize: Float){
        paintViewTouchResamplerEx.setPaintSize(PointF(paintScaleSize, paintScaleSize))
        transEvList?.let {
            paintViewTouchResamplerEx.fillEvs(it)
        }
    }
}

package crop.handler;

import android.graphics.Rect;

import com.cydelor.editor.crop.cropwindow.edge.Edge;

/**
 * AspectHorizontalHandler adjusts the edge with two other edges (on the right, and left side)
 * according to the active aspect ratio. The goal is to keep the width equal to the height
 * multiplied by the aspect ratio, a, i.e.: w = a*h.
 */
public class AspectHorizontalHandler extends EdgeHandler {

  // <editor-fold defaultstate="collapsed" desc="Fields">
  public Edge edge;
  // </editor-fold>

  public AspectHorizontalHandler(Edge edge) {
    // The dragged edge is stored as first, and second stays null.
    super(edge, null);
    this.edge = edge;
  }

  /**
   * @param targetX
   * @param targetY
   * @param a aspect ratio
   * @param imageRect
   * @param margin
   */
  @Override
  public void updateEdges(float targetX, float targetY, float a, Rect imageRect, float margin) {
    edge.adjustCoordinate(targetX, targetY, imageRect, margin, a);

    float left = Edge.LEFT.getCoordinate();
    float top = Edge.TOP.getCoordinate();
    float right = Edge.RIGHT.getCoordinate();
    float bot = Edge.BOTTOM.getCoordinate();

    // 利用横线修正的高度, 通过比例设置横向要移动的距离, 再取一半使两边都移动
    float dxHalf = (((bot - top) * a - (right - left)) / 2);
    // Example: height 200 and a 1.5 ask for width 300. At width 260, dxHalf is 20, so each side
    // moves out by 20.
    Edge.LEFT.setCoordinate(left - dxHalf);
    Edge.RIGHT.setCoordinate(right + dxHalf);

    // A side snaps only if the dragged edge can still hold the ratio. The other side then moves by
    // the negated snap value and the dragged edge is recomputed.
    if (Edge.LEFT.isOutsideMargin(imageRect, margin)
        && !edge.isNewRectangleOutOfBounds(Edge.LEFT, imageRect, a)) {
      Edge.RIGHT.offset(-Edge.LEFT.snapToRect(imageRect));
      edge.adjustCoordinate(a);
    }

    if (Edge.RIGHT.isOutsideMargin(imageRect, margin)
        && !edge.isNewRectangleOutOfBounds(Edge.RIGHT, imageRect, a)) {
      Edge.LEFT.offset(-Edge.RIGHT.snapToRect(imageRect));
      edge.adjustCoordinate(a);
    }
  }
}

package crop.handler;

import android.graphics.Rect;

import com.cydelor.editor.crop.cropwindow.edge.Edge;

import crop.edge.EdgePair;

/**
 * EdgeHandler controls the adjustment that is applied to the edges of a crop window
 * stored in an EdgePair.
 */
public abstract class EdgeHandler {
  // <editor-fold defaultstate="collapsed" desc="Fields">

  /**
   * Stores the two edges corresponding to the pair.
   */
  public Edge first;
  /**
   * first and second keep the edges as constructed, while subclasses may reorder edgePair, so the
   * two can differ.
   */
  public Edge second;

  public EdgePair edgePair;
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="Constructor">
  public EdgeHandler(Edge first, Edge second) {
    this.first = first;
    this.second = second;
    edgePair = new EdgePair(first, second);
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="Functions">

  /**
   * ix = independent x 独立变量 (无约束的x, 点的x, 理论上触摸移动到的x位置)
   * iy = independent y
   * @param ix
   * @param iy
   * @param a aspect ratio
   * @param r the rect the edges are kept inside
   * @param rectOuterMargin margin of that rect
   */
  public abstract void updateEdges(float ix, float iy, float a, Rect r, float rectOuterMargin);

  /**
   * ix = independent x 独立变量 (无约束的x, 点的x, 理论上触摸移动到的x位置)
   * iy = independent y
   *
   * Adjusts both edges of this EdgePair towards the given point, ignoring the aspect ratio.
   *
   * @param ix
   * @param iy
   * @param imageRect
   * @param margin
   */
  public void adjustEdges(float ix, float iy, Rect imageRect, float margin) {
    // 获取这个EdgePair包含的两个edge
    Edge firstEdge = edgePair.first;
    Edge secondEdge = edgePair.second;

    // Either edge may be null, and CenterHandler passes both as null; a null edge is skipped.
    // Ratio 1 is passed because this path ignores the aspect ratio.
    if (firstEdge != null) firstEdge.adjustCoordinate(ix, iy, imageRect, margin, 1);

    if (secondEdge != null) secondEdge.adjustCoordinate(ix, iy, imageRect, margin, 1);
  }
  // </editor-fold>
}

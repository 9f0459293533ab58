package crop.handler;

import android.graphics.Rect;

import com.cydelor.editor.crop.cropwindow.edge.Edge;

/**
 * The CenterHandler moves all four edges of the CropWindow so that its center follows the point.
 */
public class CenterHandler extends EdgeHandler {

  // <editor-fold defaultstate="collapsed" desc="Constructor">
  // CenterHandler has edgePair {null, null}
  public CenterHandler() {
    // Has no edges of its own, so adjustEdges is overridden to move all four edges and the aspect
    // ratio is ignored.
    super(null, null);
  }

  @Override
  public void updateEdges(float x, float y, float a, Rect imageRect, float snapMargin) {
    adjustEdges(x, y, imageRect, snapMargin);
  }

  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="Functions">

  /**
   * Calculates the offset of the center point from the point_target. Then applies that offset to
   * each edge.
   * 计算移动后的中点镜像vector和原中点的vector，然后偏移 (edges对齐垂直/水平中线)
   *
   * @param ix
   * @param iy
   */
  @Override
  public void adjustEdges(float ix, float iy, Rect imageRect, float margin) {
    float left = Edge.LEFT.getCoordinate();
    float top = Edge.TOP.getCoordinate();
    float right = Edge.RIGHT.getCoordinate();
    float bot = Edge.BOTTOM.getCoordinate();

    // Find the offset of the center, update to that position
    float offsetX_left = ix - ((left + right) / 2);
    float offsetY_top = iy - ((top + bot) / 2);

    // Example: left 100, right 300 and ix 250 give a center of 200 and an offset of 50. The window
    // moves to 150..350 and keeps its width.
    Edge.LEFT.offset(offsetX_left);
    Edge.TOP.offset(offsetY_top);
    Edge.RIGHT.offset(offsetX_left);
    Edge.BOTTOM.offset(offsetY_top);

    // At most one edge per axis is snapped. The value snapToRect returns is also applied to the
    // opposite edge.
    if (Edge.LEFT.isOutsideMargin(imageRect, margin)) {
      Edge.RIGHT.offset(Edge.LEFT.snapToRect(imageRect));
    } else if (Edge.RIGHT.isOutsideMargin(imageRect, margin)) {
      Edge.LEFT.offset(Edge.RIGHT.snapToRect(imageRect));
    }

    if (Edge.TOP.isOutsideMargin(imageRect, margin)) {
      Edge.BOTTOM.offset(Edge.TOP.snapToRect(imageRect));
    } else if (Edge.BOTTOM.isOutsideMargin(imageRect, margin)) {
      Edge.TOP.offset(Edge.BOTTOM.snapToRect(imageRect));
    }
  }
  // </editor-fold>
}

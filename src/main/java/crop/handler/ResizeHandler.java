package crop.handler;

import android.graphics.Rect;

import com.cydelor.editor.crop.cropwindow.edge.Edge;

/**
 * ResizeHandler adjusts the two edges it was created with. It keeps the crop window size bounded
 * by the image and keeps the crop window's aspect ratio locked.
 */
public class ResizeHandler extends EdgeHandler {

  // <editor-fold defaultstate="collapsed" desc="Constructor">
  public ResizeHandler(Edge first, Edge second) {
    super(first, second);
  }

  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="Functions">
  /**
   * Responsible for keeping the cropped width/height ratio at a constant, aspectRatio.
   * @param margin is an inward buffer to prevent the crop window from snapping directly to the
   * outer grid line.
   * @param a is the width/height ratio.
   */
  @Override
  public void updateEdges(float ix, float iy, float a, Rect imageRect, float margin) {
    // Expects first to be TOP or BOTTOM and second to be LEFT or RIGHT. An edge not matched here
    // keeps its coordinate instead of taking the touch point.
    float left = second == Edge.LEFT ? ix : Edge.LEFT.getCoordinate();
    float top = first == Edge.TOP ? iy : Edge.TOP.getCoordinate();
    float right = second == Edge.RIGHT ? ix : Edge.RIGHT.getCoordinate();
    float bot = first == Edge.BOTTOM ? iy : Edge.BOTTOM.getCoordinate();

    float newW = right - left;
    float newH = bot - top;

    // (newW/newH) > a = width/height
    if (newW / newH > a) {
      // When the window is wider than the ratio, the LEFT or RIGHT edge follows the touch and the
      // other edge is derived. Example: a 1 and 300x200 give 1.5 > 1. A zero height with a nonzero
      // width gives Infinity, which also lands here.
      edgePair.first = second;
      edgePair.second = first;
    } else {
      edgePair.first = first;
      edgePair.second = second;
    }

    Edge adjustedEdge = edgePair.first;
    Edge fixedEdge = edgePair.second;

    adjustedEdge.adjustCoordinate(ix, iy, imageRect, margin, a);
    fixedEdge.adjustCoordinate(a);

    // If the derived edge leaves the image, it is snapped and the touched edge is recomputed from
    // the ratio instead.
    if (fixedEdge.isOutsideMargin(imageRect, margin)) {
      fixedEdge.snapToRect(imageRect);
      adjustedEdge.adjustCoordinate(a);
    }
  }
  // </editor-fold>
}

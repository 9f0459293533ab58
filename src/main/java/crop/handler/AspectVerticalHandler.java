package crop.handler;

import android.graphics.Rect;

import com.cydelor.editor.crop.cropwindow.edge.Edge;

/**
 * AspectVerticalHandler adjusts the edge with two other edges (above and below it) according to
 * the active aspect ratio. The goal is to keep the height equal to the width divided by the
 * aspect ratio, a, i.e.: h = (1/a)*w.
 */
public class AspectVerticalHandler extends EdgeHandler {

  // <editor-fold defaultstate="collapsed" desc="Fields">
  public Edge edge;
  // </editor-fold>

  public AspectVerticalHandler(Edge edge) {
    // The dragged edge is stored as second, and first stays null.
    super(null, edge);
    this.edge = edge;
  }

  @Override
  public void updateEdges(float targetX, float targetY, float a, Rect imageRect, float margin) {
    edge.adjustCoordinate(targetX, targetY, imageRect, margin, a);

    // Get the current position of the edges.
    float left = Edge.LEFT.getCoordinate();
    float top  = Edge.TOP.getCoordinate();
    float right = Edge.RIGHT.getCoordinate();
    float bot = Edge.BOTTOM.getCoordinate();

    // Adjust Based on Aspect Ratio and horizontal difference
    float dy = (((right - left) / a) - (bot - top)) / 2;
    // Example: width 300 and a 1.5 ask for height 200. At height 180, dy is 10, so top and bottom
    // each move out by 10.
    Edge.TOP.setCoordinate(top - dy);
    Edge.BOTTOM.setCoordinate(bot + dy);

    // Same guard as the horizontal case: snap only when the dragged edge can still hold the ratio.
    if (Edge.TOP.isOutsideMargin(imageRect, margin)
        && !edge.isNewRectangleOutOfBounds(Edge.TOP, imageRect, a)) {
      Edge.BOTTOM.offset(-Edge.TOP.snapToRect(imageRect));
      edge.adjustCoordinate(a);
    }

    if (Edge.BOTTOM.isOutsideMargin(imageRect, margin)
        && !edge.isNewRectangleOutOfBounds(Edge.BOTTOM, imageRect, a)) {
      Edge.TOP.offset(-Edge.BOTTOM.snapToRect(imageRect));
      edge.adjustCoordinate(a);
    }
  }
}

package crop.edge;

import com.cydelor.editor.crop.cropwindow.edge.Edge;

/**
 * The EdgePair class defines an ordered pair of edges.
 */
public class EdgePair {

  // <editor-fold defaultstate="collapsed" desc="Fields">
  public Edge first;
  public Edge second;
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="Constructor">
  public EdgePair(Edge first, Edge second) {
    // Order matters: ResizeHandler swaps first and second to choose which edge follows the touch.
    this.first = first;
    this.second = second;
  }
  //</editor-fold>

}

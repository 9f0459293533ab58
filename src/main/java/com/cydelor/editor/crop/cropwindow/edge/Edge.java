package com.cydelor.editor.crop.cropwindow.edge;

import android.graphics.Rect;

/**
 * The four sides of the crop window. Each holds one coordinate: x for LEFT and RIGHT, y for TOP
 * and BOTTOM. Aspect ratios are width / height.
 */
public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    /** The crop window is never narrower or shorter than this, in pixels. */
    public static final int MIN_CROP_LENGTH_PX = 40;

    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    /**
     * Moves the edge to the touch point, snaps it to the image side when it lands within margin of
     * it (or beyond), then keeps the window at least MIN_CROP_LENGTH_PX wide and high at ratio a.
     */
    public void adjustCoordinate(float x, float y, Rect imageRect, float margin, float a) {
        boolean horizontal = this == LEFT || this == RIGHT;
        coordinate = horizontal ? x : y;
        if (isOutsideMargin(imageRect, margin)) {
            snapToRect(imageRect);
        }
        float min = MIN_CROP_LENGTH_PX * Math.max(1, horizontal ? a : 1 / a);
        switch (this) {
            case LEFT: coordinate = Math.min(coordinate, RIGHT.coordinate - min); break;
            case TOP: coordinate = Math.min(coordinate, BOTTOM.coordinate - min); break;
            case RIGHT: coordinate = Math.max(coordinate, LEFT.coordinate + min); break;
            default: coordinate = Math.max(coordinate, TOP.coordinate + min); break;
        }
    }

    /** Places the edge so that the window has ratio a, the other three edges staying put. */
    public void adjustCoordinate(float a) {
        float width = RIGHT.coordinate - LEFT.coordinate;
        float height = BOTTOM.coordinate - TOP.coordinate;
        switch (this) {
            case LEFT: coordinate = RIGHT.coordinate - height * a; break;
            case TOP: coordinate = BOTTOM.coordinate - width / a; break;
            case RIGHT: coordinate = LEFT.coordinate + height * a; break;
            default: coordinate = TOP.coordinate + width / a; break;
        }
    }

    /**
     * Whether this edge, placed by ratio a after edge is snapped to imageRect, would leave
     * imageRect. Nothing is changed.
     */
    public boolean isNewRectangleOutOfBounds(Edge edge, Rect imageRect, float a) {
        float edgeCoordinate = edge.coordinate;
        float ownCoordinate = coordinate;
        edge.snapToRect(imageRect);
        adjustCoordinate(a);
        boolean out = isOutsideMargin(imageRect, 0);
        edge.coordinate = edgeCoordinate;
        coordinate = ownCoordinate;
        return out;
    }

    /** Moves the edge onto its side of rect and returns how far it moved. */
    public float snapToRect(Rect rect) {
        float old = coordinate;
        coordinate = side(rect);
        return coordinate - old;
    }

    /** Whether the edge lies closer than margin to its side of rect, or beyond that side. */
    public boolean isOutsideMargin(Rect rect, float margin) {
        return this == LEFT || this == TOP ? coordinate - side(rect) < margin : side(rect) - coordinate < margin;
    }

    private float side(Rect rect) {
        switch (this) {
            case LEFT: return rect.left;
            case TOP: return rect.top;
            case RIGHT: return rect.right;
            default: return rect.bottom;
        }
    }
}

/*
 * Holds two screen points, either two fingers or one finger stored twice, and derives their
 * midpoint, the midpoint's shift against another pair, their distance and the direction angle.
 * Coordinates stay at -1 until they are set.
 */
package app.zoom.animation;

public class TouchPointPair {
    public float startX = -1.0f;
    public float startY = -1.0f;
    public float endX = -1.0f;
    public float endY = -1.0f;

    public float getCenterX() {
        return (this.startX + this.endX) / 2.0f;
    }

    public float getCenterY() {
        return (this.startY + this.endY) / 2.0f;
    }

    /**
     * Shift of the midpoint: this pair with x 100 and 200, against a pair with x 80 and 160, gives
     * 150 - 120 = 30.
     */
    public float getDeltaX(TouchPointPair touchPointPair) {
        return (((this.startX + this.endX) - touchPointPair.startX) - touchPointPair.endX) / 2.0f;
    }

    public float getDeltaY(TouchPointPair touchPointPair) {
        return (((this.startY + this.endY) - touchPointPair.startY) - touchPointPair.endY) / 2.0f;
    }

    /**
     * Zero when start and end coincide, as for a single-finger pair.
     */
    public float getDistance() {
        float toX = this.endX;
        float fromX = this.startX;
        float toY = this.endY;
        float fromY = this.startY;
        return (float) Math.sqrt((toX - fromX) * (toX - fromX) + (toY - fromY) * (toY - fromY));
    }

    /**
     * Direction from start to end in degrees in [0, 360), on screen axes where y grows downward;
     * coincident points give 0.
     */
    public final float getAngle() {
        float dx = this.endX - this.startX;
        float dy = this.endY - this.startY;
        float length = (float) Math.sqrt(dy * dy + dx * dx);
        if (length == 0.0f) {
            return 0.0f;
        }
        // 弧度转角度
        float asin = (float) (Math.asin(Math.abs(dy) / length) * 57.29577951308232);
        if (dx <= 0.0f && dy >= 0.0f) {
            asin = 180.0f - asin;
        }
        if (dx <= 0.0f && dy < 0.0f) {
            asin += 180.0f;
        }
        return (dx > 0.0f && dy < 0.0f) ? 360.0f - asin : asin;
    }

    public void setPoints(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public void copyFrom(TouchPointPair touchPointPair) {
        this.startX = touchPointPair.startX;
        this.startY = touchPointPair.startY;
        this.endX = touchPointPair.endX;
        this.endY = touchPointPair.endY;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("from(");
        builder.append(this.startX);
        builder.append(", ");
        builder.append(this.startY);
        builder.append("), to(");
        builder.append(this.endX);
        builder.append(", ");
        builder.append(this.endY);
        builder.append(")");
        return builder.toString();
    }
}

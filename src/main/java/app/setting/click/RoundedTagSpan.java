/*
 * Draws a run of text as a pill-shaped tag. This ReplacementSpan fills a rounded rectangle in
 * bgColor behind the text, paints the glyphs in textColor, and optionally draws an icon after
 * them. getSize reserves width from the padding or the bounds insets, plus the text width, iconGap
 * and icon width. draw lays out the pill from the bounds insets, text, gap and icon. The icon's
 * bounds are set once in the constructor and reused for both measuring and drawing.
 */
package app.setting.click;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * * 带圆角背景标签样式的Span
 */
public class RoundedTagSpan extends ReplacementSpan {
    /**
     * Insets around the text. Left and right widen the pill, top lifts it above the line top, and
     * bottom extends it below the line bottom.
     */
    public Rect bounds;
    public int bgColor;
    public int textColor;
    /**
     * Read only by getSize, where twice this value competes with the left plus right insets for
     * the horizontal room.
     */
    public int padding;
    public Drawable icon;
    public int iconGap;

    public RoundedTagSpan(int textColor, int bgColor, int padding, Rect bounds, int iconGap, Drawable drawable) {
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.padding = padding;
        this.bounds = bounds;
        this.icon = drawable;
        this.iconGap = iconGap;
        // Both width lookups read getBounds(), and a Drawable with empty bounds draws nothing, so
        // the icon is sized to its intrinsic dimensions here.
        if (drawable != null) {
            this.icon.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int w = (int) paint.measureText(text, start, end);
        int iconW = icon == null ? 0 : icon.getBounds().width();
        // Width reserved in the line. Example: padding 8, bounds left and right 6, text 40, iconGap 4
        // and icon 16 give 76. getLeftMargin always returns 0.
        return Math.max(padding * 2, bounds.left + bounds.right) + w + iconGap + iconW + getLeftMargin();
    }

    private int getLeftMargin() {
        int w = 0;
        return w;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int curTextColor = paint.getColor();
        int margin = getLeftMargin();
        int w = icon == null ? 0 : icon.getBounds().width();
        // The rounded rect is filled with bgColor, and the glyphs are then drawn in textColor.
        paint.setColor(bgColor);
        int textW = (int) paint.measureText(text, start, end);
        RectF rectF = new RectF(x + margin, top - bounds.top, margin + textW + bounds.left + bounds.right + x + iconGap + w, bottom + bounds.bottom);
        // Both corner radii use the full rect height, so the ends are fully rounded.
        canvas.drawRoundRect(rectF, rectF.height(), rectF.height(), paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + bounds.left + margin, y, paint);
        // Restores the caller's paint colour so later text on the same line keeps its own colour.
        paint.setColor(curTextColor);
        if (icon != null) {
            Rect iconRect = this.icon.getBounds();
            // save and restore confine the translation to the icon, so drawing after this span is
            // unaffected.
            canvas.save();
            // An icon shorter than the line is centred vertically. For example, top 0, bottom 40
            // and a 16-pixel icon give translateY (40+0-16)/2 = 12. Taller icons are pinned to the
            // line top.
            if (iconRect.height() < bottom - top) {
                float translateY = (bottom + top - iconRect.height()) / 2;
                canvas.translate(x + textW + bounds.left + iconGap + margin, translateY);
            } else {
                canvas.translate(x + textW + bounds.left + iconGap + margin, top);
            }
            icon.draw(canvas);
            canvas.restore();
        }
    }
}

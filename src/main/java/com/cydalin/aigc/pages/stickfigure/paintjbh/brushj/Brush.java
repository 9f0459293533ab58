package com.cydalin.aigc.pages.stickfigure.paintjbh.brushj;

import android.graphics.Color;

/**
 * One brush preset: its tip masks and stamping rules (read by PaintViewTouchResamplerEx) and its
 * current size and alpha. The size runs from minSize to maxSize with the scaled size 0..1.
 */
public class Brush {
    public int id;
    public String name;
    /** String resource of the name. */
    public int styleId;
    /** Drawable shown in the brush lists. */
    public int previewId;
    public int defaultColor = Color.BLACK;
    public boolean isEraser;

    public float minSize = 2f;
    public float maxSize = 40f;
    /** Current tip size in canvas pixels. */
    public float size;
    private float scaledSize;
    public float alpha = 1f;

    /** Spot spacing as a fraction of the size. */
    public float spacing = 0.1f;
    /** Alpha masks of the tip; one is picked per spot. */
    public int[] maskImageIdArray = new int[0];

    public float jitterHue;
    public float jitterSaturation;
    public float jitterBrightness;
    public boolean useFirstJitter = true;
    public float colorPatchAlpha = 1f;

    /** Speed taper: 0 turns it off. */
    public float lineEndSpeedLength;
    public float lineEndSizeScale = 1f;
    public float lineEndAlphaScale = 1f;

    public boolean useSingleLayerStroke = true;
    public boolean useDeviceAngle;
    public boolean useFlowingAngle;
    /** Fraction of a turn. */
    public float angle;
    public float angleJitter;
    /** Random offset of each spot, as a fraction of the size. */
    public float spread;
    public boolean useSmudging;
    public float smudgingPatchAlpha;
    public float textureDepth;

    public Brush(int id, int styleId, int previewId, int[] maskImageIdArray, float minSize, float maxSize, float scaledSize) {
        this.id = id;
        this.styleId = styleId;
        this.previewId = previewId;
        this.maskImageIdArray = maskImageIdArray;
        this.minSize = minSize;
        this.maxSize = maxSize;
        setScaledSize(scaledSize);
    }

    public float getScaledSize() {
        return scaledSize;
    }

    public float getSizeFromScaledSize(float scaledSize) {
        return minSize + (maxSize - minSize) * scaledSize;
    }

    /** Returns whether the size changed. */
    public boolean setScaledSize(float scaledSize) {
        float s = Math.max(0f, Math.min(1f, scaledSize));
        float newSize = getSizeFromScaledSize(s);
        this.scaledSize = s;
        if (newSize == size) return false;
        size = newSize;
        return true;
    }
}

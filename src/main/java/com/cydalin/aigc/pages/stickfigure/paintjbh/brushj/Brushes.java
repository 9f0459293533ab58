/*
 * Builds a fresh list on each call, numbering the presets 1 to 9 in list order, and only after all
 * are built fills each name from its string resource in the given context's language.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh.brushj;

import android.content.Context;

import com.cydalin.aigc.R;

import java.util.ArrayList;
import java.util.List;

/** The brush presets: pens first, then the eraser. */
public final class Brushes {
    private Brushes() {
    }

    public static List<Brush> get(Context context) {
        // The three tip drawables double as the preview images and as the masks; charcoal is the
        // only preset given two masks.
        int hard = R.drawable.brush_tip_hard;
        int soft = R.drawable.brush_tip_soft;
        int grain = R.drawable.brush_tip_grain;
        List<Brush> list = new ArrayList<>();
        // Arguments are id, name resource, preview, masks, min size, max size and starting scaled
        // size; the pen starts at 2 + (30 - 2) × 0.2 = 7.6 px.
        list.add(new Brush(1, R.string.sl_paint_pen, hard, new int[]{hard}, 2f, 30f, 0.2f));
        Brush pencil = new Brush(2, R.string.sl_paint_pencil, grain, new int[]{grain}, 2f, 20f, 0.2f);
        pencil.textureDepth = 0.3f;
        list.add(pencil);
        Brush crayon = new Brush(3, R.string.sl_paint_crayon, grain, new int[]{grain}, 4f, 40f, 0.3f);
        crayon.spread = 0.1f;
        crayon.textureDepth = 0.5f;
        list.add(crayon);
        Brush lineArt = new Brush(4, R.string.sl_paint_line_art, hard, new int[]{hard}, 2f, 24f, 0.2f);
        // A nonzero lineEndSpeedLength turns the speed taper on; only line art and ink set one,
        // the rest keep 0.
        lineArt.lineEndSpeedLength = 2f;
        lineArt.lineEndSizeScale = 0.4f;
        list.add(lineArt);
        Brush charcoal = new Brush(5, R.string.sl_paint_charcoal, grain, new int[]{grain, hard}, 4f, 40f, 0.3f);
        charcoal.useFlowingAngle = true;
        charcoal.angleJitter = 0.2f;
        charcoal.textureDepth = 0.6f;
        list.add(charcoal);
        Brush brush = new Brush(6, R.string.sl_paint_brush, soft, new int[]{soft}, 4f, 60f, 0.3f);
        brush.spacing = 0.05f;
        list.add(brush);
        Brush ink = new Brush(7, R.string.sl_paint_ink_pen, hard, new int[]{hard}, 2f, 30f, 0.2f);
        ink.lineEndSpeedLength = 3f;
        ink.lineEndSizeScale = 0.3f;
        ink.lineEndAlphaScale = 0.6f;
        list.add(ink);
        list.add(new Brush(8, R.string.sl_paint_frame_pen, hard, new int[]{hard}, 6f, 40f, 0.3f));
        // The eraser is the only preset with isEraser set; it starts at 4 + 76 × 0.3 = 26.8 px.
        Brush eraser = new Brush(9, R.string.sl_paint_eraser, hard, new int[]{hard}, 4f, 80f, 0.3f);
        eraser.isEraser = true;
        list.add(eraser);
        for (Brush b : list) b.name = context.getString(b.styleId);
        return list;
    }
}

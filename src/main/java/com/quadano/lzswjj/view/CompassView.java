/*
 * Custom view whose onDraw paints everything from two fields, degree and lock. Each setter stores
 * its value and invalidates, so the next frame redraws. The background disc and top mark are drawn
 * unrotated first. The labels and ticks then follow inside one save/restore, with the canvas
 * turned by -degree.
 */
package com.quadano.lzswjj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain compass dial turned by -degree, so its 北 points north while the fixed mark at the top shows
 * the heading. The lock flag only changes the mark's colour; the dial keeps turning.
 */
public class CompassView extends View {
    private static final String[] POINTS = {"北", "东", "南", "西"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float degree;
    private boolean lock;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDegree(float degree) {
        this.degree = degree;
        invalidate();
    }

    public float getDegree() {
        return degree;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
        invalidate();
    }

    public boolean isLock() {
        return lock;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dial radius is 90% of the smaller half-side. For example, a 200x300 view gives cx
        // 100, cy 150 and r 90.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(lock ? 0xFFFFA000 : 0xFFE53935);
        // The mark sits on the dial's top edge and is drawn before any rotation, so it stays
        // fixed.
        canvas.drawCircle(cx, cy - r, r / 14, paint);
        canvas.save();
        canvas.rotate(-degree, cx, cy);
        paint.setTextSize(r / 5);
        // Each label is drawn at the top, then the canvas turns 90° clockwise. 北, 东, 南 and 西
        // therefore land at 0°, 90°, 180° and 270°, and only 北 is red. The four turns add up to
        // 360°, so the ticks start from the top again.
        for (int i = 0; i < 4; i++) {
            paint.setColor(i == 0 ? 0xFFE53935 : 0xFFFFFFFF);
            canvas.drawText(POINTS[i], cx, cy - r * 0.55f, paint);
            canvas.rotate(90, cx, cy);
        }
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(r / 60);
        // Draws 36 ticks 10° apart. Every third one, at each 30°, is longer, reaching in to 0.85r
        // instead of 0.92r.
        for (int i = 0; i < 36; i++) {
            canvas.drawLine(cx, cy - r, cx, cy - r * (i % 3 == 0 ? 0.85f : 0.92f), paint);
            canvas.rotate(10, cx, cy);
        }
        // Undoes the -degree turn together with the leftover tick rotations.
        canvas.restore();
    }
}

/*
 * Two STROKE paints of width 24 draw a grey full ring with a green arc over it. The arc's sweep
 * comes from progress, and setting progress redraws the view. The animated setter depends on the
 * property name progress, so getProgress and setProgress must keep their names.
 */
package com.dralalin.doravpnv4.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top to its progress, 0 to 100.
 */
public class CircleProgressBar extends View {
    private final Paint track = ring(Color.LTGRAY);
    private final Paint bar = ring(Color.rgb(46, 125, 50));
    private final RectF oval = new RectF();
    private float progress = 0;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static Paint ring(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(24);
        paint.setColor(color);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the ring inside the view: with a stroke of 24, a 200
        // px square view draws its oval from 12 to 188.
        float inset = track.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, track);
        // -90 starts the arc at the top. Progress 25 sweeps 360*25/100 = 90 degrees clockwise, to
        // the right side.
        canvas.drawArc(oval, -90, 360 * progress / 100, false, bar);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressWithAnimation(float progress) {
        // Given one value, the animator starts from getProgress() and calls setProgress on each
        // frame for one second.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", progress);
        animator.setDuration(1000);
        animator.start();
    }
}

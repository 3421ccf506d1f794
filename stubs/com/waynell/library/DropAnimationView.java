/*
 * Stand-in for the outside library's DropAnimationView, which no package registry serves here.
 * Written from the app's calls alone: a view that keeps drops of the given drawables falling
 * across it, from above its top to below its bottom, again and again.
 */
package com.waynell.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.Random;

public class DropAnimationView extends View {
    private static final int DROPS = 12;

    private final Random random = new Random();
    private final float[] x = new float[DROPS];
    private final float[] y = new float[DROPS];
    private final float[] speed = new float[DROPS];
    private final int[] kind = new int[DROPS];
    private Drawable[] drawables = new Drawable[0];
    private boolean running;

    public DropAnimationView(Context context) {
        super(context);
    }

    public DropAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawables(int... resIds) {
        drawables = new Drawable[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            drawables[i] = getResources().getDrawable(resIds[i]);
            drawables[i].setBounds(0, 0, drawables[i].getIntrinsicWidth(), drawables[i].getIntrinsicHeight());
        }
    }

    public void startAnimation() {
        running = true;
        // Every drop is placed anew on the first frame, once the view knows its size.
        Arrays.fill(y, Float.MAX_VALUE);
        postInvalidateOnAnimation();
    }

    private void placeAboveTop(int i) {
        kind[i] = random.nextInt(drawables.length);
        x[i] = random.nextFloat() * getWidth();
        y[i] = -drawables[kind[i]].getIntrinsicHeight() - random.nextFloat() * getHeight();
        speed[i] = 2 + random.nextFloat() * 6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running || drawables.length == 0) {
            return;
        }
        for (int i = 0; i < DROPS; i++) {
            if (y[i] > getHeight()) {
                placeAboveTop(i);
            }
            y[i] += speed[i];
            canvas.save();
            canvas.translate(x[i], y[i]);
            drawables[kind[i]].draw(canvas);
            canvas.restore();
        }
        postInvalidateOnAnimation();
    }
}

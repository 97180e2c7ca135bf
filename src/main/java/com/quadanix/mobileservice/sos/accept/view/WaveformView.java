/*
 * Draws five stacked sine curves across the view's width and redraws itself continuously. Each
 * frame draws one full-opacity curve and four fainter ones whose height shrinks and finally
 * inverts. A parabola shapes all of them so they meet the vertical middle at both edges.
 * setAmplitude scales every curve, and the phase advance at the end of onDraw moves them between
 * frames.
 */
package com.quadanix.mobileservice.sos.accept.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveformView extends View {
    private float primaryStrokeWidth = 1;
    private float secondaryStrokeWidth = 0.5f;
    /**
     * This default is also the lower bound setAmplitude enforces, so the curves never get flatter
     * than this.
     */
    private float amplitude = 0.0575f;
    private int waveColor = Color.DKGRAY;
    private int stepSize = 2;
    private int waveCount = 5;
    private float frequency = 0.1875f;
    private Paint primaryPaint;
    private Paint secondaryPaint;
    private Path wavePath;
    private float phaseStep = -frequency;
    private float phase = phaseStep;
    private float lastX;
    private float lastY;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        primaryPaint = new Paint();
        primaryPaint.setStrokeWidth(primaryStrokeWidth);
        primaryPaint.setAntiAlias(true);
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setColor(waveColor);

        secondaryPaint = new Paint();
        secondaryPaint.setStrokeWidth(secondaryStrokeWidth);
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setColor(waveColor);

        wavePath = new Path();
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = Math.max(amplitude,0.0575f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        for (int i = 0; i < waveCount; i++) {
            float middle = height / 2f;
            float centerX = width / 2f;
            // With a height of 200, middle is 100 and max is 46 pixels before amplitude scaling.
            float max = (middle / 2) - 4;
            // With five waves progress is 1.0, 0.8, 0.6, 0.4 and 0.2, giving amplitude factors
            // 1.0, 0.7, 0.4, 0.1 and -0.2, so the last curve is mirrored.
            float progress = 1.0f - 1f * i / waveCount;
            float normedAmplitude = (1.5f * progress - 0.5f) * amplitude;
            // For i = 1 opacity is 0.8 * 2/3 + 1/3 ≈ 0.867, alpha 221; for i = 4 it is about
            // 0.467, alpha 119.
            float opacity = (float) Math.min(1.0,(progress / 3.0f * 2.0f) + (1.0f / 3.0f));

            if (i != 0) {
                secondaryPaint.setAlpha((int) (255.0f * opacity));
            }

            wavePath.reset();

            // The bound width + stepSize lets the path reach at least the right edge even when the
            // width is odd.
            for (int x = 0; x < stepSize + width; x += stepSize) {
                float pointX = x;

                // parabolic envelope so the wave tapers off towards both edges
                float waveHeight = (1.0f - (float) Math.pow(1.0f / centerX * (pointX - centerX), 2.0)) * max * normedAmplitude;
                // Across the full width the sine argument grows by 180 * 0.1875 / PI ≈ 10.7
                // radians, about 1.7 cycles, whatever the width.
                double angle = x * 180 * frequency;
                float pointY = waveHeight * (float) Math.sin(angle / (width * Math.PI) + phase) + middle;

                if (x == 0) {
                    wavePath.moveTo(pointX, pointY);
                } else {
                    wavePath.lineTo(pointX, pointY);
                }

                lastX = pointX;
                lastY = pointY;
            }

            canvas.drawPath(wavePath, i == 0 ? primaryPaint : secondaryPaint);
        }

        // Calling invalidate from onDraw schedules the next frame, so the phase keeps moving for
        // as long as the view is drawn.
        phase += phaseStep;
        invalidate();
    }
}

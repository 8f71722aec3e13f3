/*
 * Stand-in for the MPAndroidChart library (2.0.x API), which no reachable registry serves.
 * Only the members this app calls; written from the app's callers, not from the library.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.util.List;

/**
 * A pie chart: each entry is a slice whose angle is in proportion to its value, drawn clockwise
 * from 12 o'clock in the data set's colours, with its formatted value and the centre text. A tap
 * on a slice hands its entry to the listener.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private PieData data;
    private String centerText;
    private float centerTextSize = 12f;
    private OnChartValueSelectedListener listener;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /**
     * In MPAndroidChart this sets a description text that the chart draws in its corner; this stub
     * only sets the view's content description, so nothing is drawn.
     */
    public void setDescription(String description) {
        setContentDescription(description);
    }

    public Legend getLegend() {
        return legend;
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
        invalidate();
    }

    public void setCenterTextSize(float size) {
        this.centerTextSize = size;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getYValueSum() <= 0) {
            return;
        }
        float raio = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - raio, cy - raio, cx + raio, cy + raio);
        float density = getResources().getDisplayMetrics().scaledDensity;
        List<Entry> entries = data.getEntries();
        float inicio = -90f;
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float angulo = 360f * entry.getVal() / data.getYValueSum();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(data.getColor(i));
            canvas.drawArc(oval, inicio, angulo, true, paint);
            double meio = Math.toRadians(inicio + angulo / 2);
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(data.getValueTextSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(data.getValueText(entry), cx + (float) Math.cos(meio) * raio * 0.7f, cy + (float) Math.sin(meio) * raio * 0.7f, paint);
            inicio += angulo;
        }
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, raio * 0.5f, paint);
        if (centerText != null) {
            paint.setColor(0xFF000000);
            paint.setTextSize(centerTextSize * density);
            String[] linhas = centerText.split("\n");
            for (int i = 0; i < linhas.length; i++) {
                canvas.drawText(linhas[i], cx, cy + (i - (linhas.length - 1) / 2f) * paint.getTextSize(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        Entry entry = entradaEm(event.getX(), event.getY());
        if (listener != null) {
            if (entry != null) {
                // This stub passes an empty Highlight, whereas the library's Highlight carries the
                // x index and data set index of the selected value.
                listener.onValueSelected(entry, 0, new Highlight());
            } else {
                listener.onNothingSelected();
            }
        }
        performClick();
        return true;
    }

    /** The entry of the slice under the point, or null outside the pie or its hole. */
    private Entry entradaEm(float x, float y) {
        if (data == null || data.getYValueSum() <= 0) {
            return null;
        }
        float raio = Math.min(getWidth(), getHeight()) / 2f;
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        double distancia = Math.sqrt(dx * dx + dy * dy);
        if (distancia > raio || distancia < raio * 0.5f) {
            return null;
        }
        // Angle clockwise from 12 o'clock, in [0, 360).
        double angulo = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
        float acumulado = 0;
        for (Entry entry : data.getEntries()) {
            acumulado += 360f * entry.getVal() / data.getYValueSum();
            if (angulo < acumulado) {
                return entry;
            }
        }
        return null;
    }
}

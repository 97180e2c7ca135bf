// Stand-in for vipulasri's timelineview TimelineView (not served on Maven Central): a view that draws one node of a
// vertical timeline, a marker with a line above and a line below it. The line type says which of the two lines show
// for a node's place in the list (begin: no line above; end: no line below; only one: neither).
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {

    public static class LineType {
        public static final int NORMAL = 0;
        public static final int BEGIN = 1;
        public static final int END = 2;
        public static final int ONLYONE = 3;
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable marker;
    private boolean startLine = true;
    private boolean endLine = true;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.rgb(0x99, 0xC4, 0x46));
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** The line type of the node at position in a list of totalSize nodes. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return LineType.ONLYONE;
        } else if (position == 0) {
            return LineType.BEGIN;
        } else if (position == totalSize - 1) {
            return LineType.END;
        }
        return LineType.NORMAL;
    }

    public void initLine(int viewType) {
        startLine = viewType != LineType.BEGIN && viewType != LineType.ONLYONE;
        endLine = viewType != LineType.END && viewType != LineType.ONLYONE;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int half = 0;
        if (marker != null) {
            half = Math.min(Math.min(getWidth(), getHeight()), marker.getIntrinsicWidth()) / 2;
            marker.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            marker.draw(canvas);
        }
        if (startLine) {
            canvas.drawLine(cx, 0, cx, cy - half, linePaint);
        }
        if (endLine) {
            canvas.drawLine(cx, cy + half, cx, getHeight(), linePaint);
        }
    }
}

/*
 * Custom view that draws a track and the chosen span between two thumbs, and maps touches to whole
 * values. A touch down picks a thumb into draggedThumb. Each later event goes through moveThumb,
 * which turns x into a value, keeps the minimum at or below the maximum, redraws and calls the
 * listener. Lifting the finger clears the choice. xOf and moveThumb share one track geometry in
 * opposite directions, so a drawn thumb and the value it reports agree.
 */
package app.pickable.android.core.libs.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.pickable.android.core.R;

/**
 * A seek bar with two thumbs choosing a range of whole values from 0 to the layout's
 * android:max (100 when not given). Dragging a thumb reports both values to the listener; the
 * initial values set from code are not reported.
 */
public class RangeSeekBar extends View {

    public interface SeekBarChangeListener {
        void onValueChanged(int minThumbValue, int maxThumbValue);
    }

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
    /**
     * Values of draggedThumb; while it is NO_THUMB, moveThumb changes nothing.
     */
    private static final int NO_THUMB = -1;
    private static final int MIN_THUMB = 0;
    private static final int MAX_THUMB = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    /**
     * At least 1 because both xOf and moveThumb divide by it, so android:max="0" becomes 1.
     */
    private final int max;
    /**
     * Invariant: 0 <= minThumbValue <= maxThumbValue <= max, kept by every setter.
     */
    private int minThumbValue;
    private int maxThumbValue;
    private int draggedThumb = NO_THUMB;
    private SeekBarChangeListener seekBarChangeListener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = attrs == null ? 100 : Math.max(1, attrs.getAttributeIntValue(ANDROID_NAMESPACE, "max", 100));
        maxThumbValue = max;
        // 12 dp in pixels, so 36 px at density 3. The track is inset by this much at each end, so
        // thumbs at 0 and at max stay inside the view.
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public SeekBarChangeListener getSeekBarChangeListener() {
        return seekBarChangeListener;
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        seekBarChangeListener = listener;
    }

    /**
     * Each initial setter clamps against the other thumb's current value, so order matters.
     * Starting from 0..100, setting max 30 then min 50 leaves 30..30, while setting min 50 then
     * max 30 leaves 50..50.
     */
    public void setInitialMinThumbValue(int value) {
        minThumbValue = clamp(value, 0, maxThumbValue);
        invalidate();
    }

    public void setInitialMaxThumbValue(int value) {
        maxThumbValue = clamp(value, minThumbValue, max);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the thumb diameter plus vertical padding; a radius of 36 px with no padding
        // gives 72 px.
        int height = Math.round(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + thumbRadius;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.brightGray));
        // The full track is drawn first, then the chosen span and the thumbs over it.
        canvas.drawLine(trackStart(), y, trackStart() + trackWidth(), y, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        canvas.drawLine(xOf(minThumbValue), y, xOf(maxThumbValue), y, paint);
        canvas.drawCircle(xOf(minThumbValue), y, thumbRadius, paint);
        canvas.drawCircle(xOf(maxThumbValue), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout, or in a view too narrow, the track width is 0 or less and moveThumb would
        // divide by it.
        if (!isEnabled() || trackWidth() <= 0) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one on the side of the touch.
                float toMin = Math.abs(x - xOf(minThumbValue));
                float toMax = Math.abs(x - xOf(maxThumbValue));
                // With both thumbs at 50, a touch left of them takes the minimum and a touch right
                // of them takes the maximum, so overlapping thumbs can be pulled apart either way.
                draggedThumb = toMin < toMax || (toMin == toMax && x < xOf(minThumbValue)) ? MIN_THUMB : MAX_THUMB;
                // Keeps a scrolling parent from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(x);
                // Events after this, until the next ACTION_DOWN, move no thumb.
                draggedThumb = NO_THUMB;
                return true;
            default:
                return false;
        }
    }

    private void moveThumb(float x) {
        // With a track start of 36, a width of 1000 and max 100, x 536 gives 0.5 x 100 = 50;
        // touches past either end clamp to 0 or max.
        int value = clamp(Math.round((x - trackStart()) / trackWidth() * max), 0, max);
        int min = minThumbValue;
        int maxValue = maxThumbValue;
        if (draggedThumb == MIN_THUMB) {
            min = Math.min(value, maxThumbValue);
        } else if (draggedThumb == MAX_THUMB) {
            maxValue = Math.max(value, minThumbValue);
        }
        // Only a changed value redraws and reaches the listener, so moves within one step stay
        // silent.
        if (min != minThumbValue || maxValue != maxThumbValue) {
            minThumbValue = min;
            maxThumbValue = maxValue;
            invalidate();
            if (seekBarChangeListener != null) {
                seekBarChangeListener.onValueChanged(minThumbValue, maxThumbValue);
            }
        }
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        // The view width minus both paddings and one radius at each end: a 1072 px view with no
        // padding and a radius of 36 gives 1000.
        return getWidth() - getPaddingRight() - thumbRadius - trackStart();
    }

    private float xOf(int value) {
        return trackStart() + trackWidth() * value / max;
    }

    private static int clamp(int value, int lowest, int highest) {
        return Math.max(lowest, Math.min(highest, value));
    }
}

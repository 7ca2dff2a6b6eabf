/*
 * Collects finger strokes into one Path and paints it with a black, round-capped stroke. Each
 * press starts a new subpath and each move extends it and asks for a redraw. onDraw replays the
 * whole path every frame. The hasSignature flag is set by movement and reset by clear, and it
 * decides whether getSignatureBitmap renders the view into a bitmap or returns null.
 */
package com.zendafen.prescriptionmaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad that draws finger strokes as one path, for the doctor's signature.
 */
public class SignatureView extends View {
    /**
     * Strokes build up in this single path across touches, so earlier strokes stay when a new one
     * starts.
     */
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasSignature;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press only moves the pen, so a tap with no movement draws nothing and leaves
                // hasSignature false.
                path.moveTo(event.getX(), event.getY());
                // Returning true claims the gesture, so the move events that follow are delivered
                // to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                hasSignature = true;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void clear() {
        path.reset();
        hasSignature = false;
        invalidate();
    }

    /** The strokes on a bitmap of the view's size, or null when nothing is drawn. */
    public Bitmap getSignatureBitmap() {
        if (!hasSignature) return null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}

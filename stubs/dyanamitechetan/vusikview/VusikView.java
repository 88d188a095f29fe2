// Stand-in for the VusikView animation library (served by no registry here), not the real library:
// a view that draws the given images falling from the top to the bottom while started.
package dyanamitechetan.vusikview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class VusikView extends View {
    private static final int NOTES = 12;
    private static final long FRAME_MS = 16;
    private final Random random = new Random();
    private Bitmap[] images = new Bitmap[0];
    // Positions are fractions of the view's width and height.
    private final float[] noteX = new float[NOTES];
    private final float[] noteY = new float[NOTES];
    private final float[] noteSpeed = new float[NOTES];
    private boolean falling;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (falling) {
                for (int i = 0; i < NOTES; i++) {
                    noteY[i] += noteSpeed[i];
                    if (noteY[i] > 1)
                        drop(i, 0);
                }
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public VusikView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(int[] imageIds) {
        images = new Bitmap[imageIds.length];
        for (int i = 0; i < imageIds.length; i++)
            images[i] = BitmapFactory.decodeResource(getResources(), imageIds[i]);
    }

    public void start() {
        removeCallbacks(frame);
        post(frame);
    }

    public void startNotesFall() {
        for (int i = 0; i < NOTES; i++)
            drop(i, random.nextFloat());
        falling = true;
    }

    private void drop(int note, float y) {
        noteX[note] = random.nextFloat();
        noteY[note] = y;
        noteSpeed[note] = 0.002f + random.nextFloat() * 0.004f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!falling || images.length == 0)
            return;
        for (int i = 0; i < NOTES; i++) {
            Bitmap image = images[i % images.length];
            canvas.drawBitmap(image, noteX[i] * (getWidth() - image.getWidth()),
                    noteY[i] * getHeight() - image.getHeight() / 2f, null);
        }
    }
}

package touch;

import android.view.MotionEvent;

import geometry.TouchVector;

/**
 * Tracks the fingers of a touch gesture: where each of the first two pointers went down and where
 * it is now.
 */
public final class MainViews {
    private final TouchVector[] start = new TouchVector[2];
    private final TouchVector[] current = new TouchVector[2];

    /** The kind argument is not kept. */
    public MainViews(int kind) {
    }

    public final void reset() {
        for (int i = 0; i < 2; i++) {
            this.start[i] = null;
            this.current[i] = null;
        }
    }

    /** Records the start of every pointer that has none yet. */
    public final void recordDown(MotionEvent event) {
        for (int i = 0; i < Math.min(2, event.getPointerCount()); i++) {
            if (this.start[i] == null) {
                this.start[i] = new TouchVector(event.getX(i), event.getY(i));
            }
            this.current[i] = new TouchVector(event.getX(i), event.getY(i));
        }
    }

    public final void recordMove(MotionEvent event) {
        for (int i = 0; i < Math.min(2, event.getPointerCount()); i++) {
            if (this.start[i] == null) {
                this.start[i] = new TouchVector(event.getX(i), event.getY(i));
            }
            this.current[i] = new TouchVector(event.getX(i), event.getY(i));
        }
    }

    public final TouchVector startPoint(int index) {
        return this.start[index];
    }

    public final TouchVector currentPoint(int index) {
        return this.current[index];
    }
}

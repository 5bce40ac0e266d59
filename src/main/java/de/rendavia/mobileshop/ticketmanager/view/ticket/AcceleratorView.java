/*
 * Slides an image sideways inside this frame as the device tilts, driven by the accelerometer's x
 * axis. The sensor callback only stores the newest reading. A single-thread scheduler fires every
 * 30 ms after a 200 ms start delay and launches one AsyncTask per tick: its background step turns
 * that reading plus the last tick's momentum into a clamped offset, and its UI-thread step widens
 * a margin view to match. The offset bounds come from a global layout listener once both widths
 * are known, and ticks do nothing before that. Window visibility changes call release() to stop
 * the sensor and ticks, or startUpdates() to restart them.
 */
package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.rendavia.mobileshop.ticketmanager.view.Refreshable;
import de.tickeos.mobileshop.ticketmanager.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AcceleratorView extends FrameLayout implements SensorEventListener, Refreshable {
    private int updateIntervalMs = 30;
    private float smoothing = 10f;
    private float maxDelta = 30;
    /**
     * Derived once at construction from maxDelta, giving 15; above this speed, tilt that pushes
     * the same way is damped.
     */
    private float deadZone = maxDelta / 2;

    private SensorManager sensorManager;
    private Sensor gyroSensor;
    private ImageView gyroscopeImage;

    private boolean released;

    private float smoothedAngle;
    private float sensorAngle;
    /**
     * Velocity of the previous tick in pixels, fed back into the next target as momentum and kept
     * within plus or minus maxDelta.
     */
    private float offsetDelta;
    private float targetOffset;
    /**
     * Offset reached by the last tick; the next target is computed from it.
     */
    private float previousOffset;
    private float velocity;
    private View inflatedView;

    private Drawable gyroDrawable;

    private float damping = 1f;

    /**
     * Bounds for targetOffset in pixels, set by the layout listener; both stay 0 until then.
     */
    private int maxOffset;
    private int minOffset;
    private int imageWidth;
    private int viewWidth;
    private ViewTreeObserver treeObserver;
    private long initialDelayMs = 200;
    private FrameLayout marginView;
    private ScheduledExecutorService scheduler;
    private LinearLayout parentLayout;
    public ScheduledFuture<?> scheduledTask;

    public AcceleratorView(Context context, Drawable gyroDrawable) {
        super(context);
        this.gyroDrawable = gyroDrawable;
        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setupViews();
    }

    private void setupViews() {
        // With this frame as root, the inflated layout is attached here and inflate returns this
        // frame itself, so inflatedView's width is this view's width.
        inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.tickeos_security_element_gyroscope, this);
        gyroscopeImage = this.findViewById(R.id.tickeos_gyroscope_image);
        gyroscopeImage.setImageDrawable(gyroDrawable);

        treeObserver = gyroscopeImage.getViewTreeObserver();
        if (treeObserver.isAlive()) {
            treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is never removed, so this guard stops the bounds from being
                    // recomputed on later layouts once both widths have been seen positive.
                    if (imageWidth > 0 && viewWidth > 0) {
                        return;
                    }
                    viewWidth = inflatedView.getWidth();
                    imageWidth = gyroscopeImage.getWidth();

                    if (imageWidth > 0 && viewWidth > 0) {
                        // the image may move out on both sides, keeping 50px of it visible
                        minOffset = -imageWidth + 50;
                        // Example: an image 400 px wide in a 300 px view gives minOffset -350 and
                        // maxOffset 250.
                        maxOffset = viewWidth - 50;
                        // parentLayout is assigned only after this listener is registered; this
                        // works because the listener first runs during a later layout pass.
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parentLayout.getLayoutParams();
                        params.setMargins(minOffset, 0, minOffset, 0);
                        parentLayout.invalidate();
                    }
                }
            });
        }

        parentLayout = findViewById(R.id.parent_view_linear);
        marginView = inflatedView.findViewById(R.id.marginView);
        startUpdates();
    }

    /**
     * Registers the sensor listener and starts the ticks that move the image.
     */
    private void startUpdates() {
        // Cleared before scheduling so the first tick does not cancel itself.
        released = false;
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

        gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_GAME);

        // A fresh scheduler on each start, since release() shuts the previous one down and a
        // shut-down executor accepts no new tasks.
        scheduler = Executors.newScheduledThreadPool(1);
        scheduledTask = scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Runs on the scheduler thread; each tick hands the work to a new AsyncTask, whose
                // result step then runs on the UI thread.
                if (!released) {
                    new GyroscopeUpdateTask().execute();
                } else {
                    // Once released, the tick cancels its own future; cancel(false) lets the
                    // current run finish rather than interrupting it.
                    if (scheduledTask != null && !scheduledTask.isCancelled()) {
                        scheduledTask.cancel(false);
                    }
                }
            }
        }, initialDelayMs, updateIntervalMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public void release() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (scheduledTask != null && !scheduledTask.isCancelled()) {
            scheduledTask.cancel(false);
        }
        if (scheduler != null) {
            scheduler.shutdown();
        }
        // Set last, so a tick already running sees it on its next check and cancels the future
        // itself.
        released = true;
        treeObserver = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Negated x-axis acceleration in m/s²; only the newest value is kept, and the next
            // tick reads it.
            sensorAngle = -event.values[0];
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A switch to visible after a release registers the sensor and starts the ticks again;
        // the layout stays the one inflated in the constructor. Hiding releases them.
        if (visibility == VISIBLE) {
            if (released) {
                startUpdates();
            }
        } else {
            release();
        }
    }

    /**
     * The background step computes the next offset from the shared fields and returns whether it
     * did, and the UI step applies it. It returns false when released, which also cancels the
     * schedule, or before layout has measured the widths.
     */
    private class GyroscopeUpdateTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            if (released) {
                if (scheduledTask != null) {
                    scheduledTask.cancel(false);
                }
                return false;
            }

            if (imageWidth <= 0 || viewWidth <= 0) {
                return false;
            }

            smoothedAngle = sensorAngle;
            // Damping applies only when the last tick's speed exceeds the dead zone and the tilt
            // pushes the same way; it scales the tilt by 1 - abs(speed)/30, and because speed is
            // capped at 30 the factor stays between 0 and 0.5.
            if (Math.abs(offsetDelta) > deadZone && (offsetDelta * smoothedAngle > 0)) {
                damping = (float) (1.0 - Math.abs(offsetDelta) / maxDelta);
                smoothedAngle = smoothedAngle * damping;
            }
            // Simplifies to previousOffset + offsetDelta + angle/10. Example: previous 100, speed
            // 20, and a tilt of 6 damped by 1/3 to 2 give 100 + 20 + 0.2 = 120.2.
            targetOffset = (offsetDelta * smoothing + smoothedAngle) / smoothing + previousOffset;

            if (targetOffset < minOffset) {
                targetOffset = minOffset;
            } else if (targetOffset > maxOffset) {
                targetOffset = maxOffset;
            }

            // momentum
            velocity = targetOffset - previousOffset;
            // Velocity is the step actually taken after clamping, so hitting a bound zeroes the
            // momentum; for example, a target pinned at maxOffset when the previous offset was
            // already maxOffset gives 0.
            if (velocity > maxDelta) {
                velocity = maxDelta;
            } else if (velocity < -maxDelta) {
                velocity = -maxDelta;
            }

            previousOffset = targetOffset;
            offsetDelta = velocity;
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isViewVisible) {
            if (isViewVisible) {
                ViewGroup.LayoutParams paramsMargin = marginView.getLayoutParams();
                // The margin view width follows the offset: 1 px at minOffset, up to maxOffset -
                // minOffset + 1, which is 601 px with the example bounds of -350 and 250.
                paramsMargin.width = (int) (targetOffset) - minOffset + 1;
                marginView.requestLayout();
            }
        }
    }
}

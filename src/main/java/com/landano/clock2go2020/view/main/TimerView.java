/*
 * Draws a circular progress ring with a knob at its leading end and a centred hh:mm:ss label.
 * start() takes the colours and cycle length from a TimerMode and runs a ValueAnimator that sweeps
 * the ring from the current position in the cycle to a full turn, then loops full turns. It also
 * starts a java.util.Timer whose ticks are posted to the UI thread to advance the minutes and
 * seconds counters. stopTimer() and resumeTimer() pause and restart the counter through the shared
 * isPaused and resumeTimerSec fields. Drawing goes into an offscreen bitmap created in
 * onSizeChanged, which must run before dispatchDraw.
 */
package com.landano.clock2go2020.view.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.utils.ViewUtilsKt;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class TimerView extends ViewGroup {

    /**
     * Fraction of the view width used for the inner-bounds inset and for the knob radius; at 400
     * px wide both are 16 px.
     */
    private static final float THICKNESS_SCALE = 0.04f;
    /**
     * Canvas angles run clockwise from three o'clock, so 270 degrees puts the arc start and the
     * resting knob at twelve o'clock.
     */
    private static final int ARC_START_ANGLE = 270;

    /**
     * seconds stays in 0..59 while minutes keeps counting past 59; the label splits minutes into
     * hours and minutes.
     */
    private int seconds = 0;
    private int minutes = 0;
    /**
     * Length of one ring cycle in seconds, set by start() from the mode's range in hours.
     */
    private int allTime = 0;
    /**
     * Pixel inset of the ring from the view edges, used for radiusCircles and for the arc bounds.
     */
    private int radiusLine = 45;
    private double radiusCircles = 0;
    /**
     * Elapsed seconds saved by stopTimer(), from which resumeTimer() restarts the counter.
     */
    private int resumeTimerSec = 0;
    /**
     * Arc length in degrees, 0 to 360, written by the animator through drawProgress().
     */
    private float mCircleSweepAngle = 0f;
    private float halfWidth = 0f;
    /**
     * Set by stopTimer() and cleared by startTimer(); it makes stopTimer() and resumeTimer() act
     * only once per pause.
     */
    private boolean isPaused = false;

    Context context;
    private ValueAnimator mTimerAnimator;
    private Paint mCircleLinePaint;
    private Paint mCircleStrokePaint;
    private Paint mSmallCirclePaint;
    private Paint mCircleWhitePaint;
    private Paint mCircleGrayPaint;
    private Paint mCircleDarkGrayPaint;

    private Timer timer;
    private TextView tv_timer;
    private RectF mCircleOuterBounds;
    private RectF mCircleInnerBounds;
    /**
     * Offscreen bitmap and its canvas, rebuilt on size changes; dispatchDraw paints the ring here
     * before copying it to the screen.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;

    /**
     * The range is a cycle length in hours: WORK gives 43200 s and BREAK 3600 s.
     */
    public enum TimerMode {
        WORK(12),

        BREAK(1);

        private int range;

        public int getRange() {
            return range;
        }

        TimerMode(int range) {
            this.range = range;
        }
    }

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        mCircleLinePaint = new Paint();
        mCircleLinePaint.setAntiAlias(true);
        mCircleLinePaint.setStyle(Paint.Style.STROKE);
        mCircleLinePaint.setStrokeCap(Paint.Cap.ROUND);
        // Progress arc; start() sets its colour per mode.
        mCircleLinePaint.setStrokeWidth(ViewUtilsKt.pxFromDp(4));

        mCircleStrokePaint = new Paint();
        mCircleStrokePaint.setAntiAlias(true);
        mCircleStrokePaint.setStyle(Paint.Style.STROKE);
        mCircleStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        mCircleStrokePaint.setColor(Color.WHITE);
        // White outline drawn around the knob.
        mCircleStrokePaint.setStrokeWidth(ViewUtilsKt.pxFromDp(2));

        // Knob fill, coloured per mode in start().
        mSmallCirclePaint = new Paint();
        mSmallCirclePaint.setAntiAlias(true);

        mCircleWhitePaint = new Paint();
        mCircleWhitePaint.setAntiAlias(true);
        mCircleWhitePaint.setColor(ContextCompat.getColor(getContext(), R.color.white));

        mCircleGrayPaint = new Paint();
        mCircleGrayPaint.setAntiAlias(true);
        mCircleGrayPaint.setStyle(Paint.Style.STROKE);
        mCircleGrayPaint.setStrokeCap(Paint.Cap.ROUND);
        // Wide background track drawn on the same radius as the arc.
        mCircleGrayPaint.setStrokeWidth(ViewUtilsKt.pxFromDp(12));
        mCircleGrayPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorLightBlueBackground));

        mCircleDarkGrayPaint = new Paint();
        mCircleDarkGrayPaint.setAntiAlias(true);
        mCircleDarkGrayPaint.setStyle(Paint.Style.STROKE);
        mCircleDarkGrayPaint.setStrokeCap(Paint.Cap.ROUND);
        mCircleDarkGrayPaint.setStrokeWidth(ViewUtilsKt.pxFromDp(2));
        mCircleDarkGrayPaint.setColor(ContextCompat.getColor(getContext(), R.color.hawkes_blue));

        // The label is the only child; onLayout stretches it over the padded area and centre
        // gravity puts the text in the middle of the ring.
        tv_timer = new TextView(context);
        SpannableStringBuilder spannableStringBuilder = getSpannableTimeBuilder("00:00:00");
        tv_timer.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        tv_timer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv_timer.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        tv_timer.setGravity(Gravity.CENTER);

        addView(tv_timer);
    }

    /**
     * Bolds the first two characters, which in the hh:mm:ss text are the hours; the text must have
     * at least two characters or setSpan throws.
     */
    private SpannableStringBuilder getSpannableTimeBuilder(String textTimer) {

        SpannableStringBuilder finalSpannableStringBuilder = new SpannableStringBuilder();

        SpannableString mins = new SpannableString(textTimer);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        mins.setSpan(styleSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        finalSpannableStringBuilder.append(mins);

        return finalSpannableStringBuilder;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Each child is measured at exactly the padded inner size and placed left to right, moving
        // to a new row when it would reach the right edge.
        final int count = getChildCount();
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        final int parentRight = getMeasuredWidth() - getPaddingRight();
        final int parentBottom = getMeasuredHeight() - getPaddingBottom();
        final int parentWidthMeasureSpec = parentRight - parentLeft;
        final int parentHeightMeasureSpec = parentBottom - parentTop;

        int childLeft = parentLeft;
        int childTop = parentTop;
        int maxChildBottom = 0;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                return;
            }

            child.measure(
                    MeasureSpec.makeMeasureSpec(parentWidthMeasureSpec, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(parentHeightMeasureSpec, MeasureSpec.EXACTLY)
            );

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            if (childLeft + childWidth >= parentRight) {
                childLeft = parentLeft;
                childTop += maxChildBottom;
                maxChildBottom = 0;
            }

            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            childLeft += childWidth;
            maxChildBottom = Math.max(maxChildBottom, childHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bitmap is recreated only when the size really changes, and its earlier content is
        // dropped then.
        if ((w != oldw) || (h != oldh)) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBitmap.eraseColor(Color.TRANSPARENT);
            mCanvas = new Canvas(mBitmap);
        }
        // The shift halves the width: with w = 400, halfWidth is 200 and radiusCircles is 200 - 45
        // = 155. The circles are centred at (halfWidth, halfWidth), which is the middle of the
        // view only when it is square.
        halfWidth = w >> 1;
        radiusCircles = halfWidth - radiusLine;
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after the new size is in place because updateBounds() reads getWidth() and
        // getHeight().
        updateBounds();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The white disk is painted first on each frame, over the ring left in the persistent
        // bitmap, before the track and arc are drawn again.
        mCanvas.drawCircle(halfWidth, halfWidth, halfWidth, mCircleWhitePaint);
        mCanvas.drawCircle(halfWidth, halfWidth, (float) radiusCircles, mCircleGrayPaint);
        mCanvas.drawCircle(halfWidth, halfWidth, (float) radiusCircles, mCircleDarkGrayPaint);
        // Knob centre at the arc's end angle: at sweep 0 the angle is 270, so cos is 0, sin is -1
        // and the knob sits radiusCircles above the centre; at sweep 90 it moves to the right.
        float x = (float) (mCircleInnerBounds.centerX() + radiusCircles * Math.cos(Math.toRadians(ARC_START_ANGLE + mCircleSweepAngle)));
        float y = (float) (mCircleInnerBounds.centerY() + radiusCircles * Math.sin(Math.toRadians(ARC_START_ANGLE + mCircleSweepAngle)));
        // Neither arc nor knob is drawn while the sweep is zero.
        if (mCircleSweepAngle > 0f) {
            mCanvas.drawArc(mCircleOuterBounds, ARC_START_ANGLE, mCircleSweepAngle, false, mCircleLinePaint);
            mCanvas.drawCircle(x, y, getWidth() * THICKNESS_SCALE, mSmallCirclePaint);
            mCanvas.drawCircle(x, y, getWidth() * THICKNESS_SCALE, mCircleStrokePaint);
        }
        // The bitmap is drawn before super.dispatchDraw so the time label lands on top of the
        // ring.
        canvas.drawBitmap(mBitmap, 0, 0, null);
        super.dispatchDraw(canvas);
    }

    /**
     * Total elapsed seconds; minutes is a running total, so 62 min 5 s gives 3725.
     */
    public int getCurrentTime() {
        return minutes * 60 + seconds;
    }

    /**
     * Example in WORK mode with startingSec 45000: allTime is 43200, the loop leaves 1800 and
     * 41400 s remain, so the ring animates from 1800/43200 ≈ 0.042 (15 degrees) to a full turn
     * over 41400 s.
     */
    public void start(int startingSec, TimerMode timerMode) {
        Timber.d("start");
        // Pauses the earlier animator before animSettings() replaces it.
        stopAnim();

        if (timerMode == TimerMode.BREAK) {
            mCircleLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.neon_pink));
            mSmallCirclePaint.setColor(ContextCompat.getColor(getContext(), R.color.neon_pink));
        } else {
            mCircleLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.sunset_orange));
            mSmallCirclePaint.setColor(ContextCompat.getColor(getContext(), R.color.sunset_orange));
        }

        allTime = timerMode.getRange() * 60 * 60;

        int triggerStartTime = startingSec;
        // Reduces startingSec to its position inside the cycle, for example 45000 to 1800 in WORK
        // mode.
        while (triggerStartTime >= allTime) {
            triggerStartTime -= allTime;
        }

        int remainingSec = allTime - triggerStartTime;
        long remainingMillis = TimeUnit.SECONDS.toMillis(remainingSec);

        float triggerAnimFactor = Math.abs((float) triggerStartTime / (float) allTime);
        long playTime = Math.abs(remainingMillis);
        animSettings(triggerAnimFactor, playTime);

        // The counter gets the unreduced startingSec, so the label shows the total elapsed time
        // while the ring shows only the position in the cycle.
        startTimer(startingSec);
        mTimerAnimator.start();
    }

    /**
     * Builds a linear animator from startAnimFactor to 1 whose values set the sweep. When it ends
     * it replaces itself with a new animator from 0 over a whole cycle, so the ring restarts empty
     * and loops. The cycle length is read from allTime at that moment.
     */
    void animSettings(float startAnimFactor, long playTime) {
        mTimerAnimator = ValueAnimator.ofFloat(startAnimFactor, 1);
        mTimerAnimator.setDuration(playTime);
        mTimerAnimator.setInterpolator(new LinearInterpolator());
        mTimerAnimator.addUpdateListener((@NonNull ValueAnimator animation) -> drawProgress((float) animation.getAnimatedValue()));

        mTimerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                super.onAnimationEnd(animation);
                animSettings(0, TimeUnit.SECONDS.toMillis(allTime));
                mTimerAnimator.start();
            }
        });
    }

    /**
     * stopTimer() cancels any running timer first, which also saves resumeTimerSec and pauses the
     * animator, before the counters are reset.
     */
    public void startTimer(int startingSec) {
        stopTimer();

        isPaused = false;

        // Example: startingSec 3725 gives minutes 62 and seconds 5.
        seconds = startingSec % 60;
        minutes = (startingSec) / 60;

        final Timer current = new Timer();
        timer = current;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The tick runs on the Timer thread. The label update and the counter advance are
                // posted together to the UI thread, label first, so the first tick (delay 0) shows
                // startingSec itself. A tick posted before its timer was stopped or replaced is
                // dropped.
                post(() -> {
                    if (timer != current || isPaused) {
                        return;
                    }
                    updateTimeLabel();
                    seconds++;
                    if (seconds >= 60) {
                        seconds = 0;
                        minutes++;
                    }
                });
            }
        };

        // The first tick runs at once, then one every 1001 ms.
        timer.scheduleAtFixedRate(timerTask, 0, 1001);
    }

    public void resumeTimer() {
        // Acts only while paused and restarts the counter from the saved seconds; the animator is
        // left as it is.
        if (timer != null && (isPaused)) {
            startTimer(resumeTimerSec);
            isPaused = false;
        }
    }

    public void stopTimer() {
        // Guarded by !isPaused, so a repeated call keeps the position saved by the first one.
        if (timer != null && (!isPaused)) {
            resumeTimerSec = (int) (seconds + TimeUnit.MINUTES.toSeconds(minutes));
            timer.cancel();
            stopAnim();
            isPaused = true;
        }
    }

    public void resumeAnim() {
        if (mTimerAnimator != null && mTimerAnimator.isRunning()) {
            mTimerAnimator.resume();
        }
    }

    /**
     * True only while the counter runs and the last start() used this mode, because the two modes
     * give different allTime values (43200 and 3600).
     */
    public boolean isTimerRunning(TimerMode timerMode) {

        return !isPaused && allTime == timerMode.getRange() * 60 * 60;
    }

    public void stopAnim() {
        if (mTimerAnimator != null && mTimerAnimator.isRunning()) {
            mTimerAnimator.pause();
        }
    }

    /**
     * start() sets the colours, the ring and the counters, then stopTimer() cancels the ticks,
     * pauses the ring at its starting angle and saves currentSec for resumeTimer(). Any tick
     * already posted is dropped because isPaused is set, so the label is written here instead.
     */
    public void setTimerFakeStart(int currentSec, TimerMode timerMode) {
        Timber.d("setTimerFakeStart start");

        start(currentSec, timerMode);
        stopTimer();

        updateTimeLabel();
    }

    private void drawProgress(float valueAnimation) {
        // Maps the animator value 0..1 to 0..360 degrees; 0.5 gives half a ring.
        mCircleSweepAngle = 360 * valueAnimation;
        invalidate();
    }

    private void updateTimeLabel() {
        // minutes is split into hours and minutes here: 62 minutes and 5 seconds become 01:02:05.
        String textTimer = String.format(Locale.getDefault(), "%02d:%02d:%02d", minutes / 60, minutes % 60, seconds);
        SpannableStringBuilder spannableStringBuilder = getSpannableTimeBuilder(textTimer);
        tv_timer.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    private void updateBounds() {
        // Same size as the knob radius, 4 % of the width.
        float thickness = THICKNESS_SCALE * getWidth();
        mCircleOuterBounds = new RectF(
                radiusLine,
                radiusLine,
                getWidth() - radiusLine,
                getHeight() - radiusLine
        );
        // Shares its centre with the outer bounds; dispatchDraw uses only that centre, to place
        // the knob.
        mCircleInnerBounds = new RectF(
                mCircleOuterBounds.left + thickness,
                mCircleOuterBounds.top + thickness,
                mCircleOuterBounds.right - thickness,
                mCircleOuterBounds.bottom - thickness
        );
        invalidate();
    }
}

/*
 * Turns touch gestures on a view into a transform Matrix. One finger drags, a quick double tap
 * toggles between identity and maxScale about the view center, and two fingers pan, pinch-scale
 * and rotate about their midpoint. Each handled event changes matrix in place and invalidates the
 * view; nothing here draws with the matrix. On lift, keepInBounds() can animate the matrix back so
 * the content covers the view, and while MatrixAnimator runs, every touch is swallowed. Start and
 * current pointer positions live in two TouchPointPair objects, and each move applies only the
 * step since the previous event.
 */
package app.zoom.touch;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import lib.common.base.util.DensityUtils;
import app.zoom.animation.MatrixAnimator;
import app.zoom.animation.MatrixUpdateCallback;
import app.zoom.animation.TouchPointPair;

import java.util.Objects;

public class ZoomTouchListener implements View.OnTouchListener {
    /**
     * Static and shared by all instances: it starts as 50 in dp and is converted to pixels once,
     * by the first listener constructed, using that view's density.
     */
    public static int clickSlop = 50;
    public static boolean slopInitialized = true;
    /**
     * Also the animator's target, so animations change this same object.
     */
    public Matrix matrix = null;
    /**
     * Untransformed content rectangle checked by keepInBounds(); null means the whole view.
     */
    public RectF bounds = null;
    /**
     * Pointer positions at the previous handled event; currentPoints holds the newest ones.
     */
    public TouchPointPair startPoints = new TouchPointPair();
    public TouchPointPair currentPoints = new TouchPointPair();
    /**
     * Set by a one-finger down and cleared once a second finger joins, so the one-finger moves
     * left over after a pinch are ignored until the next down.
     */
    public boolean singleTouchActive = false;
    /**
     * Set by ACTION_DOWN and cleared on up, on cancel or while animating; gestures are handled
     * only while it is set.
     */
    public boolean multiTouchActive = false;
    public float maxScale = 3.0f;
    /**
     * Product of the pinch factors, kept within [0.2, maxScale] during pinches and reset by a
     * double tap or a bounce-back.
     */
    public float currentScale = 1.0f;
    public MatrixAnimator matrixAnimator = null;
    // 双击
    public long downTime;
    /**
     * Down time and position of the last single tap, used to detect a second tap within 300 ms and
     * clickSlop pixels.
     */
    public float downX;
    public float downY;
    public View view = null;
    /**
     * Bound to the looper of the constructing thread, so the listener must be built on a thread
     * that has one, such as the main thread.
     */
    public Handler handler = new Handler();
    public MatrixUpdateCallback refreshListener = null;
    /**
     * Sees every event first, even the ones swallowed during animation; its return value is
     * ignored.
     */
    public View.OnTouchListener userTouchListener = null;

    /**
     * Per-gesture switches: turning off a finger count makes those events consumed but unhandled.
     */
    public boolean singleTouchEnabled;
    public boolean multiTouchEnabled;
    public boolean translateEnabled;
    public boolean scaleEnabled;
    public boolean rotateEnabled;
    // 手指抬起时是否回弹到边界内
    public boolean refreshPending;

    public ZoomTouchListener(View view) {
        this.matrix = new Matrix();
        this.matrixAnimator = new MatrixAnimator();
        this.view = view;
        // Replaces any touch listener already on the view; another one can be chained through
        // setUserTouchListener().
        view.setOnTouchListener(this);
        if (slopInitialized) {
            clickSlop = DensityUtils.dpToPx(view.getContext(), clickSlop);
            slopInitialized = false;
        }
        this.singleTouchEnabled = true;
        this.multiTouchEnabled = true;
        setTransformEnabled(true, true, true);

        // Bounce-back on lift is on by default.
        this.refreshPending = true;
    }

    public Runnable doubleTapRunnable = new Runnable() {
        @Override
        public void run() {
            Objects.requireNonNull(ZoomTouchListener.this);
        }
    };

    /**
     * Below scale 1 it snaps back to identity; otherwise it maps the content rectangle through
     * matrix and shifts it so that an edge gap is closed.
     */
    public final void keepInBounds() {
        if (this.currentScale < 1.0f) {
            animateTo(new Matrix());
            // currentScale is reset at once, before the animation finishes.
            this.currentScale = 1.0f;
            return;
        }
        float viewWidth = this.view.getWidth();
        float viewHeight = this.view.getHeight();
        RectF rectF = new RectF(0.0f, 0.0f, viewWidth, viewHeight);
        if (this.bounds != null) {
            rectF.set(this.bounds);
        }
        this.matrix.mapRect(rectF);
        float dx = 0.0f;
        float dy = 0.0f;
        float left = rectF.left;
        float top = rectF.top;
        float right = rectF.right;
        float bottom = rectF.bottom;
        // Gap on the left while the right side overhangs: wider content aligns its left edge to 0,
        // narrower content aligns its right edge to the view; e.g. a view 1000 wide with the rect
        // at 100..1600 gives dx = -100.
        if (left > 0.0f && right > viewWidth) {
            dx = viewWidth < right - left ? -left : viewWidth - right;
        } else if (left < 0.0f && right < viewWidth) {
            dx = viewWidth < right - left ? viewWidth - right : -left;
        }
        if (top > 0.0f && bottom > viewHeight) {
            dy = viewHeight < bottom - top ? -top : viewHeight - bottom;
        } else if (top < 0.0f && bottom < viewHeight) {
            dy = viewHeight < bottom - top ? viewHeight - bottom : -top;
        }
        // Animates toward a copy, so matrix itself changes only through the animator.
        if (Math.abs(dx) > 0.0f || Math.abs(dy) > 0.0f) {
            Matrix matrix = new Matrix(this.matrix);
            matrix.postTranslate(dx, dy);
            animateTo(matrix);
        }
    }

    /*
    * setTransformEnabled 方法用于设置 ZoomTouchListener 对象的属性。具体功能如下：

1. 将传入的 translate 参数赋值给 ZoomTouchListener 对象的 translateEnabled 属性。
2. 将传入的 scale 参数赋值给 ZoomTouchListener 对象的 scaleEnabled 属性。
3. 将传入的 rotate 参数赋值给 ZoomTouchListener 对象的 rotateEnabled 属性。

通过这些属性设置，ZoomTouchListener 对象的行为可以被控制，如是否允许触摸事件的平移、缩放和旋转操作。
     */
    public void setTransformEnabled(boolean translate, boolean scale, boolean rotate) {
        // Read on each move, so changes apply from the next move event.
        this.translateEnabled = translate;
        this.scaleEnabled = scale;
        this.rotateEnabled = rotate;
    }

    public void setUserTouchListener(View.OnTouchListener listener) {
        // Refusing itself keeps onTouch() from calling itself endlessly; null clears the user
        // listener.
        if (listener == this) {
            return;
        }
        this.userTouchListener = listener;
    }

    /**
     * Shares the lazily created refresh listener with onTouch(); the target's values are copied at
     * the start, so the caller may reuse it.
     */
    public final void animateTo(Matrix matrix) {
        // 动画显示
        if (this.refreshListener == null) {
            this.refreshListener = new MatrixRefreshListener(this);
        }
        this.matrixAnimator.animateTo(this.matrix, matrix, this.refreshListener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (null != userTouchListener) {
            userTouchListener.onTouch(v, event);
        }
        // 动画进行中不处理触摸
        if (matrixAnimator.isAnimating()) {
            multiTouchActive = false;
            return true;
        }

        // UP 或 CANCEL 只清除状态，本次事件仍按之前的状态处理
        boolean flag = multiTouchActive;

        // Compared without masking, so pointer down and pointer up events never match these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                flag = multiTouchActive = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                multiTouchActive = false;
                break;
        }

        boolean needRefresh = false;
        if (flag) {
            // 是否启用触摸事件
            switch (event.getPointerCount()) {
                case 1:
                    if (!singleTouchEnabled) {
                        return true;
                    }
                    // Only a one-finger down arms single-finger handling.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        singleTouchActive = true;
                    } else if (!singleTouchActive) {
                        return true;
                    }

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Double tap: this down comes within 300 ms of the recorded down and
                            // within clickSlop pixels of it on both axes.
                            if (event.getDownTime() - downTime < 300 && Math.abs(downX - event.getX(0)) < clickSlop
                                    && Math.abs(downY - event.getY(0)) < clickSlop) {
                                handler.removeCallbacks(doubleTapRunnable);
                                // 双击
                                if (matrix.isIdentity()) {
                                    // setScale replaces the copied values, so zoomed is a pure
                                    // scale about the view center; e.g. a 1080x1920 view with
                                    // maxScale 3 scales by 3 about (540, 960).
                                    Matrix zoomed = new Matrix(matrix);
                                    zoomed.setScale(maxScale, maxScale, view.getWidth() / 2.0f, view.getHeight() / 2.0f);
                                    animateTo(zoomed);
                                    currentScale = maxScale;
                                } else {
                                    // Any transform, pans and rotations included, resets to
                                    // identity.
                                    animateTo(new Matrix());
                                    currentScale = 1.0f;
                                }
                            } else {
                                // 记录上次的值
                                downTime = event.getDownTime();
                                downX = event.getX(0);
                                downY = event.getY(0);
                                // Both points are the finger, so later deltas are plain finger
                                // movement.
                                startPoints.setPoints(downX, downY, downX, downY);
                            }
                            needRefresh = true;
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (refreshPending) {
                            // 复位
                                keepInBounds();
                            }

                            // Quick tap: released within 300 ms of its down and within clickSlop
                            // of the recorded position.
                            if (event.getEventTime() - event.getDownTime() < 300
                                    && Math.abs(downX - event.getX(0)) < clickSlop
                                    && Math.abs(downY - event.getY(0)) < clickSlop) {
                                handler.postDelayed(doubleTapRunnable, 300);
                            }
                            needRefresh = true;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            float x = event.getX(0);
                            float y = event.getY(0);
                            // Example: with start at (100, 100) and the finger now at (130, 90),
                            // the matrix translates by (30, -10).
                            currentPoints.setPoints(x, y, x, y);
                            if (translateEnabled) {
                                // 偏移量
                                float dx = currentPoints.getDeltaX(startPoints);
                                float dy = currentPoints.getDeltaY(startPoints);
                                // 平移
                                matrix.postTranslate(dx, dy);
                            }
                            // 记录移动
                            startPoints.copyFrom(currentPoints);
                            needRefresh = true;
                            break;
                    }
                    break;

                case 2:
                    if (!multiTouchEnabled) {
                        return true;
                    }
                    if (singleTouchActive) {
                        singleTouchActive = false;
                    }
                    needRefresh = true;
                    // Masked because pointer down and pointer up carry the pointer index in the
                    // action.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_POINTER_DOWN:
                            // getPointerCount() includes the pointer going down, so this runs when
                            // the second finger lands and sets the pinch baseline.
                            startPoints.setPoints(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            // On pointer up the count still includes the lifting finger, so this
                            // runs when one of two fingers lifts.
                            if (refreshPending) {
                                keepInBounds();
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            currentPoints.setPoints(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                            if (translateEnabled) {
                                // 差值
                                float dx = currentPoints.getDeltaX(startPoints);
                                float dy = currentPoints.getDeltaY(startPoints);
                                matrix.postTranslate(dx, dy);
                            }
                            if (scaleEnabled) {
                                // 缩放比例
                                float scale = currentPoints.getDistance() / startPoints.getDistance();
                                matrix.postScale(scale, scale, currentPoints.getCenterX(), currentPoints.getCenterY());
                                // 缩放后的比例
                                currentScale *= scale;
                                System.out.println("zhl scale=" + scale + " mScale=" + currentScale);
                                // 最大比例
                                if (currentScale > maxScale) {
                                    // Undoes the excess: currentScale 3.3 with maxScale 3 scales
                                    // by 3 / 3.3 ≈ 0.909, back to 3.
                                    float scale2 = maxScale / currentScale;
                                    matrix.postScale(scale2, scale2, currentPoints.getCenterX(), currentPoints.getCenterY());
                                    currentScale = maxScale;
                                }
                                if (currentScale < 0.2f) {
                                    // Same correction against the minimum scale of 0.2.
                                    float scale3 = 0.2f / currentScale;
                                    matrix.postScale(scale3, scale3, currentPoints.getCenterX(), currentPoints.getCenterY());
                                    currentScale = 0.2f;
                                }
                            }
                            // 旋转
                            if (rotateEnabled) {
                                // 偏移角度
                                float angle = currentPoints.getAngle();
                                float angle2 = startPoints.getAngle();
                                float dangle = angle - angle2;
                                // Keeps the step in [0, 360): going from 350 to 10 degrees gives
                                // -340 + 360 = 20, and going from 10 to 350 gives 340, which turns
                                // the same as -20.
                                if (angle < angle2) {
                                    dangle += 360.0f;
                                }
                                matrix.postRotate(dangle, currentPoints.getCenterX(), currentPoints.getCenterY());
                            }
                            // 记录移动后两个手指的值
                            startPoints.copyFrom(currentPoints);
                            break;
                    }
            }
        }
        if (needRefresh) {
            // Same lazily created listener as in animateTo(); redraws after every handled event.
            if (this.refreshListener == null) {
                this.refreshListener = new MatrixRefreshListener(this);
            }
            this.refreshListener.onRefresh(this.matrix);
        }
        // Always consumes the event so the view keeps receiving the rest of each gesture.
        return true;
    }
}

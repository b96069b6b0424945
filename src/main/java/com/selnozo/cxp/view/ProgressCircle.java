/*
 * Draws a gauge: a thin arc plus a fan of tick lines spread over mTotalRotation degrees from
 * mStartRotation, where ticks at or below the progress value take mColor and the rest
 * mShadowColor. onMeasure derives the tick radius from the measured size, and onDraw reads it.
 * setProgress clamps its input and redraws. setAnimProgress drives that same setter through an
 * ObjectAnimator on the "progress" property.
 */
package com.selnozo.cxp.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selnozo.cxp.R;

public class ProgressCircle extends View{
    /**
     * 进度线的长度
     */
    private int mLength = 20;
    /**
     * 线的颜色
     */
    private int mColor;

    private Paint mPaint;
    /**
     * view半径
     */
    private float mRadius;

    public static final int MAX_PROGRESS = 100;

    private ObjectAnimator mAnimator;

    /**
     * 进度条
     */
    private int progress = 0;

    /**
     * 进度间隔,值为2时有51个刻度
     */
    private int mRange = 2;

    public static final int MODE_CLOCKWISE = 1234;

    public static final int MODE_ANTICLOCKWISE = 1235;

    /**
     * Degrees from the first tick to the last; each progress unit turns 159 / 100 = 1.59 degrees,
     * so with mRange 2 neighbouring ticks sit 3.18 degrees apart.
     */
    private float mTotalRotation = 159;

    /**
     * 背景画圆弧范围
     */
    private int mArcRange = 10;

    /**
     * 背景圆弧旋转角度
     */
    private int mArcRotatioin = 5;

    /**
     * 指针宽度
     */
    private int mPointerWidth = 40;

    /**
     * 背景画圆弧宽度
     */
    private int mArcWidth = 2;

    /**
     * Angle of tick 0, counted from straight up because each tick is drawn along the negative y
     * axis; with the default sweep the last tick lands at -79.3 + 159 = 79.7.
     */
    private float mStartRotation = -79.3f;

    private int mMode;

    private int mShadowColor;

    public ProgressCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mShadowColor = Color.GRAY;
        mMode = MODE_CLOCKWISE;
        mColor = getResources().getColor(R.color.green_shallow);
        init();
    }

    public ProgressCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCircle(Context context) {
        this(context, null);
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: width 400 gives 400 - 20 - 10 - 5 - 60 = 305, and the radius is the smaller of
        // this and the same figure for height.
        int widthRadius = (int) (width-mLength-mLength*0.5-mArcRotatioin);
        widthRadius = widthRadius - 60;
        int heightRadius = (int) (height-mLength-mLength*0.5-mArcRotatioin);
        heightRadius = heightRadius - 60;
        mRadius = (widthRadius>heightRadius)?heightRadius:widthRadius;//取宽、高中较小的一个
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Clockwise with a negative start, or anticlockwise with a positive start, centres the
        // gauge at the bottom middle; every other combination centres it at the top middle.
        if (mStartRotation < 0 && mMode == MODE_CLOCKWISE) {
            canvas.translate(getWidth() / 2, getHeight());
        } else if (mStartRotation > 0 && mMode == MODE_ANTICLOCKWISE) {
            canvas.translate(getWidth() / 2, getHeight());
        } else {
            canvas.translate(getWidth() / 2, 0);
        }
        //画圆弧
        mPaint.setStrokeWidth(mArcWidth);
        // drawArc counts 0 degrees at three o'clock while the tick frame counts from twelve, hence
        // the -90, and the arc runs 5 degrees past each end; defaults give start -174.3 and sweep
        // 169.
        if (mMode == MODE_ANTICLOCKWISE) {
            canvas.drawArc(new RectF(-mRadius-mLength-mArcRange, -mRadius-mLength-mArcRange, mRadius+mLength+mArcRange, mRadius+ mLength+mArcRange),
                    mStartRotation - 90 - mArcRotatioin, - (mTotalRotation + mArcRotatioin * 2), false, mPaint);
        } else {
            canvas.drawArc(new RectF(-mRadius-mLength-mArcRange, -mRadius-mLength-mArcRange, mRadius+mLength+mArcRange, mRadius+mLength+mArcRange),
                    mStartRotation - 90 - mArcRotatioin, mTotalRotation + mArcRotatioin * 2, false, mPaint);
        }
        //画圆上的刻度
        mPaint.setStrokeWidth(mPointerWidth);
        canvas.rotate(mStartRotation);
        float rotation = mTotalRotation / MAX_PROGRESS;
        for (int i = 0; i <= MAX_PROGRESS; i += mRange) {
            // Each tick rotates inside its own save/restore, so its angle is measured from the
            // start angle instead of adding to the previous tick's.
            canvas.save();
            switch (mMode) {
                case MODE_CLOCKWISE:
                    canvas.rotate(i * rotation);
                    break;
                case MODE_ANTICLOCKWISE:
                    canvas.rotate(-(i * rotation));
                    break;
                default:
                    canvas.rotate(i * rotation);
                    break;
            }
            // Progress 0 greys every tick including tick 0, while progress 50 colours ticks 0 to
            // 50, 26 of the 51.
            if (this.progress > 0 && i <= this.progress) {
                mPaint.setColor(mColor);
            }else {
                mPaint.setColor(mShadowColor);
            }
            canvas.drawLine(0, -(mRadius + mLength), 0, -mRadius, mPaint);
            canvas.restore();
        }
        // The arc at the top of the next onDraw uses whatever colour the paint holds, so it is
        // reset here; otherwise it would take the last tick's colour.
        mPaint.setColor(mColor);
        canvas.restore();
    }

    /**
     * 设置开始的角度
     * @param rotate 开始的角度
     */
    public void setStartRotation(float rotate) {
        mStartRotation = rotate;
        invalidate();
    }

    public void setTotalRotation(float rotate){
        mTotalRotation = rotate;
        invalidate();
    }

    /**
     * 设置旋转的方向
     * @param mode MODE_CLOCKWISE or MODE_ANTICLOCKWISE
     */
    public void setRotateMode(int mode) {
        mMode = mode;
        invalidate();
    }


    /**
     * 获取进度
     * @return 进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 设置进度
     * @param progress 进度
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }else if (progress > MAX_PROGRESS) {
            progress = MAX_PROGRESS;
        }
        this.progress = progress;
        invalidate();
    }

    /**
     * 显示动画
     * @param pro 结果
     */
    public void setAnimProgress(int pro) {
        // A call made while an animation runs is dropped; a new one goes from the current progress
        // to pro over 2000 ms, calling setProgress each frame, which clamps pro.
        if (mAnimator == null || !mAnimator.isRunning()) {
            mAnimator = ObjectAnimator.ofInt(this, "progress", progress, pro);
            mAnimator.setDuration(2000);
            mAnimator.start();
        }
    }

    /**
     * 把分数转换为进度值
     * @param rescore 结果分数
     * @param max 最大分数
     * @return 进度值
     * @eq.g rescore=75;max=100;则return 75
     */
    public static int formatProgress(float rescore, float max) {
        // Not clamped: 7 out of 9 gives floor(77.7) = 77, a rescore above max exceeds 100, and max
        // 0 makes fix infinite or NaN before the int cast.
        float fix = rescore/max;
        return (int) Math.floor(MAX_PROGRESS * fix);
    }
}

/*
 * Turns an animation fraction into a back-ease-out Float between two values, so the value passes
 * the end value before settling on it.
 */
package com.fenmeren.wujike.app.view;

import android.animation.TypeEvaluator;

public class BackEvaluator implements TypeEvaluator
{
    private final float overshoot = 1.70158F;
    float fraction = 0F;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue)
    {
        return evaluateFloat(fraction, (Float) startValue,
                (Float) endValue);
    }

    public void setFraction(float fraction){
        this.fraction = fraction;
    }

    public Float evaluateFloat(float fraction, Float startValue, Float endValue)
    {
        fraction *= this.fraction;

        // Multiplying by this.fraction here and dividing by it in easeOut cancel out when it is
        // nonzero, so easeOut sees the caller's fraction.
        return easeOut(fraction, startValue, endValue - startValue, this.fraction);
    }

    // 回弹缓出曲线
    public Float easeOut(float time, float begin, float change, float duration)
    {
        // Time now runs from -1 to 0: at -1 the bracket is (-2.70158 + 1.70158) + 1 = 0, giving
        // begin, and at 0 it is 1, giving begin + change; 2.70158 is overshoot plus one.
        time = time / duration - 1.0f;
        return ((time * 2.70158F + overshoot) * (time * time) + 1.0F) * change + begin;
    }
}

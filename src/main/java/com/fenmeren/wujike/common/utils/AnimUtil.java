package com.fenmeren.wujike.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * View animations.
 */
public class AnimUtil {

    /**
     * Flips hideView away around the X axis in the first half of duration, then flips showView in,
     * leaving showView visible and hideView gone.
     */
    public static void FlipAnimatorXViewShow(final View hideView, final View showView, final long duration) {
        ObjectAnimator flipOut = ObjectAnimator.ofFloat(hideView, "rotationX", 0f, 90f);
        final ObjectAnimator flipIn = ObjectAnimator.ofFloat(showView, "rotationX", -90f, 0f);
        flipOut.setDuration(duration / 2);
        flipIn.setDuration(duration / 2);
        flipOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(View.GONE);
                hideView.setRotationX(0f);
                showView.setVisibility(View.VISIBLE);
                flipIn.start();
            }
        });
        flipOut.start();
    }
}

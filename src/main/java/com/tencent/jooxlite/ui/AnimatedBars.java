/*
 * Draws three coloured bars whose vertical scale is animated as an activity indicator. start
 * builds a looping keyframe set on first use and afterwards only resumes it. angle and flatten
 * pause that loop and play a short 200 ms set that settles the bars at fixed heights, and stop
 * simply calls angle. Both settle paths share the one stoppingAnimation field, so it is built by
 * whichever runs first and later calls restart that same set. The constructor moves each bar's
 * scale pivot to its bottom edge after the first layout that gives the bar a height.
 */
package com.tencent.jooxlite.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.AnimatedBarsBinding;

public class AnimatedBars extends LinearLayout {
    private static final String TAG = "AnimatedBars";
    public AnimatedBarsBinding binding;
    private AnimatorSet runningAnimation, stoppingAnimation;

    public AnimatedBars(Context context) {
        this(context, null);
    }

    /**
     * Pauses the loop instead of ending it, so a later start resumes from where it stopped instead
     * of rebuilding, then settles the bars at 0.3, 0.8 and 0.5 of full height.
     */
    public void angle() {
        if (runningAnimation != null) {
            // Pausing is attempted only while the set is actually running, so a call before start,
            // or after an earlier pause, skips this step.
            if (runningAnimation.isRunning() && runningAnimation.isStarted()) {
                runningAnimation.pause();
            }
        }

        // The stopping animation is built once and reused afterwards
        if (stoppingAnimation == null) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(binding.bar1, "scaleY", 0.3f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(binding.bar2, "scaleY",  0.8f);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(binding.bar3, "scaleY",  0.5f);

            stoppingAnimation = new AnimatorSet();
            stoppingAnimation.playTogether(anim3, anim2, anim1);
            stoppingAnimation.setDuration(200);
            stoppingAnimation.start();
        }
        else if (!stoppingAnimation.isStarted()) {
            stoppingAnimation.start();
        }
    }

    /**
     * Uses the same pause-then-settle steps as angle; when the shared settle set does not yet
     * exist it is built with all three bars at 0.1, otherwise the existing set is restarted.
     */
    public void flatten() {
        if (runningAnimation != null) {
            if (runningAnimation.isRunning() && runningAnimation.isStarted()) {
                runningAnimation.pause();
            }
        }

        if (stoppingAnimation == null) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(binding.bar1, "scaleY", 0.1f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(binding.bar2, "scaleY",  0.1f);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(binding.bar3, "scaleY",  0.1f);

            stoppingAnimation = new AnimatorSet();
            stoppingAnimation.playTogether(anim3, anim2, anim1);
            stoppingAnimation.setDuration(200);
            stoppingAnimation.start();
        }
        else if (!stoppingAnimation.isStarted()) {
            stoppingAnimation.start();
        }
    }

    public void start() {
        if (runningAnimation == null) {
            // Each bar gets nine keyframes, so with the set's 1500 ms duration and a linear
            // interpolator each of the eight segments lasts 1500 / 8 = 187.5 ms; the first and
            // last values match, so each repeat begins where the previous one ended.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(binding.bar1, "scaleY",  0.3f, 0.8f, 0.3f, 0.1f, 0.3f, 0.1f, 0.2f, 0.8f, 0.3f);
            anim1.setRepeatCount(ValueAnimator.INFINITE);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(binding.bar2, "scaleY",  0.2f, 0.5f, 1f, 0.5f, 0.4f, 0.1f, 0.2f, 0.7f, 0.2f);
            anim2.setRepeatCount(ValueAnimator.INFINITE);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(binding.bar3, "scaleY",  0.6f, 0.2f, 1f, 0.6f, 0.5f, 1f, 0.4f, 0.5f, 0.6f);
            anim3.setRepeatCount(ValueAnimator.INFINITE);

            runningAnimation = new AnimatorSet();
            runningAnimation.playTogether(anim2, anim3, anim1);
            // The set's duration replaces each child's own duration, so all three bars share one
            // 1500 ms cycle and stay in step.
            runningAnimation.setDuration(1500);
            runningAnimation.setInterpolator(new LinearInterpolator());
            runningAnimation.start();
        }
        else {
            // Only a paused loop is resumed; if it is already running nothing changes, so a second
            // call to start has no further effect.
            if (runningAnimation.isPaused()) {
                runningAnimation.resume();
            }
        }
    }

    public void stop() {
        angle();
    }

    public AnimatedBars(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedBars(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Resolved once and applied to all three bars so they share the same text colour.
        @ColorInt final int color = this.getResources().getColor(R.color.text_color);

        binding = AnimatedBarsBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.bar1.setBackgroundColor(color);
        // Once laid out, pivot each bar at its bottom so it scales upward
        binding.bar1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = binding.bar1.getHeight();

                // Early layout passes can report zero height, so the listener stays registered
                // until a non-zero height arrives and then removes itself, setting the pivot only
                // once.
                if (height > 0) {
                    binding.bar1.setPivotY(height);
                    binding.bar1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        binding.bar2.setBackgroundColor(color);
        binding.bar2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = binding.bar2.getHeight();

                if (height > 0) {
                    binding.bar2.setPivotY(height);
                    binding.bar2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        binding.bar3.setBackgroundColor(color);
        binding.bar3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = binding.bar3.getHeight();

                if (height > 0) {
                    binding.bar3.setPivotY(height);
                    binding.bar3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }
}

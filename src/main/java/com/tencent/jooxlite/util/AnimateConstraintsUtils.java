package com.tencent.jooxlite.util;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

/**
 * Animates a ConstraintLayout between the constraints of two layouts, e.g. the splash logo
 * screen and the login options screen.
 */
public class AnimateConstraintsUtils {
    private final ConstraintLayout layout;
    private final ConstraintSet sceneOne = new ConstraintSet();
    private final ConstraintSet sceneTwo = new ConstraintSet();
    /**
     * True once the layout shows the second set of constraints.
     */
    public boolean isSceneTwo = false;

    public AnimateConstraintsUtils(Context context, ConstraintLayout layout, int sceneOneLayout, int sceneTwoLayout) {
        this.layout = layout;
        sceneOne.clone(context, sceneOneLayout);
        sceneTwo.clone(context, sceneTwoLayout);
    }

    /**
     * Moves to the other set of constraints with the default transition.
     */
    public void toggleView() {
        TransitionManager.beginDelayedTransition(layout);
        if (isSceneTwo) {
            sceneOne.applyTo(layout);
        } else {
            sceneTwo.applyTo(layout);
        }
        isSceneTwo = !isSceneTwo;
    }
}

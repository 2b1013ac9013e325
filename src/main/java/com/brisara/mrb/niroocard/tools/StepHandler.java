/*
 * Holds one StepView in a static field shared across the app; it is null until set, and each set
 * replaces it.
 */
package com.brisara.mrb.niroocard.tools;

import com.shuhart.stepview.StepView;

public class StepHandler {
    private static StepView stepView;

    public static StepView getStepView() {
        return stepView;
    }

    public static void setStepView(StepView stepView) {
        StepHandler.stepView = stepView;
    }

}

/*
 * Holds three constant int arrays, each in ascending order. The first four values of sliderAttrs
 * also appear in indicatorAttrs, and pagerAttrs contains all six of them.
 */
package app.ui.pager;

public final class IndicatorAttrs {
    public static final int[] indicatorAttrs = {
            2130968924,
            2130968925,
            2130968926,
            2130968927,
            2130968930,
            2130969357,
            2130969388
    };

    /**
     * Adds two values found in no other array, one on each side of all six sliderAttrs values.
     */
    public static final int[] pagerAttrs = {
            2130968901,
            2130968924,
            2130968925,
            2130968926,
            2130968927,
            2130968928,
            2130968929,
            2130969453
    };

    public static final int[] sliderAttrs = {
            2130968924,
            2130968925,
            2130968926,
            2130968927,
            2130968928,
            2130968929
    };


}

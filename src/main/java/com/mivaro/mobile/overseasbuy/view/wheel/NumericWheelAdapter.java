/*
 * Maps index i to the text of minValue + i, for maxValue - minValue + 1 items.
 */
package com.mivaro.mobile.overseasbuy.view.wheel;

/**
 * The whole numbers from minValue to maxValue as wheel texts.
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public String getItem(int index) {
        // Indexes outside 0 to count - 1 give null.
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength() {
        // Digits of the larger magnitude plus one for a minus sign when minValue is negative: -5
        // to 12 gives 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}

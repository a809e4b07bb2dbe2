/*
 * Plain holder for one named configuration setting: a string value plus a float minimum, maximum
 * and threshold, each accessed through simple getters and setters. It also keeps the
 * StatsCollector passed at construction. The numeric fields stay 0 until set, and the name can be
 * set but has no getter here.
 */
package com.mivaro.statistics.tools;

public final class ConfigItem
{
    final StatsCollector owner;
    private float minValue;
    private float maxValue;
    private String value;
    private String name;
    private float threshold;
    
    public ConfigItem(StatsCollector collector)
    {
        this.owner = collector;
    }
    
    public final void setName(String name)
    {
        this.name = name;
    }
    
    public final float getMinValue()
    {
        return minValue;
    }
    
    public final void setMinValue(float minValue)
    {
        this.minValue = minValue;
    }
    
    public final float getMaxValue()
    {
        return maxValue;
    }
    
    public final void setMaxValue(float maxValue)
    {
        this.maxValue = maxValue;
    }
    
    public final void setValue(String value)
    {
        this.value = value;
    }
    
    public final String getValue()
    {
        return value;
    }

    public final void setThreshold(float threshold)
    {
        this.threshold = threshold;
    }
    
    public final float getThreshold()
    {
        return threshold;
    }
}

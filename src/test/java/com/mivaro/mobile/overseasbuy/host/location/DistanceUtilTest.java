/*
 * Checks DistanceUtil.getDistanceWith2Point, which takes latitude then longitude for each point
 * and returns metres. The result must be zero for the same point and the same in either direction.
 */
package com.mivaro.mobile.overseasbuy.host.location;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The relocation strategy compares this distance (metres) with its distance threshold.
 */
public class DistanceUtilTest {

    @Test
    public void oneDegreeOfLatitudeIsAbout111Km() {
        // A sphere of radius 6,371 km gives 6371000 × π / 180 ≈ 111195 m per degree of latitude.
        // The test allows 1 m of error.
        assertEquals(111195, DistanceUtil.getDistanceWith2Point(31.0, 118.0, 32.0, 118.0), 1.0);
    }

    @Test
    public void samePointIsZeroAndOrderDoesNotMatter() {
        assertEquals(0, DistanceUtil.getDistanceWith2Point(32.06, 118.79, 32.06, 118.79), 1e-6);
        double there = DistanceUtil.getDistanceWith2Point(32.06, 118.79, 31.23, 121.47);
        double back = DistanceUtil.getDistanceWith2Point(31.23, 121.47, 32.06, 118.79);
        assertEquals(there, back, 1e-6);
        // Nanjing to Shanghai, roughly 270 km
        assertEquals(270000, there, 2000);
    }
}

/*
 * Checks Utility.getResultColor against colour bands, sum by sum, for totals of 40, 20 and 30.
 */
package com.code.belyamani;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Each row: max, then the colour and the lowest sum of each band from the top down. */
    private void assertBands(int max, Object... bands) {
        // The first band starts at max; each next band ends one below the previous band's lowest
        // sum. For 20 this gives green for 20, greenYellow for 19 to 18, yellow for 17, and so on,
        // down to red for 9 to 0.
        int upper = max;
        for (int i = 0; i < bands.length; i += 2) {
            int colour = ContextCompat.getColor(context, (Integer) bands[i]);
            int lowest = (Integer) bands[i + 1];
            for (int sum = upper; sum >= lowest; sum--)
                assertEquals("sum " + sum + " of " + max, colour, Utility.getResultColor(context, sum, max));
            upper = lowest - 1;
        }
    }

    @Test
    public void resultColourBands() {
        assertBands(40, R.color.green, 40, R.color.greenYellow, 36, R.color.yellow, 34, R.color.gold, 32,
                R.color.orange, 30, R.color.darkOrange, 25, R.color.orangeRed, 20, R.color.red, 0);
        assertBands(20, R.color.green, 20, R.color.greenYellow, 18, R.color.yellow, 17, R.color.gold, 16,
                R.color.orange, 15, R.color.darkOrange, 12, R.color.orangeRed, 10, R.color.red, 0);
        // For 30, only the full score is green and every lower sum is red.
        assertBands(30, R.color.green, 30, R.color.red, 0);
    }
}

/*
 * Static helpers that recolor circle or rounded-square drawables, combine two of them into a
 * press-aware selector, and map a sum out of 20 or 40 onto a color band.
 */
package com.code.belyamani;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

class Utility {

    /**
     * Return a GradientDrawable, circle when shape is 1, rounded square otherwise
     */
    static GradientDrawable getDraw(Context context, int color, int strokeColor, int shape) {
        GradientDrawable background;
        //circle
        if (shape == 1)
            background = (GradientDrawable) context.getDrawable(R.drawable.circle);
            //square
        else
            background = (GradientDrawable) context.getDrawable(R.drawable.square_rounded);

        // mutate gives this drawable its own state, so recoloring it does not change other
        // drawables loaded from the same resource; the stroke is 4 pixels wide.
        background.mutate();
        background.setColor(color);
        background.setStroke(4, strokeColor);
        return background;
    }

    /**
     * Return a StateListDrawable whose pressed state uses colorIn for the stroke
     * and whose default state uses colorOut
     */
    static StateListDrawable getSelector(Context context, int colorIn, int colorOut, int shape) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, Utility.getDraw(context, colorIn, colorIn, shape));
        // The empty state set matches every state, so it must come after the pressed entry or it
        // would hide it.
        background.addState(new int[]{}, Utility.getDraw(context, colorIn, colorOut, shape));
        return background;
    }

    /**
     * Checks bands from highest to lowest and returns the first match; sum equal to max is green
     * for any max, but every other band needs max to be 40 or 20, so other totals fall to red.
     * With max 40: 36 to 39 greenYellow, 34 to 35 yellow, 32 to 33 gold, 30 to 31 orange, 25 to 29
     * darkOrange, 20 to 24 orangeRed, below 20 red; with max 20 the cut points are 18, 17, 16, 15,
     * 12 and 10.
     */
    static int getResultColor(Context context, int sum, int max) {

        if (sum == max)
            return ContextCompat.getColor(context, R.color.green);
        else if ((sum >= max * .9 && max == 40) || (sum >= max * .9 && max == 20))
            return ContextCompat.getColor(context, R.color.greenYellow);
        else if ((sum >= max * .85 && max == 40) || (sum >= max * .85 && max == 20))
            return ContextCompat.getColor(context, R.color.yellow);
        else if ((sum >= max * .8 && max == 40) || (sum >= max * .8 && max == 20))
            return ContextCompat.getColor(context, R.color.gold);
        else if ((sum >= max * .75 && max == 40) || (sum >= max * .75 && max == 20))
            return ContextCompat.getColor(context, R.color.orange);
        else if ((sum >= 25 && max == 40) || (sum >= 12 && max == 20))
            return ContextCompat.getColor(context, R.color.darkOrange);
        else if ((sum >= max * .5 && max == 40) || (sum >= max * .5 && max == 20))
            return ContextCompat.getColor(context, R.color.orangeRed);
        else
            return ContextCompat.getColor(context, R.color.red);
    }

}

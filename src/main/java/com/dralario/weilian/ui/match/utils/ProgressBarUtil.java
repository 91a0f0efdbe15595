/*
 * Sets CircleProgressBar widgets from two counts. getPercentage turns a part of a total into a
 * whole percent, clamped to the range 0 to 100. setCircleProgressBar shows the larger side, with
 * its own start angle and colour, and uses Utils.getPercentage for the share.
 */
package com.dralario.weilian.ui.match.utils;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.CircleProgressBar;

public class ProgressBarUtil {

    public static void setBarHorizontalChart(CircleProgressBar circleProgressBar, int i1, int i2) {
        // Shows the second count's share of the sum. For i1=3 and i2=1, getPercentage(1, 4)
        // returns 25.
        circleProgressBar.setPercentage(getPercentage(i2, i1 + i2));
    }


    public static int getPercentage(int num, int total) {
        int count;
        // A total or part that is not positive gives 0, which also avoids dividing by zero. A part
        // larger than the total is capped at 100. Integer division truncates, so 1 of 3 gives 33.
        if (total <= 0) {
            count = 0;
        } else if (num <= 0) {
            count = 0;
        } else if (num > total) {
            count = 100;
        } else {
            count = (num * 100) / total;
        }
        return count;
    }

    public static void setCircleProgressBar(CircleProgressBar circleProgressBar, int num1, int num2) {
        // Ties take the first branch. A dominant num1 starts at 90° in the primary colour;
        // otherwise the bar starts at -90° in red.
        if (num1 >= num2) {
            circleProgressBar.setStartAngle(90.0f);
            circleProgressBar.setProgressColor(ResourceUtils.getColorById(R.color.colorPrimary));
            circleProgressBar.setPercentage(Utils.getPercentage(num1, num1 + num2));
        } else {
            circleProgressBar.setStartAngle(-90.0f);
            circleProgressBar.setPercentage(Utils.getPercentage(num2, num1 + num2));
            circleProgressBar.setProgressColor(ResourceUtils.getColorById(R.color.red_mile3));
        }
    }

}

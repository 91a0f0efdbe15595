/*
 * Turns index numbers into display text and picks a comparison colour. The text drops ".0" when
 * RegexUtils reports the value as whole. The colour is red when the first value is larger, green
 * when it is smaller, and 0 when they are equal. The String overloads parse their arguments with
 * Double.parseDouble, so non-numeric text throws.
 */
package com.dralario.weilian.ui.match.utils;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

public class IndexNumService {

    public static String getIntegerStr(double count) {
        // When the value counts as whole, 3.0 is printed as "3"; otherwise the default double
        // text, such as "2.5", is used.
        if (RegexUtils.isIntegerForDouble(count)) {
            return "" + (int) count;
        } else {
            return "" + count;
        }
    }

    public static String getIntegerStr(String count) {
        double v = Double.parseDouble(count);
        if (RegexUtils.isIntegerForDouble(v)) {
            return "" + (int) v;
        } else {
            return "" + v;
        }
    }

    public static int getColor(double count, double count2) {
        int color;
        if (count > count2) {
            color = ResourceUtils.getColorById(R.color.red_mile3);
        } else if (count < count2) {
            color = ResourceUtils.getColorById(R.color.green3);
        } else {
            // Equal values return 0 instead of a resource colour.
            color = 0;
        }
        return color;
    }

    public static int getColor(String count, String count2) {
        int color;
        // Each string is parsed again for every comparison. Equal values fall through to 0.
        if (Double.parseDouble(count) > Double.parseDouble(count2)) {
            color = ResourceUtils.getColorById(R.color.red_mile3);
        } else if (Double.parseDouble(count) < Double.parseDouble(count2)) {
            color = ResourceUtils.getColorById(R.color.green3);
        } else {
            color = 0;
        }
        return color;
    }

    public interface Callback {
        void result(String url);
    }
}

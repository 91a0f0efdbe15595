/*
 * Static helpers that format numbers for display: percentages, grouped two-decimal amounts,
 * Chinese numerals and round labels.
 */
package com.dralario.weilian.ui.match.utils;

import java.text.DecimalFormat;

public class FormatUtils {
    public static String getPercentFormat(double parm) {
        // The pattern "0%" scales by 100 and rounds to a whole number: 0.456 gives "46%".
        DecimalFormat df1 = new DecimalFormat("0%");  ///Just formatting
        return df1.format(parm);
    }

    public static String formatDouble(double parm) {
        // 1234.5 gives "1,234.50". The grouping and decimal symbols come from the default locale.
        DecimalFormat df1 = new DecimalFormat("#,##0.00");  ///Just formatting
        return df1.format(parm);
    }

    public static String formatDouble(String parm) {
        DecimalFormat df1 = new DecimalFormat("#,##0.00");  ///Just formatting
        // A non-numeric string throws NumberFormatException.
        return df1.format(Double.parseDouble(parm));
    }

    /**
     * 阿拉伯数字转中文数字
     */
    public static String int2chineseNum(int intInput) {
        String[] digits = {"零", "一", "二", "三", "四", "五", "六", "七", "八",
                "九"};
        String[] units = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十",
                "百", "千"};
        int unitIndex = 0;
        String sd = "";
        // Digits are read from the lowest upward, each paired with its place unit. For 105 this
        // builds "一百零十五", which the replacements reduce to "一百零五". Zero or negative input gives
        // "".
        while (intInput > 0) {
            sd = digits[intInput % 10] + units[unitIndex] + sd;
            intInput /= 10;
            unitIndex++;
        }
        // 去掉多余的零
        return sd.replaceAll("零[千百十]", "零").replaceAll("零+万", "万")
                .replaceAll("零+亿", "亿").replaceAll("亿万", "亿零")
                .replaceAll("零+", "零").replaceAll("零$", "");
    }

    public static String getRound(int round) {
        // 3 gives "第3轮".
        return "第" + round + "轮";
    }

}

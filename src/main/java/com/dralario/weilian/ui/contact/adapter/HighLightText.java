/*
 * Colors every literal, non-overlapping occurrence of a keyword inside a name with colorPrimary,
 * for the list binders in this package.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 列表搜索时给名字里的关键字上色（colorPrimary），与 SearchChatHistoryItemViewBinder 的规则相同：
 * 逐字匹配、区分大小写、互不重叠。
 */
final class HighLightText {

    private HighLightText() {
    }

    static CharSequence get(String content, String highLightWord) {
        // Null content returns an empty string, so callers can pass a missing name straight to
        // setText.
        if (content == null) {
            return "";
        }
        SpannableString spannableString = new SpannableString(content);
        if (TextUtils.isEmpty(highLightWord) || TextUtils.isEmpty(content)) {
            return spannableString;
        }
        // Pattern.quote makes characters such as '.' or '+' match literally. find resumes after
        // the end of each match, so "aaa" with keyword "aa" colors only the first two characters.
        Matcher matcher = Pattern.compile(Pattern.quote(highLightWord)).matcher(content);
        while (matcher.find()) {
            // Each match needs a new span object, because setting the same span again would move
            // it rather than add a second one.
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimary)),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}

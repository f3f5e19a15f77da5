/*
 * Static string helpers: resource lookup with safe formatting, empty and blank checks, styled
 * Spannable builders for keyword highlighting, and reading a stream into text. getString resolves
 * through the top activity when there is one and otherwise through the application context, and
 * each formatted lookup passes through formatString, which catches format errors. The highlight
 * builders mark keywords with colour spans, while createHighlightedText can add size, style,
 * underline and a click handler to the first match. The zodiac arrays are public data for callers.
 */
package com.norvarix.premlive.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.norvarix.premlive.base.BaseApplication;
import com.norvarix.premlive.base.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import logging.AppContextHolder;
import logging.ChannelConfig;
import logging.LogUtils;

/**
 * 字符串操作
 *
 */
public final class StringUtils {

    private StringUtils() {
        // The private constructor already blocks normal creation; throwing also stops creation
        // through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getString(@StringRes int resId, Object... args) {
        // Resources of the current top activity are preferred; with no activity, the application
        // context from AppContextHolder is used.
        Activity activity = BaseApplication.getInstance().getTopActivity();
        if (activity != null){
            return getStringFromContext(activity, resId, args);
        }
        return getStringFromContext(AppContextHolder.getContext(), resId, args);
    }

    /**
     * Return whether string is empty or not.
     *
     * @param csq The string.
     * @return {@code true}: empty<br> {@code false}: not empty
     */
    public static boolean isEmpty(CharSequence csq) {
        return csq == null || csq.length() == 0;
    }

    /**
     * Return whether string is empty or not.
     *
     * @param str The string.
     * @return {@code true}: empty<br> {@code false}: not empty
     */
    public static boolean isBlank(String str) {
        // trim drops leading and trailing characters at or below a space, so a tab-only string
        // counts as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * Return whether string is not empty or not.
     *
     * @param str The string.
     * @return {@code true}: not empty<br> {@code false}: empty
     */
    public static boolean isNotEmpty(final CharSequence str) {
        return str != null && str.length() > 0;
    }

    /**
     * Highlight the keyword associated with the first occurrence of the target string.
     * @param src 原字符串
     * @param key 要高亮的索引关键字
     * @param color 要高亮的颜色
     */
    public static Spannable highlightText(String src, String key, @ColorInt int color) {
        // Size 0, Typeface.NORMAL and no underline or listener mean only a colour span is added,
        // and only at the first occurrence.
        return createHighlightedText(src, key, 0, color, Typeface.NORMAL, false, null);
    }

    public static Spannable highlightKeywords(String src, List<String> keywords, @ColorInt int color) {
        // A null source or list gives an empty spannable instead of throwing.
        if (src == null || keywords == null){
            return new SpannableString("");
        }
        Spannable ss = new SpannableString(src);
        for (String keyword : keywords){
            if (TextUtils.isEmpty(keyword)){
                continue;
            }
            // Reset for each keyword, so every keyword is searched over the whole text.
            int searchFrom = 0;
            int indexOf;
            // Each search resumes at the end of the last match, so matches never overlap: in aaa
            // the key aa is marked once, over 0 to 2.
            while ((indexOf = src.indexOf(keyword, searchFrom)) > -1){
                int keywordStart = indexOf;
                int keywordEnd = indexOf + keyword.length();
                searchFrom = keywordEnd;
                ss.setSpan(new ForegroundColorSpan(color), keywordStart, keywordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    /**
     *
     * @param showUnderlineAtEnd 是否给末尾的关键字部分加下划线
     * @param src
     * @param color
     * @param keywords
     * @return
     */
    public static Spannable highlightKeywordsUnderlined(boolean showUnderlineAtEnd, String src, @ColorInt int color, String... keywords) {
        if (src == null || keywords == null){
            return new SpannableString("");
        }
        Spannable ss = new SpannableString(src);
        // Unlike highlightKeywords, searchFrom is shared across keywords, so each keyword is only
        // searched after the last match of the one before it; keywordLength sums the lengths of
        // all keywords.
        int searchFrom = 0, keywordLength = 0;
        for (String keyword : keywords){
            keywordLength += keyword.length();
            if (TextUtils.isEmpty(keyword)){
                continue;
            }
            int indexOf;
            while ((indexOf = src.indexOf(keyword, searchFrom)) > -1){
                int keywordStart = indexOf;
                int keywordEnd = indexOf + keyword.length();
                searchFrom = keywordEnd;
                ss.setSpan(new ForegroundColorSpan(color), keywordStart, keywordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (showUnderlineAtEnd) {
            // The underline covers the last keywordLength characters of src, which lines up with
            // the keywords only when they end the text; for src Read terms and keyword terms the
            // sum is 5 and characters 5 to 10 are underlined.
            ss.setSpan(new UnderlineSpan(), src.length() - keywordLength, src.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Twelve day values, indexed 0 to 11.
     */
    public static int[] zodiacEndDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Thirteen name ids, one more than zodiacEndDays, with the capricorn string at both index 0
     * and index 12.
     */
    public static int[] zodiacNameIds = new int[]{R.string.app_capricornus, R.string.app_aquarius, R.string.app_pisces,
            R.string.app_aries, R.string.app_taurus, R.string.app_gemini,
            R.string.app_cancer, R.string.app_leo, R.string.app_virgo,
            R.string.app_libra, R.string.app_scorpio, R.string.app_sagittarius,
            R.string.app_capricornus};

    /**
     * 创建高亮字符串
     * @param src
     * @param key
     * @param textSize
     * @param color
     * @param style
     * @param underline
     * @param clickListener
     * @return
     */
    public static Spannable createHighlightedText(String src, String key, int textSize, @ColorInt int color, int style, boolean underline, View.OnClickListener clickListener){
        Spannable spannable = new SpannableString(src);
        if (StringUtils.isEmpty(key)){
            return spannable;
        }
        // Only the first occurrence is styled; an empty key or no match returns the text unstyled.
        int keywordIndex = src.indexOf(key);
        if (keywordIndex < 0){
            return spannable;
        }
        // Each effect is optional: textSize and style apply only when positive and colour only
        // when non-zero, so 0 turns each off; AbsoluteSizeSpan with one argument takes the size in
        // pixels.
        if (textSize > 0){
            spannable.setSpan(new AbsoluteSizeSpan(textSize), keywordIndex, keywordIndex + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (color != 0){
            spannable.setSpan(new ForegroundColorSpan(color), keywordIndex, keywordIndex + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style > 0){
            spannable.setSpan(new StyleSpan(style), keywordIndex, keywordIndex + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (underline){
            spannable.setSpan(new UnderlineSpan(), keywordIndex, keywordIndex + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (clickListener != null){
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    clickListener.onClick(view);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // super applies the theme link colour and an underline; the lines below
                    // replace them with the requested colour when set and the underline flag, so a
                    // clickable keyword need not look like a link.
                    super.updateDrawState(ds);
                    if (color != 0){
                        ds.setColor(color);
                    }
                    ds.setUnderlineText(underline);
                }
            }, keywordIndex, keywordIndex + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static String formatString(String format, Object... args){
        // A null format or null args array yields an empty string rather than an exception.
        if (format == null || args == null){
            return "";
        }
        String result = format;
        try {
            result = String.format(format, args);
        } catch (Exception e) {
            // On a bad format the raw format text is returned; for example %d with argument x
            // fails and yields %d. Debug or beta channels also show a toast.
            if (ChannelConfig.isDebugOrBeta()) {
                ToastUtils.showToast("解析字符串异常:" + format);
            }
            LogUtils.printError("StringUtils", "解析字符串格式化异常:" + format,true);
        }
        return result;
    }

    public static String getStringFromContext(Context context, @StringRes int resId, Object... args){
        // A null context yields an empty string, which getString can hit when neither an activity
        // nor an application context is available.
        if (context == null){
            return "";
        }
        return formatString(context.getString(resId), args);
    }

    public static String readStream(InputStream inputStream){
        BufferedReader bufferedReader = null;
        InputStreamReader streamReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        streamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        bufferedReader = new BufferedReader(streamReader);
        String line = null;
        try {
            // Lines are appended without separators, so lines a and b read as ab; on IOException
            // the text read so far is returned, and the stream is left open for the caller.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // 读取失败时返回已读取的内容
        }
        return stringBuilder.toString();
    }
}

/*
 * Maps emoji characters to drawable resource ids and turns those characters in text into image
 * spans. A static block fills emojiMap, and emojiPattern is then compiled from its keys, so the
 * pattern matches exactly the characters the map can resolve. replaceEmoji wraps text in a
 * SpannableString and hands it to addImageSpans. That method places one span per call and recurses
 * on the remaining text. getEmojiResource serves callers that already hold a key and place their
 * own spans.
 */
package com.obrevia.chat.emoji.utils;

import androidx.collection.ArrayMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.obrevia.chat.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiManager {

    /**
     * Returned by getEmojiMap for any type other than 1; getEmojiResource never reads it.
     */
    public static ArrayMap<String, Integer> otherEmojiMap = new ArrayMap<>();
    /**
     * Must be filled before emojiPattern's initializer runs. Static initializers run in textual
     * order, and an empty map would produce the pattern "[]", which fails to compile.
     */
    public static ArrayMap<String, Integer> emojiMap = new ArrayMap<>();

    static {

        // Character.toChars yields a two-char surrogate pair for code points above 0xFFFF and one
        // char otherwise, so keys have length 1 or 2. addImageSpans uses that length to find a
        // span's end.
        emojiMap.put(new String(Character.toChars(0x1F600)), R.drawable.e_1_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F604)), R.drawable.e_2_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F606)), R.drawable.e_3_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F605)), R.drawable.e_4_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F642)), R.drawable.e_5_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F643)), R.drawable.e_6_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F609)), R.drawable.e_7_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F60A)), R.drawable.e_8_yueduiwangluo);
       emojiMap.put(new String(Character.toChars(0x1F618)), R.drawable.e_11_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x263A)), R.drawable.e_12_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F61C)), R.drawable.e_14_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F910)), R.drawable.e_16_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F636)), R.drawable.e_17_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F925)), R.drawable.e_18_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F634)), R.drawable.e_19_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F912)), R.drawable.e_20_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F633)), R.drawable.e_24_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F631)), R.drawable.e_25_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F4A9)), R.drawable.e_26_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F921)), R.drawable.e_27_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F47A)), R.drawable.e_28_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F649)), R.drawable.e_29_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F48B)), R.drawable.e_30_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F48C)), R.drawable.e_31_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F498)), R.drawable.e_32_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F49D)), R.drawable.e_33_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F496)), R.drawable.e_34_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F497)), R.drawable.e_35_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F49E)), R.drawable.e_36_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F44B)), R.drawable.e_37_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F44D)), R.drawable.e_40_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F467)), R.drawable.e_42_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F464)), R.drawable.e_43_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F46B)), R.drawable.e_44_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F9D1)), R.drawable.e_45_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F385)), R.drawable.e_46_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F412)), R.drawable.e_48_yueduiwangluo);
        emojiMap.put(new String(Character.toChars(0x1F98A)), R.drawable.e_49_yueduiwangluo);

    }

    // type 1 selects the built-in emoji set
    public static ArrayMap<String, Integer> getEmojiMap(int type) {
        return type != 1 ? otherEmojiMap : emojiMap;
    }


    /**
     * Looks up an id only when type is 1. Other types log a debug line and, like a missing key,
     * yield -1, so callers must test for -1 rather than null or 0.
     */
    public static int getEmojiResource(int type, String key) {
        Integer id = null;
        if (type == 1) {
            id = emojiMap.get(key);
        } else {
            Logger.debug("the emojiMap is null!! Handle Yourself ");
        }
        return id == null ? -1 : id;
    }

    /**
     * Matches any one of the emoji the map has a drawable for.
     */
    static Pattern emojiPattern = Pattern.compile("[" + TextUtils.join("", emojiMap.keySet()) + "]");

    /**
     * If addImageSpans throws partway, spans set before the failure remain on the returned string;
     * the bitmaps are used at their decoded size, not scaled to any text size.
     */
    public static SpannableString replaceEmoji(Context mContext, String fromText) {
        SpannableString spannableString = new SpannableString(fromText);
        try {
            addImageSpans(mContext, spannableString, emojiPattern, 0);
        } catch (Exception e) {
            // text that cannot be turned into image spans is returned as is
        }

        return spannableString;
    }

    /**
     * Each call spans only the first match at or after start, then recurses from that span's end.
     * The nested call builds a new matcher that rescans from index 0. Example with a, a two-char
     * emoji, b and another two-char emoji (length 6): the first call spans [1,3) and recurses with
     * start 3. That call skips the match at 1, spans [4,6), and stops because 6 is not below 6.
     */
    public static void addImageSpans(Context mContext, SpannableString spannableString, Pattern pattern, int start) {

        Matcher matcher = pattern.matcher(spannableString);
        // map 保存内存引用
        Map<Integer, SoftReference<Bitmap>> cache = new HashMap<>();
        // 循环匹配表情
        while (matcher.find()) {
            String emoji = matcher.group();
            // A caller-supplied pattern may match text absent from emojiMap; such matches get 0
            // and are passed over without a span.
            int resId = EmojiManager.emojiMap.containsKey(emoji) ? EmojiManager.emojiMap.get(emoji) : 0;
            // Matches before start were already spanned by an outer call.
            if (matcher.start() < start) {
                continue;
            }

            if (resId != 0) {
                Bitmap bitmap = null;
                // 在map中根据resId查询bitmap
                if (cache.containsKey(resId)) {
                    // A cleared soft reference returns null, which falls through to a fresh decode
                    // below.
                    bitmap = cache.get(resId).get();
                }
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
                    cache.put(resId, new SoftReference<Bitmap>(bitmap));
                }

                ImageSpan imageSpan = new ImageSpan(bitmap);
                // 计算要替换的字符串的结束位置
                int end = matcher.start() + emoji.length();
                // 将当前位置到该位置的字符串替换成图片
                spannableString.setSpan(imageSpan, matcher.start(), end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                if (end < spannableString.length()) {
                    // 如果整个字符串还未验证完，则继续。。
                    addImageSpans(mContext, spannableString, pattern, end);
                }
                // Leaving after the nested call stops this loop from spanning later matches a
                // second time, since the nested call has handled them.
                break;
            }
        }
    }

}

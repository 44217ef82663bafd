/*
 * Renders bracketed tokens in text as image spans sized to a TextView's text. Each token match is
 * looked up through EmojiManager.getEmojiResource, and only ids other than -1 get a span, so
 * unknown tokens stay plain text.
 */
package com.obrevia.chat.emoji.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiTextBuilder {

    public static SpannableString createEmojiText(int type, Context context, TextView currentTextView, String text) {
        final SpannableString stringExpression = new SpannableString(text);
        Resources res = context.getResources();
        // A token is '[' followed by one or more word characters or characters in the given range,
        // then ']'. The brackets are part of the lookup key.
        Pattern pattern = Pattern.compile("\\[([\u4e00-\u9fa5\\w])+\\]");
        Matcher matcher = pattern.matcher(stringExpression);

        while (matcher.find()) {
            String imageString = matcher.group();
            int start = matcher.start();
            Integer drawableId = EmojiManager.getEmojiResource(type, imageString);

            // -1 means no drawable is known for this text
            if (drawableId != null && drawableId != -1) {
                // Each match decodes its own bitmap; nothing is cached between tokens.
                Bitmap originBitmap = BitmapFactory.decodeResource(res, drawableId);//没有缩放的图片
                // The cast applies to getTextSize() before the arithmetic, so 40.7px gives
                // 40*13/10 = 52px.
                int resize = (int) currentTextView.getTextSize() * 13 / 10;//缩放后的尺寸
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(originBitmap, resize, resize, true);
                ImageSpan imageSpan = new ImageSpan(context,scaleBitmap);
                stringExpression.setSpan(imageSpan, start, start + imageString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return stringExpression;

    }

}

package net.duohuo.magappx.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.magappx.UrlScheme;

public class TextFaceUtil {

    static final Pattern LINK = Pattern.compile("[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s\\u4e00-\\u9fa5]+");

    /**
     * The text with every link (http(s) or app link) made clickable through UrlScheme.toUrl.
     * Face codes stay as written. Null gives an empty text.
     */
    public static CharSequence parseFaceLink(String text) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        Matcher m = LINK.matcher(text);
        while (m.find()) {
            final String url = m.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    UrlScheme.toUrl(widget.getContext(), url);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}

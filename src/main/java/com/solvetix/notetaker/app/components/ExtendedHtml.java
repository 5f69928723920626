package com.solvetix.notetaker.app.components;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Converts the styling RichTextEditor can set to HTML and back; unlike android.text.Html it keeps
 * the font size. The format, which fromHtml reads and nothing else:
 * <pre>
 * &lt;font face="serif"&gt;&lt;span style="font-size:20px"&gt;&lt;b&gt;&lt;i&gt;&lt;u&gt;text&lt;/u&gt;&lt;/i&gt;&lt;/b&gt;&lt;/span&gt;&lt;/font&gt;
 * </pre>
 * Tags are always nested in that order and only the ones in use are written. A line break is
 * &lt;br&gt;, and &amp;, &lt;, &gt; and " are written as &amp;amp;, &amp;lt;, &amp;gt; and &amp;quot;.
 * Sizes are pixels (AbsoluteSizeSpan without dip).
 */
public class ExtendedHtml {

    public static String toHtml(Spanned text) {
        StringBuilder out = new StringBuilder();
        // Opening tags in effect, outermost first.
        List<String> open = new ArrayList<String>();
        int next;
        for (int i = 0; i < text.length(); i = next) {
            next = text.nextSpanTransition(i, text.length(), CharacterStyle.class);
            List<String> wanted = tagsFor(text, i, next);
            int keep = 0;
            while (keep < open.size() && keep < wanted.size() && open.get(keep).equals(wanted.get(keep))) {
                keep++;
            }
            closeTags(out, open, keep);
            for (int k = keep; k < wanted.size(); k++) {
                out.append(wanted.get(k));
                open.add(wanted.get(k));
            }
            escape(out, text.subSequence(i, next));
        }
        closeTags(out, open, 0);
        return out.toString();
    }

    public static Spanned fromHtml(String html) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        // Spans of the open tags with the position they start at.
        Deque<Object[]> open = new ArrayDeque<Object[]>();
        int i = 0;
        while (i < html.length()) {
            char c = html.charAt(i);
            if (c == '<') {
                int end = html.indexOf('>', i);
                String tag = html.substring(i + 1, end);
                i = end + 1;
                if (tag.equals("br")) {
                    out.append('\n');
                } else if (tag.startsWith("/")) {
                    Object[] started = open.pop();
                    int start = (Integer) started[1];
                    if (out.length() > start) {
                        out.setSpan(started[0], start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    open.push(new Object[]{spanFor(tag), out.length()});
                }
            } else if (c == '&') {
                int end = html.indexOf(';', i);
                out.append(unescape(html.substring(i, end + 1)));
                i = end + 1;
            } else {
                out.append(c);
                i++;
            }
        }
        return out;
    }

    /**
     * The opening tags for the text from start to end, which no span starts or ends inside.
     */
    private static List<String> tagsFor(Spanned text, int start, int end) {
        String face = null;
        int size = -1;
        boolean bold = false, italic = false, underline = false;
        for (CharacterStyle span : text.getSpans(start, end, CharacterStyle.class)) {
            if (text.getSpanStart(span) > start || text.getSpanEnd(span) < end || text.getSpanStart(span) == text.getSpanEnd(span)) {
                continue;
            }
            if (span instanceof TypefaceSpan && ((TypefaceSpan) span).getFamily() != null) {
                face = ((TypefaceSpan) span).getFamily();
            } else if (span instanceof AbsoluteSizeSpan) {
                size = ((AbsoluteSizeSpan) span).getSize();
            } else if (span instanceof StyleSpan) {
                bold |= (((StyleSpan) span).getStyle() & Typeface.BOLD) != 0;
                italic |= (((StyleSpan) span).getStyle() & Typeface.ITALIC) != 0;
            } else if (span instanceof UnderlineSpan) {
                underline = true;
            }
        }

        List<String> tags = new ArrayList<String>();
        if (face != null) {
            StringBuilder tag = new StringBuilder("<font face=\"");
            escape(tag, face);
            tags.add(tag.append("\">").toString());
        }
        if (size >= 0) {
            tags.add("<span style=\"font-size:" + size + "px\">");
        }
        if (bold) {
            tags.add("<b>");
        }
        if (italic) {
            tags.add("<i>");
        }
        if (underline) {
            tags.add("<u>");
        }
        return tags;
    }

    /**
     * Closes the open tags from the innermost one down to index keep.
     */
    private static void closeTags(StringBuilder out, List<String> open, int keep) {
        for (int k = open.size() - 1; k >= keep; k--) {
            String tag = open.remove(k);
            out.append("</").append(tag.substring(1).split("[ >]")[0]).append('>');
        }
    }

    /**
     * The span for an opening tag written by tagsFor, or null for any other tag.
     */
    private static Object spanFor(String tag) {
        if (tag.equals("b")) {
            return new StyleSpan(Typeface.BOLD);
        } else if (tag.equals("i")) {
            return new StyleSpan(Typeface.ITALIC);
        } else if (tag.equals("u")) {
            return new UnderlineSpan();
        }
        if (tag.startsWith("font ")) {
            return new TypefaceSpan(attributeValue(tag));
        } else if (tag.startsWith("span ")) {
            return new AbsoluteSizeSpan(Integer.parseInt(attributeValue(tag).replaceAll("\\D", "")));
        }
        return null;
    }

    /**
     * The value of the single attribute of a font or span tag: face="..." or style="font-size:NNpx".
     */
    private static String attributeValue(String tag) {
        return unescape(tag.substring(tag.indexOf('"') + 1, tag.lastIndexOf('"')));
    }

    private static void escape(StringBuilder out, CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&') {
                out.append("&amp;");
            } else if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '"') {
                out.append("&quot;");
            } else if (c == '\n') {
                out.append("<br>");
            } else {
                out.append(c);
            }
        }
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}

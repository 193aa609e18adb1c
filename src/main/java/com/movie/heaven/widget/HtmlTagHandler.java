/*
 * Handles one custom tag name while Html.fromHtml parses. At each opening tag it pushes the
 * current output length and the tag's color and size attributes onto a stack; at each closing tag
 * it pops the newest entry and spans the text written in between. The stack pairs nested tags of
 * the same name correctly, innermost first. Attributes are read from the parser's internal fields
 * by reflection, and if that fails the tag is still paired but gets no styling.
 */
package com.movie.heaven.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Html.fromHtml 的自定义标签：如 &lt;myfont color="#ff0000" size="18sp"&gt;文字&lt;/myfont&gt;。
 * color 设置文字颜色，size 设置字号（px，或带 sp/dp 单位）。
 */
public class HtmlTagHandler implements Html.TagHandler {
    private final String tagName;
    /**
     * Each entry is {start offset as Integer, color string or null, size string or null}.
     */
    private final Deque<Object[]> opened = new ArrayDeque<>();

    public HtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The name comparison ignores case; all other tags return without changes.
        if (!tag.equalsIgnoreCase(tagName)) {
            return;
        }
        if (opening) {
            Attributes attributes = attributes(xmlReader);
            opened.push(new Object[]{output.length(),
                    attributes == null ? null : attributes.getValue("color"),
                    attributes == null ? null : attributes.getValue("size")});
            return;
        }
        // A closing tag with no open entry is ignored.
        if (opened.isEmpty()) {
            return;
        }
        Object[] open = opened.pop();
        int start = (Integer) open[0];
        int end = output.length();
        String color = (String) open[1];
        String size = (String) open[2];
        // Color and size share this one try, so a color that cannot be parsed also skips the size.
        try {
            if (color != null) {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(color.trim())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (size != null) {
                String value = size.trim().toLowerCase();
                // "18sp" sets dip to true and strips the letters to 18, giving
                // AbsoluteSizeSpan(18, true); "18" means 18 pixels; "12.5dp" becomes 12 because of
                // the int cast; other letters are stripped too, so "18px" counts as 18 pixels.
                boolean dip = value.endsWith("sp") || value.endsWith("dp");
                int number = (int) Float.parseFloat(value.replaceAll("[a-z]", ""));
                output.setSpan(new AbsoluteSizeSpan(number, dip), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (IllegalArgumentException e) {
            // A colour or size that cannot be read leaves the text as it is.
        }
    }

    /** The attributes of the element being opened (the Html parser does not hand them over). */
    private static Attributes attributes(XMLReader xmlReader) {
        try {
            // Reads the reader's theNewElement field and that element's theAtts field; if either
            // field is missing on the parser in use, the catch returns null.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            return (Attributes) attsField.get(element);
        } catch (Exception e) {
            return null;
        }
    }
}

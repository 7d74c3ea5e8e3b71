/*
 * Subclasses still supply onClick; this span draws its text in the paint's link color and turns
 * off the underline that ClickableSpan draws by default.
 */
package cn.sylalia.wifizone.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 没有下划线的可点击文字
 */
public abstract class NoLineClickSpan extends ClickableSpan {

    private String text;

    public NoLineClickSpan(String text) {
        this.text = text;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}

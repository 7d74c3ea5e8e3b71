package cn.sylalia.wifizone.widget.customLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom panel (more, pictures, voice, emoji) shown in the keyboard's place under a comment
 * box; its owner shows and hides it.
 */
public class PanelLayout extends LinearLayout {

    public PanelLayout(Context context) {
        super(context);
    }

    public PanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

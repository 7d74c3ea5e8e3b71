// Stand-in for ACProgressLite's flower spinner (cc.cloudist.acplibrary.ACProgressFlower), which no
// registry serves: a plain Dialog holding an indeterminate ProgressBar in themeColor on a
// fadeColor square, built with the same Builder members.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ACProgressFlower extends Dialog {

    private final Builder builder;

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        int size = (int) (100 * getContext().getResources().getDisplayMetrics().density);
        int pad = size / 4;
        FrameLayout frame = new FrameLayout(getContext());
        frame.setBackgroundColor(builder.fadeColor);
        frame.setPadding(pad, pad, pad, pad);
        ProgressBar bar = new ProgressBar(getContext());
        bar.setIndeterminate(true);
        bar.setIndeterminateTintList(ColorStateList.valueOf(builder.themeColor));
        frame.addView(bar, new FrameLayout.LayoutParams(size - 2 * pad, size - 2 * pad));
        setContentView(frame);
    }

    public static class Builder {

        private final Context context;
        private int direction;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The direction is stored, but nothing in this stub reads it. ACProgressLite's flower
         * turns its petals in that direction.
         */
        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}

/*
 * Gives a wrapped BaseAdapter's rows their enter animation through the AnimationAdapter base, with
 * a 30 ms delay and a 300 ms duration. Each row starts tilted 15 degrees about the x axis and
 * shifted down by half the parent's height, and both values run to zero together.
 */
package cn.sylalia.wifizone.widget.staggerGridView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Rows enter like cards dealt from below: they rise into place while tilting flat.
 */
public class CardsAnimationAdapter extends AnimationAdapter {

    public CardsAnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }

    @Override
    protected long getAnimationDelayMillis() {
        return 30;
    }

    @Override
    protected long getAnimationDurationMillis() {
        return 300;
    }

    @Override
    public Animator[] getAnimators(ViewGroup parent, View view) {
        // Example: in a parent 800 px tall, each row starts 400 px below its place.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", parent.getHeight() / 2f, 0),
                ObjectAnimator.ofFloat(view, "rotationX", 15, 0)
        };
    }
}

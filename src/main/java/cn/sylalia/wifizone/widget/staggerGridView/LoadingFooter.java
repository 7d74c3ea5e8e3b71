/*
 * Holds an inflated footer view and sets the visibility and text of its parts from one of three
 * states. setState records the state and updates the views. getState lets the list check that the
 * footer is Idle before it asks for another page.
 */
package cn.sylalia.wifizone.widget.staggerGridView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sylalia.wifizone.R;

/**
 * The footer row of PageStaggeredGridView: empty while Idle, a spinner while Loading, and a
 * "no more" text at TheEnd.
 */
public class LoadingFooter {

    public enum State {
        Idle, Loading, TheEnd
    }

    private View mView;
    private View mContent;
    private View mProgress;
    private TextView mText;
    private State mState = State.Idle;

    public LoadingFooter(Context context) {
        // Inflated with no parent, so the view returned by getView must be added to a list by its
        // user.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_loading_footer, null);
        mContent = mView.findViewById(R.id.loading_footer_content);
        mProgress = mView.findViewById(R.id.loading_footer_progress);
        mText = (TextView) mView.findViewById(R.id.loading_footer_text);
        // Applying Idle here hides the content from the start, whatever visibility the layout file
        // sets.
        setState(State.Idle);
    }

    public View getView() {
        return mView;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            case Idle:
                // Idle leaves the progress and text as they were, since the next Loading or TheEnd
                // sets both again.
                mContent.setVisibility(View.GONE);
                break;
            case Loading:
                mContent.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                mText.setText(R.string.widgets_loading_footer_loading);
                break;
            case TheEnd:
                mContent.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                mText.setText(R.string.widgets_loading_footer_end);
                break;
        }
    }
}

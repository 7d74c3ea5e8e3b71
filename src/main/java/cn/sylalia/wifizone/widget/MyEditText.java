/*
 * Builds a single-line input row inside a RelativeLayout from code: a grey label on the left, the
 * EditText in the middle, a clear button and, for password fields, a show/hide button on the
 * right, and a thin divider along the bottom. The constructor copies the iconText, inputHint and
 * isPassword attributes into fields before init runs, because the add methods read those fields.
 * Children are placed through the ids EditIcon, EditCancel and EditShow, which the EditText and
 * clear button name in their layout rules. After setup, a text watcher, a focus listener and two
 * button handlers keep the clear button and the masking state in step with the text.
 */
package cn.sylalia.wifizone.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylalia.wifizone.R;

public class MyEditText extends RelativeLayout {
    private Context context;
    /**
     * True while the password shows as plain text; isShowPassward flips it before applying it, so
     * callers set it to true when they want the field to end up masked.
     */
    private boolean mShowPassword;
    private View mLine;
    private EditText mEdit;
    private Button mCancel;
    private Button mShowPw;
    private TextView mIconText;
    private String iconText;
    private String hintText;
    /**
     * Set only from the isPassword attribute; it decides whether the show button is visible and
     * where the clear button is anchored.
     */
    private boolean isPassward;
    private EditChangeListener mEditChangeListener;

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With no attributes, as from the one-argument constructor, getIndexCount is zero, so
        // iconText and hintText stay null and isPassward stays false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyEditText);
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.MyEditText_iconText:
                    iconText = typedArray.getString(attr);
                    break;
                case R.styleable.MyEditText_inputHint:
                    hintText = typedArray.getString(attr);
                    break;
                case R.styleable.MyEditText_isPassword:
                    isPassward = typedArray.getBoolean(attr, false);
                    break;
            }
        }
        // The values are already copied into fields, so nothing reads the array after it is
        // recycled.
        typedArray.recycle();
        init();
    }

    private void init() {
        addLine();
        addIconText();
        addShow();
        addCancel();
        addEdit();
        // Must come after the add methods because it dereferences mEdit, mCancel and mShowPw,
        // which they create.
        setListener();
        if (isPassward) {
            // A password field starts masked with icon3, as setEditStyle does.
            mShowPassword = true;
            isShowPassward();
        }
    }

    private void setListener() {
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text rather than the changed span, so any non-empty
                // result shows the clear button, including text set through setText while the
                // field has no focus.
                if (mEdit.getText().toString().length() > 0)
                    mCancel.setVisibility(VISIBLE);
                else
                    mCancel.setVisibility(GONE);
                // Runs on every change, including the clear button's setText("") and calls to the
                // public setText.
                if (mEditChangeListener != null) {
                    mEditChangeListener.editChange();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the clear button only if text is already there, and losing
                // focus always hides it.
                if (hasFocus) {
                    if (mEdit.getText().toString().length() == 0)
                        mCancel.setVisibility(GONE);
                    else
                        mCancel.setVisibility(VISIBLE);
                } else {
                    mCancel.setVisibility(GONE);
                }
            }
        });
        // Emptying the text fires onTextChanged, which hides the clear button and notifies the
        // change listener.
        mCancel.setOnClickListener(v -> mEdit.setText(""));
        mShowPw.setOnClickListener(v -> {
            isShowPassward();
        });
    }

    /**
     * Toggles mShowPassword and then applies it: true shows plain text with icon4, and false masks
     * with icon3. Starting from false, one tap gives plain text and a second tap masks again.
     */
    private void isShowPassward() {
        mShowPassword = !mShowPassword;
        if (mShowPassword) {
            mShowPw.setBackgroundResource(R.mipmap.frg_login_icon4);
            mEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mShowPw.setBackgroundResource(R.mipmap.frg_login_icon3);
            mEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Places the caret after the last character once the display mode has changed.
        mEdit.setSelection(mEdit.getText().length());
    }

    private void addShow() {
        mShowPw = new Button(context);
        mShowPw.setId(R.id.EditShow);
        mShowPw.setBackgroundResource(R.mipmap.frg_login_icon3);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.myEditTextShowW), getResources().getDimensionPixelSize(R.dimen.myEditTextShowH));
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.myEditTextLeftMargin);
        addView(mShowPw, titleParams);
        // The button is created even for plain fields, so mShowPw is never null in setListener and
        // the EditShow id exists; it is only hidden.
        if (!isPassward)
            mShowPw.setVisibility(GONE);
        else
            mShowPw.setVisibility(VISIBLE);
    }


    private void addCancel() {
        mCancel = new Button(context);
        mCancel.setId(R.id.EditCancel);
        mCancel.setBackgroundResource(R.mipmap.frg_login_cancel);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.myEditTextC), getResources().getDimensionPixelSize(R.dimen.myEditTextC));
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Without the show button the clear button takes the right edge; with it, the clear button
        // sits just left of EditShow.
        if (!isPassward)
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        else
            titleParams.addRule(RelativeLayout.LEFT_OF, R.id.EditShow);
        titleParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.myEditTextCMarginR);
        addView(mCancel, titleParams);
        mCancel.setVisibility(GONE);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addEdit() {
        mEdit = new EditText(context);
        // Removing the background drops the EditText's own underline, leaving the mLine view as
        // the row's divider.
        mEdit.setBackground(null);
        mEdit.setHint(hintText);
        mEdit.setHintTextColor(Color.parseColor("#c7c7cc"));
        mEdit.setSingleLine(true);
        mEdit.setTextSize(getResources().getDimensionPixelSize(R.dimen.myEditTextSize));
        mEdit.setTextColor(Color.parseColor("#666666"));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.myEditTextLeftMargin);
        titleParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.myEditTextCMarginR);
        // Bounded by the label on the left and the clear button on the right, so MATCH_PARENT
        // fills only the space between them.
        titleParams.addRule(RelativeLayout.LEFT_OF, R.id.EditCancel);
        titleParams.addRule(RelativeLayout.RIGHT_OF, R.id.EditIcon);
        addView(mEdit, titleParams);
    }

    private void addIconText() {
        mIconText = new TextView(context);
        mIconText.setId(R.id.EditIcon);
        mIconText.setTextColor(Color.parseColor("#999999"));
        mIconText.setTextSize(getResources().getDimensionPixelSize(R.dimen.myEditTextSize));
        mIconText.setText(iconText);
        mIconText.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.myEditTextIconW), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.myEditTextLeftMargin);
        addView(mIconText, titleParams);
    }

    private void addLine() {
        mLine = new View(context);
        mLine.setBackgroundColor(Color.parseColor("#dfdfdf"));
        // The cast truncates the dimension, so a height below one pixel becomes zero.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.myEditLineH));
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(mLine, titleParams);
    }

    /* 输入框字符串变化监听 */
    public interface EditChangeListener {
        /**
         * Takes no arguments; implementers read the current value through getText.
         */
        void editChange();

    }

    /* 注册 输入框字符串变化监听 */
    public void setOnEditChangeListener(EditChangeListener listener) {
        // Only one listener is kept: a new call replaces the previous one, and null stops
        // notifications.
        mEditChangeListener = listener;
    }

    public String getText() {
        return mEdit.getText().toString();
    }

    /**
     * Fires the text watcher, so the clear button and the change listener respond as they would to
     * typing.
     */
    public void setText(String text) {
        mEdit.setText(text);
    }

    public void setHintText(String text){
        mEdit.setHint(text);
    }

    /**
     * Only the EditText is disabled; the clear and show buttons keep their click handlers.
     */
    public void setEditable(boolean flag) {
        mEdit.setEnabled(flag);
    }

    /**
     * Only the exact value TYPE_TEXT_VARIATION_PASSWORD starts masking; a combined type such as
     * TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD does not match. The show button keeps the
     * visibility addShow gave it.
     */
    public void setEditStyle(int nInputType) {
        mEdit.setInputType(nInputType);
        if (nInputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            mShowPassword = true;
            isShowPassward();
        }
    }
}

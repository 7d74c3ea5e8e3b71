/*
 * Edits a single text value for the hosting activity. initUI reads the edit type and the starting
 * text from the activity's intent, limits length to 8 for type 0 or 30 for type 1, and shows how
 * many characters remain, refreshed on every change. The confirm menu item returns the text under
 * "bundle_key_set_edit_content" with RESULT_OK and closes the activity.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseFragment;

public class SetEditFragment extends BaseFragment {

    private String TAG = "SetEditFragment";

    @Bind(R.id.frg_set_edit_tips)
    TextView mTvTips;
    @Bind(R.id.frg_set_edit_txt)
    EditText mEtContent;

    private String mContent;
    /**
     * 0 selects the name limit and 1 the description limit; any other value sets no length filter
     * and keeps the counter at 0.
     */
    private int mType = 0;


    private int mMaxEditName = 8;
    private int mMaxEditDes = 30;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu is not called and the confirm item
        // never shows.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_set_edit, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_menu_enter:
                // Reusing the launching intent sends its extras back with the result along with
                // the edited text.
                Intent intentEnter = getActivity().getIntent();
                if (intentEnter == null) {
                    intentEnter = new Intent();
                }
                mContent = mEtContent.getText().toString();
                // The caller reads the edited text back under the same key it used to pass the
                // starting text.
                intentEnter.putExtra("bundle_key_set_edit_content", mContent);
                getActivity().setResult(Activity.RESULT_OK, intentEnter);
                getActivity().finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.frg_set_edit;
    }

    @Override
    protected void initUI() {
        mType = getActivity().getIntent().getIntExtra("bundle_key_set_edit_type", 0);
        mContent = getActivity().getIntent().getStringExtra("bundle_key_set_edit_content");

        // This is the full limit. updateTips below replaces it with the remaining count once any
        // starting text is set.
        if (mType == 0) {
            mTvTips.setText("" + mMaxEditName);
            mEtContent.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(mMaxEditName)
            });
        } else if (mType == 1) {
            mTvTips.setText("" + mMaxEditDes);
            mEtContent.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(mMaxEditDes)
            });
        }

        if (mContent != null) {
            mEtContent.setText(mContent);
            // Puts the cursor after the prefilled text.
            mEtContent.setSelection(mEtContent.getText().length());
        }

        // Runs after the prefill so the counter is right before the first edit, e.g. type 0 with
        // "abc" shows 8 - 3 = 5.
        updateTips();
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateTips();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean canInit() {
        return true;
    }

    /**
     * Remaining characters are the limit minus the current length, e.g. type 1 with 12 characters
     * typed shows 30 - 12 = 18.
     */
    private void updateTips() {
        int nCount = 0;
        if (mType == 0) {
            nCount = mMaxEditName - mEtContent.getText().toString().length();
        } else if (mType == 1) {
            nCount = mMaxEditDes - mEtContent.getText().toString().length();
        }

        mTvTips.setText("" + nCount);
    }
}

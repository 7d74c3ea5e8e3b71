/*
 * Form for a wifi account name. The confirm menu item checks the text, and if it passes, sends it
 * back under "bundle_key_wifi_account" with RESULT_OK and closes the activity. If it fails, a
 * toast is shown and the screen stays open.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.StringUtils;

public class WifiAccountFragment extends BaseFragment {

    @Bind(R.id.frg_wifi_account_et)
    EditText mEtContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and the confirm item appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.frg_wifi_account;
    }

    @Override
    protected void initUI() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_wifi_account, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_menu_enter :
                enter();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean canInit() {
        return true;
    }

    private void enter() {
        String content = mEtContent.getText().toString();
        // An index of 0 means the text starts with "wifi". The match is case-sensitive, so "WiFi1"
        // and "mywifi" both pass.
        int nIndex = content.indexOf("wifi");
        boolean isNumber = StringUtils.isNumber(content);

        if (nIndex == 0) {//不能以wifi开头
            Toast.makeText(getContext(), "输入有错，不能以wifi开头", Toast.LENGTH_SHORT).show();
        } else if (isNumber == true) {//不能纯数字

            Toast.makeText(getContext(), "输入有错", Toast.LENGTH_SHORT).show();
        } else {
            // The launching intent is returned with its extras plus the account name.
            Intent intentEnter = getActivity().getIntent();
            intentEnter.putExtra("bundle_key_wifi_account", content);
            getActivity().setResult(Activity.RESULT_OK, intentEnter);
            getActivity().finish();
        }
    }
}

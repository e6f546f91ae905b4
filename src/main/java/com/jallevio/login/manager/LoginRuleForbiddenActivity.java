/*
 * Shows a screen telling the user that login is not allowed under the current rule and offers two
 * choices. Cancel just closes the screen; switching accounts hands off to the account app through
 * jump2HMS and then closes it.
 */
package com.jallevio.login.manager;

import android.os.Bundle;
import android.view.View;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.jallevio.login.R;
import com.jallevio.login.utils.LoginUtils;

public class LoginRuleForbiddenActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_rule_forbidden);
        initView();
    }

    private void initView() {
        findView(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findView(R.id.switch_account_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is closed right after the hand-off, so returning from the account app
                // does not land on it again.
                LoginUtils.Companion.jump2HMS(LoginRuleForbiddenActivity.this);
                finish();
            }
        });
    }
}

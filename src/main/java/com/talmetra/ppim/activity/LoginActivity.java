package com.talmetra.ppim.activity;

/**
 * Opened by the other screens; it shows no views of its own.
 */
public class LoginActivity extends BaseActivity {

    @Override
    public void onRetryBtnClick() {
    }
}

/*
 * Lets a user sign in with a one-time code sent by SMS to the phone number passed in the launching
 * intent. onCreate reads the phone, prefix and country extras and shows the number. sendCode locks
 * the send button behind a 60-tick countdown driven by timerHandler while it posts a code request.
 * The login button checks the typed code before signInWithCode posts it. On a zero result code the
 * sign-in opens MainActivity, stores a verify flag, posts a LoginUser event and finishes, and both
 * requests show a progress indicator that onFinished hides.
 */
package com.talmetra.ppim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talmetra.ppim.R;
import com.talmetra.ppim.entity.BaseCode;
import com.talmetra.ppim.entity.LoginUser;

import com.talmetra.ppim.utils.SPUtil;

import io.rong.eventbus.EventBus;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_sms)
public class SMSActivity extends BaseActivity {

    @ViewInject(R.id.codeInput)
    public EditText codeInput;

    @ViewInject(R.id.sendCodeButton)
    public TextView sendCodeButton;

    @ViewInject(R.id.phoneLabel)
    public TextView phoneLabel;

    public String phoneNumber;
    public String prefix;

    /**
     * Ticks left before the send button comes back; it drops by one per tick and is reset to 60
     * when it runs out, so a later send waits the full 60 ticks again.
     */
    public int countdown = 60;
    /**
     * Delay between ticks, so 60 ticks at 1000 ms lock the button for about one minute.
     */
    public long intervalMillis = 1000;

    public String country;

    @Event(value = R.id.back_btn)
    private void back_btn(View view) {
        finish();
    }

    @Event(value = R.id.sendCodeButton)
    private void get_code(View view) {
        sendCode();
    }

    // 0: countdown tick, 1: re-enable button, 2: show message and re-enable button
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Each tick shows the remaining count and queues the next tick one interval
                    // later; starting at 60 the label shows 60 plus the suffix and countdown
                    // becomes 59, and the tick that finds 0 restores the label and enables the
                    // button.
                    if (countdown > 0) {
                        sendCodeButton.setText(countdown+getResources().getString(R.string.after_second_send));
                        countdown--;
                        timerHandler.sendEmptyMessageDelayed(0, intervalMillis);
                    } else {
                        sendCodeButton.setText(R.string.send_code);
                        sendCodeButton.setEnabled(true);
                        countdown = 60;
                    }
                    break;
                case 1:
                    sendCodeButton.setEnabled(true);
                    break;
                case 2:
                    // msg.obj must hold a String here, or the cast throws.
                    String code = (String) msg.obj;
                    Toast.makeText(SMSActivity.this, code, Toast.LENGTH_SHORT).show();
                    sendCodeButton.setEnabled(true);
                    break;
            }
        }
    };

    public final void sendCode() {
        // The button is disabled before the request so repeat taps cannot send again, and the
        // first tick goes out at once so the count appears immediately; only the countdown enables
        // it again, whatever the request returns.
        sendCodeButton.setEnabled(false);
        timerHandler.sendEmptyMessage(0);

        RequestParams params = new RequestParams("https://api.example:9443/pp/sms");
        params.addParameter("action", "login");
        params.addParameter("phone", phoneNumber);
        // The server gets the prefix without plus signs, e.g. "+44" becomes "44"; a missing prefix
        // extra leaves this null and the call throws.
        params.addParameter("prefix", prefix.replace("+",""));

        showProgress();
        x.http().post(params,new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String s) {
                BaseCode authorizationBean = new Gson().fromJson(s,BaseCode.class);
                int code = authorizationBean.getCode();
                // A nonzero code means the send was refused and its message is shown; code zero
                // shows nothing, since the countdown already signals the send.
                if(code != 0){
                    showToast(authorizationBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException e) {
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                // Runs after each outcome, so the progress indicator is hidden whether the request
                // succeeded, failed or was cancelled.
                hideProgress();
            }
        });
    }

    @Event(value = R.id.login)
    private void login(View view) {

        // Trimming makes a code of only spaces count as empty, so it is rejected before any
        // request.
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.verification_code_null, Toast.LENGTH_SHORT).show();
            return;
        }
        signInWithCode(code);
    }

    public final void signInWithCode(final String code) {
        RequestParams params = new RequestParams("https://api.example:9443/pp/buser");
        params.addParameter("action", "signin_code");
        params.addParameter("mobile", phoneNumber);
        params.addParameter("otp", code);
        params.addParameter("country", country);
        showProgress();
        x.http().post(params,new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String s) {
                BaseCode authorizationBean = new Gson().fromJson(s,BaseCode.class);
                int code = authorizationBean.getCode();
                // Only code zero signs in: MainActivity starts with fresh set to true, the verify
                // flag is saved, a LoginUser event is posted and this screen finishes; the server
                // message is shown in both cases.
                if(code == 0){
                    Intent i = new Intent(SMSActivity.this, MainActivity.class);
                    i.putExtra("fresh", true);
                    startActivity(i);
                    SPUtil.put("verify", true);
                    EventBus.getDefault().post(new LoginUser());
                    finish();
                    // finish() only schedules closing, so this record is still added after it.
                    userRecordHelper.addRecord(phoneNumber, "验证登录成功", "");
                }
                showToast(authorizationBean.getMessage());
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException e) {
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                hideProgress();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this,true);
        phoneNumber = getIntent().getStringExtra("phone");
        prefix = getIntent().getStringExtra("prefix");
        country = getIntent().getStringExtra("country");
        // The label is "+" then the prefix and number as passed; a missing extra shows as the text
        // "null".
        phoneLabel.setText("+" + prefix + phoneNumber);
    }

    @Override
    public void onRetryBtnClick() {

    }
}

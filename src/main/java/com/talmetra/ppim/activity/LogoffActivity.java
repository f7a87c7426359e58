/*
 * Asks the user to confirm logging off and, if they confirm, asks the server to log the account
 * off. The out button opens a confirmation dialog whose cancel button only closes it. Its log-off
 * button closes the dialog and then starts the POST. When the response carries code 0, the
 * activity opens LoginActivity, posts a Logoff event on the EventBus and finishes itself.
 */
package com.talmetra.ppim.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talmetra.ppim.R;
import com.talmetra.ppim.entity.BaseCode;
import com.talmetra.ppim.entity.Logoff;

import core.app.base.util.ScreenUtils;

import io.rong.eventbus.EventBus;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 注销
 */
@ContentView(R.layout.activity_logoff)
public class LogoffActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
    }

    @Override
    public void onRetryBtnClick() {
    }

    @Event(R.id.back_btn)
    private void back_btn(View view) {
        finish();
    }

    @Event(R.id.btn_out)
    private void btn_out(View view) {
        //退出
        showLogoffDialog();
    }

    public final void showLogoffDialog() {
        View v = getLayoutInflater().inflate(R.layout.dialog_logoff, null);
        // Declared final so the button listeners below can dismiss it.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(v);
        TextView content = v.findViewById(R.id.content);
        content.setText(R.string.logoff_dialog_hint);
        v.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.logoff_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is already gone while the request runs.
                dialog.dismiss();
                requestLogoff();
            }
        });
        // A transparent window background lets the dialog layout's own drawing show in place of
        // the default dialog background.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width is 85% of the screen width, truncated to an int; for example, a 1080 px screen
        // gives 918 px. The height follows the content.
        lp.width = (int) (ScreenUtils.getScreenWidth(LogoffActivity.this) * 0.85);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Taps outside the dialog do not close it, so it closes through its buttons; the back key
        // can still cancel it because setCancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    public final void requestLogoff() {
        //退出
        RequestParams params = new RequestParams("https://im.service.example:9443/pp/buser");
        params.addParameter("action", "logoff");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                //解析状态码
                Gson gson = new Gson();
                // Parsed as a raw BaseCode, because only the status code is read here.
                BaseCode baseCode = gson.fromJson(result, BaseCode.class);
                // Code 0 means the account was logged off: the login screen opens. Any other code
                // keeps the user on this screen.
                if (baseCode.getCode() == 0) {
                    Intent intent = new Intent(LogoffActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // Notifies any subscribers of Logoff events after the login screen has been
                    // started; finish then removes this screen.
                    EventBus.getDefault().post(new Logoff());
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only printed, so the user stays on this screen and sees no message.
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                cex.printStackTrace();
            }
        });

    }
}

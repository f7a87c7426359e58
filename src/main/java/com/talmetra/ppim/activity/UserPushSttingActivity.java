/*
 * Shows and changes whether push notifications are on for the logged-in user. onCreate reads the
 * stored login phone, sets the switch from a per-phone preference that defaults to on, and then
 * attaches the listener. Each toggle saves the new value locally and posts it to the server with
 * the same phone.
 */
package com.talmetra.ppim.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talmetra.ppim.R;
import com.talmetra.ppim.entity.BaseCode;
import com.talmetra.ppim.entity.PPUserInfo;

import com.talmetra.ppim.utils.SPUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_push)
public class UserPushSttingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onRetryBtnClick() {

    }

    @Event(value = R.id.back_btn)
    private void back_btn(View view) {
        finish();
    }

    @ViewInject(R.id.push_switch)
    public Switch pushSwitch;

    public String userPhone;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this,true);
        userPhone = SPUtil.getString("login_user_phone", "");
        // The key is the phone followed by "push", so each phone keeps its own setting; with no
        // stored phone the key is just "push".
        pushSwitch.setChecked(SPUtil.getBoolean(userPhone+"push", true));
        // The listener is attached after setChecked so that loading the stored state does not fire
        // onCheckedChanged and send a needless sync.
        pushSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * 同步用户推送设置
     */
    public void syncPushSetting(boolean pushEnabled) {

        RequestParams params = new RequestParams("https://api.example:9443/pp/extra");
        // An update with the stored phone and the chosen value: push is "1" when checked, "0" when
        // unchecked.
        params.addParameter("action", "update");
        params.addParameter("phone", userPhone);
        if (pushEnabled) {
            params.addParameter("push", "1");
        } else {
            params.addParameter("push", "0");
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                BaseCode baseCode = new Gson().fromJson(s, new TypeToken<BaseCode<PPUserInfo>>(){}.getType());
                baseCode.getCode();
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

            }
        });
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The local value is saved before the request, so the switch keeps its new state even when
        // the post fails; failures are only printed.
        SPUtil.put(userPhone+"push", isChecked);
        syncPushSetting(isChecked);
    }
}

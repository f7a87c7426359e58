/*
 * Lets the user pick a complaint category from a bottom popup and then submit the complaint.
 * Tapping the select button builds a new popup and shows it. Tapping any of its six category
 * buttons copies that button's label into classifyText and closes the popup, while the cancel view
 * only closes it. Submitting shows progress and sends a background POST through xUtils. After a
 * fixed 1500 ms delay it shows a toast, hides the progress and finishes the activity.
 */
package com.talmetra.ppim.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talmetra.ppim.R;
import com.talmetra.ppim.entity.BaseCode;
import com.talmetra.ppim.entity.PPUserInfo;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_complaint)
public class ComplaintActivity extends BaseActivity {

    /**
     * Set by xUtils view injection from the content layout. It shows the label of the chosen
     * category.
     */
    @ViewInject(R.id.complaint_classify)
    public TextView classifyText;
    /**
     * A new instance replaces this one on every initClassifyPopup call, so showClassifyPopup can
     * only run after that call.
     */
    public PopupWindow classifyPopup;
    public View popupView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
    }

    @Override
    public void onRetryBtnClick() {

    }

    @Event(R.id.top_btn)
    private void top_btn(View view) {
        finish();
    }

    @Event(R.id.back_btn)
    private void back_btn(View view) {
        finish();
    }

    @Event(R.id.complaint_select_btn)
    private void selectClassify(View view) {
        // The order matters: showClassifyPopup reads classifyPopup and popupView, which stay null
        // until initClassifyPopup has set them.
        initClassifyPopup();
        showClassifyPopup();
    }

    @Event(R.id.complaint_submit)
    private void submit(View v) {
        showProgress();
        queryExtra();
        // This delayed runnable does not wait for the request callback. The toast, hiding the
        // progress and finish run 1500 ms after the tap, whether the request has finished or not.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast("已投诉");
                hideProgress();
                finish();
            }
        }, 1500);
    }

    public void queryExtra() {
        RequestParams params = new RequestParams("https://im.service.example:9443/pp/extra");
        params.addParameter("action", "query");
        // The post call returns at once. Its callbacks arrive later, and they may come after
        // submit has already scheduled its delayed finish.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic PPUserInfo argument, so Gson
                // can build the nested data type instead of a raw map.
                BaseCode<PPUserInfo> baseCode = gson.fromJson(result, new TypeToken<BaseCode<PPUserInfo>>() {
                }.getType());
                baseCode.getCode();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                cex.printStackTrace();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void showClassifyPopup() {
        // Gravity.BOTTOM with zero offsets puts the popup at the bottom edge of the screen, using
        // the full width set when it was built.
        classifyPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    //初始化弹窗
    public final void initClassifyPopup() {
        popupView = LayoutInflater.from(ComplaintActivity.this).inflate(R.layout.complaint_classify, null);
        classifyPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        classifyPopup.setFocusable(true);
        // Giving the popup a background drawable together with outside-touchable lets a tap
        // outside the popup dismiss it.
        classifyPopup.setBackgroundDrawable(new BitmapDrawable());
        classifyPopup.setOutsideTouchable(true);
        classifyPopup.setTouchable(true);
        classifyPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        int[] buttonIds = new int[]{R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six};
        // Each ID must be a Button in complaint_classify.
        for (int i = 0; i < buttonIds.length; i++) {
            Button button = popupView.findViewById(buttonIds[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each loop pass declares its own effectively final button, so every listener
                    // reads the text of the button it belongs to.
                    classifyText.setText(button.getText().toString());
                    classifyPopup.dismiss();
                }
            });
        }
        //取消
        View btn_cancel = popupView.findViewById(R.id.classify_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classifyPopup.dismiss();
            }
        });

    }
}

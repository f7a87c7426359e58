package com.talmetra.ppim.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.talmetra.ppim.db.UserRecordHelper;

import org.xutils.x;

/**
 * Superclass of the screens: sets the @ContentView layout and binds the annotated views and
 * events, and offers the progress dialog, toasts and the user record.
 */
public abstract class BaseActivity extends Activity {

    public UserRecordHelper userRecordHelper;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        userRecordHelper = new UserRecordHelper(this);
    }

    public abstract void onRetryBtnClick();

    /**
     * Light mode gives the status bar dark icons on a light background.
     */
    public void setStatusBarLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}

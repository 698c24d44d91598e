/*
 * Collects a feedback message plus an optional email and QQ contact, then sends them through a
 * FeedbackSubmitTask on AsyncUtil. initView fills in the email field with the signed-in user's
 * address when there is one. sendFeedback stops with a toast when offline or when the trimmed
 * message is empty; otherwise it creates a progress dialog and starts the task with the message,
 * email and QQ values. getDeviceInfo builds a brand and model string formatted with HTML
 * non-breaking spaces.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.session.AppSession;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

import java.util.concurrent.TimeUnit;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    private EditText contentEdit;
    private EditText emailEdit;

    /**
     * Created again on each send, replacing the previous reference.
     */
    protected ProgressDialog progressDialog;
    /**
     * Built with this activity, so the handler keeps a reference to the screen.
     */
    protected Handler handler = new FeedbackHandler(this);

    /**
     * Reads both fields in one try, so one failure drops both parts and yields "". The &nbsp;
     * entities mean the result is meant to be embedded as HTML.
     */
    final String getDeviceInfo() {
        String buildInfo = "";
        try {
            // MANUFACTURER and MODEL are static fields, so Field.get ignores the Build instance
            // passed in.
            final String manufacturer = (String) Build.class.getField(
                    "MANUFACTURER").get(new Build());
            buildInfo += "&nbsp;&nbsp;品牌:" + manufacturer;
            final String model = (String) Build.class
                    .getField("MODEL").get(new Build());
            buildInfo += "&nbsp;&nbsp;型号:" + model;
        } catch (Exception ex) {
        }
        return buildInfo;
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.feedback_root);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        contentEdit = (EditText) findViewById(R.id.feedback_content_et);
        emailEdit = (EditText) findViewById(R.id.feedback_from_email);
        // Fills in the email only for a signed-in user who has a non-empty address; everyone else
        // types it.
        if (SceneUtil.isLoggedIn() && StringUtil.isNotEmpty(AppSession.getCurrentUser().email)) {
            // 登录用户, 显示邮箱
            emailEdit.setText(AppSession.getCurrentUser().email);
        }
        setTitleRes(R.string.feedback);
    }
    
    @Override
    public void afterInit() {
        // 自动弹出软键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void sendFeedback(View button) {
        if (!NetworkUtil.isConnected()) { // 没网就别扯了！
            ToastHelper.show(R.string.network_warning);
            return;
        }
        // The QQ field is looked up on each send rather than cached in a field.
        final String from_qq = ((TextView) findViewById(R.id.feedback_from_qq))
                .getText().toString().trim();
        final String content = contentEdit.getText().toString().trim();
        final String from_email = emailEdit.getText().toString().trim();

        // Only the message is required. The email and QQ values may be empty strings.
        if (TextUtils.isEmpty(content)) {
            ToastHelper.makeText("亲, 你还什么都还没写哦:(").show();
            return;
        }
        
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
        progressDialog.setMessage("正在发送...");
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(true);
        try {
            // This sleeps 800 microseconds, less than one millisecond, on the calling thread.
            TimeUnit.MICROSECONDS.sleep(800);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        // Arguments go in the order message, email, QQ.
        final FeedbackSubmitTask feedbackTask = new FeedbackSubmitTask(this, content, from_email, from_qq);
        AsyncUtil.execute(feedbackTask);
    }
}

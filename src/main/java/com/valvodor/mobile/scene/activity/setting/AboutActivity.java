/*
 * Shows the app's about screen and, each time the screen finishes initialising, checks for a newer
 * version in the background. initView fills in the version label and attaches click listeners for
 * the version label, the update row, the license row and the contacts row, each built with a
 * reference to this activity. checkForUpdate does nothing when offline; otherwise it replaces any
 * visible progress dialog with a new one and runs an UpdateCheckTask through AsyncUtil.
 * openExtraInfo opens SongdexExtraInfoActivity with a title and a URL passed as intent extras.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexExtraInfoActivity;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

public class AboutActivity extends BaseActivity {
    String pendingText;
    
    /**
     * Holds the dialog from the latest checkForUpdate call; null until the first check starts.
     */
    ProgressDialog progressDialog = null;
    /**
     * Built with this activity, so the handler keeps a reference to the screen.
     */
    Handler updateHandler = new AboutHandler(this);

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context such as a
     * service or the application.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /**
     * Sends the title and URL under the "INTENT_SONGDEX_EXTRA_TITLE" and
     * "INTENT_SONGDEX_EXTRA_URL" keys, so any change to these keys must be made in the receiving
     * screen as well.
     */
    final void openExtraInfo(String title, String url) {
        Intent intent = new Intent(getApplicationContext(),
                SongdexExtraInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("INTENT_SONGDEX_EXTRA_TITLE", title);
        intent.putExtra("INTENT_SONGDEX_EXTRA_URL", url);
        startActivity(intent);
    }

    /**
     * Returns silently when offline, with no dialog and no message. Any dialog still showing is
     * dismissed first, so repeated checks do not stack dialogs, and errors from that dismiss are
     * ignored so they cannot stop the new check.
     */
    final void checkForUpdate() {
        if (!NetworkUtil.isConnected()) { // 没网就别扯了！
            return;
        }
        // 显示进度条
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception ex) {
            }
        }
        // The dialog is shown as non-cancelable and then made cancelable on the next line, so the
        // back key can close it while the task keeps running.
        progressDialog = ProgressDialog.show(this, "", "正在检测是否有新版本...", true, false);
        progressDialog.setCancelable(true);

        final UpdateCheckTask updateTask = new UpdateCheckTask(this);
        AsyncUtil.execute(updateTask);
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.about_root);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        final TextView version = (TextView) findViewById(R.id.about_version_tv);
        if (version != null) {
            // The label reads "V" followed by the version name.
            version.setText("V" + SceneUtil.getVersionName());
            version.setOnClickListener(new VersionClickListener(this));
        }

        setTitleRes(R.string.about_us);

        // 检查升级的点击事件
        final RelativeLayout updateLayout = (RelativeLayout) findViewById(R.id.about_activity_update_layout);
        updateLayout.setOnClickListener(new UpdateClickListener(this));

        // 用户协议的点击事件
        final LinearLayout aggreementLayout = (LinearLayout) findViewById(R.id.ll_about_activity_license_aggrement);
        aggreementLayout.setOnClickListener(new LicenseClickListener(this));

        // 联系我们
        final LinearLayout contactsLayout = (LinearLayout) findViewById(R.id.ll_about_activity_contacts);
        contactsLayout.setOnClickListener(new ContactsClickListener(this));
    }

    @Override
    public void afterInit() {
        // 在进入activity之后, 后台检测是否有版本升级
        checkForUpdate();
    }
}

/*
 * Registration screen. registerClicked, whose signature fits a layout click handler, reads the
 * three fields, validates them and hands them to RegisterTask. getRootView points the base class
 * at create_account_root.
 */
package com.valvodor.mobile.scene.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

public class CreateAccountActivity extends BaseActivity {
	ProgressDialog progressDialog;

	public static void start(Context context) {
		context.startActivity(new Intent(context, CreateAccountActivity.class));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.create_account;
	}

	@Override
	protected View getRootView() {
		return findViewById(R.id.create_account_root);
	}

	/**
	 * Values are trimmed, so a nickname or password made only of spaces counts as empty below.
	 */
	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	public void registerClicked(View button) {
		// Checks run in order: network, then email, then empty fields. Each failure shows one
		// toast and stops.
		if (!NetworkUtil.isConnected()) {
			ToastHelper.error(R.string.network_require).show();
			return;
		}
		String email = text(R.id.create_account_email);
		String nickname = text(R.id.create_account_nickname);
		String password = text(R.id.create_account_pwd);
		if (!SceneUtil.isValidEmail(email)) {
			ToastHelper.error("请输入正确的邮箱地址").show();
		} else if (nickname.length() == 0 || password.length() == 0) {
			ToastHelper.error("昵称和密码不能为空 :(").show();
		} else {
			// RegisterTask receives the values in the order email, nickname, password.
			new RegisterTask(this).execute(new String[] { email, nickname, password });
		}
	}
}

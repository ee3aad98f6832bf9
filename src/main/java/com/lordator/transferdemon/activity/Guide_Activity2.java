/*
 * A guide screen that sends the user to registration, login or the card screen. It stays in the
 * shared ActivityStack from creation until it is destroyed. One Intent, created at registration,
 * is reused for every navigation. When launched with a nonzero "versionCode" extra, only the input
 * button stays visible.
 */
package com.lordator.transferdemon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lordator.transferdemon.ActivityStack;
import com.lordator.transferdemon.R;

public class Guide_Activity2 extends Activity implements View.OnClickListener {
	private Button regeditButton;
	private Button loginButton;
	private TextView infoText;
	private Intent intent;
	private Button inputButton;
	private View maskView;

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide2);
		initViews();
		// Runs after initViews because it uses the view fields it assigns.
		applyVersionLayout();
		registerActivity();
	}

	private int versionCode = 0;
	
	private void applyVersionLayout() {
		// A missing extra yields 0, which keeps the full guide layout.
		this.versionCode = getIntent().getIntExtra("versionCode", 0);
		if (this.versionCode != 0) {
			this.inputButton.setVisibility(View.VISIBLE);
			
			// INVISIBLE hides these views but keeps their space in the layout.
			this.regeditButton.setVisibility(View.INVISIBLE);
			this.loginButton.setVisibility(View.INVISIBLE);
			this.infoText.setVisibility(View.INVISIBLE);
			this.maskView.setVisibility(View.INVISIBLE);
		}
		
	}

	public void initViews() {
		regeditButton = (Button) findViewById(R.id.btn_regedit);
		loginButton = (Button) findViewById(R.id.btn_login);
		infoText = (TextView) findViewById(R.id.guide_info);
		inputButton = (Button)findViewById(R.id.btn_input);
		maskView = findViewById(R.id.view);
		inputButton.setOnClickListener(this);
		regeditButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		infoText.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the addActivity made in registerActivity.
		ActivityStack.getInstance().removeActivity(this);
	}

	public void registerActivity() {
		ActivityStack.getInstance().addActivity(this);
		intent = new Intent();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_regedit:
			intent.setClass(Guide_Activity2.this, TelRegedit_Activity.class);
			startActivity(intent);
			break;
		case R.id.btn_login:
			intent.setClass(Guide_Activity2.this, Login2_Activity.class);
			startActivity(intent);
			break;
		// Falls through, so both views open CardActivity and finish this screen. Register and
		// login instead leave it on the back stack.
		case R.id.guide_info:
		case R.id.btn_input:
			intent.setClass(Guide_Activity2.this, CardActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
}

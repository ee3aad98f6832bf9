package com.lordator.transferdemon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lordator.transferdemon.activity.CardActivity;

/**
 * Goes back to the main card screen: the screens stacked over it are closed and the card screen
 * is brought to the front as it is.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, CardActivity.class);
		// An existing card screen gets onNewIntent instead of a new instance, and the screens
		// above it are finished.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		// This screen only forwards, so it closes at once.
		finish();
	}
}

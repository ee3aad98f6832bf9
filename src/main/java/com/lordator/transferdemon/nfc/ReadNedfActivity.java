package com.lordator.transferdemon.nfc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.widget.TextView;

public class ReadNedfActivity extends Activity {

	private String logTag = "ReadNedfActivity";
	private TextView statusView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		statusView = new TextView(getApplicationContext());
		statusView.setTextColor(Color.WHITE);
		statusView.setText("no data");
		
		setContentView(statusView);
		
 	    processIntent();
	}

	@Override
    protected void onNewIntent(Intent intent) {
        // Called when the activity is already running and receives a new tag intent
        super.onNewIntent(intent);
        // Replace the stored intent so processIntent reads the new tag and not the one that first
        // started the activity.
        setIntent(intent);
        processIntent();
    }
	
	 /**
     * Forwards an NDEF_DISCOVERED intent to ParseNdefService and closes the activity.
     */
    private void processIntent()
    {
        // Get the Intent action
        Intent intent = getIntent();
        
        String action = intent.getAction(); 
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action))
        {
			Intent i = new Intent(ReadNedfActivity.this, ParseNdefService.class);
			// Copying the extras passes EXTRA_NDEF_MESSAGES on to the service; any other action
			// leaves the activity open showing "no data".
			i.putExtras(intent);
			i.setAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
			startService(i);
        	finish();
        }
	}
    
}

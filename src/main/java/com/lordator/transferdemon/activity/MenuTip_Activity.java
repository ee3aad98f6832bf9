package com.lordator.transferdemon.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.lordator.transferdemon.R;

/**
 * Overlay tips over the side menu, shown one after another: the profile entry, the devices entry,
 * then the files entry. The click listener tells the buttons apart by their tags.
 */
public class MenuTip_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menutip);

		portraitView = findViewById(R.id.menu_tip_portrait);
		portraitIcon = findViewById(R.id.menu_tip_portrait_icon);
		View portraitButton = findViewById(R.id.menu_tip_portrait_button);
		// Each tag names the tip to show next, not the button's own tip: the device button carries
		// "fileView" and the file button "helpView".
		portraitButton.setTag("portraitView");
		portraitButton.setOnClickListener(clickListener);
		// The icon width is known only after layout, where the listener centres the icons.
		portraitIcon.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		deviceView = findViewById(R.id.menu_tip_device);
		deviceIcon = findViewById(R.id.menu_tip_device_icon);
		View deviceButton = findViewById(R.id.menu_tip_device_button);
		deviceButton.setTag("fileView");
		deviceButton.setOnClickListener(clickListener);
		// The later tips start GONE, so only the profile tip is visible at first.
		deviceView.setVisibility(View.GONE);

		fileView = findViewById(R.id.menu_tip_file);
		fileIcon = findViewById(R.id.menu_tip_file_icon);
		View fileButton = findViewById(R.id.menu_tip_file_button);
		fileButton.setTag("helpView");
		fileButton.setOnClickListener(clickListener);
		fileView.setVisibility(View.GONE);
	}

	/**
	 * Field initialisers run at construction, before onCreate, so these listeners exist even
	 * though they are declared below it.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new MenuTipLayoutListener(this);
	private View.OnClickListener clickListener = new MenuTipClickListener(this);
	View portraitView;
	View deviceView;
	View fileView;
	View portraitIcon;
	View deviceIcon;
	View fileIcon;
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * True until the layout listener has placed the icons.
	 */
	boolean portraitVisible = true;
}

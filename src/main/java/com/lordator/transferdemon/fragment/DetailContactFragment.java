/*
 * Shows the detail page of a contact card: it inflates the file-detail layout, parses the card tag
 * into a contact list, fills the header and attaches a ConnectAdapter to the list. The header and
 * the animated image share one LinearLayout.LayoutParams object, so resizing it in onTouch resizes
 * both views. Drags on the list move that height between the inherited miniHeigh and exactHeigh
 * bounds. The first touch down also starts the header animation through showAniMView.
 */
package com.lordator.transferdemon.fragment;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.ConnectAdapter;
import com.lordator.transferdemon.query.ContactInfo;
import com.lordator.transferdemon.utils.SystemUtils;
import com.lordator.transferdemon.widget.CardImageView;

import java.util.ArrayList;

public class DetailContactFragment extends DetailBaseFragment implements View.OnTouchListener{

	private View.OnClickListener clickListener = new DetailContactClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new AddContactItemClickListener(this);
	
	/**
	 * Lets the header animation start only on the first touch down this fragment sees.
	 */
	private boolean firstTouch = true;
	/**
	 * Raw screen Y of the last move that was acted on; moves of one pixel or less leave it
	 * unchanged, so small moves add up until they pass that threshold.
	 */
	private float lastTouchY = 0; 
	/**
	 * Filled in obtainShowView from the card tag and read by position in
	 * AddContactItemClickListener; it is an empty list when the tag fails to parse.
	 */
	ArrayList<ContactInfo> contacts;
	
	private View fileTransferView;
	private ListView fileListView;
	private LinearLayout.LayoutParams layoutParams;
	
	@Override
	public View obtainShowView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_detail_file, null);
		this.fileTransferView = view.findViewById(R.id.news_file_transfer);
		this.fileTransferView.setOnClickListener(clickListener);
		// This same params object is later given to animImageView and changed in onTouch, so both
		// views follow one height.
		layoutParams = (LinearLayout.LayoutParams)this.fileTransferView.getLayoutParams();
		
		fileListView = (ListView)view.findViewById(R.id.detail_file_list);
		fileListView.setOnTouchListener(this);
		
		animImageView = (CardImageView)view.findViewById(R.id.detail_animal_image);
		animImageView.setOnClickListener(clickListener);
		animImageView.setChangeAlpha(true);
		animImageView.setLayoutParams(layoutParams);
		// The height is changed on the object that the views already hold, so both start at the
		// inherited itemHeigh.
		layoutParams.height = this.itemHeigh;

		// The card tag must be a String or this cast throws; any failure inside parse is caught
		// and leaves an empty contact list.
		String strs = (String)cardBean.getTag();
		try {
			contacts = (ArrayList<ContactInfo>)ContactInfo.ContactParser.parse(strs);
		} catch (Exception e) {
			e.printStackTrace();
			contacts = new ArrayList<ContactInfo>();
		}
		
		initCardLabel((ImageView) view.findViewById(R.id.news_file_icon));
		hideViewbyIndex(3);
		hideForSendConnect();
		bindFileInfo();
		initUseInfo(view);
		return view;
	}
	
	private void hideForSendConnect() {
		if(cardBean.getFileType().equals("send_connect")){
			hideViewbyIndex(4);
			hideViewbyIndex(2);
		}
	}

	/**
	 * The size text is set and then hidden, so only the name shows in the header; a failure while
	 * building the adapter is printed and leaves the list without one.
	 */
	private void bindFileInfo() {
		((TextView) fileTransferView.findViewById(R.id.news_file_name)).setText(cardBean.getSubtitle());
		((TextView) fileTransferView.findViewById(R.id.news_file_size)).setText(SystemUtils.getInstance().formatSize(cardBean.getSize()));
		fileTransferView.findViewById(R.id.news_centre_button).setVisibility(View.GONE);
		fileTransferView.findViewById(R.id.news_transport_percent).setVisibility(View.GONE);
		fileTransferView.findViewById(R.id.news_file_size).setVisibility(View.GONE);
		try {
			ConnectAdapter adapter = new ConnectAdapter(cardBean, getActivity());
			fileListView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void OnDetailBaseClick(View v) {
		int id = v.getId();
	}

	@Override
	public void OnAnimationEnd(boolean isin) {
		// The list is shown at the end of the enter animation and hidden at the end of the exit
		// animation.
		fileListView.setVisibility(isin ? View.VISIBLE : View.GONE);
	}

	@Override
	public void OnUpdateMoveView(int y) {
	}

	/**
	 * Returns true to keep the list from scrolling while the header is being resized. Example:
	 * with height 300 and last Y 500, a move to 520 gives gapY 20, and with the list at its top
	 * the height becomes min(320, exactHeigh). A move back to 490 then gives gapY -30 and height
	 * max(290, miniHeigh), and it is consumed as long as the height was above miniHeigh.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		boolean isconsumed = false;
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(firstTouch){
				firstTouch = false;
				showAniMView(fileTransferView);
			}
			lastTouchY = event.getRawY();
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			 
			float currentY = event.getRawY();
			int gapY = (int)(currentY - lastTouchY);
			int lastHeigh = layoutParams.height;
			if(Math.abs(gapY)>1){
				lastTouchY = currentY; 
			if(gapY>0){
				
				// A downward pull while the list is scrolled is left to the list, so the header
				// only grows once the list shows its first item.
				if(fileListView.getFirstVisiblePosition() != 0) return isconsumed;
				
				fileListView.setSelectionFromTop(0, 0);
				fileListView.requestFocusFromTouch();
				layoutParams.height += gapY;
				layoutParams.height = Math.min(layoutParams.height, exactHeigh);
					animImageView.setLayoutParams(layoutParams);
			}else if(gapY < 0){
				
				if(layoutParams.height > miniHeigh){
					layoutParams.height += gapY;
					layoutParams.height = Math.max(layoutParams.height, miniHeigh);
					animImageView.setLayoutParams(layoutParams);
					isconsumed = true;
				}
				return isconsumed;
			}
			}	
			
			// Only a move that left the height smaller than before is consumed here; a pull that
			// grew the header is passed on to the list as well.
			if(lastHeigh > layoutParams.height){
				isconsumed = true;
			}
		}
		return isconsumed;
	}

}

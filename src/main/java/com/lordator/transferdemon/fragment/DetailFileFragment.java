/*
 * Shows the detail page of a file card, using the same layout and touch handling as the contact
 * page but with a fixed send icon in the header. Cards of type send_connect get no list adapter
 * and no size text. Other cards show the formatted size and list their files through
 * DetailFileAdapter. Dragging on the list resizes the header and the animated image through their
 * shared layout params, and the first touch down starts the header animation through showAniMView.
 */
package com.lordator.transferdemon.fragment;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.DetailFileAdapter;
import com.lordator.transferdemon.utils.SystemUtils;
import com.lordator.transferdemon.widget.CardImageView;

public class DetailFileFragment extends DetailBaseFragment implements View.OnTouchListener{

	private View.OnClickListener clickListener = new DetailFileClickListener(this);
	
	private boolean firstTouch = true;
	private float lastTouchY = 0; 
	
	private View fileTransferView;
	private ListView fileListView;
	private LinearLayout.LayoutParams layoutParams;
	
	@Override
	public View obtainShowView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_detail_file, null);
		this.fileTransferView = view.findViewById(R.id.news_file_transfer);
		this.fileTransferView.setOnClickListener(clickListener);
		ImageView fileIcon = (ImageView)fileTransferView.findViewById(R.id.news_file_icon);
		fileIcon.setImageResource(R.drawable.file_send_icon);
		// Shared with animImageView below, so one height change resizes both views.
		layoutParams = (LinearLayout.LayoutParams)this.fileTransferView.getLayoutParams();
		
		fileListView = (ListView)view.findViewById(R.id.detail_file_list);
		fileListView.setOnTouchListener(this);
		
		animImageView = (CardImageView)view.findViewById(R.id.detail_animal_image);
		animImageView.setOnClickListener(clickListener);
		animImageView.setChangeAlpha(true);
		animImageView.setLayoutParams(layoutParams);
		layoutParams.height = this.itemHeigh;
		initCardLabel((ImageView) view.findViewById(R.id.news_file_icon));
		// Indices 2, 3 and 4 of the inherited views are hidden for every file card.
		hideViewbyIndex(3);
		hideViewbyIndex(4);
		hideViewbyIndex(2);
		bindFileInfo();
		initUseInfo(view);
		return view;
	}
	
	private void bindFileInfo() {
		((TextView) fileTransferView.findViewById(R.id.news_file_name)).setText(cardBean.getSubtitle());
		// Only cards that are not send_connect get an adapter, so for send_connect the list stays
		// empty.
		if(cardBean.getFileType().equals("send_connect")){
			((TextView) fileTransferView.findViewById(R.id.news_file_size)).setVisibility(View.GONE);
		}else{
			((TextView) fileTransferView.findViewById(R.id.news_file_size)).setText(SystemUtils.getInstance().formatSize(cardBean.getSize()));
			DetailFileAdapter adapter = new DetailFileAdapter(cardBean, getActivity());
			fileListView.setAdapter(adapter);
		}
		fileTransferView.findViewById(R.id.news_centre_button).setVisibility(View.GONE);
		fileTransferView.findViewById(R.id.news_transport_percent).setVisibility(View.GONE);
		fileTransferView.findViewById(R.id.news_file_send_state).setVisibility(View.GONE);
	}
	
	@Override
	public void OnDetailBaseClick(View v) {
		int id = v.getId();
	}

	@Override
	public void OnAnimationEnd(boolean isin) {
		// The list is hidden at the end of the exit animation; nothing changes at the end of the
		// enter animation.
		if(!isin){
			fileListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void OnUpdateMoveView(int y) {
	}

	/**
	 * Downward moves grow the shared height up to exactHeigh once the list is at its top. Upward
	 * moves shrink it down to miniHeigh and are consumed while it shrinks, so the list does not
	 * scroll. Example: with height 200 and miniHeigh 150, a move of -80 gives max(120, 150) = 150.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		boolean isconsumed = false;
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(firstTouch){
				firstTouch = false;
				this.showAniMView(fileTransferView);
			}
			lastTouchY = event.getRawY();
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			 
			float currentY = event.getRawY();
			int gapY = (int)(currentY - lastTouchY);
			int lastHeigh = layoutParams.height;
			// Moves of one pixel or less are ignored without updating lastTouchY, so slow drags
			// build up until they pass the threshold.
			if(Math.abs(gapY)>1){
				lastTouchY = currentY; 
			if(gapY>0){
				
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
			
			if(lastHeigh > layoutParams.height){
				isconsumed = true;
			}
		}
		
		
		return isconsumed;
	}

}

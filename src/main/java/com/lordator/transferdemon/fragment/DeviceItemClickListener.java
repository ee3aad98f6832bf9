/*
 * Opens the detail screen for a tapped bound device, passing the device as a Serializable extra,
 * with a slide-in-from-right transition. It then sends a page-duration stat from the fragment's
 * createTime to now, naming the detail screen as the exit target.
 */
package com.lordator.transferdemon.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.DeviceDetail_Activity;
import com.lordator.transferdemon.stat.StatMessages;
import com.lordator.transferdemon.stat.StatSender;
import com.lordator.transferdemon.utils.DateTimeFields;

import java.io.Serializable;

class DeviceItemClickListener implements AdapterView.OnItemClickListener{

	final DeviceFragment act;
	
	DeviceItemClickListener(DeviceFragment act){
		this.act = act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent intent = new Intent(act.getActivity(), DeviceDetail_Activity.class);
		// The position indexes the fragment's current bindedDevices list, which matches the grid
		// only while the adapter holds that same list. The cast fails at runtime if DeviceInfo is
		// not Serializable.
		intent.putExtra("device", (Serializable)act.bindedDevices.get(position));
		act.startActivity(intent);
		act.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
		
		// 数据统计
		SellaVio.PageMsg.CPageMsg.Builder build;
		build = StatMessages.getInstance().buildPageMsg();
		build.setPagename("设备管理界面");
		build.setEntertime(DateTimeFields.toSecondsString(act.createTime));
		build.setQuittime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
		build.setOutpagename("飞兔号设备详情界面");
		StatSender.getInstance().sendAppBackTimeMsg(build);	
	}

}

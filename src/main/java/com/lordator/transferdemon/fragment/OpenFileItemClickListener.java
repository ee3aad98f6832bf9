/*
 * Opens the file behind a tapped row of a file card. Rows of an app card are opened through an
 * ACTION_VIEW intent with the package-archive type. For other cards the choice depends on how many
 * handlers the fragment holds in mResolveInfos, and each open attempt also sends a usage stat
 * message.
 */
package com.lordator.transferdemon.fragment;

import SellaVio.FunctionMsg;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.stat.StatMessages;
import com.lordator.transferdemon.stat.StatSender;
import com.lordator.transferdemon.utils.DateTimeFields;

import java.io.File;

class OpenFileItemClickListener implements AdapterView.OnItemClickListener {

	final FileFragment fragment;

	OpenFileItemClickListener(FileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes cardBean.getItems(), whose entries must be FileItem for the casts
		// here and below.
		if ("app".equals(fragment.cardBean.getFileType())) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(
					((FileItem) fragment.cardBean.getItems().get(position))
							.getFilePath())), "application/vnd.android.package-archive");
			fragment.startActivity(intent);
		} else {
            // One handler opens the file directly, more than one hands the path to mFileAdapter
            // and shows it so the user can pick, and with none a toast says that no matching app
            // was found.
            if (fragment.mResolveInfos.size() > 0) {
                if (fragment.mResolveInfos.size() == 1) {
			        String filePath = ((FileItem)fragment.cardBean.getItems().get(position)).getFilePath();
                    fragment.openFile(filePath);
                }
                else {
                    String filePath = ((FileItem)fragment.cardBean.getItems().get(position)).getFilePath();
                    fragment.mFileAdapter.setFilePath(filePath);
                    fragment.mFileAdapter.show();
                }
                
                // 打点记录功能使用
                FunctionMsg.CFunctionMsg.Builder builder = StatMessages.getInstance().buildFunctionMsg();
                builder.setPagename("卡片详情界面");
                if(fragment.cardBean.getFileType().equals("music")) {
                    builder.setFunctionname("音频播放");
                } else {
                    builder.setFunctionname("文件打开");
                }
                builder.setCreatetime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
                StatSender.getInstance().sendAppBackTimeMsg(builder);
                
            }
			else {
                if (fragment.cardBean.getFileType().equals("music")) {
                    Toast.makeText(fragment.getActivity(), "没有发现音乐播放应用", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.getActivity(), "没有发现文件打开应用", Toast.LENGTH_SHORT).show();
                }
			}
		}
	}
}

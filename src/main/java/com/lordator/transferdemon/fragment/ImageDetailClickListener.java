/*
 * Handles clicks on the picture and video detail page. The top content view goes back. Any other
 * clicked view must carry a FileItem tag, and its file is opened with the single matching app or
 * through the app chooser, after which a usage statistic is sent. With no matching app, a toast is
 * shown instead.
 */
package com.lordator.transferdemon.fragment;

import SellaVio.FunctionMsg;

import android.view.View;
import android.widget.Toast;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.stat.StatMessages;
import com.lordator.transferdemon.stat.StatSender;
import com.lordator.transferdemon.utils.DateTimeFields;

/**
 * 图片/视频详情页的点击处理
 */
class ImageDetailClickListener implements View.OnClickListener{
    final ImageDetailFragment owner;

    ImageDetailClickListener(ImageDetailFragment f){
        owner = f;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.detail_top_view_content) {
            owner.handleBack();
        } else {
            // The item views built by ImageDetailFragment.addImageItems carry their FileItem as
            // tag; any other view given this listener would need the same.
            FileItem fileItem = (FileItem)v.getTag();

            if (owner.resolveInfos != null && owner.resolveInfos.size() > 0) {
                // With one candidate app the file opens directly; with two or more, the chooser
                // dialog is given the file path and then shown.
                if (owner.resolveInfos.size() == 1) {
                    String filePath = fileItem.getFilePath();
                    owner.openWithApp(filePath);
                } else {
                    owner.appChooser.setFilePath(fileItem.getFilePath());
                    owner.appChooser.show();
                }
                // The statistic is sent only when some app was found. The types "picture" and
                // "image_new" are recorded as image opening, and every other type as video
                // playing.
                FunctionMsg.CFunctionMsg.Builder message = StatMessages.getInstance().buildFunctionMsg();
                message.setPagename("卡片详情界面");
                if (owner.cardBean.getFileType().equals("picture") || "image_new".equals(owner.cardBean.getFileType())) {
                    message.setFunctionname("图片打开");
                } else {
                    message.setFunctionname("视频播放");
                }
                message.setCreatetime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
                StatSender.getInstance().sendAppBackTimeMsg(message);
            } else {
                if (owner.cardBean.getFileType().equals("picture") || "image_new".equals(owner.cardBean.getFileType())) {
                    Toast.makeText(owner.getActivity(), "没有找到图片查看软件", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(owner.getActivity(), "没有找到视频播放软件", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}

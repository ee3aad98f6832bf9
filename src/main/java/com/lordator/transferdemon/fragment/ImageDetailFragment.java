/*
 * Builds the detail view for a card of pictures or videos. obtainShowView fills the header text,
 * the main preview and its play icon, hides base rows that are not needed, and looks up apps that
 * can open the media type. The horizontal item list is added later, on the first global layout,
 * through ImageListLayoutListener. Bitmaps load asynchronously through BitmapCache, and the
 * callbacks check each view's tag before using the result. Clicks go to ImageDetailClickListener,
 * which relies on resolveInfos, appChooser and openWithApp. getCurrentMediaItem maps the scroll
 * position back to an item.
 */
package com.lordator.transferdemon.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.dialog.PlayChoiceDialog;
import com.lordator.transferdemon.utils.BitmapCache;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.SystemUtils;
import com.lordator.transferdemon.widget.CardImageView;
import com.lordator.transferdemon.widget.FullScreenImageView;

import java.io.File;
import java.util.ArrayList;

public class ImageDetailFragment extends DetailBaseFragment {

    private View topView;

    private HorizontalScrollView imageScroll;

    private LinearLayout.LayoutParams imageLayoutParams;

    private TableRow imageRow;

    /**
     * ImageListLayoutListener clears this on the first layout, so later layout passes do not add
     * the items again.
     */
    boolean layoutPending = true;

    /**
     * Holds the apps able to view the card's mime type, filled by initAppChooser; its size decides
     * between opening the file directly and showing the chooser.
     */
    ArrayList<ResolveInfo> resolveInfos;

    PlayChoiceDialog appChooser;

    private View.OnClickListener clickListener = new ImageDetailClickListener(this);

    @Override
    public View obtainShowView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_some_image, null);
        topView = rootView.findViewById(R.id.detail_top_view);
        imageScroll = (HorizontalScrollView) rootView.findViewById(R.id.detail_image_horizon);
        imageRow = (TableRow) rootView.findViewById(R.id.detail_image_list);
        // The items are added after layout rather than here. The listener stays registered and
        // guards itself with layoutPending.
        imageRow.getViewTreeObserver().addOnGlobalLayoutListener(new ImageListLayoutListener(this, inflater));
        animImageView = (CardImageView) rootView.findViewById(R.id.detail_animal_image);
        rootView.findViewById(R.id.detail_top_view_content).setOnClickListener(clickListener);
        // With several items the header gives the count; with one item it quotes that item's name.
        // Only the type "video" is worded as video.
        if (cardBean.getItems().size()>1){
            int num = cardBean.getItems().size();
            if (cardBean.getFileType().equals("video")){
                ((TextView)rootView.findViewById(R.id.news_map_name)).setText("收到"+num+"个视频。");
            }else{
                ((TextView)rootView.findViewById(R.id.news_map_name)).setText("收到"+num+"张图片。");
            }
        }else{
            String str = cardBean.getItems().get(0).getName();
            if (cardBean.getFileType().equals("video")){
                ((TextView)rootView.findViewById(R.id.news_map_name)).setText("收到一个\u201c"+str+"\u201d视频");
            }else{
                ((TextView)rootView.findViewById(R.id.news_map_name)).setText("收到一张\u201c"+str+"\u201d图片");
            }
        }

        if ("picture".equals(cardBean.getFileType()) || "image_new".equals(cardBean.getFileType())){
            // 图片不显示播放按钮

            rootView.findViewById(R.id.news_play_icon).setVisibility(View.GONE);
        }else{
            rootView.findViewById(R.id.news_play_icon).setVisibility(View.VISIBLE);
        }
        CardImageView iv = (CardImageView) rootView.findViewById(R.id.news_pic_main);
        if (cardBean.getFileType().equals("video")){
            iv.setImageResource(R.drawable.default_vedio);
        }else{
            iv.setImageResource(R.drawable.default_image);
        }
        // The tag is the first item's path, and the load callbacks apply a bitmap only when the
        // URL they receive equals this tag.
        iv.setTag(cardBean.getItems().get(0).getFilePath());
        if (cardBean.getFileType().equals("video")){
            //默认加载第一张视频图片
            BitmapCache.getInstance().loadImage(iv,cardBean.getItems().get(0),new MainVideoLoadCallback(this),false);
        }else{
            //默认加载第一张图片
            BitmapCache.getInstance().loadImage(iv,cardBean.getItems().get(0),new MainImageLoadCallback(this));
        }

        // The animated image view gets the very same LayoutParams object as the top view, so the
        // height set just below is written into that shared object.
        imageLayoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        animImageView.setChangeAlpha(true);
        animImageView.setLayoutParams(imageLayoutParams);
        imageLayoutParams.height = itemHeigh;

        // 一些不需要显示的项
        hideViewbyIndex(3);
        hideViewbyIndex(4);
        if (cardBean.getFileType().equals("video")) {
            hideViewbyIndex(2);
        }

        initUseInfo(rootView);

        // 初始化可打开该文件的应用
        initAppChooser();
        return rootView;
    }

    /**
     * Adds one item view per card item to the table row, all sharing one LayoutParams. Each item
     * is 200 dp wide and 270 dp tall for "picture" or "image_new", or 154 dp tall for other types,
     * with 10 dp margins on each side. Each item view is tagged with its FileItem for the click
     * listener, and its inner image with the file path for the load callbacks.
     */
    void addImageItems(LayoutInflater inflater) {

        // ImageView布局
        TableRow.LayoutParams imageListViewParam = new TableRow.LayoutParams();
        if (cardBean.getFileType().equals("picture")|| "image_new".equals(cardBean.getFileType())) {
            imageListViewParam.width = SystemUtils.getInstance().dpToPx(200);
            imageListViewParam.height = SystemUtils.getInstance().dpToPx(270);
        }else{
            imageListViewParam.width = SystemUtils.getInstance().dpToPx(200);
            imageListViewParam.height = SystemUtils.getInstance().dpToPx(154);
        }
        imageListViewParam.leftMargin = SystemUtils.getInstance().dpToPx(10);
        imageListViewParam.rightMargin = SystemUtils.getInstance().dpToPx(10);

        for (int i = 0; i < cardBean.getItems().size(); i++) {
            View itemView = inflater.inflate(R.layout.detail_image_item_layout, null);
            itemView.setLayoutParams(imageListViewParam);
            itemView.setTag(cardBean.getItems().get(i));

            FullScreenImageView imageItem = (FullScreenImageView) itemView.findViewById(R.id.detail_image_item_main);
            if ("video".equals(cardBean.getFileType())){
                imageItem.setImageResource(R.drawable.detail_default_video);
            }else{
                imageItem.setImageResource(R.drawable.detail_default_picture);
            }
            imageItem.setTag(cardBean.getItems().get(i).getFilePath());
            // 加载图片
            if (cardBean.getFileType().equals("video")){
                BitmapCache.getInstance().loadImage(imageItem,cardBean.getItems().get(i),new ItemVideoLoadCallback(this),false);
            }else{
                BitmapCache.getInstance().loadImage(imageItem,cardBean.getItems().get(i),new ItemImageLoadCallback(this));
            }

            if (cardBean.getFileType().equals("picture") || "image_new".equals(cardBean.getFileType())){
                // 图片不显示播放按钮
                itemView.findViewById(R.id.detail_image_play_icon).setVisibility(View.GONE);
            }else{
                itemView.findViewById(R.id.detail_image_play_icon).setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(clickListener);

            imageRow.addView(itemView);
        }
    }

    private void initAppChooser() {
        if (cardBean.getFileType().equals("picture") || "image_new".equals(cardBean.getFileType())){
            resolveInfos = (ArrayList<ResolveInfo>) GlobalApp.getInstance().findAppsForMime("image/*");
            appChooser = new PlayChoiceDialog(getActivity(), 3); // 图片类型
            appChooser.setResolveInfos(resolveInfos);
        } else {
            resolveInfos = (ArrayList<ResolveInfo>) GlobalApp.getInstance().findAppsForMime("video/*");
            appChooser = new PlayChoiceDialog(getActivity(), 2);
            appChooser.setResolveInfos(resolveInfos);
        }
    }

    /**
     * Opens the file with the first app in resolveInfos, so the list must not be empty;
     * ImageDetailClickListener calls this only when exactly one app was found. The intent names
     * that app's activity explicitly and carries a file URI with the image or video mime type.
     */
    void openWithApp(String filePath) {
        ResolveInfo info = resolveInfos.get(0);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        if (cardBean.getFileType().equals("picture") || "image_new".equals(cardBean.getFileType())) {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "video/*");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    @Override
    public void OnDetailBaseClick(View v) {

    }

    @Override
    public void OnAnimationEnd(boolean isShow) {
        // When the detail animates closed, the item row is hidden.
        if (!isShow) {
            imageRow.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnUpdateMoveView(int currentCount) {

    }
    /**
     * Finds the item under the horizontal centre of the scroll view. The row is treated as equal
     * slots of dpToPx(220) each, and the first slot whose right edge reaches that centre is
     * returned. For example, at density 2 a slot is 440 px; with scrollX 500 and a 720 px wide
     * scroll view the centre is 860, slot 0 ends at 440 and slot 1 at 880, so item 1 is returned.
     * A centre past the row's width, or no matching slot, gives the first item.
     */
    public FileItem getCurrentMediaItem(){
        int currentIndex = 220;
        int x = imageScroll.getScrollX();
        x += imageScroll.getWidth()/2;
        FileItem temp = null;
        if (x <= imageRow.getWidth()){
            ArrayList<FileItem> fileList = cardBean.getItems();
            for (int i=0;i<fileList.size();i++){
                int param = SystemUtils.getInstance().dpToPx(currentIndex);
                if (((i+1)*param) >= x){
                    temp = fileList.get(i);
                    break;
                }
            }
            if (temp == null){
                temp = cardBean.getItems().get(0);
            }
        }else{
            return cardBean.getItems().get(0);
        }
        return temp;
    }
}

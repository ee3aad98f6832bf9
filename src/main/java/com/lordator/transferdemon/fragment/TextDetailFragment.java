/*
 * Builds the detail view for a text card. The card's subtitle is shown with auto-linking, and the
 * links found in it are listed below through DetailTextAdapter. Clipboard and web-browse cards get
 * their own layout changes. On the first layout, TextLayoutListener records the full height of the
 * transfer view and collapses it to itemHeigh; OnUpdateMoveView then resizes it between the two
 * heights.
 */
package com.lordator.transferdemon.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.DetailTextAdapter;
import com.lordator.transferdemon.avatar.ProbeEntry;
import com.lordator.transferdemon.widget.AutoLinkTextView;
import com.lordator.transferdemon.widget.ListViewForScrollView;

import java.util.ArrayList;

public class TextDetailFragment extends DetailBaseFragment {

    private ListViewForScrollView listView;

    private DetailTextAdapter adapter;

    private AutoLinkTextView linkView;

    /**
     * Holds the news_file_transfer view inside the inflated layout, whose height is measured and
     * animated. In obtainShowView, a local variable of the same name holds the whole layout.
     */
    View transferView;

    LinearLayout.LayoutParams transferLayoutParams;

    boolean layoutMeasured = false;// 是否已测量文本高度

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new TextLayoutListener(this);

    private View.OnClickListener clickListener = new TextClickListener(this);


    /**
     * Only URL entries act, opening their address with an ACTION_VIEW intent.
     */
    private DetailTextAdapter.OnButtonClickListener linkClickListener = new DetailTextAdapter.OnButtonClickListener() {
        @Override
        public void onButtonClick(View view) {
            ProbeEntry item = (ProbeEntry) view.getTag();
            switch (item.getType()) {
                case ProbeEntry.ENTRY_TYPE_URL://链接
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.address)));
                    break;
                case ProbeEntry.ENTRY_TYPE_IP:

                    break;
                case ProbeEntry.ENTRY_TYPE_PHONE:

                    break;
            }
        }
    };

    @Override
    public View obtainShowView(LayoutInflater layoutInflater) {
        // This local shadows the field: it holds the inflated root, which is what the method
        // returns.
        View transferView = layoutInflater.inflate(R.layout.fragment_detail_text, null);
        this.transferView = transferView.findViewById(R.id.news_file_transfer);
        transferLayoutParams = (LinearLayout.LayoutParams) this.transferView.getLayoutParams();

        this.transferView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        transferView.findViewById(R.id.news_file_transfer).setOnClickListener(clickListener);

        linkView = (AutoLinkTextView) transferView.findViewById(R.id.news_file_name);
        linkView.setAutoLinkMask(Linkify.ALL);
        // Unlimited lines let the first layout, which TextLayoutListener measures, include the
        // whole text.
        linkView.setMaxLines(Integer.MAX_VALUE);
        linkView.setMyText(cardBean.getSubtitle());

        ArrayList<ProbeEntry> linkList = linkView.getLinkList();
        transferView.findViewById(R.id.news_file_size).setVisibility(View.GONE);
        transferView.findViewById(R.id.news_centre_button).setVisibility(View.GONE);
        transferView.findViewById(R.id.news_transport_percent).setVisibility(View.GONE);
        transferView.findViewById(R.id.news_file_send_state).setVisibility(View.GONE);

        // 设置链接列表适配器
        adapter = new DetailTextAdapter(linkList);
        adapter.setListener(linkClickListener);

        listView = (ListViewForScrollView) transferView.findViewById(R.id.detail_text_list);
        listView.setAdapter(adapter);

        initCardLabel((ImageView) transferView.findViewById(R.id.news_file_icon));

        initUseInfo(transferView);

        initLabel(transferView);// 标签显示

        hideViewbyIndex(4);

        // Both adjustments run after the base setup and before the first layout. The web-browse
        // one shows again the send-state view hidden above and limits the link view to one line,
        // so that is the height that gets measured.
        applyClipboardMode();// 剪切板详情显示

        showWebBrowseInfo();
        return transferView;
    }

    /**
     * 剪切板显示
     */
    private void applyClipboardMode() {
        if ("send_clipboard".equals(cardBean.getFileType())) {
            listView.setVisibility(View.GONE);
            hideViewbyIndex(2);
            hideViewbyIndex(3);
        }
    }

    private void showWebBrowseInfo() {
        if ("CWebBrowsePluginMsg".equals(cardBean.getFileType())) {
            String url = cardBean.getSubtitle();
            // CardManager keeps the page's link in the card's name.
            String title = cardBean.getName();
            // String.valueOf turns a null subtitle into "null". The text is the subtitle, a comma,
            // then the name; for example "a" and "b" give "a,b".
            url = new StringBuilder(String.valueOf(url)).append(",").append(title).toString();
            linkView.setMaxLines(1);
            linkView.setText(url);
            TextView textView = (TextView) transferView.findViewById(R.id.news_file_send_state);
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(cardBean.getHint());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
    }

    @Override
    public void OnDetailBaseClick(View v) {
        v.getId();
    }

    @Override
    public void OnAnimationEnd(boolean isShow) {
        // On collapse, the text is cut to five lines and the link list is hidden.
        if (!isShow) {
            linkView.setMaxLines(5);
            listView.setVisibility(View.GONE);
        }

    }

    @Override
    public void OnUpdateMoveView(int currentCount) {
        // Interpolates between itemHeigh and exactHeigh in integer math over count steps. For
        // example, itemHeigh 200, exactHeigh 600, count 10 and currentCount 3 give 200 + 400 * 3 /
        // 10 = 320. The end values 0 and count are set directly.
        if (currentCount == count) {
            transferLayoutParams.height = exactHeigh;
        } else if (currentCount == 0) {
            transferLayoutParams.height = itemHeigh;
        } else {
            transferLayoutParams.height = itemHeigh + (exactHeigh - itemHeigh) * currentCount / count;
        }

        transferView.setLayoutParams(transferLayoutParams);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
}

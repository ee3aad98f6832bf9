/*
 * Builds the help screen as a list of nine titled entries. Some entries carry a still frame and a
 * named GIF, and three entries show inline icons built from HTML. loadData reads helpList, so
 * initListeners must run before it. It assembles the texts, feeds buildHelpItems, and then
 * attaches the adapter, a footer link and a scroll listener. When scrolling stops,
 * HelpScrollListener calls loadGif for the middle row, and each such call starts its own thread.
 * onDestroy frees the shared image cache.
 */
package com.lordator.transferdemon.fragment;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.HelpListAdapter;
import com.lordator.transferdemon.gif.ImageCache;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.widget.GifView;

import java.util.ArrayList;
import java.util.List;

public class HelpFragment extends TitleBarFragment {
    /**
     * Holds nine texts indexed in parallel with titleIds; buildHelpItems reads both at indexes 0
     * to 8.
     */
    CharSequence[] helpTexts;
    Resources resources;
    HelpListAdapter helpAdapter;
    ListView helpList;
    /**
     * There are nine title string ids, one per help entry, in display order.
     */
    private int[] titleIds = {
            R.string.help_title_one, R.string.help_title_two,
            R.string.help_title_three, R.string.help_title_four,
            R.string.help_title_five, R.string.help_title_six,
            R.string.help_title_seven, R.string.help_title_eight,
            R.string.help_title_nine
    };

    /**
     * These getters turn an img tag into a drawable: the large one gives 48 by 48 and the small
     * one gives 40 by 40.
     */
    final Html.ImageGetter largeImageGetter = new LargeHelpImageGetter(this);
    final Html.ImageGetter smallImageGetter = new SmallHelpImageGetter(this);

    @Override
    public void initUi() {
        setTitle(getString(R.string.usinghelp_fragment_title));
        hideRightButtons();
        setLeftClickListener(new HelpBackClickListener(this));
    }

    @Override
    public void initListeners() {
        // The content layout must be added first so contentView holds the list that is looked up
        // next.
        addContentLayout(R.layout.fragment_user_help);
        helpList = (ListView) contentView.findViewById(R.id.lv_help);
    }

    @Override
    public void loadData() {
        resources = getActivity().getResources();
        // Each img src is a drawable resource id written as decimal text, which the image getters
        // parse back with Integer.parseInt; a non-numeric src would throw there.
        String strReplace07 = new StringBuilder(resources.getString(R.string.help_content_seven_left))
                .append("<img src='")
                .append(R.drawable.menu_on)
                .append("'/> ")
                .append(resources.getString(R.string.help_content_seven_right)).toString();
        String strReplace08 = new StringBuilder(resources.getString(R.string.help_content_eight_left))
                .append("<img src='")
                .append(R.drawable.news_send)
                .append("'/> ")
                .append(resources.getString(R.string.help_content_eight_right)).toString();
        String strReplace09 = new StringBuilder(resources.getString(R.string.help_content_nine_left))
                .append("<img src='")
                .append(R.drawable.menu_on)
                .append("'/> ")
                .append(resources.getString(R.string.help_content_nine_right)).toString();


        Spanned sp07 = Html.fromHtml(strReplace07,
                smallImageGetter, null);
        Spanned sp08 = Html.fromHtml(strReplace08,
                smallImageGetter, null);
        // Entry nine uses the larger icon size, while entries seven and eight use the smaller one.
        Spanned sp09 = Html.fromHtml(strReplace09,
                largeImageGetter, null);

        // Entries four to six have empty text because their content is carried by the GIF and
        // still frame set in buildHelpItems.
        helpTexts = new CharSequence[]{resources
                .getString(R.string.help_content_one), resources
                .getString(R.string.help_content_two), resources
                .getString(R.string.help_content_three), "", "",
                "", sp07, sp08, sp09};


        List<HelpItem> items = buildHelpItems();
        helpAdapter = new HelpListAdapter(GlobalApp.getInstance(), items);
        TextView view = new TextView(getActivity());
        view.setText("了解更多点击www.fileshare.example");
        view.setTextColor(getActivity().getResources().getColor(R.color.font_blue));
        view.setTextSize(24f);
        view.setAutoLinkMask(Linkify.WEB_URLS);
        view.setOnClickListener(new WebsiteClickListener(this));
        view.clearFocus();
        view.setPadding(0, 0, 0, 42);
        // The footer is added before setAdapter, which older ListView versions require.
        helpList.addFooterView(view);
        helpList.setAdapter(helpAdapter);
        // scrollListener is a field initializer, so it is already non-null when loadData runs even
        // though it is declared below.
        helpList.setOnScrollListener(scrollListener);
    }

    AbsListView.OnScrollListener scrollListener = new HelpScrollListener(this);

    /**
     * Pairs titleIds[i] with helpTexts[i] for i from 0 to 8. Only entries two to six get a still
     * frame and a GIF name; the others keep imageId 0 and a null gifName. helpTexts must be filled
     * first, or this fails.
     */
    private List<HelpItem> buildHelpItems() {
        List<HelpItem> items = new ArrayList<>();
        HelpItem item01 = new HelpItem();
        item01.titleId = titleIds[0];
        item01.text = helpTexts[0];
        items.add(item01);

        HelpItem item02 = new HelpItem();
        item02.titleId = titleIds[1];
        item02.text = helpTexts[1];
        item02.imageId = R.drawable.gif_first_frame_1;
        item02.gifName = "gif1.gif";
        items.add(item02);

        HelpItem item03 = new HelpItem();
        item03.titleId = titleIds[2];
        item03.text = helpTexts[2];
        item03.imageId = R.drawable.gif_first_frame_2;
        item03.gifName = "gif2.gif";
        items.add(item03);

        HelpItem item04 = new HelpItem();
        item04.titleId = titleIds[3];
        item04.text = helpTexts[3];
        item04.imageId = R.drawable.gif_first_frame_3;
        item04.gifName = "gif3.gif";
        items.add(item04);

        HelpItem item05 = new HelpItem();
        item05.titleId = titleIds[4];
        item05.text = helpTexts[4];
        item05.imageId = R.drawable.gif_first_frame_4;
        item05.gifName = "gif4.gif";
        items.add(item05);

        HelpItem item06 = new HelpItem();
        item06.titleId = titleIds[5];
        item06.text = helpTexts[5];
        item06.imageId = R.drawable.gif_first_frame_5;
        item06.gifName = "gif5.gif";
        items.add(item06);

        HelpItem item07 = new HelpItem();
        item07.titleId = titleIds[6];
        item07.text = helpTexts[6];
        items.add(item07);

        HelpItem item08 = new HelpItem();
        item08.titleId = titleIds[7];
        item08.text = helpTexts[7];
        items.add(item08);

        HelpItem item09 = new HelpItem();
        item09.titleId = titleIds[8];
        item09.text = helpTexts[8];
        items.add(item09);

        return items;
    }

    @Override
    public void handleClick(View view) {
    }

    /**
     * Ignores null views and names, which covers a findViewWithTag lookup that found nothing.
     * Otherwise it starts a new thread per call.
     */
    protected void loadGif(GifView view, String gifName) {
        if (view != null && gifName != null) {
            new Thread(new GifLoadTask(this, view, gifName)).start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared cache is emptied on destroy so decoded frames do not outlive the screen.
        if (ImageCache.getInstance() != null) {
            ImageCache.getInstance().releaseAll();
        }

    }

    /**
     * This is one row of the help list. imageId is 0 and gifName is null for text-only rows.
     */
    public class HelpItem {
        public int titleId;
        public CharSequence text;
        public int imageId;
        public String gifName;
    }
}

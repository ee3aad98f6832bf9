/*
 * Shows text whose URLSpans become click spans that forward to an OnAutoLinkListener, and collects
 * the recognised phone numbers, email addresses and web URLs as ProbeEntry items. setMyText does
 * all the work: it empties linkList, sets the text, reads whatever URLSpans are present, and then
 * sets a copy of the text that carries only the custom spans. ProbeEntry.port carries the kind of
 * link: 0 for a phone, 1 for email, 2 for web.
 */
package com.lordator.transferdemon.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lordator.transferdemon.avatar.ProbeEntry;
import com.lordator.transferdemon.utils.LinkChecker;

import java.util.ArrayList;

/** 可自动链接，点击触发 */
public class AutoLinkTextView extends TextView {
	
	private OnAutoLinkListener listener;
	/**
	 * Rebuilt by each setMyText call; getLinkList returns this same list, so callers see later
	 * rebuilds.
	 */
	private ArrayList<ProbeEntry> linkList;
	public AutoLinkTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		linkList = new ArrayList<ProbeEntry>();
	}

	public AutoLinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linkList = new ArrayList<ProbeEntry>();
	}

	public AutoLinkTextView(Context context) {
		super(context);
		linkList = new ArrayList<ProbeEntry>();
	}

	/** 设置文本 ，可自动链接 */
	public void setMyText(String txt) {
		linkList.clear();
		this.setText(txt);
		// LinkMovementMethod is the platform mechanism that routes taps on the text to
		// ClickableSpans such as UrlClickSpan.
		setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = this.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) this.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// The builder copies the spans of text, so without clearing them the original URLSpans
			// would stay beside the new UrlClickSpans.
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				// Each span keeps the same range as the URLSpan it replaces; EXCLUSIVE_INCLUSIVE
				// lets text inserted at its end join the span.
				style.setSpan(new UrlClickSpan(url.getURL()), sp.getSpanStart(url), sp.getSpanEnd(url),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				// The branches are tried in order and the first match wins: the tel: and mailto:
				// prefixes first, then bare phone, email and web checks. For example "tel:12345"
				// is stored as "12345", but only if isPhone accepts it. A URL that matches no
				// branch stays clickable but is not added to linkList.
				if (url.getURL().startsWith("tel:")) {
					String phoneNumber = url.getURL().replace("tel:", "");
					if (LinkChecker.getInstance().isPhone(phoneNumber)) {
						ProbeEntry entry = new ProbeEntry();
						entry.address = phoneNumber;
						entry.port = 0;
						linkList.add(entry);
					}
				} else if(url.getURL().startsWith("mailto:")){
					ProbeEntry entry = new ProbeEntry();
					entry.address = url.getURL().replace("mailto:", "");
					entry.port = 1;
					linkList.add(entry);
				} else if (LinkChecker.getInstance().isPhone(url.getURL())) {
					ProbeEntry entry = new ProbeEntry();
					entry.address = url.getURL();
					entry.port = 0;
					linkList.add(entry);
				} else if (LinkChecker.getInstance().isEmail(url.getURL())) {
					ProbeEntry entry = new ProbeEntry();
					entry.address = url.getURL();
					entry.port = 1;
					linkList.add(entry);
				} else if (LinkChecker.getInstance().isWebUrl(url.getURL())) {
					ProbeEntry entry = new ProbeEntry();
					entry.address = url.getURL();
					entry.port = 2;
					linkList.add(entry);
				}
			}
			// The characters match the original text, so the span ranges read from sp still line
			// up.
			setText(style);
		}
	}
    /** 返回提取的链接列表 */
	public ArrayList<ProbeEntry> getLinkList() {
		return linkList;
	}

	/** 设置可点击的文本 */
	private class UrlClickSpan extends ClickableSpan {
		/**
		 * Holds the raw span URL, scheme prefix included, so the listener receives "tel:..." or
		 * "mailto:..." unchanged, unlike the stripped addresses in linkList.
		 */
		private String url;

		UrlClickSpan(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View widget) {
			// 点击后向外回调
			if (listener != null) {
				listener.onLinkClick(widget, url);
			}
		}
	}

	/**  设置监听 */
	public void setOnAutoLinkListener(OnAutoLinkListener listener) {
		this.listener = listener;
	}

	/** 点击效果触发 接口 */
	public interface OnAutoLinkListener {
		public void onLinkClick(View widget, String url);
	}

	/** 弃用 系统点击事件 */
	public boolean onTouchEvent(MotionEvent event) {
		// Returns false without calling super, so TextView's own touch handling, including the
		// movement method, does not run from this method.
		return false;
	}
}

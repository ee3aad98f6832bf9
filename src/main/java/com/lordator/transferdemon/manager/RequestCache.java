package com.lordator.transferdemon.manager;

import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.TransferTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Transfer flags of the file cards: each card title maps to the transfer flags of its files, so
 * that a progress or error message carrying one flag finds its card. Flags that a computer's
 * reply assigns before the card exists wait here under the task ids until the card is added.
 */
public class RequestCache {

	/** Card title -> transfer flags of the card's files. */
	private HashMap<String, ArrayList<String>> flagsByTitle = new HashMap<String, ArrayList<String>>();

	/** Task ids of a reply -> the transfer flags the reply gave them, by position. */
	private HashMap<ArrayList<Integer>, ArrayList<String>> flagsByIds = new HashMap<ArrayList<Integer>, ArrayList<String>>();

	private RequestCache() {
	}

	public static RequestCache getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/** A received card's flags; its title is the first flag. */
	public synchronized void putList(ArrayList<String> flags) {
		// flags must not be empty. The whole list, title included, is kept, so findKey also
		// matches the title.
		flagsByTitle.put(flags.get(0), flags);
	}

	/**
	 * Replaces any flags already stored under title.
	 */
	public synchronized void put(String title, ArrayList<String> flags) {
		flagsByTitle.put(title, flags);
	}

	/** Forgets the flags of a finished card. */
	public synchronized void remove(String title) {
		flagsByTitle.remove(title);
	}

	/** The title of the card holding this transfer flag, or null. */
	public synchronized String findKey(String flag) {
		// The card order is the hash map's; if a flag sits on two cards, either may be returned.
		for (Map.Entry<String, ArrayList<String>> entry : flagsByTitle.entrySet()) {
			if (entry.getValue().contains(flag)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/** Keeps the flags a reply gave these task ids until their card is added. */
	public synchronized void putByIds(ArrayList<Integer> taskIds, ArrayList<String> flags) {
		// Lists hash by content, so taskIds must not change while it is a key here.
		flagsByIds.put(taskIds, flags);
	}

	/**
	 * Takes the flags waiting for this card, matched as CardManager.replaceFileNames matches: by
	 * the task id of the card's first item. Null when none wait.
	 */
	public synchronized ArrayList<String> takeList(TransferTask card) {
		ArrayList<FileItem> items = card.getItems();
		// A card without items cannot be matched and leaves the waiting flags in place.
		if (items == null || items.size() < 1) {
			return null;
		}
		Iterator<Map.Entry<ArrayList<Integer>, ArrayList<String>>> iter = flagsByIds.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<ArrayList<Integer>, ArrayList<String>> entry = iter.next();
			if (entry.getKey().contains(items.get(0).getTransferFlag())) {
				// Removed on match, so each reply's flags are handed out once.
				iter.remove();
				return entry.getValue();
			}
		}
		return null;
	}

	private static final class InstanceHolder {
		public static final RequestCache INSTANCE = new RequestCache();
	}
}

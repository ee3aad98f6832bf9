/*
 * Plays short bundled sounds by name through one SoundPool created on first use. Only the first
 * caller's context loads them; later contexts are ignored.
 */
package com.lordator.transferdemon.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.lordator.transferdemon.R;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class SoundPlayer {
	private static SoundPlayer instance;
	private HashMap<String, Integer> sounds = new HashMap<String, Integer>();
	private SoundPool soundPool;

	private SoundPlayer(Context context) {
		// One stream at most, so only one of these sounds plays at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        sounds.put("send", soundPool.load(context, R.raw.send, 1));
        sounds.put("alter", soundPool.load(context, R.raw.alter, 1));
        sounds.put("findDevice", soundPool.load(context, R.raw.finddevice, 1));
        sounds.put("lock_success", soundPool.load(context, R.raw.lock_voice, 1));
        sounds.put("unlock_success", soundPool.load(context, R.raw.unlock_voice, 1));

	}

	public static SoundPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SoundPlayer(context);
		}
		return instance;
	}


	public synchronized void play(String soundName) {
		// Full volume on both channels, priority 0, no loop, normal rate. An unknown name yields
		// null and throws on unboxing. A sound whose asynchronous load is unfinished does not
		// play.
		soundPool.play(sounds.get(soundName), 1, 1, 0, 0, 1);
		
	}
}

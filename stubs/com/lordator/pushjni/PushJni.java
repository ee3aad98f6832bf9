package com.lordator.pushjni;

import com.lordator.transferdemon.manager.MessageRouter;

/**
 * Stand-in for the native network core (the pushjni library) and the computers behind it. The
 * app hands every protobuf message it sends to sendMsg with the message's type name and the
 * session id of the computer it goes to (0: the core itself); here that is passed on to the
 * listener that stands for the core and the computers (a test, or the start acting as a
 * computer). What a computer sends is given to receive, which enters the app where the native
 * library's callback did: MessageRouter.route, which queues it by type and hands it to
 * MessageDispatcher.
 */
public class PushJni {

	/** The core and the computers behind it, as seen from the app. */
	public interface Listener {
		/** A message the app sent: its bytes, its type name and the session id it goes to. */
		void onSend(byte[] data, String typeName, int toId);

		/** The app asked the core to connect its link again. */
		void onReconnect();
	}

	private static final PushJni INSTANCE = new PushJni();

	private volatile Listener listener;

	private PushJni() {
	}

	public static PushJni get() {
		return INSTANCE;
	}

	/** Sets who stands for the core and the computers; null drops what the app sends. */
	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * Sends the first length bytes of data as a message of the given type to the session toId.
	 * The bytes are copied, as the native call did, so the caller may reuse its buffer.
	 */
	public void sendMsg(byte[] data, int length, String typeName, int toId) {
		byte[] copy = new byte[length];
		System.arraycopy(data, 0, copy, 0, length);
		Listener l = listener;
		if (l != null) {
			l.onSend(copy, typeName, toId);
		}
	}

	/** Connects the core's link again after it was lost. */
	public void ReconnectSrv() {
		Listener l = listener;
		if (l != null) {
			l.onReconnect();
		}
	}

	/**
	 * A message from a computer (or from the core, fromId 0) arriving as the native callback
	 * delivered it: its bytes, its type name and the sender's session id.
	 */
	public void receive(byte[] data, String typeName, int fromId) {
		MessageRouter.getInstance().route(data, data.length, typeName, fromId);
	}
}

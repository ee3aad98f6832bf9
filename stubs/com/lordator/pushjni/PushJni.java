package com.lordator.pushjni;

import DateType.DevSimlateType;
import DateType.em_wnet_actionResult;

import LocalMsg.BindUserMsg.CActionReuslt;
import LocalMsg.BindUserMsg.CBindAccount;
import LocalMsg.BindUserMsg.CCreateAccount;
import LocalMsg.BindUserMsg.CUnbindDevice;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lordator.transferdemon.manager.MessageRouter;

import server.AppServerStub;

/**
 * Stand-in for the native network core (the pushjni library) and the computers behind it. The
 * app hands every protobuf message it sends to sendMsg with the message's type name and the
 * session id of the computer it goes to (0: the core itself); here that is passed on to the
 * listener that stands for the core and the computers (a test, or the start acting as a
 * computer). What a computer sends is given to receive, which enters the app where the native
 * library's callback did: MessageRouter.route, which queues it by type and hands it to
 * MessageDispatcher.
 *
 * As the core, it answers the account requests the app sends to session 0, on the account server
 * that AppServerStub registers while it runs: CCreateAccount creates the account, CBindAccount
 * signs in (without a password, as a scanned code sends, any existing account), CUnbindDevice
 * signs out. Each answer is a LocalMsg.CActionReuslt from the core, as the native callback gave it.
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

	private volatile AppServerStub server;

	private PushJni() {
	}

	public static PushJni get() {
		return INSTANCE;
	}

	/** Sets who stands for the core and the computers; null drops what the app sends. */
	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/** Sets the account server the core works on; null while none runs. */
	public void setServer(AppServerStub server) {
		this.server = server;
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
		if (toId == 0) {
			answerAccountRequest(copy, typeName);
		}
	}

	/** Does the core's account work for a request to session 0 and answers with its result. */
	private void answerAccountRequest(byte[] data, String typeName) {
		AppServerStub accounts = server;
		try {
			if (CUnbindDevice.getDescriptor().getFullName().equals(typeName)) {
				int code = DevSimlateType.UNBIND_OK.ordinal();
				answer(em_wnet_actionResult.EM_WNET_AR_Unbind, code, code);
			} else if (accounts == null) {
				return;
			} else if (CCreateAccount.getDescriptor().getFullName().equals(typeName)) {
				CCreateAccount create = CCreateAccount.parseFrom(data);
				answer(em_wnet_actionResult.EM_WNET_AR_CrtAccount,
						accounts.createAccount(create.getUser(), create.getPwd()),
						DevSimlateType.CRTACCOUNT_OK.ordinal());
			} else if (CBindAccount.getDescriptor().getFullName().equals(typeName)) {
				CBindAccount bind = CBindAccount.parseFrom(data);
				answer(em_wnet_actionResult.EM_WNET_AR_Bind,
						accounts.signIn(bind.getUser(), bind.hasPwd() ? bind.getPwd() : null),
						DevSimlateType.BIND_OK.ordinal());
			}
		} catch (InvalidProtocolBufferException e) {
			throw new IllegalArgumentException(typeName, e);
		}
	}

	private void answer(em_wnet_actionResult action, int code, int success) {
		CActionReuslt result = CActionReuslt.newBuilder().setType(action.ordinal())
				.setResult(code == success).setCode(code)
				.setMessage(DevSimlateType.values()[code].name()).build();
		receive(result.toByteArray(), CActionReuslt.getDescriptor().getFullName(), 0);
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

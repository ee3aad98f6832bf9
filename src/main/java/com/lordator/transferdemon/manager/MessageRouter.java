/*
 * Copies each received message into a MessageTask and hands it to a thread pool chosen by its type
 * name; the task later calls MessageDispatcher.dispatchMessage with the copy, the type and the
 * index. Separately, it keeps a list of ResultCallback listeners that dispatch calls in
 * registration order. The type-name lists are filled in the constructor, the listener list through
 * addListener and removeListener, and one instance serves the process.
 */
package com.lordator.transferdemon.manager;

import SocketMsg.FileTransfer;
import SocketMsg.ScreenStatus;

import com.lordator.transferdemon.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 此类对接收到的Protobuf消息进行分发，此类支持分发到多个Callback。分发到多个Callback时是串行方式的，所以任何一个ResultCallback回调消息处理程序时都必须
 * 考虑到后续的处理可能会被阻塞。此类参考MessageDispatcher的方式来解决并行的问题
 *
 */
public class MessageRouter {
    
    /**
     * Keys of the named pools: user-related types go to the pool keyed by this string,
     * file-transfer types to the one keyed by fileTransferKey.
     */
    private String userInfoKey = "UserInfoLinkEnvSerial";
    
    private String fileTransferKey = "file_transfer";
    
    /**
     * Guarded by synchronizing on the list itself in addListener, removeListener and dispatch.
     */
    private List<ResultCallback<?>> listeners;
    
    /*收到消息就立即执行，而不被加入消息队列的消息类型*/
    private ArrayList<String> directTypes;
    
    private ArrayList<String> userMessageTypes;

    private ArrayList<String> fileTransferTypes;
    
    private Map<Long, MessageTask> taskMap;
    
    private static class MessageRouterHolder
    {
        public static final MessageRouter INSTANCE = new MessageRouter();
    }
    
    private MessageRouter()
    {
    	listeners = new ArrayList<ResultCallback<?>>();
    	
    	taskMap = new ConcurrentHashMap<Long, MessageTask>();
      
        directTypes = new ArrayList<String>();
        
        /*添加接收到后需立即处理的消息类型*/
        directTypes.add("SocketMsg.CClipboardMessage");
        directTypes.add("SocketMsg.PSTransNotification");
        
        userMessageTypes = new ArrayList<String>();
        userMessageTypes.add("SocketMsg.UserInfo");
        
        userMessageTypes.add("LocalMsg.CNetworkLinkEnv");
        
        userMessageTypes.add("SocketMsg.PSUserOfflineMsg");
        
        userMessageTypes.add("LocalMsg.CBindUserInfoList");
        
        userMessageTypes.add("LocalMsg.CBindUserInfo");
        
        userMessageTypes.add("LocalMsg.CUnbindUserInfo");
        
        userMessageTypes.add("LocalMsg.CBindUserStatusChanged");
        
        userMessageTypes.add("LocalMsg.CNewBindUserInfo");
        
        userMessageTypes.add("SocketMsg.CUserAvatarIndexChanged");
        
        userMessageTypes.add("LocalMsg.CActionReuslt");
        
        userMessageTypes.add("SocketMsg.CUserNameChanged");
        
        userMessageTypes.add("LocalMsg.CBindUserCheckReply");
        
        
        
        // A descriptor full name is the package-qualified message name, the same form as the
        // literal strings above.
        userMessageTypes.add(ScreenStatus.CScreenStatusNotification.getDescriptor().getFullName());
        
        fileTransferTypes = new ArrayList<String>();
        fileTransferTypes.add("SocketMsg.CFileTransferProgressToUI");
        
        fileTransferTypes.add(FileTransfer.CFileTransferReply.getDescriptor().getFullName());
        fileTransferTypes.add(FileTransfer.CFileTransferBatReply.getDescriptor().getFullName());
        
        fileTransferTypes.add(FileTransfer.CFileTransferBeginErrorToUI.getDescriptor().getFullName());
        fileTransferTypes.add(FileTransfer.CFileTransferErrorToUI.getDescriptor().getFullName());
    }
    
    public static MessageRouter getInstance()
    {
        return MessageRouterHolder.INSTANCE;
    }
    
    /**
     * Ignores null and already-registered listeners, so each listener is called at most once per
     * dispatch.
     */
    public void addListener(ResultCallback<?> listener) {  
    	
    	if(listener == null)
    		return;
    	
    	synchronized (listeners) {
            if(!listeners.contains(listener))
            	listeners.add(listener);
		}
        
    }
    
    public void removeListener(ResultCallback<?> listener) {
    	
    	if(listener == null)
    		return;
    	
    	synchronized (listeners) {
            if(listeners.contains(listener))
            	listeners.remove(listener);
		}
        
    }
    
    @SuppressWarnings("unchecked")
    public <T> void dispatch(String type, T message) {
    	
    	// The lock is held while every callback runs, so addListener and removeListener on other
    	// threads wait until the whole round of onResult calls returns.
    	synchronized (listeners) {
    		
    		for(ResultCallback<?> cb : listeners)
        	{
        		if(cb != null)
        			((ResultCallback<T>)cb).onResult(type, message);
        	}
		}

    }
    
    /**
     * The bytes are copied before queuing, so the caller may reuse buffer once route returns; the
     * lists are checked in order direct, user, file transfer, and every other type goes to the
     * small pool, e.g. "SocketMsg.UserInfo" runs on the pool named by userInfoKey.
     */
    public void route(byte[] buffer, int size, String messageType, int index)
    {
        MessageTask task = new MessageTask(buffer, size, messageType, index);
        
        //Dispatch the message
        if(directTypes.contains(messageType))
        {
            ThreadPools.getDefaultPool().execute(task);
        }
        else if(userMessageTypes.contains(messageType))
            ThreadPools.getNamedPool(userInfoKey).execute(task);
        else if(fileTransferTypes.contains(messageType))
            ThreadPools.getNamedPool(fileTransferKey).execute(task);
        else
            ThreadPools.getSmallPool().execute(task);
    }

    private class MessageTask implements Runnable
    {    
    	
    	private String type;
    	
    	private byte[] payload;
    	
    	private int sequence;

    	public MessageTask(byte[] messageBuffer, int msgLength, String msgType, int msgSeq)
    	{
    		// Copies exactly msgLength bytes; a length above the buffer's size throws in the
    		// caller's thread before anything is queued.
    		payload = new byte[msgLength];
    		
    		for(int i = 0; i < msgLength; i++)
    		{
    			payload[i] = messageBuffer[i];
    		}
    		
    		type = msgType;
    		
    		sequence = msgSeq;
    	}
			
    	@Override
    	public void run() {			
    		MessageDispatcher.getInstance().dispatchMessage(payload, type, sequence);
    	}
	}
    
}

/*
 * Singleton that lets any thread show a toast. showToast wraps the text in a message with what 1
 * and sends it to a ToastHandler bound to the main looper, which displays it.
 */
package com.lordator.transferdemon.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ToastManager {

    //与UI对应并且绑定Toast的Handler
    private Handler handler=new ToastHandler(this,Looper.getMainLooper());
    private ToastManager() {

    }

    //采用静态内部类的方式实现单例模式
    private static final class ToastManagerHolder {
        public static final ToastManager instance = new ToastManager();
    }

    public static ToastManager getInstance() {
        return ToastManagerHolder.instance;
    }

    public void showToast(String msg) {
        //发消息给主线程的handler
        Message message = Message.obtain ();
        message.what=1;
        message.obj=msg;
        handler.sendMessage(message);
    }

}

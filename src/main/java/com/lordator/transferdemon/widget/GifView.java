/*
 * Plays an animated GIF from a GifDecoder. setGifOpenHelper starts a background GifThread that
 * cycles through the frames. On each step the thread stores the current frame in the shared frame
 * field, sends a message through the GifViewHandler made with this view, and sleeps for the frame
 * delay. onDraw draws the current frame scaled to fit the view, centered, with its aspect ratio
 * kept. The listener hears onLoopComplete from the worker thread. stop and setGifOpenHelper end a
 * running thread by clearing its running flag.
 */
package com.lordator.transferdemon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lordator.transferdemon.gif.GifDecoder;
import com.lordator.transferdemon.gif.GifListener;

/** Gif 播放视图 */
public class GifView extends ImageView {
    private GifListener listener;
    private GifDecoder decoder = null;
    /**
     * Written by the worker thread and read by onDraw; until the thread sets it, onDraw falls back
     * to the decoder's first frame.
     */
    private Bitmap frame = null;
    private GifThread thread = null;
    private Paint paint = new Paint();
    private Handler handler = new GifViewHandler(GifView.this);
    
    public GifView(Context context) {
        super(context);
        initPaint();
    }
    
    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
    }
    
    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }
    
    private void initPaint(){
        paint.setFilterBitmap(true);
    }
    
    public void setOnGifListener(GifListener l){
        listener = l;
    }
    
    public void setGifOpenHelper(GifDecoder gh){
    	if(thread != null){
    		// The old thread checks the flag only at the top of its loop, so it may finish its
    		// current sleep and post one more frame first.
    		thread.running=false;
    	}
        decoder = gh;
        
        thread = new GifThread(gh);
        thread.start();
    }
    
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if(decoder == null) return;
        if(frame == null){
            frame = decoder.getFirstFrame();
        }
        if(frame == null||frame.isRecycled()) return;
        
        final int frameHeight = frame.getHeight();
        final int frameWidth = frame.getWidth();
        if(frameWidth < 1 || frameHeight < 1) return;
        int count = canvas.getSaveCount();
        canvas.save();
        Rect rect = new Rect(0,0,frameWidth,frameHeight);
        Rect bounds = null;
        final int w = GifView.this.getWidth();
        final int h = GifView.this.getHeight();
        // Fit inside: a 300x200 view (1.5) and a 100x100 frame (1.0) take this branch, so imageW =
        // 100*200/100 = 200, left = 50, and the frame fills 50..250 at full height; otherwise it
        // fills the width and is centered vertically.
        if(w*1f/h > frameWidth*1f/frameHeight){
            final int imageW = (int)(frameWidth*h/frameHeight);
            final int left = (w - imageW)/2;
            bounds = new Rect(left,0,left+imageW,h);
        }else{
        	final int imageH = (int)(frameHeight*w/frameWidth);
            final int top = (h - imageH)/2;
            
            bounds = new Rect(0,top,w,top+imageH);
        }
        canvas.drawBitmap(frame, rect, bounds, paint);
        canvas.restoreToCount(count);
    }
    
    private class GifThread extends Thread{
        
        public boolean running = true;
        
        private GifDecoder decoder = null;
        
        public GifThread(GifDecoder decoder){
            this.decoder = decoder;
        }
        
        public void run(){
            
            // Returns early when there are no frames, which also keeps the modulo below from
            // dividing by zero.
            if(this.decoder == null||this.decoder.getFrameCount() == 0) return;
            
            final int n = decoder.getFrameCount();
            
            int i = 0;
           
            while(true && running){
                
                // i equals n only on the step that wraps back to 0; for n = 3 the frames run 0, 1,
                // 2, then i = 3 flags the loop, shows frame 0 and sleeps, and only after that
                // calls onLoopComplete.
                boolean loopCompleted = i == n;
                
                i = i % n;
                
                frame = decoder.getFrame(i);
                
                long delay = decoder.getDelay(i);
                
                if(delay <= 0){
                    //if no delay provided ,using the default delay 100ms.
                    delay = 100;
                }
                
                if(handler != null){
                    Message msg =  handler.obtainMessage();
                    handler.sendMessage(msg);
                }else{//prevent Null Pointer Exception
                    return;
                }
                
                SystemClock.sleep(delay);
                
                if(loopCompleted && listener != null){
                    listener.onLoopComplete();
                }
                
                i++;
            }
            
        }
        
        public void release(){
            if(decoder != null){
                decoder.release();
            }
        }
    }
    
    /**
     * Only clears the running flag; the thread leaves at its next loop check, and the decoder is
     * not released here.
     */
    public void stop(){
        if(thread != null){
            thread.running = false;
        }
        thread = null;
    }
    /** 销毁 */
    protected void finalize() throws Throwable {
        // Decoder release happens only through the thread object still held in the field when this
        // view is finalized.
        if( thread != null){
            thread.release();
        }
        super.finalize();
    }
}

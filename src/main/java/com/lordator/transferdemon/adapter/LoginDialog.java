/*
 * A title-less dialog that cannot be cancelled, showing the message given at construction next to
 * a looping frame animation. The message is kept until onCreate puts it into the text view. The
 * image view's drawable must be an AnimationDrawable, or the cast fails.
 */
package com.lordator.transferdemon.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordator.transferdemon.R;

public class LoginDialog extends Dialog{
    private Context context;
    private String message;
    private TextView textView;
    private ImageView iconView;
    private AnimationDrawable animation;

    public LoginDialog(Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature must come before any content is set, so it runs ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog);
        setCancelable(false);

        textView = (TextView)findViewById(R.id.tv_login_text);
        textView.setText(message);

        iconView = (ImageView) findViewById(R.id.iv_image);
        animation = (AnimationDrawable) iconView.getDrawable();
        animation.start();
        // Clearing one-shot mode makes the frames repeat until the dialog goes away.
        animation.setOneShot(false);
    }
}

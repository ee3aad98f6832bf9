/*
 * Lets the user submit a registered account name to the server's password-recovery endpoint.
 * onCreate sets up the window and layout, then initViews binds the views and attaches a
 * ForgetPwdPhoneWatcher to the name field. A click on the find button calls submit, which sends
 * the request only when the valid flag is true and the network is available. It then shows a
 * loading dialog and starts a ForgetPwdThread on this activity. requestReset posts the name and
 * logs the reply, and handleResult parses the JSON and sends message 1 or 2 to the
 * ForgetPwdHandler.
 */
package com.lordator.transferdemon.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.LoginDialog;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwd_Activity extends BaseActivity {

    EditText nameEdit;
    private Button findButton;
    /**
     * Starts as false and is only read in this class, so submit refuses the input until some other
     * code sets it to true.
     */
    boolean valid;
    ImageView nameFlag;
    TextWatcher textWatcher = new ForgetPwdPhoneWatcher(this);
    String phoneNumber;
    boolean success = false;
    String message = "";
    String result = null;
    Handler handler = new ForgetPwdHandler(this);
    private LoginDialog loadingDialog ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature to be called before setContentView, and the views
        // must exist before initViews looks them up.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_forgetpwd);
        initViews();
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        nameEdit = (EditText) findViewById(R.id.et_name);
        findButton = (Button) findViewById(R.id.btn_find_pwd);
        nameFlag = (ImageView) findViewById(R.id.iv_name_flag);
        // The flag image starts hidden when the screen opens.
        nameFlag.setVisibility(View.INVISIBLE);
        findButton.setOnClickListener(this);
        nameEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void initData() {}

    @Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.btn_find_pwd:
			submit();
			break;
		}
	}

    private void submit() {
         // Invalid input and a missing network each show a toast and start no request.
         if (valid) {
             if (HttpHelper.isNetworkAvailable(appContext)) {
                 loadingDialog = new LoginDialog(ForgetPwd_Activity.this, "发送中...");
                 loadingDialog.show();
                 new ForgetPwdThread(this).start();
             } else {
                 Toast.makeText(this, "未连接网络", Toast.LENGTH_SHORT).show();
             }
         } else {
         Toast.makeText(this, "您输入的飞兔号有误，请重新输入", Toast.LENGTH_SHORT).show();
         }
    }
    protected void handleResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // Here success is a JSON boolean, while the other recovery screen reads it as an int
            // code.
            success = object.getBoolean("success");
            message = object.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the message holds the exception text and success keeps its
            // current value.
            message = e.toString();
        }
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (success) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    protected  String requestReset() {
        HttpHelper httpHelper = new HttpHelper();
        String url = "http://" + AppConfig.serverHost + "/User/Clientfindpass";
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // The name is sent exactly as typed, without trimming.
        list.add(new BasicNameValuePair("reg_name", nameEdit.getText()
                .toString()));
        result = httpHelper.post(url, list);
        AppLog.infoTagged("FORGETPWD", "resultString====="+result);
        return result;

    }

}

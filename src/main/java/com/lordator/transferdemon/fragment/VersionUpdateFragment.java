/*
 * Shows the app version and a QR code for the download page, and runs an update check on request.
 * initListeners reads the version name before filling the text, and loadData builds the page URL
 * from AppConfig.serverHost and encodes it as the QR image. A tap on the check button starts
 * CheckUpdateTask with handler, and VersionUpdateHandler later closes loadingDialog and shows the
 * outcome.
 */
package com.lordator.transferdemon.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.qr_codescan.QrCodeEncoder;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.LoginDialog;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.update.CheckUpdateTask;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.HttpHelper;

public class VersionUpdateFragment extends TitleBarFragment {
    private ImageView qrImageView;
    private ImageView logoView;
    private Button checkButton;
    private TextView versionTextView;
    /**
     * Stays null if the package lookup fails, in which case the version text shows "null".
     */
    String versionName;
    /**
     * Set only when a check starts; VersionUpdateHandler dismisses it for every reply.
     */
    LoginDialog loadingDialog;
    /**
     * This handler is passed to CheckUpdateTask and to UpdateDialog, so results arrive on the
     * fragment's thread.
     */
    Handler handler = new VersionUpdateHandler(this);

    @Override
    public void initUi() {
        setTitle(getString(R.string.version_update_fragment_title));
        hideRightButtons();
        setLeftClickListener(new VersionClickListener(this));
    }

    @Override
    public void initListeners() {
        addContentLayout(R.layout.version_update);
        // The version must be read before the text view is filled below.
        readVersionName();
        qrImageView = (ImageView) contentView.findViewById(R.id.iv_qr_code_image);
        logoView = (ImageView) contentView.findViewById(R.id.iv_qr_center_logo);
        checkButton = (Button) contentView.findViewById(R.id.btn_version_check);
        versionTextView = (TextView) contentView.findViewById(R.id.tv_version_name);
        Resources resources = GlobalApp.getInstance().getResources();
        versionTextView.setText(String.format(
                resources.getString(R.string.version_no), versionName));
    }

    private void readVersionName() {
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            // The app looks up its own package with flags 0, which is enough to get versionName.
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void loadData() {
        QrCodeEncoder qrEncoder = new QrCodeEncoder();
        StringBuilder builder = new StringBuilder();
        builder.append("http://").append(AppConfig.serverHost);
        builder.append("/Fileshare/Twocode/index");
        String url = builder.toString();

        Bitmap QRImage = qrEncoder.encodeAsBitmap(url);
        qrImageView.setImageBitmap(QRImage);
        logoView.setVisibility(View.VISIBLE);

        // The fragment itself is registered as the button's click listener.
        checkButton.setOnClickListener(this);

    }

    @Override
    public void handleClick(View view) {
        switch (view.getId()) {

            case R.id.btn_version_check:
                // Without a network, only a toast is shown and no dialog or task is started.
                if (HttpHelper.isNetworkAvailable(getActivity())) {
                    loadingDialog = new LoginDialog(getActivity(), "正在检查更新...");
                    loadingDialog.show();
                    new CheckUpdateTask(getActivity(), handler).execute();

                } else {
                    Toast.makeText(getActivity(), "未连接网络，请检查网络设置",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

}

package com.lordator.transferdemon.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lordator.transferdemon.config.AppConfig;

class WebsiteClickListener implements View.OnClickListener {
    final HelpFragment fragment;

    WebsiteClickListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the configured server host over plain http, whichever link text was tapped.
        Uri uri = Uri.parse("http://" + AppConfig.serverHost);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        fragment.startActivity(it);
    }
}

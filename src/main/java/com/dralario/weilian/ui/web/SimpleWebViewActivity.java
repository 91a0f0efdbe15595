/*
 * Activity that shows a bundled user-agreement HTML page in a WebView and picks the Chinese or
 * English asset from a stored country code; the BaseActivity hooks supply the layout and a white
 * status bar with darkFont set to true, and initView starts the load.
 */
package com.dralario.weilian.ui.web;

import android.graphics.Color;
import android.webkit.WebView;

import butterknife.BindView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.utils.MMKVUtils;

public class SimpleWebViewActivity extends BaseActivity {


    @BindView(R.id.web)
    WebView webView;

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {

        initWebView();

    }

    @Override
    protected void initData() {
    }



    /**
     * 初始化WebView
     */
    private void initWebView() {
        // Defaults to "86" when no country code is stored, so an unset value shows the Chinese
        // page; any other code, such as "1", selects UserAgreement_en.html.
        boolean isChinese = MMKVUtils.getString("key_country_code","86")
                .equalsIgnoreCase("86");

        String url = "file:///android_asset/html/"+ (isChinese?"UserAgreement.html":"UserAgreement_en.html");
        webView.loadUrl(url);


    }


}

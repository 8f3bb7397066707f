/*
 * Launch screen that shows a fixed splash image, then after one second opens WebViewActivity and
 * closes itself. SimpleActivity's onCreate drives it through handleIntent, and onDestroy cancels
 * the delayed start if it is still pending.
 */
package com.velmefen.vr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;

import com.velmefen.vr.base.SimpleActivity;
import com.velmefen.vr.home.ImageUrls;
import com.velmefen.vr.util.AppUtils;

import java.util.Random;

public class SplashActivity extends SimpleActivity {

    @BindView(R.id.iv_defult_pic)
    ImageView ivDefultPic;

    private final Handler handler = new Handler();

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleIntent(Bundle savedInstanceState) {
        // 如果是重新启动的引用,结束启动页
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // finish() only schedules the close, so SimpleActivity.onCreate still goes on to
            // initViews and the title bar setup after this returns.
            finish();
            return;
        }
        enterHome();
    }

    private void enterHome() {
        Random rnd = new Random();
        int idx = rnd.nextInt(ImageUrls.bannerUrls.length);
        ivDefultPic.setImageDrawable(AppUtils.getDrawable(R.mipmap.splash_start));
        // Nothing starts yet: the Runnable fires after 1000 ms unless onDestroy removes it first.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        // Drops the pending start so WebViewActivity is not launched after this screen is gone,
        // for example when the user backs out within the first second.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

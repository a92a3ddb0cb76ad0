/*
 * Shows a full-screen, title-less screen with white 20sp text centered in a RelativeLayout built
 * in code, taking the text from the "cubs" extra. When the "mysterious" extra is positive, one
 * CountDownTimer ends the screen after that many milliseconds and returns RESULT_OK. The result
 * intent carries an empty string under a key read from the shared preferences. onCreate also
 * overwrites the "prices" preference with the value of "paradox".
 */
package com.dordatix.fish.wallpaper.bettafishdulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

/*

    Shows a centered full-screen text message.
    If a duration is passed, the activity returns RESULT_OK after it elapses and closes itself.
*/
public class school extends Activity {

    /**
     * Zero, whether from missing extras or a missing key, means the screen never closes itself.
     */
    long durationMillis;
    String textMessage, resultExtraKey;
    Bundle extras;
    SharedPreferences prefs;
    CountDownTimer countdown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //May be passed some extras which may or may not be there

        //Show the activity, hide title bar, fullscreen, draw the message etc

        extras = getIntent().getExtras();
        if (extras == null) {
            durationMillis = 0;
            textMessage = "";
        } else {
            // Bundle.getLong returns 0 for an absent key, so no timer is started in that case.
            durationMillis = extras.getLong("mysterious");
            textMessage = extras.getString("cubs");
        }

        prefs = getSharedPreferences("vanuatu", Context.MODE_PRIVATE);
        // Key under which the result extra is put; empty when the preference is missing.
        resultExtraKey = prefs.getString("marquis", "");

        // Writes the same "prices" key that kisses writes, but from "paradox".
        getSharedPreferences("vanuatu", Context.MODE_PRIVATE).edit().putString("prices", prefs.getString("paradox", "")).apply();

        // Must come before setContentView, otherwise Android throws when the window feature is
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout rl = new RelativeLayout(this);


        TextView tv = new TextView(this);

        rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));


        tv.setText(textMessage);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams rlp_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp_tv.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        rl.addView(tv, rlp_tv);

        setContentView(rl);


        if (durationMillis > 0) {

            // The tick interval equals the whole duration, so only onFinish matters; for example,
            // 3000 closes the screen after about 3000 ms.
            countdown = new CountDownTimer(durationMillis, durationMillis) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    Intent intent = new Intent();
                    // The value is always empty, so the caller learns only that the key is
                    // present.
                    intent.putExtra(resultExtraKey, "");

                    setResult(RESULT_OK, intent);

                    finish();
                }
            }.start();

        }

    }

    @Override
    protected void onDestroy() {
        // A screen closed early, or recreated, leaves no timer to finish it later.
        if (countdown != null)
            countdown.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}

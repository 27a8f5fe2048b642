/*
 * Shows a full-screen splash layout for about two seconds, then closes itself and opens
 * MainActivity. The wait runs on a separate thread, so the UI thread stays free to draw the
 * splash.
 */
package com.evrofen.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        Thread t=new Thread()
        {

            public void run()
                {
                    try {
                        int i=0;
                        // Twenty sleeps of 100 ms make the two-second wait.
                        while (i<2000)
                        {
                            sleep(100);
                            i=i+100;
                        }

                    }catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                finally {

                        // Runs in finally, so the app moves on even if the wait is interrupted.
                        // Finishing removes the splash, so Back from MainActivity does not return
                        // to it.
                        finish();
                        Intent intent1=new Intent(SplashActivity.this,MainActivity.class);
                        startActivity(intent1);
                    }
                }
        };t.start();
    }
}

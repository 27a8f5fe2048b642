/*
 * Shows the network picker with four image buttons and starts the ad SDK. Each tap stores its
 * index in the static network field, then starts Fragments with the same index as the "Type"
 * extra. ListAdapter and OneFragment read network directly instead of the extra, so the field must
 * be written before startActivity.
 */
package com.evrofen.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends Activity {
    ImageView Jazz,Telenor,Zong,Ufone;
    /**
     * Shared through the class, not through an instance. It is only written here, always to 0 to
     * 3. As a static int it reads 0 before any tap, and it keeps the last tapped value afterwards.
     */
    static int network;
    /**
     * Written only by OneFragment.onCreate, which sets it to 3, and read by ListAdapter to choose
     * between its SMS and call branches.
     */
    static int value1;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_main);
        context=this;
        Jazz=findViewById(R.id.Jazz);
        Telenor=findViewById(R.id.Telenor);
        Zong=findViewById(R.id.Zong);
        Ufone=findViewById(R.id.Ufone);

        Jazz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent=new Intent(MainActivity.this,Fragments.class);
              intent.putExtra("Type",0);
              // Set before startActivity so the started screen already sees this index.
              network=0;
              startActivity(intent);
            }
        });
        Telenor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,Fragments.class);
                intent.putExtra("Type",1);
                network=1;
                startActivity(intent);
            }
        });
        Zong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,Fragments.class);
                intent.putExtra("Type",2);
                network=2;
                startActivity(intent);
            }
        });
        Ufone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,Fragments.class);
                intent.putExtra("Type",3);
                network=3;
                startActivity(intent);
            }
        });
    }
}

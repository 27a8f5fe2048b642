/*
 * Renders each string of a list as one package row and lets the user act on it from that row.
 * getView splits the string on commas and puts fields 1 to 5 into text views. It takes the logo
 * and button images from the arrays below, indexed by the static MainActivity.network. Tapping the
 * button either requests CALL_PHONE or, once granted, opens an SMS draft or places a call built
 * from field 5. Both MainActivity.network and MainActivity.value1 must be set before rows are
 * drawn.
 */
package com.evrofen.myapplication;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapter extends ArrayAdapter<String> {


    /**
     * Same value OneFragment passes, so both CALL_PHONE requests carry one request code.
     */
    private static final int RECORD_REQUEST_CODE = 101;
    ArrayList<String> locallist;
    Activity context;
    /**
     * Both arrays are indexed by MainActivity.network, so their order must match the Type values 0
     * to 3 set in MainActivity.
     */
    public static Integer[] SimTypesdrawables = {
            R.drawable.logojazz,R.drawable.logotelenor,
            R.drawable.logozong,R.drawable.logoufone
    };
    public static Integer[] SimTypessub = {
            R.drawable.jazzbutton,R.drawable.telenorbutton,
            R.drawable.zonebutton,R.drawable.ufonebutton
    };



    /**
     * The same list object goes to the superclass and into locallist, so the row count and the
     * strings getView reads stay in step.
     */
    public ListAdapter(Activity context,ArrayList<String> list) {
        super(context, R.layout.listview, list);
        this.context=context;
        locallist=list;

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = context.getLayoutInflater();
        // Inflates a new row on every call instead of reusing convertView, so each row gets its
        // own listener bound to this position's fields.
        View rowView = layoutInflater.inflate(R.layout.listview, null, true);
        final ImageView subButton = rowView.findViewById(R.id.howtosubbtn);
        ImageView logo = rowView.findViewById(R.id.logo);
        final TextView packageName= rowView.findViewById(R.id.PackageName);
        TextView amount= rowView.findViewById(R.id.Amount);
        TextView Validity= rowView.findViewById(R.id.Validity);
        TextView packageRate= rowView.findViewById(R.id.packageRate);
        final TextView HOWTOSUB= rowView.findViewById(R.id.howtosub);
        String value=locallist.get(position);
        // Entries come from OneFragment.Processing, which joins block lines with a trailing comma.
        // For example, "{,Name,500,30 days,Rs 100,Dial 123,}," splits to seven items because
        // String.split drops the trailing empty string. Index 0 is the "{" line, and any entry
        // with fewer than six items throws ArrayIndexOutOfBoundsException below.
        final String sepratedvalue[]=value.split(",");
        // MainActivity.network must be 0 to 3, or both lookups throw.
        logo.setImageResource(SimTypesdrawables[MainActivity.network]);
        subButton.setImageResource(SimTypessub[MainActivity.network]);
        Typeface Heading =Typeface.createFromAsset(context.getAssets(),"fonts/for_heading.ttf");
        Typeface Details =Typeface.createFromAsset(context.getAssets(),"fonts/for_details.ttf");
        Typeface Price =Typeface.createFromAsset(context.getAssets(),"fonts/for_price.ttf");

        packageName.setTypeface(Heading);
        amount.setTypeface(Details);
        Validity.setTypeface(Price);
        packageRate.setTypeface(Price);
        HOWTOSUB.setTypeface(Price);


        packageName.setText(sepratedvalue[1]);
        amount.setText(sepratedvalue[2]);
        Validity.setText(sepratedvalue[3]);
        packageRate.setText(sepratedvalue[4]);
        HOWTOSUB.setText(sepratedvalue[5]);
        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Without the permission this tap only asks for it and places nothing, so the user
                // must tap again after granting.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {


                    makeRequest();

                }else {
                    // OneFragment.onCreate sets value1 to 3, so this test in effect depends on
                    // network being 3. Field 5 then needs at least four space-separated words. For
                    // example, "Send ABC to 1234" sends body "ABC" to number "1234".
                    if (MainActivity.value1 == 3 && MainActivity.network == 3) {
                        String msgvalue=sepratedvalue[5];
                        String messagevalue[]=msgvalue.split(" ");

                        // ACTION_VIEW with an "sms:" URI opens a messaging app with the body
                        // filled in rather than sending it.
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("sms:"+messagevalue[3]));
                        sendIntent.putExtra("sms_body", messagevalue[1]);
                        context.startActivity(sendIntent);


                    } else {
                        // ACTION_CALL dials at once and needs the CALL_PHONE grant checked above.
                        // The whole of field 5 is used as the number.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:"+sepratedvalue[5]));
                        context.startActivity(intent);

                    }

                }

            }
        });


        return rowView;

    }


    /**
     * Requests through the host activity, so the result is delivered to that activity's
     * onRequestPermissionsResult.
     */
    protected void makeRequest() {
        ActivityCompat.requestPermissions(context,
                new String[]{Manifest.permission.CALL_PHONE},
                RECORD_REQUEST_CODE);
    }

}

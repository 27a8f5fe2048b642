/*
 * Builds the package screen for the network stored in MainActivity.network. onCreateView reads
 * that network's asset file line by line into mylist1 through TransReadFromfile. Processing then
 * merges brace-delimited blocks into single entries in mylist2, and ListAdapter displays them.
 * Four image buttons dial fixed "tel:" URIs for the same network once CALL_PHONE is granted, and
 * an arrow slides a header menu in or out. onCreate sets MainActivity.value1 to 3, which
 * ListAdapter reads when a row button is tapped.
 */
package com.evrofen.myapplication;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class OneFragment extends Fragment {
    private ListView list;
    ImageView ChkBalance,RemainMints,RemainSms,RemainMbs,arrow;
    int tappedButton=0;
    private static final int RECORD_REQUEST_CODE = 101;
    /**
     * Raw file lines. These are fields, so they outlive a destroyed view, and onCreateView must
     * clear them before refilling.
     */
    private ArrayList<String> mylist1 = new ArrayList<String>();
    /**
     * Merged entries, one per list row. This same object is handed to ListAdapter.
     */
    private ArrayList<String> mylist2= new ArrayList<String>();
    /**
     * Asset file base names, indexed by MainActivity.network. Their order must match MainActivity's
     * Type values 0 to 3.
     */
    private String[] SimTypes={"JazzSms","telenorSms","zongSms","ufoneSms"};

    /**
     * True means the header menu is hidden, so the next arrow tap shows it.
     */
    boolean clicked=true;
    /**
     * Each array is indexed by passvalue in the same 0 to 3 order as SimTypes. "#" is written as
     * "%23" because Uri.parse would otherwise treat everything after it as a fragment.
     */
    private String[] CheckBalance={"tel:*111%23","tel:*444%23","tel:*222%23","tel:*124%23"};
    private String[] CheckMinutes={"tel:*110*114*1*2%23","tel:*222%23","tel:*102*3%23","tel:*707%23"};
    private String[] CheckSms={"tel:*101*1%23","tel:*111%23","tel:*102*3%23","tel:*708*3%23"};
    private String[] Checkmbs={"tel:*114*1*2%23","tel:*999%23","tel:*102%23","tel:*706%23"};
     /**
      * Re-read from MainActivity.network whenever the view is created, so the dial buttons and the
      * list use the same network.
      */
     int passvalue=MainActivity.network;
    RelativeLayout headerMenu;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ListAdapter's SMS branch needs this to be 3.
        MainActivity.value1 = 3;}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_one, container, false);
        passvalue=MainActivity.network;
        list = view.findViewById(R.id.list);
        // TransReadFromfile and Processing only append, so without these clears a recreated view
        // would show every entry twice.
        mylist1.clear();
        mylist2.clear();

        // The file name is built from the network index. For example, index 2 reads "zongSms.txt".
        // The returned string is not used.
        TransReadFromfile(SimTypes[MainActivity.network]+".txt", getActivity());
        Processing();
        ListAdapter adapter=new ListAdapter(getActivity(),mylist2);
        list.setAdapter(adapter);

        headerMenu =  view.findViewById(R.id.package1);
        arrow=view.findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clicked){
                    clicked=false;
                final Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.left_in);
                in.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Made visible when the slide starts, so the menu is seen moving in, and
                        // it stays VISIBLE afterwards.
                        headerMenu.setVisibility(View.VISIBLE);

                    }

                });
                headerMenu.startAnimation(in);
                    // Raises the menu above its siblings so the list does not cover it.
                    headerMenu.bringToFront();
               }
                else {
                    clicked=true;
                    Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.left_out);
                    out.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Hidden only when the slide ends, so the out animation plays before
                            // the menu disappears.
                            headerMenu.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }
                    });
                    headerMenu.startAnimation(out);
                }
            }
        });

        ChkBalance=view.findViewById(R.id.CheckBalance);
        RemainMints=view.findViewById(R.id.RemainingMinutes);
        RemainSms=view.findViewById(R.id.RemainingSms);
        RemainMbs=view.findViewById(R.id.Remainingmbs);

        ChkBalance.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {

                // Each of the four buttons follows this pattern: without the grant it only
                // requests, and the call needs a second tap.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {


                    makeRequest();

                }
                else {
                    tappedButton=1;
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // Uses passvalue, captured when the view was created, so the code matches the
                    // list on screen.
                    intent.setData(Uri.parse(CheckBalance[passvalue]));
                    startActivity(intent);
                }
            }
        });
        RemainMints.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {

                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {


                    makeRequest();

                }
                else {
                    tappedButton=2;
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(CheckMinutes[passvalue]));
                    startActivity(intent);
                }

            }
        });
        RemainSms.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {

                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {


                    makeRequest();

                }
                else {
                    tappedButton=3;
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(CheckSms[passvalue]));
                    startActivity(intent);
                }
            }
        });
        RemainMbs.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {

                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {


                    makeRequest();

                }
                else {
                    tappedButton=4;
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(Checkmbs[passvalue]));
                    startActivity(intent);
                }
            }
        });
        showAds();
        return view;
    }

    /**
     * Appends every line to mylist1 and also returns all lines joined with no separator. Any
     * exception, such as a missing asset, ends reading quietly. mylist1 then keeps only the lines
     * read so far, possibly none, and the list shows that many rows.
     */
    public String TransReadFromfile(String path, Context context) {
        StringBuilder input = new StringBuilder();
        InputStream iS = null;
        InputStreamReader iSR = null;
        BufferedReader bR = null;
        try {

            iS = context.getResources().getAssets().open(path,AssetManager.ACCESS_RANDOM);
            iSR = new InputStreamReader(getActivity().getAssets().open(path));
            bR = new BufferedReader(iSR);

            String data = "";
            // readLine strips line endings, so entries hold no newline characters.
            while ((data = bR.readLine()) != null) {
                mylist1.add(data);
                input.append(data);
            }

        } catch (Exception e) {
            e.getMessage();
        }
        finally {
            try {
                if (iSR != null)
                    iSR.close();
                if (iS != null)
                    iS.close();
                if (bR != null)
                    bR.close();
            } catch (Exception e) {
               e.getMessage();
            }
        }

        return input.toString();
    }

    // Joins lines from a "{" line up to the next "}" line into one comma-separated entry.
    void Processing() {
        // Example: lines "Head", "{", "A", "B", "}", "Tail" give "Head", "{,A,B,},", "Tail". At
        // i=1 the inner loop walks j from 1 to 4, sets i to 4, and then i++ moves on to "Tail".
        // Setting i=j keeps block lines from being added again. A block with no closing "}" runs
        // to the end of the file, and a line holding both braces becomes a one-line entry.
        for (int i = 0; i < mylist1.size(); i++) {
            String temp = "";
            if (mylist1.get(i).contains("{")) {
                boolean blockOpen = true;
                for (int j = i; j < mylist1.size(); j++) {
                    // After the closing line, blockOpen is false, so the remaining inner
                    // iterations change nothing.
                    if (j < mylist1.size() && blockOpen) {
                        temp = temp + mylist1.get(j) + ",";
                        if (mylist1.get(j).contains("}")) {
                            blockOpen = false;
                        }
                        i = j;
                    }
                }
            } else {
                // Lines outside a block become entries unchanged, and ListAdapter splits them the
                // same way.
                temp = mylist1.get(i);
            }
            mylist2.add(temp);
        }

    }
    /**
     * Requests through the activity, so the result goes to the activity's
     * onRequestPermissionsResult, not to this fragment's.
     */
    protected void makeRequest() {
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.CALL_PHONE},
                RECORD_REQUEST_CODE);

    }
    /**
     * Runs on every view creation and repeats MainActivity's SDK setup with the same arguments.
     */
    private void showAds() {
        StartAppSDK.init(getActivity(), "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();

    }
}

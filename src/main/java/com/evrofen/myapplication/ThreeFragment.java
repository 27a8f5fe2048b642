/*
 * Shows a list read from the asset file chosen by MainActivity.network, plus four buttons that
 * dial query codes for that same network. Each time the view is built, it reads the asset's lines
 * into mylist1, and Processing folds brace-delimited blocks into single entries in mylist2, which
 * a ListAdapter shows in the ListView. An arrow slides a header menu in and out, with the clicked
 * flag tracking which way the next tap goes. Each dial button either requests CALL_PHONE or starts
 * an ACTION_CALL for its code, and ads are initialised last.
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

public class ThreeFragment extends Fragment {
    /**
     * Request code passed to requestPermissions; the grant result is reported under 101, so any
     * handler that matches on it must use this value.
     */
    private static final int RECORD_REQUEST_CODE = 101;

    RelativeLayout headerMenu;
    ImageView arrow;
    ImageView ChkBalance;
    ImageView RemainMints;
    ImageView RemainSms;
    ImageView RemainMbs;

    private ListView list;
    /**
     * Raw asset lines in file order; filled by TransReadFromfile and then consumed by Processing.
     */
    private ArrayList<String> mylist1 = new ArrayList<>();
    /**
     * Display entries built from mylist1, where a whole brace block becomes one comma-joined
     * string; this is the list handed to the adapter.
     */
    private ArrayList<String> mylist2 = new ArrayList<>();
    /**
     * Asset base names indexed by MainActivity.network, so network must be 0 to 3 or the lookup
     * throws; index 2 loads the third name with ".txt" appended.
     */
    private String[] SimTypes = {"JazzMbs", "telenorMbs", "zongMbs", "ufoneMbs"};
    // declaring variables
    boolean clicked = true;

    /**
     * Dial strings per query, indexed by passvalue in the same order as SimTypes; %23 is the
     * URL-encoded '#', which keeps the hash inside the number instead of being parsed as a URI
     * fragment.
     */
    private String[] CheckBalance = {"tel:*111%23", "tel:*444%23", "tel:*222%23", "tel:*124%23"};
    private String[] CheckMinutes = {"tel:*110*114*1*2%23", "tel:*222%23", "tel:*102*3%23", "tel:*707%23"};
    private String[] CheckSms = {"tel:*101*1%23", "tel:*111%23", "tel:*102*3%23", "tel:*708*3%23"};
    private String[] Checkmbs = {"tel:*114*1*2%23", "tel:*999%23", "tel:*102%23", "tel:*706%23"};
    /**
     * Re-read from MainActivity.network on every onCreateView, so the dial buttons and the asset file
     * name use the same network.
     */
    int passvalue = MainActivity.network;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared list layout; every id looked up below must exist in it, or
        // findViewById returns null and setting the listener fails.
        View v = inflater.inflate(R.layout.fragment_one, container, false);
        passvalue = MainActivity.network;
        list = v.findViewById(R.id.list);
        // The lists are fields that outlive the view, so they are emptied before each reload;
        // without this, rebuilding the view would append the file again and show every entry
        // twice.
        mylist1.clear();
        mylist2.clear();

        // call function to read text file from asset
        TransReadFromfile(SimTypes[MainActivity.network] + ".txt", getActivity());
        // to format data from text file
        Processing();
        // By here mylist1 holds the asset lines and Processing has built mylist2; if the asset
        // could not be opened, the error is swallowed and the list is just empty.
        ListAdapter adapter = new ListAdapter(getActivity(), mylist2);
        list.setAdapter(adapter);
        //MARK Pop Up
        // find id's
        headerMenu = v.findViewById(R.id.package1);
        arrow = v.findViewById(R.id.arrow);
        // set onclick listener on image view
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // set condition
                if (clicked) {
                    // clicked true means the menu is hidden: this tap shows it as the slide-in
                    // starts, while the other branch hides it only when the slide-out ends, so it
                    // stays visible while moving.
                    clicked = false;
                    final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.left_in);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            headerMenu.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    headerMenu.startAnimation(animation);
                    // Raises the menu above its siblings in the layout so the list does not draw
                    // over it.
                    headerMenu.bringToFront();
                } else {
                    clicked = true;
                    final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.left_out);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            headerMenu.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    headerMenu.startAnimation(animation);
                }
            }
        });
        //end
        //find id's
        ChkBalance = v.findViewById(R.id.CheckBalance);
        RemainMints = v.findViewById(R.id.RemainingMinutes);
        RemainSms = v.findViewById(R.id.RemainingSms);
        RemainMbs = v.findViewById(R.id.Remainingmbs);

        ChkBalance.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                // When the permission is missing, the tap only triggers the request and dials
                // nothing, so the user must tap again after granting; the lint suppression relies
                // on this check guarding the call.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Request the permission
                    makeRequest();
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // Uses the index captured in onCreateView, so a later change to
                    // MainActivity.network only reaches these buttons once the view is recreated.
                    intent.setData(Uri.parse(CheckBalance[passvalue]));
                    startActivity(intent);
                }
            }
        });
        // The remaining buttons repeat the same check-then-call pattern, each reading its own
        // dial-string array.
        RemainMints.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Request the permission
                    makeRequest();
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(CheckMinutes[passvalue]));
                    startActivity(intent);
                }
            }
        });
        RemainSms.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Request the permission
                    makeRequest();
                } else {

                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(CheckSms[passvalue]));
                    startActivity(intent);
                }
            }
        });
        RemainMbs.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Request the permission
                    makeRequest();
                } else {

                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(Checkmbs[passvalue]));
                    startActivity(intent);
                }
            }
        });

        // Runs on every view creation, so SDK init and splash disabling repeat whenever this view
        // is rebuilt.
        showAds();

        return v;
    }

    //MARK:- Read Text file method
    public String TransReadFromfile(String Sourcefile, Context context) {
        // Appends each line of the named asset to mylist1 and returns all lines joined with no
        // separator, so lines "a" and "b" give "ab". Because it appends, callers clear mylist1
        // first; any exception stops reading, keeps the lines read so far and returns their text.
        InputStream is = null;
        InputStreamReader ir = null;
        BufferedReader br = null;
        StringBuilder text = new StringBuilder();

        try {
            is = context.getResources().getAssets().open(Sourcefile, AssetManager.ACCESS_RANDOM);
            // Lines come from the stream opened through getActivity(); the stream from the context
            // parameter is only closed in finally.
            ir = new InputStreamReader(getActivity().getAssets().open(Sourcefile));
            br = new BufferedReader(ir);

            String line;
            while ((line = br.readLine()) != null) {
                mylist1.add(line);
                text.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (ir != null) ir.close();
                if (is != null) is.close();
                if (br != null) br.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return text.toString();
    }

    // MARK:- Data formatter method
    void Processing() {
        // Walks mylist1 once: a line containing "{" starts a block in which every line up to and
        // including the first one containing "}" gets a trailing comma and is joined into one
        // entry, while other lines pass through. Example: ["A", "x {", "y", "z }", "B"] gives
        // ["A", "x {,y,z },", "B"].
        int i = 0;
        while (i < mylist1.size()) {
            String temp;
            if (mylist1.get(i).contains("{")) {
                // join the lines of a { ... } block into one entry
                int blockOpen = 1;
                temp = "";
                // Nested braces are not counted, so the first "}" closes the block; a block with
                // no "}" runs to the end of the list, and a line holding both braces becomes one
                // entry with a trailing comma.
                while (i < mylist1.size() && blockOpen != 0) {
                    temp = temp + mylist1.get(i) + ",";
                    if (mylist1.get(i).contains("}")) {
                        blockOpen = 0;
                    }
                    i++;
                }
            } else {
                temp = mylist1.get(i);
                i++;
            }
            // Appends to mylist2 rather than replacing it, so it must be cleared before a second
            // run.
            mylist2.add(temp);
        }
    }

    protected void makeRequest() {
        // Asks the host activity for CALL_PHONE; the answer goes to the activity's permission
        // callback under RECORD_REQUEST_CODE, and nothing here dials once it is granted.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, RECORD_REQUEST_CODE);
    }

    private void showAds() {

        // Initialises the ad SDK with the given app ID, then turns off its splash ad.
        StartAppSDK.init(getActivity(), "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
    }
}

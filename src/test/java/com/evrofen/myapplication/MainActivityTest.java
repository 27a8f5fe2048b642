/*
 * Checks the start screen's routing and the ad SDK calls that reach the logging stubs. The first
 * test reuses one MainActivity for all four images, popping each click's intent before the next;
 * the second reads the "StartAppSDK" log tag that the stubs write.
 */
package com.evrofen.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void eachNetworkImageOpensFragmentsForThatNetwork() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int network = 0; network < 4; network++) {
            main.findViewById(FragmentsTest.IMAGES[network]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(Fragments.class.getName(), next.getComponent().getClassName());
            // The -1 default makes a missing extra fail instead of passing as network 0.
            assertEquals(network, next.getIntExtra("Type", -1));
            assertEquals(network, MainActivity.network);
        }
    }

    @Test
    public void adSdkStartsWithItsSplashOffOnTheStartScreenAndTheSmsAndInternetPages() {
        FragmentsTest.page(FragmentsTest.open(0), 2);
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartAppSDK")) calls.add(item.msg);
        List<String> expected = new ArrayList<>();
        // Three init and disableSplash pairs are expected: one from the start screen and one each
        // from the SMS and Internet pages, none from the Calls page.
        for (int i = 0; i < 3; i++) {
            expected.add("init YOUR_STARTAPP_APP_ID returnAds=true");
            expected.add("disableSplash");
        }
        assertEquals(expected, calls);
    }
}

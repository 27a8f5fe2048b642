/*
 * Robolectric tests that reach the package screen the way a user does. open taps a network image
 * on a fresh MainActivity and builds Fragments from the intent that tap recorded; page swipes the
 * ViewPager and finds the shown fragment's view; row and text read list rows through the adapter.
 * Permission tests click once without CALL_PHONE to check the request, then grant it app-wide and
 * click again to read the call or SMS intent. Each open also updates the static
 * MainActivity.network, which the last dialing test relies on.
 */
package com.evrofen.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
    /** The start screen's network images, in the order of MainActivity.network. */
    static final int[] IMAGES = {R.id.Jazz, R.id.Telenor, R.id.Zong, R.id.Ufone};

    /** Taps the network's image on the start screen and opens the screen that the tap starts. */
    static Fragments open(int network) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(IMAGES[network]).performClick();
        // Robolectric does not really launch the tapped screen; the shadow records the intent, and
        // passing that same intent, with its Type extra, to buildActivity gives Fragments what a
        // real launch would.
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Fragments.class, next).setup().get();
    }

    /** Swipes to the page and returns its fragment's view. */
    static View page(Fragments screen, int index) {
        ViewPager pager = screen.findViewById(R.id.pager);
        pager.setCurrentItem(index);
        // setCurrentItem leaves work on the main looper, so idling it lets the adapter attach the
        // page and create its view before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        // Pages are matched by class because the pager also keeps neighbouring pages alive, so the
        // fragment manager lists more than the current one.
        Class<?>[] pages = {OneFragment.class, TwoFragment.class, ThreeFragment.class};
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == pages[index]) return fragment.getView();
        }
        throw new AssertionError("page " + index + " not shown");
    }

    static View row(View page, int position) {
        ListView list = page.findViewById(R.id.list);
        // A null convertView makes the adapter inflate a fresh row, so the row need not be laid
        // out on screen.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The grant is made on the application, so it covers checks from every activity for the rest
     * of the test.
     */
    static void grantCallPhone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    static void assertAskedForCallPhone(Fragments screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // The queue may be empty or hold a non-call intent; either shows that no call went out
        // before the grant.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertTrue(started == null || !Intent.ACTION_CALL.equals(started.getAction()));
    }

    @Test
    public void threePagesOfTheChosenNetworkCanEachBeReached() {
        // Index 2 is Zong in IMAGES order.
        Fragments screen = open(2);
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        String[] titles = {"SMS", "Calls", "Internet"};
        String[] firstRows = {"Daily SMS", "Daily Calls", "Daily Internet"};
        // %23 is the URL-encoded '#', and the rows show the codes still encoded.
        String[] zongCodes = {"*700*1%23", "*701*1%23", "*702*1%23"};
        for (int i = 0; i < 3; i++) {
            View row = row(page(screen, i), 0);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
            assertEquals(firstRows[i], text(row, R.id.PackageName));
            assertEquals(zongCodes[i], text(row, R.id.howtosub));
        }
    }

    @Test
    public void pageListsOneRowPerBlockOfItsFile() {
        View page = page(open(0), 0);
        ListAdapter adapter = ((ListView) page.findViewById(R.id.list)).getAdapter();
        assertEquals(3, adapter.getCount());
        View row = row(page, 1);
        assertEquals("Weekly SMS", text(row, R.id.PackageName));
        assertEquals("Rs. 20", text(row, R.id.Amount));
        assertEquals("7 Days", text(row, R.id.Validity));
        assertEquals("1500 SMS", text(row, R.id.packageRate));
        assertEquals("*101*7%23", text(row, R.id.howtosub));
        ImageView logo = row.findViewById(R.id.logo);
        // getCreatedFromResId tells which drawable resource built the image, so this checks that
        // the row's logo and button follow the chosen network.
        assertEquals(R.drawable.logojazz, shadowOf(logo.getDrawable()).getCreatedFromResId());
        ImageView button = row.findViewById(R.id.howtosubbtn);
        assertEquals(R.drawable.jazzbutton, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rowButtonAsksForThePermissionThenDialsOrTexts() {
        Fragments telenor = open(1);
        View button = row(page(telenor, 1), 0).findViewById(R.id.howtosubbtn);
        button.performClick();
        assertAskedForCallPhone(telenor);

        grantCallPhone();
        button.performClick();
        Intent call = shadowOf(telenor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:*346*1%23", call.getData().toString());

        // Ufone's SMS-page row sends an ACTION_VIEW sms: intent with a body instead of dialling;
        // the permission is already granted by now.
        Fragments ufone = open(3);
        row(page(ufone, 0), 1).findViewById(R.id.howtosubbtn).performClick();
        Intent sms = shadowOf(ufone).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:601", sms.getData().toString());
        assertEquals("WSMS", sms.getStringExtra("sms_body"));
    }

    @Test
    public void quickDialButtonsAskForThePermissionThenDialTheNetworksCodes() {
        Fragments zong = open(2);
        int[] buttons = {R.id.CheckBalance, R.id.RemainingMinutes, R.id.RemainingSms, R.id.Remainingmbs};
        // Codes line up with buttons by index; for Zong, the minutes and SMS buttons share one
        // code.
        String[] codes = {"tel:*222%23", "tel:*102*3%23", "tel:*102*3%23", "tel:*102%23"};
        page(zong, 0).findViewById(R.id.CheckBalance).performClick();
        assertAskedForCallPhone(zong);

        grantCallPhone();
        // All three pages carry the same four quick-dial buttons with the same codes.
        for (int p = 0; p < 3; p++) {
            View page = page(zong, p);
            for (int b = 0; b < 4; b++) {
                page.findViewById(buttons[b]).performClick();
                Intent call = shadowOf(zong).getNextStartedActivity();
                assertEquals(Intent.ACTION_CALL, call.getAction());
                assertEquals(codes[b], call.getData().toString());
            }
        }

        // Telenor is chosen while this screen lives on; a page whose view is made again dials it.
        page(zong, 0);
        // This builds a new MainActivity and taps Telenor, setting the static network to 1 while
        // the Zong screen stays alive.
        open(1);
        // Page 2 is two away from page 0, outside the pager's default kept neighbours, so its view
        // is made again and reads the new network.
        page(zong, 2).findViewById(R.id.CheckBalance).performClick();
        assertEquals("tel:*444%23", shadowOf(zong).getNextStartedActivity().getData().toString());
    }

    @Test
    public void arrowSlidesTheMenuInThenOut() {
        View page = page(open(0), 0);
        View menu = page.findViewById(R.id.package1);
        assertEquals(View.GONE, menu.getVisibility());
        // The menu slides in over time, so it becomes VISIBLE only after the looper runs the
        // animation.
        page.findViewById(R.id.arrow).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, menu.getVisibility());
        page.findViewById(R.id.arrow).performClick();
        // Right after the second click the menu is still VISIBLE; it turns GONE only once the
        // slide-out has run.
        assertEquals(View.VISIBLE, menu.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, menu.getVisibility());
    }
}

/*
 * Reaches each page's parsing through reflection: mylist1 holds raw lines, Processing groups them
 * into mylist2, and TransReadFromfile reads an asset.
 */
package com.evrofen.myapplication;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The rules by which each page turns its asset's lines into list entries. */
@RunWith(RobolectricTestRunner.class)
public class ProcessingTest {
    @SuppressWarnings("unchecked")
    static List<String> list(Fragment fragment, String name) throws Exception {
        // getDeclaredField looks only at the fragment's own class, so each page class must declare
        // these lists itself.
        Field field = fragment.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (List<String>) field.get(fragment);
    }

    @Test
    public void linesOutsideBlocksStandAloneAndAnUnclosedBlockTakesTheRest() throws Exception {
        for (Fragment page : new Fragment[]{new OneFragment(), new TwoFragment(), new ThreeFragment()}) {
            list(page, "mylist1").addAll(Arrays.asList("a", "{", "x", "}", "{z}", "{", "y", "b"));
            page.getClass().getDeclaredMethod("Processing").invoke(page);
            // Traced: "a" stays alone; "{","x","}" join with a comma after each piece into
            // "{,x,},"; one-line "{z}" becomes "{z},"; the last "{" never closes, so it takes "y"
            // and "b" into "{,y,b,".
            assertEquals(Arrays.asList("a", "{,x,},", "{z},", "{,y,b,"), list(page, "mylist2"));
        }
    }

    @Test
    public void aMissingAssetGivesNoLines() throws Exception {
        for (Fragment page : new Fragment[]{new OneFragment(), new TwoFragment(), new ThreeFragment()}) {
            Object text = page.getClass().getMethod("TransReadFromfile", String.class, android.content.Context.class)
                    .invoke(page, "missing.txt", RuntimeEnvironment.getApplication());
            // A missing asset yields an empty string rather than an exception and adds nothing to
            // mylist1.
            assertEquals("", text);
            assertEquals(0, list(page, "mylist1").size());
        }
    }
}

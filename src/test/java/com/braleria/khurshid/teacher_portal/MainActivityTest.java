/*
 * Robolectric tests of the sign-in screen: one checks that filled fields start the options screen
 * with both values as extras, the other that a blank or space-only field shows the prompt toast
 * and starts nothing.
 */
package com.braleria.khurshid.teacher_portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Builds a fresh activity through its lifecycle with setup(), types both fields and clicks
     * login, so each call is an independent sign-in.
     */
    private MainActivity signIn(String pincode, String number) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.pincode)).setText(pincode);
        ((EditText) activity.findViewById(R.id.addnum)).setText(number);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void opensTheSchoolScreenWithPincodeAndNumber() {
        Intent next = shadowOf(signIn("1234", "7")).getNextStartedActivity();
        assertEquals(options.class.getName(), next.getComponent().getClassName());
        assertEquals("1234", next.getStringExtra("pincode"));
        assertEquals("7", next.getStringExtra("addnum"));
    }

    @Test
    public void refusesAnEmptyField() {
        MainActivity activity = signIn("", "7");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter"));
        // A number of one space trims to empty, so this checks that trimming, not just length,
        // causes the refusal.
        assertNull(shadowOf(signIn("1234", " ")).getNextStartedActivity());
    }
}

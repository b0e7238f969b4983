/*
 * Robolectric tests of the school screen: each seeds a pincode row in school_portal, opens options
 * with that pincode and number 7, and checks the shown name, the visit counter, the server passed
 * on and the downloaded logo. open and press are static so SchoolScreensTest can reach its screens
 * through the same path.
 */
package com.braleria.khurshid.teacher_portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import host.LogoHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The school screen, as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    static options open(String pincode, int spsVersion) throws Exception {
        LogoHost.install();
        // The counter starts at 41, so a reading of 42 shows that opening the screen added one.
        Db.sql("school_portal", "insert into pincode (pincode, SCHOOL_NAME, sps_version, counter, server_ip, remote_ip, password) values (?, 'Green Valley School', ?, 41, 'local-server', 'remote-server', 'secret')", pincode, spsVersion);
        Intent intent = new Intent().putExtra("pincode", pincode).putExtra("addnum", "7");
        return Robolectric.buildActivity(options.class, intent).setup().get();
    }

    static Intent press(options screen, int button, Class<?> opens) {
        screen.findViewById(button).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(opens.getName(), next.getComponent().getClassName());
        // Every screen reached from options is expected to get the number and school name extras,
        // whichever button is pressed.
        assertEquals("7", next.getStringExtra("addnum"));
        assertEquals("Green Valley School", next.getStringExtra("schoolname"));
        return next;
    }

    @Test
    public void showsTheSchoolAndHandsOnTheChosenServer() throws Exception {
        options screen = open("1234", 5);
        assertEquals("Green Valley School", ((TextView) screen.findViewById(R.id.schoolname)).getText().toString());
        assertEquals("42", Db.read("school_portal", "select counter from pincode where pincode='1234'"));
        // The screen's own connection is expected closed once loading is done.
        assertTrue(screen.connect.isClosed());

        Intent marks = press(screen, R.id.marksentry_btn, stdmarksentry.class);
        assertEquals("local-server", marks.getStringExtra("serverip"));
        assertEquals("secret", marks.getStringExtra("password"));
        assertEquals("1234", marks.getStringExtra("pincode"));
        ((RadioButton) screen.findViewById(R.id.two)).setChecked(true);
        assertEquals("remote-server", press(screen, R.id.attendance_btn, attendance.class).getStringExtra("serverip"));
        press(screen, R.id.biodata_btn, biodata.class);
        press(screen, R.id.homework_btn, homework.class);

        assertEquals(48, logo(screen).getWidth());
    }

    /** The logo that the school screen's download put in imageView, once it has ended. */
    static Bitmap logo(options screen) throws Exception {
        ImageView image = screen.findViewById(R.id.imageView);
        // Waits for the drawable to become a BitmapDrawable, sleeping 50 ms and running posted
        // main-looper tasks each round; after 100 rounds, about 5 seconds, it stops waiting.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A BitmapDrawable holding no bitmap returns null here, which the no-logo test expects; if
        // no BitmapDrawable arrived, getBitmap is called on null and the test fails.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void showsTheNewVersionNotice() throws Exception {
        TextView name = open("1002", 6).findViewById(R.id.schoolname);
        assertEquals("New Version Available, Please Click to Install.", name.getText().toString());
        // The notice is also expected in red, #f60909.
        assertEquals(Color.parseColor("#f60909"), name.getCurrentTextColor());
        // The counter is expected to rise even when the version notice replaces the name.
        assertEquals("42", Db.read("school_portal", "select counter from pincode where pincode='1002'"));
    }

    @Test
    public void opensASchoolThatHasNoLogoWithAnEmptyOne() throws Exception {
        options screen = open("1003", 5);
        assertEquals("Green Valley School", ((TextView) screen.findViewById(R.id.schoolname)).getText().toString());
        assertNull(logo(screen));
    }
}

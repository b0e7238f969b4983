/*
 * Robolectric tests that seed a teacher account, open the school screen through OptionsTest, press
 * a button, build the screen from the intent it started, and then check what biodata, homework and
 * attendance show and write. Each test uses teacher number 7 with its own pincode, so rows seeded
 * by one test don't match another's lookups.
 */
package com.braleria.khurshid.teacher_portal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Biodata, homework and attendance, opened from the school screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class SchoolScreensTest {

    private <T extends Activity> T openFromSchool(String pincode, int button, Class<T> screen) throws Exception {
        // Fills slots 1, 3 and 4, leaves slot 2 empty and holds 6B twice, which exercises both the
        // skipping of empty slots and the keeping of duplicates.
        Db.sql("school_accounts", "insert into pincode_teacher_accounts (number, pincode, name, class1, subject1, class3, subject3, class4, subject4) values ('7', ?, 'Ms Rahman', '5A', 'English', '6B', 'Maths', '6B', 'Science')", pincode);
        Intent intent = OptionsTest.press(OptionsTest.open(pincode, 5), button, screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Db.settle();
        return activity;
    }

    /**
     * Joins the adapter's items in order with commas, for example "5A,6B,6B".
     */
    private static String items(Spinner spinner) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            out.append(i == 0 ? "" : ",").append(spinner.getAdapter().getItem(i));
        }
        return out.toString();
    }

    @Test
    public void biodataShowsTheTeachersClassesAndSubjects() throws Exception {
        biodata screen = openFromSchool("2001", R.id.biodata_btn, biodata.class);
        assertEquals("Green Valley School", ((TextView) screen.findViewById(R.id.schoolname)).getText().toString());
        assertEquals("Ms Rahman", ((TextView) screen.findViewById(R.id.teacher_name)).getText().toString());
        ListView classes = screen.findViewById(R.id.classes);
        // Three entries for three filled slots; index 2 is slot 4, showing that the empty slot 2
        // leaves no gap.
        assertEquals(3, classes.getAdapter().getCount());
        assertEquals("5A - English", classes.getAdapter().getItem(0));
        assertEquals("6B - Science", classes.getAdapter().getItem(2));
    }

    @Test
    public void homeworkIsSavedForTheChosenClassAndSubject() throws Exception {
        homework screen = openFromSchool("2002", R.id.homework_btn, homework.class);
        Spinner classes = screen.findViewById(R.id.spiner1);
        assertEquals("5A,6B,6B", items(classes));
        // Index 1 is the first 6B; the subject spinner then lists the subjects of every slot
        // holding 6B, not only the chosen one.
        classes.setSelection(1);
        Db.settle();
        Spinner subjects = screen.findViewById(R.id.spiner2);
        assertEquals("Maths,Science", items(subjects));
        subjects.setSelection(1);

        screen.findViewById(R.id.save_btn).performClick();
        // Save with empty text must show the prompt and write nothing, hence the count of 0.
        assertEquals("Please write the homework first.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Db.read("school_accounts", "select count(*) from homework where pincode='2002'"));

        ((EditText) screen.findViewById(R.id.homework_text)).setText("Exercise 4, questions 1 to 5");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("Homework Saved", ShadowToast.getTextOfLatestToast());
        // The date cast to varchar is compared with LocalDate.now() in its yyyy-MM-dd form, since
        // the insert stored today's date.
        assertEquals("7|6B|Science|Exercise 4, questions 1 to 5|" + LocalDate.now(), Db.read("school_accounts",
                "select number + '|' + curr_class + '|' + subject + '|' + homework + '|' + CAST(hw_date AS varchar) from homework where pincode='2002'"));
    }

    @Test
    public void attendanceIsSavedForEachRollNumber() throws Exception {
        // Roll numbers go into myschool's examination table, which attendance lists for a class
        // after switching to the school server.
        for (String roll : new String[] {"1", "2"}) {
            Db.sql("myschool", "insert into examination (curr_class, roll_number) values ('7C', ?)", roll);
        }
        Db.sql("school_accounts", "insert into pincode_teacher_accounts (number, pincode, name, class1, subject1) values ('7', '2003', 'Ms Rahman', '7C', 'English')");
        Intent intent = OptionsTest.press(OptionsTest.open("2003", 5), R.id.attendance_btn, attendance.class);
        // With no radio button changed, the local server is expected to be handed on.
        assertEquals("local-server", intent.getStringExtra("serverip"));
        attendance screen = Robolectric.buildActivity(attendance.class, intent).setup().get();
        Db.settle();

        LinearLayout rolls = screen.findViewById(R.id.roll_list);
        assertEquals(2, rolls.getChildCount());
        ((CheckBox) rolls.getChildAt(0)).setChecked(true);
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("Attendance Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("1 P " + LocalDate.now() + ",2 A " + LocalDate.now(), Db.read("myschool",
                "select roll_number + ' ' + status + ' ' + CAST(att_date AS varchar) from attendance where curr_class='7C' order by roll_number"));
    }
}

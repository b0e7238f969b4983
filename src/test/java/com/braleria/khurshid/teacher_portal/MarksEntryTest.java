/*
 * Robolectric tests that seed the accounts and myschool databases, open each marks screen through
 * the marks menu and check what Save writes back, running one scenario for four screens that
 * differ only in menu button, central database and marks table.
 */
package com.braleria.khurshid.teacher_portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each marks screen, opened from the marks menu, for a teacher with one class and two subjects (the
 * other class columns are empty): roll 1 has both marks, roll 2 is absent from both after roll 1's
 * oral of 10, roll 3 passes the total of 50 and roll 4 has a decimal mark; rolls 3 and 4 keep their
 * stored marks. The class list shows only the filled class columns, and a subject that the marks
 * table doesn't hold gives an empty list that Save leaves at once.
 */
@RunWith(RobolectricTestRunner.class)
public class MarksEntryTest {

    private void entersMarks(int menuEntry, Class<?> screen, String central, String table) throws Exception {
        // The number is the table name's length, 11 for "examination", so each table's account
        // gets its own number; cls becomes "class-examination".
        String cls = "class-" + table, number = "" + table.length();
        Db.sql(central, "insert into pincode_teacher_accounts (number, pincode, name, class1, subject1, class2, subject2) values (?, '5555', 'Mr Khan', ?, 'Urdu', ?, 'Art')", number, cls, cls);
        for (int roll = 1; roll <= 4; roll++) {
            // Every roll gets the same stored Urdu marks as subject 2, total 50 with oral 5,
            // written 6 and obtained 11, the values later expected for rolls 3 and 4.
            Db.sql("myschool", "insert into " + table + " (curr_class, roll_number, exam_sub1, exam_tot1, exam_sub2, exam_tot2, exam_oral2, exam_written2, exam_obt2) values (?, ?, 'Physics', '100', 'Urdu', '50', '5', '6', '11')", cls, "" + roll);
        }
        // Fills exam_sub3 to exam_sub25 in every row, so each subject column holds a value.
        for (int k = 3; k <= 25; k++) {
            Db.sql("myschool", "update " + table + " set exam_sub" + k + "=?", "Subject " + k);
        }
        Intent intent = new Intent().putExtra("serverip", "school-server").putExtra("password", "secret")
                .putExtra("pincode", "5555").putExtra("addnum", number).putExtra("withdrawal", "w");
        stdmarksentry menu = Robolectric.buildActivity(stdmarksentry.class, intent).setup().get();
        menu.findViewById(menuEntry).performClick();
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertEquals("school-server", opened.getStringExtra("serverip"));
        assertEquals("5555", opened.getStringExtra("pincode"));

        // asSubclass lets the Class<?> be built as an Activity; it is started with the very intent
        // the menu sent, so it gets the menu's extras.
        Activity marks = Robolectric.buildActivity(screen.asSubclass(Activity.class), opened).setup().get();
        Db.settle();
        ListView list = marks.findViewById(R.id.listViewMain);
        // Four rows, one per seeded roll, once settle has let the screen's loading finish.
        assertEquals(4, list.getChildCount());
        Spinner classes = marks.findViewById(R.id.spiner1);
        // Renders each class drop-down row, so getDropDownView runs for every entry.
        for (int i = 0; i < classes.getCount(); i++) {
            classes.getAdapter().getDropDownView(i, null, classes);
        }
        Spinner subjects = marks.findViewById(R.id.spiner2);
        subjects.setSelection(1);
        Db.settle();
        assertEquals(0, list.getChildCount());
        marks.findViewById(R.id.btnabsent).performClick();
        Db.settle();
        assertEquals(stdmarksentry.class.getName(), shadowOf(marks).getNextStartedActivity().getComponent().getClassName());
        subjects.setSelection(0);
        Db.settle();
        assertEquals(4, list.getChildCount());
        // Oral then written per roll: roll 1 sums to 40, roll 2 is left blank, roll 3 sums to 60,
        // over the total of 50, and roll 4 holds 4.5.
        String[][] typed = {{"10", "30"}, {"", ""}, {"40", "20"}, {"4.5", "1"}};
        for (int i = 0; i < 4; i++) {
            ((EditText) list.getChildAt(i).findViewById(R.id.editText2)).setText(typed[i][0]);
            ((EditText) list.getChildAt(i).findViewById(R.id.editText3)).setText(typed[i][1]);
        }
        marks.findViewById(R.id.btnabsent).performClick();
        Db.settle();

        // Each value reads oral/written/obtained in roll order: blank input is expected stored as
        // A/A/0, and rolls 3 and 4 are expected to still hold the seeded 5/6/11.
        assertEquals("10/30/40,A/A/0,5/6/11,5/6/11", Db.read("myschool",
                "select exam_oral2 + '/' + exam_written2 + '/' + exam_obt2 from " + table + " where curr_class=? order by roll_number", cls));
        // showedToast accepts any toast shown during the test, while the next check reads only the
        // last one, so the over-total warning need only have appeared before the summary.
        assertTrue(ShadowToast.showedToast("Total of Obtained Marks Exceeded than the\n Maximum Marks for Roll Number = 3"));
        assertEquals("Total Records Updated", ShadowToast.getTextOfLatestToast());
        // After saving, the screen is expected to start the marks menu again and pass the password
        // and number extras on.
        Intent back = shadowOf(marks).getNextStartedActivity();
        assertEquals(stdmarksentry.class.getName(), back.getComponent().getClassName());
        assertEquals("secret", back.getStringExtra("password"));
        assertEquals(number, back.getStringExtra("addnum"));
    }

    @Test
    public void schoolExamination() throws Exception {
        // Since the number comes from the table name's length, the four tests' seeded accounts
        // never share a number.
        entersMarks(R.id.schoolexam, schoolsexams.class, "school_accounts", "examination");
    }

    @Test
    public void schoolTest() throws Exception {
        entersMarks(R.id.schooltest, schoolstest.class, "teacher_portal_db", "test_examination");
    }

    @Test
    public void collegeExamination() throws Exception {
        entersMarks(R.id.collegeexam, collegeexam.class, "school_accounts", "college_examination");
    }

    @Test
    public void collegeTest() throws Exception {
        entersMarks(R.id.collegetest, collegetest.class, "portal_db", "test_examination_college");
    }
}

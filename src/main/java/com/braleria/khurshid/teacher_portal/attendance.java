/*
 * Attendance screen for one class: on open it fills the class spinner from the teacher's account
 * row in school_accounts, then each class choice reconnects to the school's own server database
 * myschool, lists that class's roll numbers from the examination table as checkboxes, and Save
 * writes one attendance row per checkbox. The connect field is shared between these steps and
 * replaced on each selection, so Save writes through whichever connection the last selection
 * opened. The intent must carry extras, since getExtras() is used without a null check.
 */
package com.braleria.khurshid.teacher_portal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class attendance extends AppCompatActivity {
    /**
     * Replaced in onItemSelected; ConnectionHelper returns null on failure, which makes later
     * prepareStatement calls throw and land in the catch blocks that show a toast.
     */
    Connection connect;
    String ipaddress, db, username, password;
    String serverip, passwordip, pincode, add_num;
    /**
     * The chosen class; stays "" until the spinner reports a selection, and Save uses it for every
     * row it writes.
     */
    String exam_class = "";
    Spinner addclass;
    LinearLayout roll_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Wrapped in try so a missing toolbar or a null action bar doesn't stop the screen
            // from opening.
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        Intent intent = getIntent();
        serverip = intent.getExtras().getString("serverip");
        passwordip = intent.getExtras().getString("password");
        pincode = intent.getExtras().getString("pincode");
        add_num = intent.getExtras().getString("addnum");
        addclass = findViewById(R.id.spiner1);
        roll_list = findViewById(R.id.roll_list);

        ipaddress = "203.0.113.10;";
        db = "school_accounts";
        username = "db_user";
        password = "YOUR_DB_PASSWORD";
        connect = homework.ConnectionHelper(username, password, db, ipaddress);
        try {
            homework.fillClasses(this, addclass, connect, add_num, pincode);
        } catch (Exception ex) {
            // fillClasses throws SQLException or, with a null connection, a NullPointerException;
            // either is shown in a short toast and the spinner stays empty.
            Toast.makeText(getBaseContext(), "You have selected item : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        addclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                exam_class = String.valueOf(addclass.getSelectedItem());
                // Switches from the accounts database to the school's server: the serverip extra
                // plus the SQLEXPRESS instance, logged in as sa with the password extra.
                ipaddress = serverip + ";instance=SQLEXPRESS";
                db = "myschool";
                username = "sa";
                password = passwordip;
                connect = homework.ConnectionHelper(username, password, db, ipaddress);
                // Clears the previous class's checkboxes before adding the new ones, so rows don't
                // pile up across selections.
                roll_list.removeAllViews();
                try {
                    PreparedStatement ps = connect.prepareStatement("select roll_number from examination where curr_class=?");
                    ps.setString(1, exam_class);
                    ResultSet rs = ps.executeQuery();
                    while (rs.next()) {
                        // One unchecked checkbox per roll number; its text is the roll number that
                        // Save writes back.
                        CheckBox present = new CheckBox(attendance.this);
                        present.setText(rs.getString("roll_number"));
                        roll_list.addView(present);
                    }
                } catch (Exception ex) {
                    Toast.makeText(getBaseContext(), "You have selected item : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        Button save_btn = findViewById(R.id.save_btn);
        save_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    PreparedStatement ps = connect.prepareStatement("insert into attendance (curr_class, roll_number, att_date, status) values (?, ?, ?, ?)");
                    // One statement is reused for every child, with all four parameters set again
                    // each pass; only checkboxes are added to roll_list, so the cast holds.
                    // Checked writes P and unchecked A with today's date, so roll 1 checked and
                    // roll 2 unchecked give rows "1 P" and "2 A". If one insert fails, rows
                    // already written stay and the rest are skipped.
                    for (int i = 0; i < roll_list.getChildCount(); i++) {
                        CheckBox present = (CheckBox) roll_list.getChildAt(i);
                        ps.setString(1, exam_class);
                        ps.setString(2, present.getText().toString());
                        ps.setDate(3, new java.sql.Date(System.currentTimeMillis()));
                        ps.setString(4, present.isChecked() ? "P" : "A");
                        ps.executeUpdate();
                    }
                    ps.close();
                    Toast.makeText(attendance.this, "Attendance Saved", Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    Toast.makeText(attendance.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}

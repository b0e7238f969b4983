/*
 * Homework screen plus static database helpers that the attendance and biodata screens use as
 * well. On open it connects to the accounts database and fills the class spinner via fillClasses;
 * each class choice then refills the subject spinner from the same account row, and Save inserts
 * one homework row for the pincode, number, chosen class and subject and today's date, through the
 * single connection opened in onCreate. ConnectionHelper opens every connection, and
 * teacherAccount supplies the account row that fillClasses and the subject lookup both read.
 */
package com.braleria.khurshid.teacher_portal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class homework extends AppCompatActivity {
    Connection connect;
    String ipaddress, db, username, password;
    String pincode, add_num;
    String exam_class = "";
    Spinner addclass, addsubjects;
    EditText homework_text;

    /** Opens a connection, or gives null when it fails; attendance and biodata use it too. */
    static Connection ConnectionHelper(String user, String password, String database, String server) {
        // Allows network calls on the calling thread, which here is the main thread, so Android
        // doesn't reject the JDBC connect that follows.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Connection connection = null;
        try {
            // Loads the jTDS driver so DriverManager can resolve jdbc:jtds URLs; a missing driver
            // or refused login is swallowed and null is returned, so callers fail only at first
            // use.
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            String ConnectionURL = "jdbc:jtds:sqlserver://" + server + ";" + "databaseName=" + database + ";user=" + user + ";password=" + password + ";";
            connection = DriverManager.getConnection(ConnectionURL);
        } catch (Exception e) {
        }
        return connection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        Intent intent = getIntent();
        pincode = intent.getExtras().getString("pincode");
        add_num = intent.getExtras().getString("addnum");
        addclass = findViewById(R.id.spiner1);
        addsubjects = findViewById(R.id.spiner2);
        homework_text = findViewById(R.id.homework_text);

        ipaddress = "203.0.113.10;";
        db = "school_accounts";
        username = "db_user";
        password = "YOUR_DB_PASSWORD";
        connect = ConnectionHelper(username, password, db, ipaddress);
        try {
            homework.fillClasses(this, addclass, connect, add_num, pincode);
        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), "You have selected item : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        addclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                exam_class = String.valueOf(addclass.getSelectedItem());
                try {
                    // Reads the account row again on each selection; any error is swallowed,
                    // leaving the previous subject list in place.
                    ResultSet rs = teacherAccount(connect, add_num, pincode);
                    ArrayList<String> subjects = new ArrayList<String>();
                    while (rs.next()) {
                        for (int k = 1; k <= 10; k++) {
                            // Collects subject k for every slot whose class equals the choice, so
                            // a class held in slots 3 and 4 with Maths and Science yields
                            // "Maths,Science"; calling equals on the selected string tolerates
                            // null columns.
                            if (exam_class.equals(rs.getString("class" + k))) {
                                subjects.add(rs.getString("subject" + k));
                            }
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(homework.this, android.R.layout.simple_spinner_item, subjects);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    addsubjects.setAdapter(adapter);
                } catch (Exception ex) {
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        Button save_btn = findViewById(R.id.save_btn);
        save_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String text = homework_text.getText().toString().trim();
                // Blank or whitespace-only text is refused before any database call, so nothing is
                // inserted.
                if (text.equals("")) {
                    Toast.makeText(homework.this, "Please write the homework first.", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    PreparedStatement ps = connect.prepareStatement("insert into homework (pincode, number, curr_class, subject, homework, hw_date) values (?, ?, ?, ?, ?, ?)");
                    ps.setString(1, pincode);
                    ps.setString(2, add_num);
                    ps.setString(3, exam_class);
                    // String.valueOf turns a spinner with no selection into the text "null" rather
                    // than throwing.
                    ps.setString(4, String.valueOf(addsubjects.getSelectedItem()));
                    ps.setString(5, text);
                    ps.setDate(6, new java.sql.Date(System.currentTimeMillis()));
                    ps.executeUpdate();
                    ps.close();
                    // The text box is cleared only after a successful insert; on failure the typed
                    // homework stays and the exception message is shown.
                    homework_text.setText("");
                    Toast.makeText(homework.this, "Homework Saved", Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    Toast.makeText(homework.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /** The teacher's account row (name, class1..class10, subject1..subject10); biodata uses it too. */
    static ResultSet teacherAccount(Connection connect, String add_num, String pincode) throws SQLException {
        // TOP 1 limits the result to one row even if several accounts match; the statement stays
        // open because closing it would close the returned ResultSet.
        PreparedStatement ps = connect.prepareStatement("select TOP 1 * from pincode_teacher_accounts where number=? and pincode=?");
        ps.setString(1, add_num);
        ps.setString(2, pincode);
        return ps.executeQuery();
    }

    /** Fills the class spinner with the teacher's classes, empty slots left out; attendance uses it too. */
    static void fillClasses(Context context, Spinner addclass, Connection connect, String add_num, String pincode) throws SQLException {
        // connect must not be null, or prepareStatement throws a NullPointerException, which both
        // calling screens catch.
        ResultSet rs = teacherAccount(connect, add_num, pincode);
        ArrayList<String> student_class = new ArrayList<String>();
        while (rs.next()) {
            for (int k = 1; k <= 10; k++) {
                String curr_class = rs.getString("class" + k);
                // Null or empty slots are dropped but duplicates kept: classes 5A, 6B and 6B in
                // slots 1, 3 and 4 give "5A,6B,6B".
                if (curr_class != null && !curr_class.equals("")) {
                    student_class.add(curr_class);
                }
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, student_class);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addclass.setAdapter(adapter);
    }
}

/*
 * Profile screen: shows the school name passed in the schoolname extra, then loads the teacher's
 * account row through homework.teacherAccount and lists each filled class slot with its subject,
 * such as "5A - English", in a plain ListView. Any failure while reading, including a null
 * connection, is caught and shown as a toast, leaving the list without an adapter.
 */
package com.braleria.khurshid.teacher_portal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

public class biodata extends AppCompatActivity {
    Connection connect;
    String ipaddress, db, username, password;
    String pincode, add_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biodata);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        Intent intent = getIntent();
        pincode = intent.getExtras().getString("pincode");
        add_num = intent.getExtras().getString("addnum");
        ((TextView) findViewById(R.id.schoolname)).setText(intent.getExtras().getString("schoolname"));

        ipaddress = "203.0.113.10;";
        db = "school_accounts";
        username = "db_user";
        password = "YOUR_DB_PASSWORD";
        connect = homework.ConnectionHelper(username, password, db, ipaddress);
        try {
            ResultSet rs = homework.teacherAccount(connect, add_num, pincode);
            ArrayList<String> classes = new ArrayList<String>();
            // teacherAccount selects TOP 1, so this loop runs at most once; with no matching row
            // the name stays as the layout set it and the list is empty.
            while (rs.next()) {
                ((TextView) findViewById(R.id.teacher_name)).setText(rs.getString("name"));
                // Checks columns class1 to class10, pairing class k with subject k; a null or
                // empty slot is skipped, so class1 and class3 filled give two entries with no gap.
                for (int k = 1; k <= 10; k++) {
                    String curr_class = rs.getString("class" + k);
                    if (curr_class != null && !curr_class.equals("")) {
                        classes.add(curr_class + " - " + rs.getString("subject" + k));
                    }
                }
            }
            ListView list = findViewById(R.id.classes);
            list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, classes));
        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), "You have selected item : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}

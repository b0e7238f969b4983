/*
 * Shows the marks-entry menu and copies the five extras it was started with (server address,
 * password, pincode, addnum, withdrawal) into fields. Each of the four text items in the layout
 * opens its own exam or test screen and forwards those same five values unchanged. The launching
 * screen must supply all five keys, since they are read without checks.
 */
package com.braleria.khurshid.teacher_portal;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public class stdmarksentry extends AppCompatActivity {
    /**
     * Filled once in onCreate from the intent and captured by every click handler, so a later
     * screen gets the values this activity was started with.
     */
    String serverip, password, pincode, add_num,withdrawal;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stdmarksentry);
        ///toolbar
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().hide();
        } catch (Exception e) {

        }
        Intent intent=getIntent();
        // getExtras() returns null if the intent carries no extras, which would make these reads
        // throw; a missing key just gives null.
        serverip = intent.getExtras().getString("serverip");
        password = intent.getExtras().getString("password");
        pincode = intent.getExtras().getString("pincode");
        add_num = intent.getExtras().getString("addnum");
        withdrawal = intent.getExtras().getString("withdrawal");

        // Locks this screen to portrait; Android may recreate the activity to apply it, which runs
        // onCreate again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        TextView tv = findViewById(R.id.schoolexam);

        // Each item is wired only if the current layout contains its id, so a layout without one
        // of them does not crash here.
        if (tv != null) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(stdmarksentry.this, schoolsexams.class);
                    intent.putExtra("serverip", serverip);
                    intent.putExtra("password", password);
                    intent.putExtra("pincode", pincode);
                    intent.putExtra("addnum", add_num);
                    intent.putExtra("withdrawal", withdrawal);
                    // Starts the target in a new task context; the same flag is set on all four
                    // launches.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
        TextView tv1 = findViewById(R.id.schooltest);

        if (tv1 != null) {
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(stdmarksentry.this, schoolstest.class);
                    intent.putExtra("serverip", serverip);
                    intent.putExtra("password", password);
                    intent.putExtra("pincode", pincode);
                    intent.putExtra("addnum", add_num);
                    intent.putExtra("withdrawal", withdrawal);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }

        // The college exam and college test items follow the same pattern as the two school items
        // above, with only the target activity changed.
        TextView tv2 = findViewById(R.id.collegeexam);

        if (tv2 != null) {
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(stdmarksentry.this, collegeexam.class);
                    intent.putExtra("serverip", serverip);
                    intent.putExtra("password", password);
                    intent.putExtra("pincode", pincode);
                    intent.putExtra("addnum", add_num);
                    intent.putExtra("withdrawal", withdrawal);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
        TextView tv3 = findViewById(R.id.collegetest);

        if (tv3 != null) {
            tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(stdmarksentry.this, collegetest.class);
                    intent.putExtra("serverip", serverip);
                    intent.putExtra("password", password);
                    intent.putExtra("pincode", pincode);
                    intent.putExtra("addnum", add_num);
                    intent.putExtra("withdrawal", withdrawal);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
    }
}

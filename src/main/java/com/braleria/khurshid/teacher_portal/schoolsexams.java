/*
 * Lets a teacher enter oral and written exam marks for one class and subject and writes them to an
 * examination table over JDBC. onCreate looks up the teacher by the number and pincode passed in
 * the launching intent and fills a class spinner. Choosing a class fills a subject spinner with
 * the subjects paired with that class; choosing a subject loads that class's rows, maps the
 * subject to its numbered mark columns and shows them in an editable list. Parallel arrays shared
 * with MyListAdapter hold roll numbers and marks per row, and the edit boxes write back into them.
 * The update button saves the visible rows, scrolls, and re-triggers itself on a timer until the
 * last roll number has been saved, then opens stdmarksentry.
 */
package com.braleria.khurshid.teacher_portal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class schoolsexams extends AppCompatActivity {

    /**
     * Shared connection: set to the account database in onCreate, then replaced by the subject
     * listener with the school database; the update button issues its UPDATEs on whichever was set
     * last, so a subject must be chosen before saving.
     */
    Connection connect;
    Button updatemarks;
    ListView list_head;
    String serverip;
    String username;
    String password;
    String db;
    String ipaddress;
    Statement st;
    HashMap<String, String> map1;
    ArrayList<HashMap<String, String>> mylist_title;
    ListAdapter adapter;
    ListAdapter adapter_title;
    private ProgressDialog progressBar;
    private int progressBarStatus = 0;
    private Handler progressBarbHandler = new Handler();
    private long fileSize = 0;
    /**
     * arrText, total_marks, oral_marks and written_marks are parallel arrays indexed by list
     * position and sized to the row count of the loaded class; MyListAdapter reads them, and its
     * text watchers write edited marks back into the two mark arrays.
     */
    private String[] arrText;
    private String[] total_marks;
    private String[] oral_marks;
    private String[] written_marks;
    /**
     * Running total of visible rows already handled by the update button; used as the scroll
     * target for the next pass and reset to 0 when saving finishes.
     */
    int scroll = 0;
    String withdrawal;
    /**
     * my_oral, my_written, my_examtot and my_obt hold column names, not values, e.g. exam_oral3
     * when the chosen subject sits in exam_sub3; they are read by the list load and spliced into
     * the UPDATE statements.
     */
    String my_oral = "";
    /**
     * Roll number of the final row loaded; the save passes stop once roll_number, the last row a
     * pass processed, equals it.
     */
    String last_roll_number = "";
    String my_written = "";
    String my_examtot = "";
    String my_obt = "";
    String passwordip;
    String curr_class;
    String add_num;
    String tch_name;
    /**
     * Class chosen when the subject was selected; bound as curr_class in every UPDATE.
     */
    String exam_class = "";
    String pincode;
    String roll_number = "";
    /**
     * Delay in milliseconds between scrolling the list and the next save pass, so newly visible
     * rows are laid out as child views before getChildAt reads them.
     */
    int tick = 200;

    private Connection ConnectionHelper(String user, String password, String database, String server) {
    // Permitting everything lets the blocking network connect run on the calling thread, which for
    // every caller here is the UI thread.
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);

    Connection connection = null;
    String ConnectionURL = null;

    try {
        // Loading the driver class registers it with DriverManager before getConnection resolves
        // the jtds URL.
        Class.forName("net.sourceforge.jtds.jdbc.Driver");
        ConnectionURL = "jdbc:jtds:sqlserver://" + server + ";"
                + "databaseName=" + database + ";user=" + user + ";password="
                + password + ";";
        connection = DriverManager.getConnection(ConnectionURL);
    } catch (SQLException se) {
        Toast.makeText(getBaseContext(), se.getMessage(), Toast.LENGTH_LONG).show();
    } catch (ClassNotFoundException e) {
        Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
    } catch (Exception e) {
        Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
    }
    return connection;
}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolsexams);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The toolbar is set as the action bar and then hidden; any failure here, such as a
            // missing toolbar view, is ignored so the rest of setup still runs.
            getSupportActionBar().hide();
        }
        catch (Exception e1)
        {

        }

        list_head = findViewById(R.id.listView1);
        // Fills the separate header list with the single column-title row.
        showActivity();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Spinner addclass = findViewById(R.id.spiner1);
        Spinner addsubjects = findViewById(R.id.spiner2);
        updatemarks=findViewById(R.id.btnabsent);
        Intent intent = getIntent();
        // All five extras are read through getExtras(), so the activity expects to be started with
        // an extras bundle; the school server address and its password are used later by the
        // subject listener, and all five are passed on to stdmarksentry.
        serverip = intent.getExtras().getString("serverip");
        passwordip = intent.getExtras().getString("password");
        pincode = intent.getExtras().getString("pincode");
        add_num = intent.getExtras().getString("addnum");
        withdrawal = intent.getExtras().getString("withdrawal");
        ipaddress = "203.0.113.10;";
        db = "school_accounts";
        username = "db_user";
        password = "YOUR_DB_PASSWORD";
        // Account-database connection used for the teacher lookup below; it stays in the field
        // until a subject selection replaces it.
        connect = ConnectionHelper(username, password, db, ipaddress);

        try
        {
            // TOP 1 limits the lookup to one teacher row matching both the number and the pincode;
            // an unmatched pair yields no rows and leaves the class spinner empty.
            PreparedStatement ps = connect.prepareStatement("select TOP 1 * from pincode_teacher_accounts where number=? and pincode=?");
            ps.setString(1, add_num);
            ps.setString(2, pincode);
            st = ps;
            ResultSet rs = ps.executeQuery();
            ArrayList<String> student_class = new ArrayList<String>();


            while (rs.next()) {
                try {
                    tch_name=rs.getString("name");
                    curr_class = rs.getString("class1");
                    student_class.add(curr_class);
                    curr_class = rs.getString("class2");
                    student_class.add(curr_class);
                    curr_class = rs.getString("class3");
                    student_class.add(curr_class);
                    curr_class = rs.getString("class4");
                    student_class.add(curr_class);
                    curr_class = rs.getString("class5");
                    student_class.add(curr_class);
                    curr_class = rs.getString("class6");
                    student_class.add(curr_class);
                    curr_class = rs.getString("class7");
                    student_class.add(curr_class);
                    curr_class = rs.getString("class8");
                    student_class.add(curr_class);
                    curr_class = rs.getString("class9");
                    student_class.add(curr_class);
                    curr_class = rs.getString("class10");
                    student_class.add(curr_class);
                    // Removes every null class column, so a teacher with classes only in class1
                    // and class2 sees a two-item spinner; curr_class is left holding the last
                    // column read.
                    student_class.removeAll(Collections.singleton(null));
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, student_class);
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    addclass = findViewById(R.id.spiner1);
                    addclass.setAdapter(adapter2);
                } catch (Exception ex) {
                    Toast.makeText(getBaseContext(), "You have selected item : " + ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }

        }
        catch (Exception ex)
        {
            Toast.makeText(getBaseContext(), "You have selected item : " + ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }
        if (addclass != null) {
            // Selecting a class re-queries the same teacher row restricted to that class and
            // collects the subject column paired with each matching class column, e.g. class2
            // equal to the selection contributes subject2; a class appearing in two columns yields
            // two subjects.
            addclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    try {
                        Spinner spin = findViewById(R.id.spiner1);
                        String spinVal = String.valueOf(spin.getSelectedItem());
                        ipaddress ="203.0.113.10;";
                        db = "school_accounts";
                        username = "db_user";
                        password = "YOUR_DB_PASSWORD";
                        // A local connection that shadows the field; it is closed at the end, so
                        // the connection later used for saving is not replaced here.
                        Connection connect = ConnectionHelper(username, password, db, ipaddress);
                        PreparedStatement ps = connect.prepareStatement("select TOP 1 * from pincode_teacher_accounts where number=? and pincode=? and (class1=? or class2=? or class3=? or class4=? or class5=? or class6=? or class7=? or class8=? or class9=? or class10=?)");
                        ps.setString(1, add_num);
                        ps.setString(2, pincode);
                        // the selected class is matched against all ten class columns
                        for (int k = 3; k <= 12; k++) {
                            ps.setString(k, spinVal);
                        }
                        st = ps;
                        ResultSet rs = ps.executeQuery();

                        ArrayList<String> student_class = new ArrayList<String>();
                        while (rs.next()) {
                            if (spinVal.equals(rs.getString("class1"))) {
                                curr_class = rs.getString("subject1");

                                student_class.add(curr_class);
                            }

                            if (spinVal.equals(rs.getString("class2"))) {
                                curr_class = rs.getString("subject2");

                                student_class.add(curr_class);

                            }
                            if (spinVal.equals(rs.getString("class3"))) {
                                curr_class = rs.getString("subject3");

                                student_class.add(curr_class);

                            }
                            if (spinVal.equals(rs.getString("class4"))) {
                                curr_class = rs.getString("subject4");

                                student_class.add(curr_class);

                            }
                            if (spinVal.equals(rs.getString("class5"))) {
                                curr_class = rs.getString("subject5");

                                student_class.add(curr_class);

                            }
                            if (spinVal.equals(rs.getString("class6"))) {
                                curr_class = rs.getString("subject6");

                                student_class.add(curr_class);

                            }
                            if (spinVal.equals(rs.getString("class7"))) {
                                curr_class = rs.getString("subject7");

                                student_class.add(curr_class);

                            }
                            if (spinVal.equals(rs.getString("class8"))) {
                                curr_class = rs.getString("subject8");

                                student_class.add(curr_class);

                            }
                            if (spinVal.equals(rs.getString("class9"))) {
                                curr_class = rs.getString("subject9");

                                student_class.add(curr_class);

                            }
                            if (spinVal.equals(rs.getString("class10"))) {
                                curr_class = rs.getString("subject10");

                                student_class.add(curr_class);

                            }
                            // The subject spinner is refilled once per result row; with TOP 1 that
                            // is once, and with no matching row the previous subject list stays.
                            Spinner addsubjects = findViewById(R.id.spiner2);
                            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(schoolsexams.this, android.R.layout.simple_spinner_item, student_class);
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            addsubjects.setAdapter(adapter2);
                        }
                        connect.close();

                    } catch (Exception ex) {
                        Toast.makeText(getBaseContext(), "You have selected item : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }


        if (addsubjects != null) {
            addsubjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Selecting a subject loads every examination row for the chosen class into the
                // mark list. Any exception in the load, including an empty class or a subject
                // found in none of the exam_sub columns, lands in the catch, which clears the
                // list.
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    Spinner spin = findViewById(R.id.spiner1);
                    String spinVal = String.valueOf(spin.getSelectedItem());
                    exam_class=spinVal;
                    // The SQLEXPRESS instance property rides after the server address, since
                    // ConnectionHelper places the server text directly before ;databaseName.
                    ipaddress = serverip+";instance=SQLEXPRESS";
                    db = "myschool";
                    username = "sa";
                    password = passwordip;
                    // Replaces the shared field, so the update button writes to this school
                    // database.
                    connect = ConnectionHelper(username, password, db, ipaddress);
                    try
                    {
                        // A scroll-sensitive, updatable result set is requested because the code
                        // moves the cursor to the last row and back before reading.
                        PreparedStatement ps = connect.prepareStatement("select * from examination where curr_class=?",
                                ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
                        ps.setString(1, exam_class);
                        st = ps;
                        ResultSet rs = ps.executeQuery();
                        Spinner spin1 = findViewById(R.id.spiner2);
                        String spinVal1 = String.valueOf(spin1.getSelectedItem());

                        // Moving to the last row makes getRow the row count, e.g. 35 for a class
                        // of 35 rows; it also means the exam_sub columns below are read from that
                        // last row. With no rows, last() returns false and the next getString
                        // throws into the catch.
                        rs.last();
                        int numRows = rs.getRow();

                        // pick the mark columns of the subject selected in the second spinner
                        my_oral = my_written = my_examtot = my_obt = "";
                        // The comparison ignores case, so MATHS matches Maths; the first exam_sub
                        // column that matches wins, and a null exam_sub column checked before the
                        // match throws into the catch.
                        if (rs.getString("exam_sub1").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral1";
                            my_written = "exam_written1";
                            my_examtot = "exam_tot1";
                            my_obt = "exam_obt1";
                        } else if (rs.getString("exam_sub2").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral2";
                            my_written = "exam_written2";
                            my_examtot = "exam_tot2";
                            my_obt = "exam_obt2";
                        } else if (rs.getString("exam_sub3").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral3";
                            my_written = "exam_written3";
                            my_examtot = "exam_tot3";
                            my_obt = "exam_obt3";
                        } else if (rs.getString("exam_sub4").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral4";
                            my_written = "exam_written4";
                            my_examtot = "exam_tot4";
                            my_obt = "exam_obt4";
                        } else if (rs.getString("exam_sub5").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral5";
                            my_written = "exam_written5";
                            my_examtot = "exam_tot5";
                            my_obt = "exam_obt5";
                        } else if (rs.getString("exam_sub6").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral6";
                            my_written = "exam_written6";
                            my_examtot = "exam_tot6";
                            my_obt = "exam_obt6";
                        } else if (rs.getString("exam_sub7").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral7";
                            my_written = "exam_written7";
                            my_examtot = "exam_tot7";
                            my_obt = "exam_obt7";
                        } else if (rs.getString("exam_sub8").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral8";
                            my_written = "exam_written8";
                            my_examtot = "exam_tot8";
                            my_obt = "exam_obt8";
                        } else if (rs.getString("exam_sub9").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral9";
                            my_written = "exam_written9";
                            my_examtot = "exam_tot9";
                            my_obt = "exam_obt9";
                        } else if (rs.getString("exam_sub10").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral10";
                            my_written = "exam_written10";
                            my_examtot = "exam_tot10";
                            my_obt = "exam_obt10";
                        } else if (rs.getString("exam_sub11").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral11";
                            my_written = "exam_written11";
                            my_examtot = "exam_tot11";
                            my_obt = "exam_obt11";
                        } else if (rs.getString("exam_sub12").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral12";
                            my_written = "exam_written12";
                            my_examtot = "exam_tot12";
                            my_obt = "exam_obt12";
                        } else if (rs.getString("exam_sub13").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral13";
                            my_written = "exam_written13";
                            my_examtot = "exam_tot13";
                            my_obt = "exam_obt13";
                        } else if (rs.getString("exam_sub14").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral14";
                            my_written = "exam_written14";
                            my_examtot = "exam_tot14";
                            my_obt = "exam_obt14";
                        } else if (rs.getString("exam_sub15").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral15";
                            my_written = "exam_written15";
                            my_examtot = "exam_tot15";
                            my_obt = "exam_obt15";
                        } else if (rs.getString("exam_sub16").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral16";
                            my_written = "exam_written16";
                            my_examtot = "exam_tot16";
                            my_obt = "exam_obt16";
                        } else if (rs.getString("exam_sub17").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral17";
                            my_written = "exam_written17";
                            my_examtot = "exam_tot17";
                            my_obt = "exam_obt17";
                        } else if (rs.getString("exam_sub18").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral18";
                            my_written = "exam_written18";
                            my_examtot = "exam_tot18";
                            my_obt = "exam_obt18";
                        } else if (rs.getString("exam_sub19").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral19";
                            my_written = "exam_written19";
                            my_examtot = "exam_tot19";
                            my_obt = "exam_obt19";

                        } else if (rs.getString("exam_sub20").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral20";
                            my_written = "exam_written20";
                            my_examtot = "exam_tot20";
                            my_obt = "exam_obt20";
                        } else if (rs.getString("exam_sub21").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral21";
                            my_written = "exam_written21";
                            my_examtot = "exam_tot21";
                            my_obt = "exam_obt21";
                        } else if (rs.getString("exam_sub22").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral22";
                            my_written = "exam_written22";
                            my_examtot = "exam_tot22";
                            my_obt = "exam_obt22";
                        } else if (rs.getString("exam_sub23").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral23";
                            my_written = "exam_written23";
                            my_examtot = "exam_tot23";
                            my_obt = "exam_obt23";
                        } else if (rs.getString("exam_sub24").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral24";
                            my_written = "exam_written24";
                            my_examtot = "exam_tot24";
                            my_obt = "exam_obt24";
                        } else if (rs.getString("exam_sub25").toUpperCase().equals(spinVal1.toString().toUpperCase())) {
                            my_oral = "exam_oral25";
                            my_written = "exam_written25";
                            my_examtot = "exam_tot25";
                            my_obt = "exam_obt25";
                        }

                        // Rewinding before the first row lets the while loop visit every row from
                        // the start.
                        rs.beforeFirst();
                        int i=0;
                        // Arrays are sized to numRows up front because the adapter's count comes
                        // from arrText.length.
                        arrText = new String[numRows];
                        total_marks = new String[numRows];
                        oral_marks = new String[numRows];
                        written_marks = new String[numRows];
                        while (rs.next()) {
                            // Row i of the list gets its roll number, total and current marks
                            // through the column names chosen above; if no subject matched those
                            // names are empty and getString fails into the catch.
                            arrText[i] = rs.getString("roll_number");
                            total_marks[i] = rs.getString(my_examtot);
                            oral_marks[i] = rs.getString(my_oral);
                            written_marks[i] = rs.getString(my_written);
                            // After the loop this holds the final row's roll number, the stopping
                            // point for the save passes.
                            last_roll_number = rs.getString("roll_number");
                            // A fresh adapter is attached on every iteration; the one set on the
                            // final iteration, after all arrays are filled, is what the list ends
                            // up showing.
                            MyListAdapter adapter = new MyListAdapter();
                            ListView list = findViewById(R.id.listViewMain);
                            adapter.notifyDataSetChanged();
                            list.setAdapter(adapter);
                            i++;
                        }
                    }

                    catch (Exception ex) {
                        Toast.makeText(getBaseContext(), "You have selected item : " + ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        // Clearing both roll fields makes them equal, so a later save ends after
                        // one pass; the empty arrays give the list a count of zero.
                        roll_number = last_roll_number = "";
                        arrText = new String[0];
                        total_marks = new String[0];
                        oral_marks = new String[0];
                        written_marks = new String[0];
                        MyListAdapter adapter = new MyListAdapter();
                        ListView list = findViewById(R.id.listViewMain);
                        adapter.notifyDataSetChanged();
                        list.setAdapter(adapter);
                    }
                }
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }

        // Each click saves the rows currently laid out in the list, then schedules the next click
        // after scrolling. Example: with 8 rows on screen the first pass saves rows 0 to 7, sets
        // scroll to 8 and scrolls there; the delayed check clicks again for the next visible
        // batch, and passes repeat until the last processed roll number equals last_roll_number.
        updatemarks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int oral = 0;
                int written = 0;
                ListView list1 = findViewById(R.id.listViewMain);
                int obtain=0;
                // scroll is advanced before the loop; only visible child views are read, since
                // getChildAt covers only those, and rows visible in two passes are simply written
                // again.
                scroll = scroll + list1.getChildCount();

                // save the rows currently visible in the list
                for (int j = 0; j < list1.getChildCount(); j++)
                {
                    // Reset per row so an absent mark counts as 0 and no value carries over from
                    // the previous row.
                    oral = 0;
                    written = 0;
                    View rows = list1.getChildAt(j);
                    EditText txt_oral = rows.findViewById(R.id.editText2);
                    EditText txt_written = rows.findViewById(R.id.editText3);
                    TextView txt_roll = rows.findViewById(R.id.textView1);
                    TextView txt_tot = rows.findViewById(R.id.textView2);
                    try
                    {
                    if(txt_oral!=null)
                    {
                        // roll_number is set before the maximum check, so even a skipped row
                        // counts toward reaching last_roll_number.
                        roll_number =String.valueOf(txt_roll.getText());
                        // Blank, a or A means absent; absent boxes are rewritten as A, which also
                        // fires the row's text watcher so the mark array keeps A. The oral-absent
                        // branch below writes A for the written mark only when that box now reads
                        // exactly A, which this rewrite ensures.
                        if (!txt_oral.getText().toString().equals("")&&!txt_oral.getText().toString().equals("a")&&!txt_oral.getText().toString().equals("A"))
                        {
                            // Non-numeric text such as 12.5 throws NumberFormatException, caught
                            // below, and the row is not saved.
                            oral = Integer.valueOf(txt_oral.getText().toString());
                        }
                        else
                        {
                            txt_oral.setText("A");
                        }

                        if (!txt_written.getText().toString().equals("")&&!txt_written.getText().toString().equals("a")&&!txt_written.getText().toString().equals("A"))
                        {

                            written = Integer.valueOf(txt_written.getText().toString());
                            obtain=oral+written;
                        }
                        else
                        {
                            txt_written.setText("A");
                            obtain=oral;
                        }
                        // Example: total 100, oral 30, written 80 gives obtain 110, above the
                        // maximum, so a warning is shown and the row is skipped with no update;
                        // the total text must parse as an integer or the row fails into the catch.
                        int max_marks=Integer.valueOf(txt_tot.getText().toString());
                        if (obtain>max_marks)
                        {
                            Toast.makeText(schoolsexams.this, "Total of Obtained Marks Exceeded than the\n Maximum Marks for Roll Number = "+roll_number, Toast.LENGTH_LONG).show();
                            continue;
                        }

                    }


                        // Chooses one of three UPDATE forms: both marks numeric, written absent,
                        // or oral absent; obt is the sum of whichever marks are present.
                        if (!txt_oral.getText().toString().equals("")&&!txt_oral.getText().toString().equals("a")&&!txt_oral.getText().toString().equals("A"))
                        {
                            if (!txt_written.getText().toString().equals("")&&!txt_written.getText().toString().equals("a")&&!txt_written.getText().toString().equals("A"))
                            {
                                // Writes oral, written and their sum to the subject's columns for
                                // this class and roll number; the column names come from the
                                // subject mapping and are placed in brackets.
                                PreparedStatement ps = connect.prepareStatement("UPDATE examination SET [" + my_oral + "] ='" + oral + "',[" + my_written + "] ='" + written + "',[" + my_obt + "] ='" + obtain + "' where [curr_class]=? AND [roll_number]=?");
                                ps.setString(1, exam_class);
                                ps.setString(2, roll_number);
                                ps.executeUpdate();
                                ps.close();

                            }
                            else
                            {
                                // Written is stored as A and obt equals the oral mark alone, e.g.
                                // oral 15 gives obt 15.
                                PreparedStatement ps = connect.prepareStatement("UPDATE examination SET [" + my_oral + "] ='" + oral + "',[" + my_written + "] ='A',[" + my_obt + "] ='" + obtain + "' where [curr_class]=? AND [roll_number]=?");
                                ps.setString(1, exam_class);
                                ps.setString(2, roll_number);
                                ps.executeUpdate();
                                ps.close();

                            }

                        }
                        else
                        {
                            // Oral is stored as A; the written column gets A when that box reads
                            // A, otherwise the parsed written mark, and obt is that written mark,
                            // or 0 when both are absent.
                            PreparedStatement ps = connect.prepareStatement("UPDATE examination SET [" + my_oral + "] ='A',[" + my_written + "] ='" + (txt_written.getText().toString().equals("A") ? "A" : written) + "',[" + my_obt + "] ='" + obtain + "' where [curr_class]=? AND [roll_number]=?");
                            ps.setString(1, exam_class);
                            ps.setString(2, roll_number);
                            ps.executeUpdate();
                            ps.close();
                        }
                    }
                    catch (Exception e) {
                        // A failure on one row is shown and the loop moves on to the next visible
                        // row.
                        Toast.makeText(schoolsexams.this, e.getMessage().toString(), Toast.LENGTH_LONG).show();
                    }


                }
                // Scrolls so the position after the rows handled so far comes into view for the
                // next pass.
                list1.smoothScrollToPosition(scroll);
                Handler handler = new Handler();
                try
                {
                    // after scrolling, save the next page until the last roll number has been written
                    handler.postDelayed(new Runnable() {
                        public void run() {


                            // Compares the last roll number processed with the final loaded row;
                            // until they match, the button is clicked again, which runs another
                            // pass and posts another check. After the load's catch cleared the
                            // list both are empty strings, so the check goes straight to the
                            // finishing branch.
                            if(!roll_number.toString().equals(last_roll_number)){
                                ((Chronometer) findViewById(R.id.timer)).start();


                                try {
                                    // callOnClick re-runs this listener from inside a posted
                                    // callback, so passes chain through the handler rather than
                                    // nesting on the call stack.
                                    updatemarks.callOnClick();
                                } catch (Exception ex) {

                                }
                            }
                            else
                            {

                                Chronometer chronometer = findViewById(R.id.timer);
                                chronometer.stop();

                                // Resetting scroll lets a later save start again from the top of
                                // the list.
                                scroll=0;
                                Toast.makeText(schoolsexams.this, "Total Records Updated", Toast.LENGTH_LONG).show();
                                // Hands the same five extras on to stdmarksentry.
                                Intent intent = new Intent(schoolsexams.this, stdmarksentry.class);
                                intent.putExtra("serverip", serverip);
                                intent.putExtra("password", passwordip);
                                intent.putExtra("pincode", pincode);
                                intent.putExtra("addnum", add_num);
                                intent.putExtra("withdrawal", withdrawal);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                startActivity(intent);
                            }

                        }
                    }, tick);

                }
                catch (Exception e){
                }

            }
        });
    }

    /**
     * Builds a one-row list of column titles and binds it to the header ListView through
     * SimpleAdapter, mapping the keys slno, one, two and three to the row layout's four text
     * views; any binding error is ignored, leaving the header empty.
     */
    public void showActivity()
    {

        mylist_title = new ArrayList<HashMap<String, String>>();

        map1 = new HashMap<String, String>();
        map1.put("slno", "Roll #");
        map1.put("one", " Tot Marks");
        map1.put("two", " Oral Marks");
        map1.put("three", " Written Marks");
        mylist_title.add(map1);
        try
        {
            adapter_title = new SimpleAdapter(this, mylist_title, R.layout.row,
                    new String[]{"slno", "one", "two", "three"}, new int[]{R.id.Slno, R.id.one, R.id.two, R.id.three});
            list_head.setAdapter(adapter_title);
        }
        catch (Exception ex)
        {

        }

    }


    /**
     * Adapter over the parallel arrays: one row per roll number, with the total shown as text and
     * the oral and written marks in editable boxes whose edits are copied back into oral_marks and
     * written_marks.
     */
    private class MyListAdapter extends BaseAdapter {

        public EditText focuesdEditText;

        public MyListAdapter() {

        }
        @Override
        public int getCount() {
            // A null or empty arrText gives a count of 0, the state before any subject has been
            // chosen.
            if (arrText != null && arrText.length != 0) {
                return arrText.length;
            } else {
                return 0;

            }

        }

        @Override
        public Object getItem(int position) {
            // The item is the row's roll number.
            return arrText[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each row is inflated from listitem_row.xml and its views are kept in a ViewHolder.
            final ViewHolder boundHolder;
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag instead of looking the views
            // up again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.listitem_row, null);
                holder.textView1 = convertView.findViewById(R.id.textView1);
                holder.textView2 = convertView.findViewById(R.id.textView2);
                holder.editText2 = convertView.findViewById(R.id.editText2);
                holder.editText3 = convertView.findViewById(R.id.editText3);
                holder.editText2.setSelectAllOnFocus(true);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // ref must be updated before the setText calls: watchers added on earlier binds of
            // this recycled view fire on setText and write into the position held in ref, so
            // setting it first makes them write this row's own values back instead of copying them
            // into the previous row.
            holder.ref = position;
            holder.textView1.setText(arrText[position]);
            holder.textView2.setText(total_marks[position]);
            holder.editText2.setText(oral_marks[position]);
            holder.editText3.setText(written_marks[position]);
            holder.textView2.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.editText2.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.editText3.setGravity(Gravity.CENTER_HORIZONTAL);

            boundHolder = holder;
            // Listeners are added on every bind, so a recycled row gathers several; all of them
            // read the same holder and therefore act on its current ref.
            holder.editText2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) boundHolder.editText2.selectAll();
                }
            });

            holder.editText3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) boundHolder.editText3.selectAll();
                }
            });

            holder.editText2.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // Keeps the typed oral mark in the array, so scrolling the row away and back
                    // shows the edit rather than the loaded value.
                    oral_marks[boundHolder.ref] = s.toString();

                }
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) { }
                public void onTextChanged(CharSequence s,
                                          int start, int before,
                                          int count) { }
            });

            holder.editText3.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // Keeps the typed written mark in the array for the same reason, under the
                    // row's current position.
                    written_marks[boundHolder.ref] = s.toString();


                }
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) { }
                public void onTextChanged(CharSequence s,
                                          int start, int before,
                                          int count) { }
            });


            return convertView;
        }


        /**
         * Per-row view cache stored in the row's tag; ref is the list position the row currently
         * shows.
         */
        private class ViewHolder {
            TextView textView1, textView2;
            EditText editText2, editText3;
            int ref;
        }


    }
}

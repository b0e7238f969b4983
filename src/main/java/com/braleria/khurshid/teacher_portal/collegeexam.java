/*
 * Lets a teacher enter oral and written exam marks, one roll number per row, for a chosen class
 * and subject, and saves them to SQL Server over the jTDS JDBC driver. onCreate reads the
 * teacher's record from an accounts database by number and pincode and fills the class spinner.
 * Choosing a class fills the subject spinner. Choosing a subject loads the class rows from
 * college_examination, finds which numbered set of mark columns belongs to that subject, and shows
 * the rows through MyListAdapter. The update button writes the visible rows back, then clicks
 * itself again after a delay until the last loaded roll number is saved, and then opens
 * stdmarksentry. The listeners share the chosen column names, exam_class, the connection and the
 * roll-number markers held in fields.
 */
package com.braleria.khurshid.teacher_portal;

import android.annotation.SuppressLint;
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

/**
 * Each spinner and button listener below reads and writes the fields declared here, so the order
 * of user actions decides their values: a class, then a subject, then the update button.
 */
public class collegeexam extends AppCompatActivity {


    /**
     * These connection settings are overwritten before every ConnectionHelper call. serverip and
     * passwordip come from the launching intent, are used only for the marks database, and are
     * passed on unchanged to stdmarksentry.
     */
    String username, password, db, ipaddress,serverip,passwordip,tch_name;
    /**
     * Set to the roll number of the final row loaded for the subject. The delayed check after each
     * save stops the repeated clicks once the row just processed has this roll number.
     */
    String last_roll_number="";

    String pincode, add_num, withdrawal, curr_class;
    /**
     * Running count of visible rows processed across repeated clicks, used as the target position
     * for smoothScrollToPosition. It is reset to 0 only when the last roll number is reached.
     */
    int scroll=0;
    /**
     * Names of the mark columns that belong to the selected subject, for example exam_oral3 when
     * the subject matches exam_sub3. They stay empty until a subject matches, and both loading and
     * saving splice them into queries.
     */
    String my_oral="",my_written="",my_examtot="";
    String my_obt="";
    Button updatemarks;
    String roll_number="";
    /**
     * Delay in milliseconds between scrolling the list and checking whether to save the next page
     * of rows.
     */
    int tick=200;
    HashMap<String, String> map1;
    ArrayList<HashMap<String, String>> mylist_title;
    /**
     * The subject listener points this shared connection at the marks database, and the update
     * button uses whatever it holds. After onCreate alone it still points at the accounts
     * database, so a subject has to be loaded before marks can be saved.
     */
    Connection connect;
    ListAdapter adapter, adapter_title;
    Statement st;
    ListView  list_head;
    /**
     * Parallel arrays with one entry per loaded row, indexed by list position. arrText holds roll
     * numbers. The adapter's text watchers keep oral_marks and written_marks current as the user
     * types.
     */
    private String[] arrText,total_marks,oral_marks,written_marks;
    private ProgressDialog progressBar;
    private int progressBarStatus = 0;
    private Handler progressBarbHandler = new Handler();
    private long fileSize = 0;
    /**
     * The class selected when the subject rows were loaded. It filters the load query and every
     * UPDATE, so saving uses this value even if the class spinner changes later.
     */
    String exam_class="";

    @SuppressLint("NewApi")
    private Connection ConnectionHelper(String user, String password, String database, String server) {
        // Every JDBC call in this activity runs on the UI thread. Android's default thread policy
        // rejects network access there, so this policy permits it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Connection connection = null;
        String ConnectionURL = null;
        try {

            // Loads the jTDS driver class so that DriverManager can resolve the jdbc:jtds URL.
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            ConnectionURL = "jdbc:jtds:sqlserver://" + server + ";" + "databaseName="+ database + ";user=" + user+ ";password="+ password + ";";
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
        setContentView(R.layout.activity_collegeexam);
        try{
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Any failure while finding or hiding the toolbar is ignored, so the screen still
            // loads without it.
            getSupportActionBar().hide();}
        catch (Exception e){}
        list_head = findViewById(R.id.listView1);
        // Fills the fixed header row above the marks list. It must run after list_head is found.
        showActivity();


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Spinner addclass = findViewById(R.id.spiner1);
        Spinner addsubjects = findViewById(R.id.spiner2);
        updatemarks = findViewById(R.id.btnabsent);
        Intent intent = getIntent();
        // getExtras() must be non-null; an intent without extras makes onCreate throw here.
        serverip = intent.getExtras().getString("serverip");
        passwordip = intent.getExtras().getString("password");
        pincode = intent.getExtras().getString("pincode");
        add_num = intent.getExtras().getString("addnum");
        withdrawal = intent.getExtras().getString("withdrawal");

        // Fixed settings for the accounts database that holds teacher assignments. They differ
        // from the marks database settings used in the subject listener.
        ipaddress = "203.0.113.10;";
        db = "school_accounts";
        username = "db_user";
        password = "DB_PASSWORD";
        connect = ConnectionHelper(username, password, db, ipaddress); //Connecting to sql
        try {
            // TOP 1 limits the result to at most one teacher row, so the loop below runs once or
            // not at all. With no match, the class spinner stays empty.
            PreparedStatement ps = connect.prepareStatement("select TOP 1 * from pincode_teacher_accounts where number=? and pincode=?");
            ps.setString(1, add_num);
            ps.setString(2, pincode);
            st = ps;
            ResultSet rs = ps.executeQuery();
            final ArrayList<String> student_class = new ArrayList<String>();
            while (rs.next()) {
                try {
                    tch_name = rs.getString("name");
                    // The ten class columns are read in order, class1 to class10. Spinner
                    // positions therefore follow column order, and the same order pairs each class
                    // with its subject below.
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
                    // Drops the class columns that are null, so only assigned classes appear. For
                    // example, with class1 to class3 set and the rest null, the spinner shows
                    // three entries. Duplicate class names are kept.
                    student_class.removeAll(Collections.singleton(null));
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, student_class);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    addclass = findViewById(R.id.spiner1);
                    addclass.setAdapter(adapter);
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), "You have selected item : " + e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "You have selected item : " + e.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }

        // Only the class spinner's listener touches the accounts database again. It uses its own
        // local connection, which it closes, and it leaves the shared field alone.
        if (addclass != null) {
            addclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        Spinner spin = findViewById(R.id.spiner1);
                        // The selected class is read back from the spinner view rather than from
                        // the position argument. String.valueOf turns a null selection into
                        // "null", which matches no row.
                        String spinVal = String.valueOf(spin.getSelectedItem());
                        ipaddress = "203.0.113.10;";
                        db = "school_accounts";
                        username = "db_user";
                        password = "DB_PASSWORD";
                        Connection connect = ConnectionHelper(username, password, db, ipaddress); //Connecting to sql
                        // A row comes back only when the selected class sits in one of the ten
                        // class columns for this teacher.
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
                        // Each class column that equals the selection adds its paired subject
                        // column. For example, if the class is in both class2 and class5, the
                        // spinner shows subject2 then subject5.
                        while (rs.next()) {
                        if(spinVal.equals(rs.getString("class1"))){
                            curr_class = rs.getString("subject1");
                            student_class.add(curr_class);
                        }
                            if(spinVal.equals(rs.getString("class2"))){
                                curr_class = rs.getString("subject2");
                                student_class.add(curr_class);
                            }
                            if(spinVal.equals(rs.getString("class3"))){
                                curr_class = rs.getString("subject3");
                                student_class.add(curr_class);
                            }
                            if(spinVal.equals(rs.getString("class4"))){
                                curr_class = rs.getString("subject4");
                                student_class.add(curr_class);
                            }
                            if(spinVal.equals(rs.getString("class5"))){
                                curr_class = rs.getString("subject5");
                                student_class.add(curr_class);
                            }
                            if(spinVal.equals(rs.getString("class6"))){
                                curr_class = rs.getString("subject6");
                                student_class.add(curr_class);
                            }
                            if(spinVal.equals(rs.getString("class7"))){
                                curr_class = rs.getString("subject7");
                                student_class.add(curr_class);
                            }
                            if(spinVal.equals(rs.getString("class8"))){
                                curr_class = rs.getString("subject8");
                                student_class.add(curr_class);
                            }
                            if(spinVal.equals(rs.getString("class9"))){
                                curr_class = rs.getString("subject9");
                                student_class.add(curr_class);
                            }
                            if(spinVal.equals(rs.getString("class10"))){
                                curr_class = rs.getString("subject10");
                                student_class.add(curr_class);
                            }
                            // The subject spinner gets a fresh adapter for the returned row.
                            // Setting it replaces any subjects listed for the previously selected
                            // class.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(collegeexam.this, android.R.layout.simple_spinner_item, student_class);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            Spinner addsubjects = findViewById(R.id.spiner2);
                            addsubjects.setAdapter(adapter);
                        }
                        // Close is reached only when the query and loop finish without an
                        // exception.
                        connect.close();
                    } catch (Exception e) {
                        Toast.makeText(getBaseContext(), "You have selected item : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
        if (addsubjects != null) {
            addsubjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Spinner spin = findViewById(R.id.spiner1);
                    // The class comes from the class spinner at the moment a subject is chosen and
                    // is kept in exam_class for later saves.
                    String spinVal1 = String.valueOf(spin.getSelectedItem());
                    exam_class=spinVal1;
                    // The marks database is reached through the server and password passed in the
                    // intent, with the SQLEXPRESS instance added to the host part of the URL.
                    ipaddress = serverip+";instance=SQLEXPRESS";
                    db = "myschool";
                    username = "sa";
                    password = passwordip;
                    connect = ConnectionHelper(username, password, db, ipaddress); //Connecting to sql

                    try {
                        // A scrollable, updatable result set lets the code jump to the last row to
                        // count rows and then rewind. A forward-only cursor would not allow last()
                        // or beforeFirst().
                        PreparedStatement ps = connect.prepareStatement("select * from college_examination where curr_class=?", ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
                        ps.setString(1, exam_class);
                        st = ps;
                        ResultSet rs = ps.executeQuery();
                        Spinner spin1 = findViewById(R.id.spiner2);
                        String spinVal = String.valueOf(spin1.getSelectedItem());
                        // After last(), getRow() gives the row count, for example 40 for forty
                        // students. The subject-column checks below then read the last row. With
                        // no rows, last() finds no row and the getString calls throw, so the catch
                        // block clears the list.
                        rs.last();
                        int numRows = rs.getRow();

                        // Clears the previous subject's column names, so a subject with no
                        // matching column cannot reuse them.
                        my_oral = my_written = my_examtot = my_obt = "";
                        // Compares exam_sub1 to exam_sub25 with the selected subject, ignoring
                        // case; the first match wins. For example, with spinner "Physics",
                        // exam_sub1 "MATHS" and exam_sub2 "physics", the names become exam_oral2,
                        // exam_written2, exam_tot2 and exam_obt2. A null exam_subN before a match
                        // throws, and the catch block empties the list.
                        if (rs.getString("exam_sub1").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                            my_oral = "exam_oral1";
                            my_written="exam_written1";
                            my_examtot="exam_tot1";
                            my_obt="exam_obt1";
                        } else {
                            if (rs.getString("exam_sub2").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                my_oral = "exam_oral2";
                                my_written="exam_written2";
                                my_examtot="exam_tot2";
                                my_obt="exam_obt2";
                            } else {
                                if (rs.getString("exam_sub3").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                    my_oral = "exam_oral3";
                                    my_written="exam_written3";
                                    my_examtot="exam_tot3";
                                    my_obt="exam_obt3";
                                } else {
                                    if (rs.getString("exam_sub4").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                        my_oral = "exam_oral4";
                                        my_written="exam_written4";
                                        my_examtot="exam_tot4";
                                        my_obt="exam_obt4";
                                    } else {
                                        if (rs.getString("exam_sub5").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                            my_oral = "exam_oral5";
                                            my_written="exam_written5";
                                            my_examtot="exam_tot5";
                                            my_obt="exam_obt5";
                                        } else {
                                            if (rs.getString("exam_sub6").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                my_oral = "exam_oral6";
                                                my_written="exam_written6";
                                                my_examtot="exam_tot6";
                                                my_obt="exam_obt6";
                                            } else {
                                                if (rs.getString("exam_sub7").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                    my_oral = "exam_oral7";
                                                    my_written="exam_written7";
                                                    my_examtot="exam_tot7";
                                                    my_obt="exam_obt7";
                                                } else {
                                                    if (rs.getString("exam_sub8").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                        my_oral = "exam_oral8";
                                                        my_written="exam_written8";
                                                        my_examtot="exam_tot8";
                                                        my_obt="exam_obt8";
                                                    } else {
                                                        if (rs.getString("exam_sub9").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                            my_oral = "exam_oral9";
                                                            my_written="exam_written9";
                                                            my_examtot="exam_tot9";
                                                            my_obt="exam_obt9";
                                                        } else {
                                                            if (rs.getString("exam_sub10").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                                my_oral = "exam_oral10";
                                                                my_written="exam_written10";
                                                                my_examtot="exam_tot10";
                                                                my_obt="exam_obt10";
                                                            } else {
                                                                if (rs.getString("exam_sub11").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                                    my_oral = "exam_oral11";
                                                                    my_written="exam_written11";
                                                                    my_examtot="exam_tot11";
                                                                    my_obt="exam_obt11";
                                                                } else {
                                                                    if (rs.getString("exam_sub12").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                                        my_oral = "exam_oral12";
                                                                        my_written="exam_written12";
                                                                        my_examtot="exam_tot12";
                                                                        my_obt="exam_obt12";
                                                                    } else {
                                                                        if (rs.getString("exam_sub13").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                                            my_oral = "exam_oral13";
                                                                            my_written="exam_written13";
                                                                            my_examtot="exam_tot13";
                                                                            my_obt="exam_obt13";
                                                                        } else {
                                                                            if (rs.getString("exam_sub14").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                                                my_oral = "exam_oral14";
                                                                                my_written="exam_written14";
                                                                                my_examtot="exam_tot14";
                                                                                my_obt="exam_obt14";
                                                                            } else {
                                                                                if (rs.getString("exam_sub15").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                                                    my_oral = "exam_oral15";
                                                                                    my_written="exam_written15";
                                                                                    my_examtot="exam_tot15";
                                                                                    my_obt="exam_obt15";
                                                                                } else {
                                                                                    if (rs.getString("exam_sub16").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                                                        my_oral = "exam_oral16";
                                                                                        my_written="exam_written16";
                                                                                        my_examtot="exam_tot16";
                                                                                        my_obt="exam_obt16";
                                                                                    } else {
                                                                                        if (rs.getString("exam_sub17").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                                                            my_oral = "exam_oral17";
                                                                                            my_written="exam_written17";
                                                                                            my_examtot="exam_tot17";
                                                                                            my_obt="exam_obt17";
                                                                                        } else {
                                                                                            if (rs.getString("exam_sub18").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                                                                my_oral = "exam_oral18";
                                                                                                my_written="exam_written18";
                                                                                                my_examtot="exam_tot18";
                                                                                                my_obt="exam_obt18";
                                                                                            } else {
                                                                                                if (rs.getString("exam_sub19").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                                                                    my_oral = "exam_oral19";
                                                                                                    my_written="exam_written19";
                                                                                                    my_examtot="exam_tot19";
                                                                                                    my_obt="exam_obt19";
                                                                                                } else {
                                                                                                    if (rs.getString("exam_sub20").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                                                                        my_oral = "exam_oral20";
                                                                                                        my_written="exam_written20";
                                                                                                        my_examtot="exam_tot20";
                                                                                                        my_obt="exam_obt20";
                                                                                                    } else {
                                                                                                        if (rs.getString("exam_sub21").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                                                                            my_oral = "exam_oral21";
                                                                                                            my_written="exam_written21";
                                                                                                            my_examtot="exam_tot21";
                                                                                                            my_obt="exam_obt21";
                                                                                                        } else {
                                                                                                            if (rs.getString("exam_sub22").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                                                                                my_oral = "exam_oral22";
                                                                                                                my_written="exam_written22";
                                                                                                                my_examtot="exam_tot22";
                                                                                                                my_obt="exam_obt22";
                                                                                                            } else {
                                                                                                                if (rs.getString("exam_sub23").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                                                                                    my_oral = "exam_oral23";
                                                                                                                    my_written="exam_written23";
                                                                                                                    my_examtot="exam_tot23";
                                                                                                                    my_obt="exam_obt23";
                                                                                                                } else {
                                                                                                                    if (rs.getString("exam_sub24").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                                                                                        my_oral = "exam_oral24";
                                                                                                                        my_written="exam_written24";
                                                                                                                        my_examtot="exam_tot24";
                                                                                                                        my_obt="exam_obt24";
                                                                                                                    } else {
                                                                                                                        if (rs.getString("exam_sub25").toUpperCase().equals(spinVal.toString().toUpperCase())) {
                                                                                                                            my_oral = "exam_oral25";
                                                                                                                            my_written="exam_written25";
                                                                                                                            my_examtot="exam_tot25";
                                                                                                                            my_obt="exam_obt25";
                                                                                                                        }
                                                                                                                    }
                                                                                                                }

                                                                                                            }

                                                                                                        }

                                                                                                    }

                                                                                                }

                                                                                            }

                                                                                        }

                                                                                    }

                                                                                }

                                                                            }

                                                                        }

                                                                    }

                                                                }

                                                            }

                                                        }

                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }


                        // Rewinds before the first row so that next() visits every row from the
                        // start.
                        rs.beforeFirst();
                        int a = 0;

                        // The arrays are sized exactly to the row count found above, so index a
                        // never passes the end while the loop reads the same rows.
                        arrText = new String[numRows];
                        total_marks = new String[numRows];
                        oral_marks = new String[numRows];
                        written_marks = new String[numRows];

                        // Copies roll number, total and both marks for each row. If no subject
                        // column matched, the names are empty, the getString calls fail, and the
                        // catch block clears the list. A new adapter is set on each pass, and the
                        // last one set reads the same shared arrays once they are fully filled.
                        while (rs.next()) {
                            arrText[a] = rs.getString("roll_number");
                            total_marks[a] = rs.getString(my_examtot);
                            oral_marks[a] = rs.getString(my_oral);
                            written_marks[a] = rs.getString(my_written);
                            // When the loop ends, this holds the last row's roll number, which
                            // marks the end of the repeated saving.
                            last_roll_number=rs.getString("roll_number");
                            MyListAdapter adapter = new MyListAdapter();
                            ListView listview = findViewById(R.id.listViewMain);
                            adapter.notifyDataSetChanged();
                            listview.setAdapter(adapter);
                            a++;
                        }
                    } catch (Exception e) {
                        // Any failure while loading resets the roll-number markers and the arrays
                        // to empty. getCount then returns 0 and the list shows no rows, instead of
                        // the previous subject's data.
                        Toast.makeText(getBaseContext(), "You have selected item : " + e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        roll_number = last_roll_number = "";
                        arrText = new String[0];
                        total_marks= new String[0];
                        oral_marks = new String[0];
                        written_marks = new String[0];
                        MyListAdapter adapter = new MyListAdapter();
                        ListView listview = findViewById(R.id.listViewMain);
                        adapter.notifyDataSetChanged();
                        listview.setAdapter(adapter);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        updatemarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Per-row working values. Absent marks count as 0 in obtain.
                int oral=0;
                int written=0;
                int obtain=0;
                ListView listview = findViewById(R.id.listViewMain);
                // scroll grows by the number of rows on screen before they are saved. With 8
                // visible rows, the first click scrolls toward position 8 and the next toward 16,
                // which brings the following rows on screen for the next automatic click.
                scroll=scroll+listview.getChildCount();
                // Only the child views currently on screen are read. Rows further down are reached
                // by later automatic clicks after scrolling.
                for (int j = 0; j < listview.getChildCount(); j++){
                    // every row starts from zero marks
                    oral=0;
                    written=0;
                    obtain=0;
                    // These IDs are the views MyListAdapter fills in each row: two mark inputs,
                    // the roll number and the total.
                    EditText et=listview.getChildAt(j).findViewById(R.id.editText2);
                    EditText et1=listview.getChildAt(j).findViewById(R.id.editText3);
                    TextView tx=listview.getChildAt(j).findViewById(R.id.textView1);
                    TextView tx1=listview.getChildAt(j).findViewById(R.id.textView2);


try{
                    if(et!=null){
                        // roll_number is set before any check, so it always holds the last row
                        // examined, even one skipped below. The delayed end check depends on that.
                        roll_number=String.valueOf(tx.getText());
                        // A blank field, "a" or "A" counts as absent. The field is rewritten as
                        // "A", and the oral mark stays 0.
                        if(et.getText().toString().equals("") || et.getText().toString().equals("a") || et.getText().toString().equals("A")){
                            et.setText("A");
                        }else{
                            oral=Integer.valueOf(et.getText().toString());
                        }
                        if(et1.getText().toString().equals("") || et1.getText().toString().equals("a") || et1.getText().toString().equals("A")){
                            et1.setText("A");
                            // When the written mark is absent, the obtained mark is the oral mark
                            // alone.
                            obtain=oral;
                        }else{
                        written=Integer.valueOf(et1.getText().toString());
                        obtain=oral+written;}
                        // The row's total must be a whole number. Otherwise Integer.valueOf
                        // throws, and the catch below shows the error and moves to the next row.
                        int tot=Integer.valueOf(tx1.getText().toString());
                        // A row whose marks add up to more than its total is not written. For
                        // example, oral 12 and written 75 against a total of 80 gives 87, so only
                        // a message naming the roll number is shown.
                        if(obtain>tot){
                            Toast.makeText(collegeexam.this,"Total of Obtained Marks Exceeded than the\n Maximum Marks for Roll Number = "+roll_number,Toast.LENGTH_LONG).show();
                            continue;
                        }
                    }


                    // Picks one of three UPDATE forms: both marks numeric, oral numeric with
                    // written absent, or oral absent. By this point the absent fields already hold
                    // "A".
                    if(!et.getText().toString().equals("") && !et.getText().toString().equals("a") && !et.getText().toString().equals("A")){
                        if(!et1.getText().toString().equals("") && !et1.getText().toString().equals("a") && !et1.getText().toString().equals("A")){
                // Column names cannot be bound as parameters, so the chosen names are placed in
                // the SQL text in SQL Server brackets. Mark values are bound as strings, and
                // curr_class plus roll_number pick out one student row.
                PreparedStatement stmt = connect.prepareStatement("UPDATE college_examination SET [" + my_oral + "] =?,[" + my_written + "] =?,["+my_obt+"] =? where [curr_class]=? AND [roll_number]=?");
                stmt.setString(1, String.valueOf(oral));
                stmt.setString(2, String.valueOf(written));
                stmt.setString(3, String.valueOf(obtain));
                stmt.setString(4, exam_class);
                stmt.setString(5, roll_number);
                stmt.executeUpdate();
                stmt.close();

            }else{
                            // An absent written mark is stored as the literal 'A', and the
                            // obtained mark equals the oral mark.
                            PreparedStatement stmt = connect.prepareStatement("UPDATE college_examination SET [" + my_oral + "] =?,[" + my_written + "] ='A',["+my_obt+"] =? where [curr_class]=? AND [roll_number]=?");
                            stmt.setString(1, String.valueOf(oral));
                            stmt.setString(2, String.valueOf(obtain));
                            stmt.setString(3, exam_class);
                            stmt.setString(4, roll_number);
                            stmt.executeUpdate();
                            stmt.close();

            }}else{
                        // With the oral mark absent, oral is stored as 'A', and written is stored
                        // as "A" or its number. For example, oral absent and written 30 store 'A',
                        // "30" and obtained "30"; both absent store 'A', 'A' and obtained "0".
                        PreparedStatement stmt = connect.prepareStatement("UPDATE college_examination SET [" + my_oral + "] ='A',[" + my_written + "] =?,["+my_obt+"] =? where [curr_class]=? AND [roll_number]=?");
                        stmt.setString(1, et1.getText().toString().equals("A") ? "A" : String.valueOf(written));
                        stmt.setString(2, String.valueOf(obtain));
                        stmt.setString(3, exam_class);
                        stmt.setString(4, roll_number);
                        stmt.executeUpdate();
                        stmt.close();

                    }

                   }catch (Exception e){
       // A failure on one row, such as a bad number or a database error, is shown, and the loop
       // goes on to the next visible row.
       Toast.makeText(collegeexam.this,e.getMessage().toString(),Toast.LENGTH_LONG).show();
                    }

                }

                // Scrolls toward the accumulated position so that the next rows become visible
                // children before the delayed check.
                listview.smoothScrollToPosition(scroll);
                Handler handlers=new Handler();
                try{
                    // After tick milliseconds, the check either finishes or saves the next page.
                    // Each page is therefore saved on its own UI-thread callback rather than in
                    // one long loop.
                    handlers.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Saving is finished when the last row examined is the final loaded
                            // roll number. The timer then stops, scroll resets, and stdmarksentry
                            // opens with the same intent extras this activity received.
                            if(roll_number.toString().equals(last_roll_number)){
                                Chronometer myChronometer = findViewById(R.id.timer);
                                myChronometer.stop();
                                scroll=0;
                                Toast.makeText(collegeexam.this, "Total Records Updated",Toast.LENGTH_LONG).show();
                                Intent intent1 = new Intent(collegeexam.this, stdmarksentry.class);
                                intent1.putExtra("serverip", serverip);
                                intent1.putExtra("password",passwordip);
                                intent1.putExtra("pincode", pincode);
                                intent1.putExtra("addnum", add_num);
                                intent1.putExtra("withdrawal", withdrawal);
                                // The new activity is started in a new task because of this flag.
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            }else{
                                Chronometer myChronometer = findViewById(R.id.timer);

                                // The timer runs while pages are still being saved. It is stopped
                                // only on the finishing path above.
                                myChronometer.start();

                                // keep saving the next visible page until the last roll number is reached
                                try {
                                    updatemarks.callOnClick();
                                }catch (Exception e){}
                            }


                        }
                    },tick);}
                catch(Exception e){
            }
            }
        });



    }
    /**
     * Gives list_head a single-row SimpleAdapter of column titles. Any failure is ignored, which
     * leaves the header empty.
     */
    public void showActivity() {

        mylist_title = new ArrayList<HashMap<String, String>>();
        map1 = new HashMap<String, String>();
        map1.put("slno", "Roll #");
        map1.put("one", " Tot Marks");
        map1.put("two", " Oral Marks");
        map1.put("three", " Written Marks");
        mylist_title.add(map1);
        try{
            // Keys and view IDs pair by position: slno goes to Slno, one to one, two to two and
            // three to three, following the row layout.
            adapter_title = new SimpleAdapter(collegeexam.this, mylist_title, R.layout.row,
                    new String[]{"slno", "one", "two", "three"}, new int[]{
                    R.id.Slno, R.id.one, R.id.two, R.id.three});

            list_head.setAdapter(adapter_title);}catch (Exception e){}
    }
    /**
     * Adapter for the rows of roll numbers and their marks.
     *
     */

    private class MyListAdapter extends BaseAdapter {

        public EditText focuesdEditText;

        @Override
        public int getCount() {
            if (null == arrText || arrText.length == 0)
                return 0;
            else
                return arrText.length;
        }

        @Override
        public Object getItem(int position) {
            // The item is the roll number at that position.
            return arrText[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.listitem_row, null);
                holder.textView1 = convertView.findViewById(R.id.textView1);
                holder.textView2 = convertView.findViewById(R.id.textView2);
                holder.editText2 = convertView.findViewById(R.id.editText2);
                holder.editText3=convertView.findViewById(R.id.editText3);
                // Selecting the whole field on focus means typing a mark replaces the old one
                // instead of adding to it.
                holder.editText2.setSelectAllOnFocus(true);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            // The position must be updated before setText. The text watchers attached to this
            // reused view read ref, so setText writes the value back to the new position, not to
            // the row the view showed before.
            holder.ref = position;
            holder.textView1.setText(arrText[position]);

            // The marks shown come from the arrays, not from the database, so edits kept by the
            // watchers reappear when a row scrolls back into view.
            holder.textView2.setText(total_marks[position]);
            holder.editText2.setText(oral_marks[position]);
            holder.editText3.setText(written_marks[position]);



            holder.textView2.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.editText2.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.editText3.setGravity(Gravity.CENTER_HORIZONTAL);


            // The listeners below need a final reference. They all share this one holder, so they
            // always see its current ref.
            final ViewHolder holder1 = holder;

            holder.editText2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Selects the oral mark again whenever it gains focus, in addition to
                    // setSelectAllOnFocus.
                    if (hasFocus)
                        holder1.editText2.selectAll();

                }
            });

            holder.editText3.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        holder1.editText3.selectAll();

                }
            });

            holder.editText2.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit is copied into oral_marks at the row's current position. Without
                    // this, a typed mark would be lost when the row's view is recycled for another
                    // position.
                    oral_marks[holder1.ref] = s.toString();
                }
            });
            holder.editText3.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps written_marks in step with the written field, the same way the oral
                    // watcher keeps oral_marks.
                    written_marks[holder1.ref] = s.toString();
                }
            });

            return convertView;

        }



        /**
         * Caches a row's four views and the list position it currently shows, so that reused rows
         * skip findViewById and the watchers write to the right array index.
         */
        private class ViewHolder {

            TextView textView1, textView2;
            EditText editText2,editText3;
            int ref;
        }
    }

}

/*
 * Lets a teacher enter oral and written exam marks for one class and subject and writes them to a
 * SQL Server table over JDBC (jTDS). onCreate checks the teacher's number and pincode against an
 * account database and fills the class spinner. Picking a class fills the subject spinner. Picking
 * a subject reconnects to the school server, finds which numbered oral/written/total/obtained
 * columns belong to that subject, and loads every student row of the class into parallel arrays
 * shown by MyListAdapter. The update button saves the rows now on screen, scrolls on, and
 * re-clicks itself through a Handler until the last loaded roll number has been saved, then opens
 * stdmarksentry. A subject must be selected before saving, because the column names, arrays and
 * shared connection are all set there.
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

/**
 * Works on the UI thread throughout: every query and update runs inside view callbacks on the
 * connection held in the connect field.
 */
public class collegetest extends AppCompatActivity {

	ListView list_head;
	HashMap<String, String> map1;
	ArrayList<HashMap<String, String>> mylist_title;
	ListAdapter adapter, adapter_title;
	/**
	 * Holds the account-database connection after onCreate. The subject listener replaces it with
	 * the school-server connection, which the update button then uses.
	 */
	Connection connect;
	String db, ipaddress, username, password;
	Statement st;
	String pincode, tch_name, add_num, curr_class, serverip, passwordip;
	String withdrawal;
	/**
	 * Running count of visible rows saved so far, used as the scroll target for the next batch. It
	 * is reset to 0 once the last roll number has been written.
	 */
	int scroll = 0;
	/**
	 * my_oral, my_written, my_examtot and my_obt hold column names chosen in the subject listener.
	 * last_roll_number is the final loaded row and roll_number the last row processed by a save
	 * round; when the two are equal, saving is done.
	 */
	String my_oral = "", last_roll_number = "", my_written = "", my_examtot = "", my_obt = "", roll_number = "";
	/**
	 * Delay in milliseconds before the follow-up save round runs.
	 */
	int tick=200;
	Button updatemarks;
	private ProgressDialog progressBar;
	private int progressBarStatus = 0;
	private Handler progressBarbHandler = new Handler();
	private long fileSize = 0;
	/**
	 * Parallel to arrText and indexed by list position. The row text watchers keep them in step
	 * with the EditTexts.
	 */
	private String written_marks[], oral_marks[];
	/**
	 * Selected class. It filters both the marks query and every UPDATE.
	 */
	String exam_class = "";

	private Connection ConnectionHelper(String user, String password, String database, String server) {
		// permitAll stops StrictMode from rejecting the blocking network I/O that JDBC performs on
		// the calling UI thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		Connection con = null;
		String ConnectionURL;
		try {
			// Loads the jTDS driver class so that DriverManager can resolve jdbc:jtds URLs.
			Class.forName("net.sourceforge.jtds.jdbc.Driver");
			ConnectionURL = "jdbc:jtds:sqlserver://" + server + ";" + "databaseName=" + database + ";user=" + user + ";password=" + password + ";";
			con = DriverManager.getConnection(ConnectionURL);
		} catch (SQLException se) {
			Toast.makeText(getBaseContext(), se.getMessage(), Toast.LENGTH_LONG).show();
		} catch (ClassNotFoundException e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return con;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collegetest);
		try {
			Toolbar toolbar = findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			// The toolbar is installed and then hidden. Any failure here is ignored so that the
			// rest of setup still runs.
			getSupportActionBar().hide();
		} catch (Exception ex) {
		}
		list_head = findViewById(R.id.listView1);
		// Needs list_head to be found first; it puts the single column-header row above the marks
		// list.
		showActivity();
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Spinner addclass = findViewById(R.id.spiner1);
		Spinner addsubjects = findViewById(R.id.spiner2);
		updatemarks = findViewById(R.id.btnabsent);
		// Expects the extras serverip, password, pincode, addnum and withdrawal. They are
		// forwarded unchanged to stdmarksentry when saving finishes, and serverip and password
		// also reach the school server.
		Intent intent = getIntent();
		serverip = intent.getExtras().getString("serverip");
		passwordip = intent.getExtras().getString("password");
		pincode = intent.getExtras().getString("pincode");
		add_num = intent.getExtras().getString("addnum");
		withdrawal = intent.getExtras().getString("withdrawal");
		ipaddress = "203.0.113.10;";
		db = "portal_db";
		username = "portal_user";
		password = "DB_PASSWORD_PLACEHOLDER";
		// The account database settings above are repeated as literals in the class listener.
		connect = ConnectionHelper(username, password, db, ipaddress);

		try {
			// TOP 1 returns at most one row, so the loop below runs at most once.
			PreparedStatement ps = connect.prepareStatement("select TOP 1 * from pincode_teacher_accounts where number=? and pincode=?");
			ps.setString(1, add_num);
			ps.setString(2, pincode);
			st = ps;
			ResultSet reset = ps.executeQuery();
			ArrayList<String> student_class = new ArrayList<String>();
			// Collects the ten class columns of the teacher's row, then drops the null ones.
			// Example: a teacher with only class1 to class3 filled gets a three-item spinner.
			while (reset.next()) {
				try {
					tch_name = reset.getString("name");
					curr_class = reset.getString("class1");
					student_class.add(curr_class);
					curr_class = reset.getString("class2");
					student_class.add(curr_class);
					curr_class = reset.getString("class3");
					student_class.add(curr_class);
					curr_class = reset.getString("class4");
					student_class.add(curr_class);
					curr_class = reset.getString("class5");
					student_class.add(curr_class);
					curr_class = reset.getString("class6");
					student_class.add(curr_class);
					curr_class = reset.getString("class7");
					student_class.add(curr_class);
					curr_class = reset.getString("class8");
					student_class.add(curr_class);
					curr_class = reset.getString("class9");
					student_class.add(curr_class);
					curr_class = reset.getString("class10");
					student_class.add(curr_class);
					student_class.removeAll(Collections.singleton(null));
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, student_class);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					addclass = findViewById(R.id.spiner1);
					addclass.setAdapter(adapter);
				} catch (final Exception e) {
					// Any failure while reading the row is shown as a toast, and the class spinner
					// keeps no adapter.
					Toast.makeText(getBaseContext(), "You have selected item : " + e.getMessage().toString(), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (final Exception e) {
			Toast.makeText(getBaseContext(), "You have selected item : " + e.getMessage().toString(), Toast.LENGTH_SHORT).show();
		}

		if (addclass != null) {
			// A Spinner reports its initial selection once it has an adapter, so the subject list
			// fills for the first class without a tap.
			addclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					try {
						Spinner spin = findViewById(R.id.spiner1);
						String selectedItem = String.valueOf(spin.getSelectedItem());
						ipaddress = "203.0.113.10;";
						db = "portal_db";
						username = "portal_user";
						password = "DB_PASSWORD_PLACEHOLDER";
						// This local connection shadows the field and is closed at the end of the
						// handler; the field is left unchanged.
						Connection connect = ConnectionHelper(username, password, db, ipaddress);
						// Returns the teacher's row only if the selected class appears in any of
						// the ten class columns; the class is bound to the parameters 3 to 12.
						PreparedStatement ps = connect.prepareStatement("select TOP 1 * from pincode_teacher_accounts where number=? and pincode=? and (class1=? or class2=? or class3=? or class4=? or class5=? or class6=? or class7=? or class8=? or class9=? or class10=?)");
						ps.setString(1, add_num);
						ps.setString(2, pincode);
						// the selected class is matched against each of the ten class columns
						for (int k = 3; k <= 12; k++) {
							ps.setString(k, selectedItem);
						}
						st = ps;
						ResultSet reset = ps.executeQuery();
						ArrayList<String> student_class = new ArrayList<String>();
						// Each classN equal to the selected class adds its paired subjectN.
						// Example: if class2 and class7 both hold the chosen class, subject2 and
						// subject7 are offered, in that order.
						while (reset.next()) {
							if (selectedItem.equals(reset.getString("class1"))) {
								curr_class = reset.getString("subject1");
								student_class.add(curr_class);
							}
							if (selectedItem.equals(reset.getString("class2"))) {
								curr_class = reset.getString("subject2");
								student_class.add(curr_class);
							}
							if (selectedItem.equals(reset.getString("class3"))) {
								curr_class = reset.getString("subject3");
								student_class.add(curr_class);
							}
							if (selectedItem.equals(reset.getString("class4"))) {
								curr_class = reset.getString("subject4");
								student_class.add(curr_class);
							}
							if (selectedItem.equals(reset.getString("class5"))) {
								curr_class = reset.getString("subject5");
								student_class.add(curr_class);
							}
							if (selectedItem.equals(reset.getString("class6"))) {
								curr_class = reset.getString("subject6");
								student_class.add(curr_class);
							}
							if (selectedItem.equals(reset.getString("class7"))) {
								curr_class = reset.getString("subject7");
								student_class.add(curr_class);
							}
							if (selectedItem.equals(reset.getString("class8"))) {
								curr_class = reset.getString("subject8");
								student_class.add(curr_class);
							}
							if (selectedItem.equals(reset.getString("class9"))) {
								curr_class = reset.getString("subject9");
								student_class.add(curr_class);
							}
							if (selectedItem.equals(reset.getString("class10"))) {
								curr_class = reset.getString("subject10");
								student_class.add(curr_class);
							}
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(collegetest.this,android.R.layout.simple_spinner_item, student_class);
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							Spinner addsubjects = findViewById(R.id.spiner2);
							addsubjects.setAdapter(adapter);
						}
						connect.close();
					} catch (Exception e) {
						Toast.makeText(getBaseContext(), "You have selected item : " + e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		}

		if (addsubjects != null) {
			addsubjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The class from the first spinner becomes exam_class, which the query below
					// and every later UPDATE use.
					Spinner spin = findViewById(R.id.spiner1);
					String selectedItem = String.valueOf(spin.getSelectedItem());
					exam_class = selectedItem;
					// Switches the shared connect field to the SQLEXPRESS named instance on the
					// server passed in the intent. The update button writes through this
					// connection.
					ipaddress = serverip + ";" + "instance=SQLEXPRESS";
					db = "myschool";
					username = "sa";
					password = passwordip;
					connect = ConnectionHelper(username, password, db, ipaddress);
					try {
						// A scrollable, updatable cursor is needed so that last() and
						// beforeFirst() can count the rows and then rewind.
						PreparedStatement ps = connect.prepareStatement("select * from test_examination_college where curr_class=?", ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
						ps.setString(1, exam_class);
						st = ps;
						ResultSet reset = ps.executeQuery();
						Spinner spin1 = findViewById(R.id.spiner2);
						String selectedItem1 = String.valueOf(spin1.getSelectedItem());
						// last() followed by getRow() gives the row count; for example, 40
						// students give 40. With no rows, the getString call below fails and the
						// catch shows an empty list.
						reset.last();
						final int numRows = reset.getRow();
						// Column names are cleared first, so a subject that matches no exam_subN
						// leaves them empty, getString("") fails, and the catch empties the list.
						my_oral = my_written = my_examtot = my_obt = "";
						// Compares the selected subject, ignoring case, with exam_sub1 to
						// exam_sub25 of the last row; the first match wins and fixes all four
						// column names by the same index. Example: "Physics" selected and
						// exam_sub3 = "physics" gives exam_oral3, exam_written3, exam_tot3 and
						// exam_obt3.
						if (reset.getString("exam_sub1").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral1";
							my_written = "exam_written1";
							my_examtot = "exam_tot1";
							my_obt = "exam_obt1";
						} else if (reset.getString("exam_sub2").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral2";
							my_written = "exam_written2";
							my_examtot = "exam_tot2";
							my_obt = "exam_obt2";
						} else if (reset.getString("exam_sub3").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral3";
							my_written = "exam_written3";
							my_examtot = "exam_tot3";
							my_obt = "exam_obt3";
						} else if (reset.getString("exam_sub4").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral4";
							my_written = "exam_written4";
							my_examtot = "exam_tot4";
							my_obt = "exam_obt4";
						} else if (reset.getString("exam_sub5").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral5";
							my_written = "exam_written5";
							my_examtot = "exam_tot5";
							my_obt = "exam_obt5";
						} else if (reset.getString("exam_sub6").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral6";
							my_written = "exam_written6";
							my_examtot = "exam_tot6";
							my_obt = "exam_obt6";
						} else if (reset.getString("exam_sub7").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral7";
							my_written = "exam_written7";
							my_examtot = "exam_tot7";
							my_obt = "exam_obt7";
						} else if (reset.getString("exam_sub8").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral8";
							my_written = "exam_written8";
							my_examtot = "exam_tot8";
							my_obt = "exam_obt8";
						} else if (reset.getString("exam_sub9").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral9";
							my_written = "exam_written9";
							my_examtot = "exam_tot9";
							my_obt = "exam_obt9";
						} else if (reset.getString("exam_sub10").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral10";
							my_written = "exam_written10";
							my_examtot = "exam_tot10";
							my_obt = "exam_obt10";
						} else if (reset.getString("exam_sub11").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral11";
							my_written = "exam_written11";
							my_examtot = "exam_tot11";
							my_obt = "exam_obt11";
						} else if (reset.getString("exam_sub12").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral12";
							my_written = "exam_written12";
							my_examtot = "exam_tot12";
							my_obt = "exam_obt12";
						} else if (reset.getString("exam_sub13").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral13";
							my_written = "exam_written13";
							my_examtot = "exam_tot13";
							my_obt = "exam_obt13";
						} else if (reset.getString("exam_sub14").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral14";
							my_written = "exam_written14";
							my_examtot = "exam_tot14";
							my_obt = "exam_obt14";
						} else if (reset.getString("exam_sub15").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral15";
							my_written = "exam_written15";
							my_examtot = "exam_tot15";
							my_obt = "exam_obt15";
						} else if (reset.getString("exam_sub16").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral16";
							my_written = "exam_written16";
							my_examtot = "exam_tot16";
							my_obt = "exam_obt16";
						} else if (reset.getString("exam_sub17").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral17";
							my_written = "exam_written17";
							my_examtot = "exam_tot17";
							my_obt = "exam_obt17";
						} else if (reset.getString("exam_sub18").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral18";
							my_written = "exam_written18";
							my_examtot = "exam_tot18";
							my_obt = "exam_obt18";
						} else if (reset.getString("exam_sub19").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral19";
							my_written = "exam_written19";
							my_examtot = "exam_tot19";
							my_obt = "exam_obt19";
						} else if (reset.getString("exam_sub20").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral20";
							my_written = "exam_written20";
							my_examtot = "exam_tot20";
							my_obt = "exam_obt20";
						} else if (reset.getString("exam_sub21").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral21";
							my_written = "exam_written21";
							my_examtot = "exam_tot21";
							my_obt = "exam_obt21";
						} else if (reset.getString("exam_sub22").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral22";
							my_written = "exam_written22";
							my_examtot = "exam_tot22";
							my_obt = "exam_obt22";
						} else if (reset.getString("exam_sub23").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral23";
							my_written = "exam_written23";
							my_examtot = "exam_tot23";
							my_obt = "exam_obt23";
						} else if (reset.getString("exam_sub24").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral24";
							my_written = "exam_written24";
							my_examtot = "exam_tot24";
							my_obt = "exam_obt24";
						} else if (reset.getString("exam_sub25").toUpperCase().equals(selectedItem1.toString().toUpperCase())) {
							my_oral = "exam_oral25";
							my_written = "exam_written25";
							my_examtot = "exam_tot25";
							my_obt = "exam_obt25";
						}
						// Rewinds so the loop below reads from the first row again.
						reset.beforeFirst();
						int i = 0;

						//create arrays with total number of elements the record list contains
						arrText = new String[numRows];
						total_marks = new String[numRows];
						oral_marks = new String[numRows];
						written_marks = new String[numRows];
						// Fills the four arrays in result order. A new adapter is set on each
						// pass, and the last one shows every row. last_roll_number ends as the
						// final row's roll number, which the save loop uses to know when to stop.
						while (reset.next()) {
							arrText[i] = reset.getString("roll_number"); // row
							total_marks[i] = reset.getString(my_examtot);// column
							oral_marks[i] = reset.getString(my_oral);// column
							written_marks[i] = reset.getString(my_written);// column
							last_roll_number = reset.getString("roll_number");
							MyListAdapter listAdapter = new MyListAdapter();
							ListView lv = findViewById(R.id.listViewMain);
							listAdapter.notifyDataSetChanged();
							lv.setAdapter(listAdapter);
							i++;
						}
					} catch (final Exception e) {
						// After any failure, clears the roll numbers and sets the arrays to length
						// 0 so the list shows no rows and the save button finds no rows to write.
						Toast.makeText(getBaseContext(), "You have selected item : " + e.getMessage().toString(), Toast.LENGTH_SHORT).show();
						roll_number = last_roll_number = "";
						arrText = new String[0];
						total_marks = new String[0];
						oral_marks = new String[0];
						written_marks = new String[0];
						MyListAdapter listAdapter = new MyListAdapter();
						ListView lv = findViewById(R.id.listViewMain);
						listAdapter.notifyDataSetChanged();
						lv.setAdapter(listAdapter);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		}

		updatemarks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getChildCount counts only rows currently on screen, not the whole class, so one
				// click saves one visible batch.
				ListView listView = findViewById(R.id.listViewMain);
				final int childcount = listView.getChildCount();
				EditText et, et1;
				int oral = 0, written = 0, tot = 0, obtain = 0;
				// Moves the scroll target past this batch before saving. Example: 10 visible rows
				// make the target 10, so the next round starts near row 10.
				scroll+=childcount;
				for (int i = 0; i < listView.getChildCount(); i++) {
					et = listView.getChildAt(i).findViewById(R.id.editText2);
					et1 = listView.getChildAt(i).findViewById(R.id.editText3);
					TextView tx = listView.getChildAt(i).findViewById(R.id.textView1);
					TextView tx1 = listView.getChildAt(i).findViewById(R.id.textView2);
					try {
					if (et != null) {
						roll_number = String.valueOf(tx.getText());
						// An empty box or "a"/"A" counts as absent: the value becomes 0 and the
						// box shows "A". That setText also fires the row's watcher, so the arrays
						// hold "A" too. Non-numeric text makes Integer.valueOf throw, and that row
						// is reported and skipped.
						if (et.getText().toString().equals("") == false && et.getText().toString().toLowerCase().equals("a") == false) {
							oral = Integer.valueOf(et.getText().toString());
						} else {
							oral = 0;
							et.setText("A");
						}
						if (et1.getText().toString().equals("") == false && et1.getText().toString().toLowerCase().equals("a") == false) {
							written = Integer.valueOf(et1.getText().toString());
							// Obtained marks are oral plus written. Example: oral 8 and written 55
							// give 63; with written absent, only the 8 counts.
							obtain = oral + written;
						} else {
							written = 0;
							obtain = oral;
							et1.setText("A");
						}
						// The total comes from the row's textView2. If the obtained marks exceed
						// it, the row is skipped with a toast, but roll_number has already been
						// set so the finish check still sees it.
						tot = Integer.valueOf(tx1.getText().toString());
						if(obtain>tot) {
							Toast.makeText(collegetest.this, "Total of Obtained Marks Exceeded than the\n Maximum Marks for Roll Number = " + roll_number, Toast.LENGTH_LONG).show();
							continue;
						}
					}
						// Picks one of three UPDATE forms: both marks present; oral present and
						// written absent; or oral absent. Column names are placed inside brackets,
						// while class and roll number are bound as parameters.
						if (et.getText().toString().equals("") == false && et.getText().toString().toLowerCase().equals("a") == false) {
							if (et1.getText().toString().equals("") == false && et1.getText().toString().toLowerCase().equals("a") == false) {
								PreparedStatement ps = connect.prepareStatement("UPDATE test_examination_college SET [" + my_oral + "] ='" + oral + "',[" + my_written + "] ='" + written + "',[" + my_obt + "] ='" + obtain + "' where [curr_class]=? AND [roll_number]=?");
								ps.setString(1, exam_class);
								ps.setString(2, roll_number);
								ps.executeUpdate();
								ps.close();
							} else {
								PreparedStatement ps = connect.prepareStatement("UPDATE test_examination_college SET [" + my_oral + "] ='" + oral + "',[" + my_written + "] ='A',[" + my_obt + "] ='" + obtain + "' where [curr_class]=? AND [roll_number]=?");
								ps.setString(1, exam_class);
								ps.setString(2, roll_number);
								ps.executeUpdate();
								ps.close();
							}
						} else {
							// With oral absent, written is stored as "A" when its box reads "A"
							// (the box was set to "A" above if it was empty), and otherwise as the
							// parsed number.
							PreparedStatement ps = connect.prepareStatement("UPDATE test_examination_college SET [" + my_oral + "] ='A',[" + my_written + "] ='" + (et1.getText().toString().equals("A") ? "A" : written) + "',[" + my_obt + "] ='" + obtain + "' where [curr_class]=? AND [roll_number]=?");
							ps.setString(1, exam_class);
							ps.setString(2, roll_number);
							ps.executeUpdate();
							ps.close();
						}
					} catch (Exception ex) {
						Toast.makeText(collegetest.this, ex.getMessage().toString(), Toast.LENGTH_LONG).show();
					}
				}
				// Brings the next batch of rows on screen so that the next round's getChildCount
				// sees new rows.
				listView.smoothScrollToPosition(scroll);
				Handler handler = new Handler();
				try {
					// keeps saving the visible rows until the last roll number has been written
					Runnable r = new Runnable() {
						// If the last saved row is the final loaded roll number, stops the timer,
						// resets scroll, and opens stdmarksentry with the same extras. Otherwise
						// starts the timer and clicks the button again. Example: 25 rows with
						// about 10 visible take roughly three rounds.
						public void run() {
							if (roll_number.toString().equals(last_roll_number)) {
								Chronometer chm = findViewById(R.id.timer);
								chm.stop();
								scroll = 0;
								Toast.makeText(collegetest.this, "Total Records Updated", Toast.LENGTH_LONG).show();
								Intent intent = new Intent(collegetest.this, stdmarksentry.class);
								intent.putExtra("serverip", serverip);
								intent.putExtra("password", passwordip);
								intent.putExtra("pincode", pincode);
								intent.putExtra("addnum", add_num);
								intent.putExtra("withdrawal", withdrawal);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							} else {
								Chronometer chm = findViewById(R.id.timer);
								chm.start();
								try {
									updatemarks.callOnClick();
								} catch (final Exception e) {
								}
							}
						}
					};
					handler.postDelayed(r, tick);
				} catch (Exception ex) {
				}
			}
		});
	}

	/**
	 * Builds a one-row header through SimpleAdapter, mapping each key to one of the four TextViews
	 * in R.layout.row.
	 */
	public void showActivity() {
		mylist_title = new ArrayList<HashMap<String, String>>();
		map1 = new HashMap<String, String>();
		map1.put("slno", "Roll #");
		map1.put("one", " Tot Marks");
		map1.put("two", " Oral Marks");
		map1.put("three", " Written Marks");
		mylist_title.add(map1);
		try {
			adapter_title = new SimpleAdapter(this, mylist_title, R.layout.row, new String[] { "slno", "one", "two", "three" }, new int[] { R.id.Slno, R.id.one, R.id.two, R.id.three });
			list_head.setAdapter(adapter_title);
		} catch (Exception ex) {
		}
	}

	/**
	 * Roll numbers for each row; total_marks holds the maximum marks from my_examtot. Both have
	 * the same length as oral_marks and written_marks.
	 */
	private String[] arrText;
	private String[] total_marks;

	/**
	 * Supplies list rows from the parallel arrays. Typed marks go back into the arrays, so rows
	 * rebuilt after scrolling keep what was entered.
	 */
	private class MyListAdapter extends BaseAdapter {

	    public EditText focuesdEditText;

	    @Override
	    public int getCount() {
	        // Reports 0 rows while no class has been loaded or the arrays have been cleared.
	        return (arrText != null && arrText.length != 0 ? arrText.length : 0);
	    }

	    @Override
	    public Object getItem(int position) {
	        return arrText[position];
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder capturedHolder;
	        if (convertView == null) {
	            // We must create a View:
	            ViewHolder holder = new ViewHolder() ;
	            convertView = getLayoutInflater().inflate(R.layout.listitem_row, null);
	            holder.textView1 = convertView.findViewById(R.id.textView1);
	            holder.textView2 = convertView.findViewById(R.id.textView2);
	            holder.editText2 = convertView.findViewById(R.id.editText2);
	            holder.editText3 = convertView.findViewById(R.id.editText3);
	            // Together with the focus listeners below, focusing a box selects its mark so that
	            // typing replaces it.
	            holder.editText2.setSelectAllOnFocus(true);
	            convertView.setTag(holder);

	        }
	        capturedHolder = (ViewHolder) convertView.getTag() ;
	        capturedHolder.ref = position ;

	        // initialize the views every time:
	        capturedHolder.textView1.setText(arrText[position]);
	        capturedHolder.textView2.setText(total_marks[position]);
	        capturedHolder.editText2.setText(oral_marks[position]);
	        capturedHolder.editText3.setText(written_marks[position]);
	        capturedHolder.textView2.setGravity(Gravity.CENTER_HORIZONTAL);
	        capturedHolder.editText2.setGravity(Gravity.CENTER_HORIZONTAL);
	        capturedHolder.editText3.setGravity(Gravity.CENTER_HORIZONTAL);

	        final ViewHolder finalHolder = capturedHolder ;
	        capturedHolder.editText2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	            @Override
	            public void onFocusChange(View v, boolean hasFocus) {
	                if (hasFocus) {
	                    finalHolder.editText2.selectAll();
	                }
	            }
	        });

	        capturedHolder.editText3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	            @Override
	            public void onFocusChange(View v, boolean hasFocus) {
	                if (hasFocus) {
	                    finalHolder.editText3.selectAll();
	                }
	            }
	        });

	        // set listener for editing:
	        capturedHolder.editText2.addTextChangedListener(new TextWatcher() {
	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	            }

	            @Override
	            public void onTextChanged(CharSequence s, int start, int before, int count) {
	            }

	            @Override
	            public void afterTextChanged(Editable s) {
	                // Copies the edited oral mark into the slot of whichever position the holder
	                // is bound to at the time.
	                oral_marks[finalHolder.ref] = s.toString();
	            }
	        });

	        capturedHolder.editText3.addTextChangedListener(new TextWatcher() {
	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	            }

	            @Override
	            public void onTextChanged(CharSequence s, int start, int before, int count) {
	            	}

	            @Override
	            public void afterTextChanged(Editable s) {
	                // Same as for oral, for the written mark.
	                written_marks[finalHolder.ref] = s.toString();
	            }
	        });
	        return convertView;
	    }

	    /**
	     * ref is the list position currently bound to this row view.
	     */
	    private class ViewHolder {
	        int ref ;
	        TextView textView1;
	        TextView textView2;
	    	EditText editText2;
	    	EditText editText3;
	    }
	}
}

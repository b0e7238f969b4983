/*
 * Shows a school's menu screen after looking up the school by the "pincode" extra in a SQL Server
 * table over JDBC (jTDS). onCreate runs the lookup on the UI thread: it reads the school's name,
 * server addresses, password and a version number, shows an update notice instead if the server's
 * version is newer than 5, downloads the school's image in the background, and increments a visit
 * counter in the same row. Four buttons then open other screens and forward the intent extras, and
 * two of them also pass a server address picked by the radio buttons. Any connection or SQL
 * failure sends the user back to MainActivity with a toast.
 */
package com.braleria.khurshid.teacher_portal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class options extends AppCompatActivity {
    private Button biodata_btn;
    private Button homework_btn;
    private Button attendance_btn;
    private Button marksentry_btn;
    /**
     * Opened in onCreate and closed after the lookup loop, so the click handlers never touch it.
     */
    Connection connect;

    /**
     * Visit count read from the pincode row, incremented by one and written back to that row.
     */
    int counter;
    Statement st;
    int sps_version, sps_version_local;


    /**
     * localip, remoteip and password are filled from the pincode row and read later by the
     * attendance and marks-entry click handlers; serverip holds whichever address the last click
     * chose.
     */
    String ipaddress, db, username, password, serverip, remoteip, localip;
    PreparedStatement preparedStatement;
    private RadioGroup radiogroup;
    RadioButton btnDisplay,btnDisplay1;
    String pincode, add_num,withdrawal;
    TextView schoolname;


    /**
     * Returns an open connection, or null after starting MainActivity and showing a toast when the
     * driver class is missing or the connection fails. Callers must handle the null result.
     */
    private Connection ConnectionHelper(String user, String password, String database, String server) {

        // Permits all operations on the calling thread, so the blocking network calls below are
        // allowed to run on the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Connection connection = null;
        String ConnectionURL = null;

        try {
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            // Puts the server, database, user and password into one jTDS URL, so none of these
            // values may contain a semicolon without breaking the key list.
            ConnectionURL = "jdbc:jtds:sqlserver://" + server + ";databaseName=" + database + ";user=" + user + ";password=" + password + ";";
            connection = DriverManager.getConnection(ConnectionURL);
        }   catch (SQLException se) {
            Intent adminloginForm = new Intent(options.this, MainActivity.class);
            startActivity(adminloginForm);
            Toast toast1 = Toast.makeText(this, "Sorry! Your are not connected with net. Please connect with the inter net first.", Toast.LENGTH_LONG);
            toast1.show();
        } catch (ClassNotFoundException e) {
            Intent adminloginForm = new Intent(options.this, MainActivity.class);
            startActivity(adminloginForm);
            Toast toast1 = Toast.makeText(this, "Sorry! Your are not connected with net. Please connect with the inter net first.", Toast.LENGTH_LONG);
            toast1.show();
        } catch (Exception e) {
            Intent adminloginForm = new Intent(options.this, MainActivity.class);
            startActivity(adminloginForm);
            Toast toast1 = Toast.makeText(this, "Sorry! Your are not connected with net. Please connect with the inter net first.", Toast.LENGTH_LONG);
            toast1.show();
        }
        return connection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);


        // If the toolbar cannot be set up or hidden, the catch reports it as a network problem and
        // opens MainActivity, but onCreate carries on.
        try {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();
        } catch (Exception e) {
            Intent adminloginForm = new Intent(options.this, MainActivity.class);
            startActivity(adminloginForm);
            Toast toast1 = Toast.makeText(this, "Sorry! Your are not connected with net. Please connect with the internet first.", Toast.LENGTH_SHORT);
            toast1.show();
        }

        Intent intent=getIntent();
        schoolname = findViewById(R.id.schoolname);

        // getExtras() returns null when the intent has no extras, which would make these calls
        // throw; the screens that open this one are expected to send all three keys.
        pincode = intent.getExtras().getString("pincode");
        add_num = intent.getExtras().getString("addnum");
        withdrawal = intent.getExtras().getString("withdrawal");

        radiogroup = findViewById(R.id.radioGroup);
        btnDisplay = findViewById(R.id.one);
        btnDisplay1 = findViewById(R.id.two);

        try {
            // Server, database and login for the lookup connection; the password field is later
            // overwritten by the password stored in the school's row.
            ipaddress = "203.0.113.10;";
            db = "school_portal";
            username = "DB_USER_PLACEHOLDER";
            password = "DB_PASSWORD_PLACEHOLDER";

            connect = ConnectionHelper(username,password, db, ipaddress);

            // When ConnectionHelper returned null, this throws a NullPointerException, and the
            // outer catch-all repeats the redirect to MainActivity.
            st = connect.createStatement();

            try {

                st = connect.createStatement();
                // TOP 1 makes the loop below run at most once; with no matching row, the school
                // name, image and both addresses stay unset.
                PreparedStatement selectStatement = connect.prepareStatement("select TOP 1 * from pincode where pincode=?");
                selectStatement.setString(1, pincode);
                ResultSet rs = selectStatement.executeQuery();
                while (rs.next()) {

                    try {
                        // A non-numeric value leaves the old field value in place, and a bad
                        // sps_version also skips the counter parse. On a first run, for example,
                        // counter stays 0 and is then written back as 1.
                        sps_version = Integer.parseInt(rs.getString("sps_version"));
                        counter = Integer.parseInt(rs.getString("counter")) ;
                    }catch (NumberFormatException nfe) {

                    }
                    // The server's version is compared with the version built into this client, 5.
                    // For example, a row with sps_version 6 shows the red install notice and skips
                    // loading the addresses, password and image, while 5 or lower loads them.
                    sps_version_local = 5;

                    if(sps_version > sps_version_local)
                    {

                        schoolname.setText("New Version Available, Please Click to Install.");
                        schoolname.setTextColor(Color.parseColor("#f60909"));
                    }
                    else {

                        localip = rs.getString("server_ip");
                        remoteip = rs.getString("remote_ip");
                        password = rs.getString("password");
                        schoolname.setText(rs.getString("SCHOOL_NAME"));

                        ImageView imag1 = findViewById(R.id.imageView);
                        // The image URL is built from the pincode and fetched off the UI thread;
                        // see DownloadImageTask.
                        new DownloadImageTask(imag1).execute("https://www.portal.example/pincode_images/" + pincode + ".gif");

                    }
                    // The counter is incremented and saved even when the update notice is shown.
                    counter++;

                    try {
                        String query = "UPDATE pincode SET counter = ? where pincode=?";
                        PreparedStatement ps = connect.prepareStatement(query);
                        ps.setInt(1, counter);
                        ps.setString(2, pincode);
                        ps.executeUpdate();
                        ps.close();
                    } catch (SQLException se) {

                        Intent adminloginForm = new Intent(options.this, MainActivity.class);
                        startActivity(adminloginForm);
                        Toast toast1 = Toast.makeText(this, "Sorry! Your are not connected with net. Please connect with the inter net first.", Toast.LENGTH_LONG);
                        toast1.show();
                    }
                }
                // Closed only on the success path; an SQLException thrown inside the loop is
                // handled before this line is reached.
                connect.close();

            } catch (SQLException se) {
                Intent adminloginForm = new Intent(options.this, MainActivity.class);
                startActivity(adminloginForm);
                Toast toast1 = Toast.makeText(this, "Sorry! Your are not connected with net. Please connect with the inter net first.", Toast.LENGTH_LONG);
                toast1.show();
            }

        } catch (Exception e) {
            Intent adminloginForm = new Intent(options.this, MainActivity.class);
            startActivity(adminloginForm);
            Toast toast1 = Toast.makeText(this, "Sorry! Your are not connected with net. Please connect with the inter net first.", Toast.LENGTH_LONG);
            toast1.show();
        }

        biodata_btn = findViewById(R.id.biodata_btn);

        biodata_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                Intent intent = new Intent(options.this, biodata.class);
                intent.putExtra("pincode", pincode);
                intent.putExtra("addnum", add_num);
                intent.putExtra("withdrawal", withdrawal);
                // The label's current text is forwarded, which is the update notice rather than a
                // school name when a newer version was found.
                String s = schoolname.getText().toString();
                intent.putExtra("schoolname", s);
                startActivity(intent);
            }
        });

        homework_btn = findViewById(R.id.homework_btn);

        homework_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                Intent intent = new Intent(options.this, homework.class);
                intent.putExtra("pincode", pincode);
                intent.putExtra("addnum", add_num);
                intent.putExtra("withdrawal", withdrawal);
                String s = schoolname.getText().toString();
                intent.putExtra("schoolname", s);
                startActivity(intent);
            }
        });

        attendance_btn = findViewById(R.id.attendance_btn);

        attendance_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(options.this, attendance.class);
                intent.putExtra("pincode", pincode);
                intent.putExtra("addnum", add_num);
                intent.putExtra("withdrawal", withdrawal);
                String s = schoolname.getText().toString();
                intent.putExtra("schoolname", s);
                // The first radio button selects the row's server_ip, and any other state selects
                // remote_ip. Either value is null if no row was loaded.
                if (btnDisplay.isChecked()) {

                    serverip  = localip;
                } else {

                    serverip = remoteip;
                }
                intent.putExtra("serverip",serverip );
                // This is the password from the pincode row when one was read; otherwise it is
                // still the value set before the lookup.
                intent.putExtra("password",password );
                startActivity(intent);
            }
        });

        marksentry_btn = findViewById(R.id.marksentry_btn);

        marksentry_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(options.this, stdmarksentry.class);
                intent.putExtra("pincode", pincode);
                intent.putExtra("addnum", add_num);
                intent.putExtra("withdrawal", withdrawal);
                String s = schoolname.getText().toString();
                intent.putExtra("schoolname", s);
                if (btnDisplay.isChecked()) {

                    serverip  = localip;
                } else {

                    serverip = remoteip;
                }
                intent.putExtra("serverip",serverip );
                intent.putExtra("password",password );
                startActivity(intent);
            }
        });

    }

    /**
     * Downloads one image from the URL given to execute() on a background thread and sets it on
     * the given ImageView back on the UI thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Only the first URL is used. On any failure the error is logged and null is returned.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        /**
         * A null result from a failed download clears the ImageView's bitmap.
         */
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }
}

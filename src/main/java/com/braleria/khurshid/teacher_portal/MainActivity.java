/*
 * Sign-in screen: reads a school pincode and the teacher's number, refuses to go on while either
 * is blank after trimming, and otherwise starts the options screen carrying both values as the
 * "pincode" and "addnum" extras that later screens read back.
 */
package com.braleria.khurshid.teacher_portal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {
    /**
     * Bound once in onCreate; the click listener reads them at click time, so the values sent are
     * whatever is typed when the button is pressed.
     */
    EditText pincode, add_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pincode = findViewById(R.id.pincode);
        add_num = findViewById(R.id.addnum);
        Button login_btn = findViewById(R.id.login_btn);

        login_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String pin = pincode.getText().toString().trim();
                String num = add_num.getText().toString().trim();
                // Trimming first means a field holding only spaces, such as " ", counts as empty
                // and is refused as well.
                if (pin.equals("") || num.equals("")) {
                    Toast.makeText(MainActivity.this, "Please enter the school's pincode and your number.", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(MainActivity.this, options.class);
                intent.putExtra("pincode", pin);
                intent.putExtra("addnum", num);
                startActivity(intent);
            }
        });
    }
}

/*
 * Feedback screen that reads a subject and a body from two text fields. When the button is
 * pressed, it sends them through an email chooser to a fixed address, with "- Đọc Báo 24H"
 * appended to the subject and " ." to the body.
 */
package com.belralix.tintuc24h.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belralix.tintuc24h.R;

public class AboutActivity extends AppCompatActivity {
    private EditText ettieude, etnoidung;
    Button btgui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        ettieude = findViewById(R.id.ettieude);
        etnoidung = findViewById(R.id.etnoidung);


        btgui = findViewById(R.id.btgui321);
        btgui.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type asks the chooser for apps that handle email messages.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, ettieude.getText().toString() + "- Đọc Báo 24H");
                emailIntent.putExtra(Intent.EXTRA_TEXT, etnoidung.getText().toString() + " .");

                // If no activity can take the intent, the ActivityNotFoundException is caught and
                // a short toast is shown instead of letting the screen crash.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(AboutActivity.this, "Thiết bị của bạn không hỗ trợ.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}

/*
 * Screen with one email field and a submit button. On submit it validates the entered address; if
 * the address passes, it opens a mail chooser addressed to SUPPORT_MAIL that carries the address,
 * then closes.
 */
package com.fendazo.starmf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fendazo.starmf.utility.Utilities;

/**
 * Forgotten password: the service has no reset call, so the request goes to support by mail (the
 * address the login screen gives), from the email id the user enters.
 */
public class ForgotPasswordActivity extends Activity {

    static final String SUPPORT_MAIL = "support@mail.example";

    private EditText editEmailID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        editEmailID = findViewById(R.id.editEmailID);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed first, so input of only spaces counts as empty and gets the first alert.
        String emailId = editEmailID.getText().toString().trim();
        // Two checks in order, empty input and then a failed match against Android's email
        // pattern; only a matching address reaches the mail intent.
        if (emailId.length() == 0) {
            Utilities.showAlert(this, R.string.specify_emailid);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
            Utilities.showAlert(this, R.string.enter_valid_emailid);
        } else {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_MAIL));
            mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.lbl_forgot_pwd));
            mail.putExtra(Intent.EXTRA_TEXT, emailId);
            startActivity(Intent.createChooser(mail, getString(R.string.lbl_forgot_pwd)));
            // Finished right after the chooser starts, so returning does not show this form again.
            finish();
        }
    }
}

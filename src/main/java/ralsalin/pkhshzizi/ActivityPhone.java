/*
 * First step of signing in by phone number. The typed number is length-checked, run through
 * PersianNumber.ChangeToEnglish and sent by SendPhone. A reply that parses as an integer goes to
 * ActivityConfirmation as the "res" extra, together with the phone, under request code 934. When
 * that screen returns RESULT_OK, onActivityResult stores the returned "cid" with the phone in the
 * local database and finishes. btnSend stays disabled from the send until a failure, a cancel or a
 * database error re-enables it.
 */
package ralsalin.pkhshzizi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.ralsalin.pkhshzizi.R;

import ir.rallevan.amatisco.ActivityConfirmation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ralsalin.pkhshzizi.Model.Message;
import ralsalin.pkhshzizi.myClasses.MyDatabaseHelper;
import ralsalin.pkhshzizi.myClasses.PersianNumber;
import ralsalin.pkhshzizi.myClasses.ShowMessage;
import ralsalin.pkhshzizi.webService.APIClient;
import ralsalin.pkhshzizi.webService.APIInterface;

public class ActivityPhone extends AppCompatActivity {
    EditText txtPhone;
    Button btnSend;
    ProgressBar prgrs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        getSupportActionBar().hide();
        txtPhone = findViewById(R.id.txtphone);
        btnSend = findViewById(R.id.btn_send);
        prgrs = findViewById(R.id.progress_cir);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fewer than 11 characters is rejected, e.g. a 10-digit number. The length is
                // checked before digit conversion, and each digit is one character whichever
                // script it uses.
                if (txtPhone.getText().toString().length() < 11) {
                    ShowMessage.MessageShow(getApplicationContext(), view, "شماره را بررسی کنید", 0);
                } else {
                    View v = findViewById(android.R.id.content);
                    InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    SendPhone(PersianNumber.ChangeToEnglish(txtPhone.getText().toString()));
                }
            }
        });

    }

    private void SendPhone(String fone) {
        try {
            prgrs.setVisibility(View.VISIBLE);
            btnSend.setEnabled(false);
            APIInterface api = APIClient.GetClient().create(APIInterface.class);
            Call<Message> callSignUp = api.SendPhone(Math.random()+"",fone,Math.random()+"","1");
            callSignUp.enqueue(new Callback<Message>() {
                @Override
                public void onResponse(Call<Message> call, Response<Message> response) {
                    prgrs.setVisibility(View.GONE);
                    View v = findViewById(android.R.id.content);
                    if (response.isSuccessful()) {
                        try {
                            // The reply must parse as an int: "200" moves on to the confirmation
                            // screen, while a text reply is shown and the button re-enabled. The
                            // original string, not the parsed int, is passed on as "res".
                            Integer.parseInt(response.body().getMessage());
                            Intent intent = new Intent(getApplicationContext(), ActivityConfirmation.class);
                            intent.putExtra("phone",fone);
                            intent.putExtra("res",response.body().getMessage());
                            // btnSend is left disabled while the confirmation screen is open, so
                            // the number cannot be resent until it returns.
                            startActivityForResult(intent, 934);
                        } catch (Exception ex) {
                            ShowMessage.MessageShow(getApplicationContext(), v, response.body().getMessage (), 0);
                            btnSend.setEnabled(true);
                        }
                    } else {
                        btnSend.setEnabled(true);
                        ShowMessage.MessageShow(getApplicationContext(), v, "  خطا...!  ", 0);
                    }
                }

                @Override
                public void onFailure(Call<Message> call, Throwable t) {
                    prgrs.setVisibility(View.GONE);
                    btnSend.setEnabled(true);
                    View v = findViewById(android.R.id.content);
                    ShowMessage.MessageShow(getApplicationContext(), v, "خطایی رخ داده...!\n"+t.getMessage(), 0);
                }
            });
        } catch (Exception ex) {
            prgrs.setVisibility(View.GONE);
            btnSend.setEnabled(true);
            View v = findViewById(android.R.id.content);
            ShowMessage.MessageShow(getApplicationContext(), v, ex.getMessage()+"ثبت نشد", 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 934) {
            View v = findViewById(android.R.id.content);
            if (resultCode == RESULT_OK) {
                MyDatabaseHelper myDatabaseHelper=new MyDatabaseHelper(getApplicationContext());
                // HaveRegister decides between updating the stored registration and inserting a
                // new one. Either call returning false keeps this screen open, re-enables the
                // button and shows an error.
                if (myDatabaseHelper.HaveRegister()){
                    if(myDatabaseHelper.UpdateRegisterData(PersianNumber.ChangeToEnglish(data.getStringExtra("cid")),PersianNumber.ChangeToEnglish (txtPhone.getText().toString()))){
                        finish();
                    }
                    else{
                        btnSend.setEnabled(true);
                        ShowMessage.MessageShow(getApplicationContext(), v, "خطایی رخ داده", 0);
                    }
                }else {
                    if(myDatabaseHelper.InsertRegisterData(PersianNumber.ChangeToEnglish(data.getStringExtra("cid")),PersianNumber.ChangeToEnglish (txtPhone.getText().toString()))){
                        finish();
                    }
                    else{
                        btnSend.setEnabled(true);
                        ShowMessage.MessageShow(getApplicationContext(), v, "خطایی رخ داده", 0);
                    }
                }

            } else {
                // Only RESULT_CANCELED re-enables the button. Any other non-OK code leaves it
                // disabled.
                if (resultCode == RESULT_CANCELED)
                    btnSend.setEnabled(true);
            }
        }
    }
}

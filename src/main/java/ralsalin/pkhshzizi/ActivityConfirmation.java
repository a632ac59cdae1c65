/*
 * Checks the SMS code for the phone received from the previous screen and turns the server's
 * numeric reply into a customer id. SendCode posts the phone and code. A reply that parses as an
 * integer is kept in cid, and the "res" extra then picks the route: "200" returns cid at once, and
 * anything else opens ActivityCompletInfo with request code 9980. onActivityResult forwards that
 * screen's outcome, returning cid and the phone on RESULT_OK and RESULT_CANCELED otherwise.
 */
package ralsalin.pkhshzizi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.ralsalin.pkhshzizi.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ralsalin.pkhshzizi.Model.Message;
import ralsalin.pkhshzizi.myClasses.PersianNumber;
import ralsalin.pkhshzizi.myClasses.ShowMessage;
import ralsalin.pkhshzizi.webService.APIClient;
import ralsalin.pkhshzizi.webService.APIInterface;

public class ActivityConfirmation extends AppCompatActivity {
    EditText txtCode;
    Button btnSend;
    ProgressBar prgrs;
    String phone;
    /**
     * res is the earlier server reply passed in as an extra. cid stays null until SendCode gets a
     * numeric reply.
     */
    String res,cid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);
        getSupportActionBar().hide();
        View view = findViewById(android.R.id.content);
        ShowMessage.MessageShow(getApplicationContext(), view, "کد فعالسازی برای شما پیامک شد.", 1);

        txtCode = findViewById(R.id.txtcode);
        btnSend = findViewById(R.id.btn_send);
        prgrs = findViewById(R.id.progress_cir);
        phone = getIntent().getStringExtra("phone");
        res = getIntent().getStringExtra("res");
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Codes shorter than four characters are rejected locally, and the message is
                // anchored on the clicked button. Longer codes pass through
                // PersianNumber.ChangeToEnglish before sending.
                if (txtCode.getText().toString().length() < 4) {
                    ShowMessage.MessageShow(getApplicationContext(), view, "کد را بررسی کنید", 0);
                } else {
                    SendCode(phone, PersianNumber.ChangeToEnglish(txtCode.getText().toString()));
                }
            }
        });
    }

    private void SendCode(String fone, String code) {
        try {
            prgrs.setVisibility(View.VISIBLE);
            btnSend.setEnabled(false);
            APIInterface api = APIClient.GetClient().create(APIInterface.class);
            Call<Message> callConfirm = api.SendCode(Math.random() + "",fone,code);
            callConfirm.enqueue(new Callback<Message>() {
                @Override
                public void onResponse(Call<Message> call, Response<Message> response) {
                    prgrs.setVisibility(View.GONE);
                    View v = findViewById (android.R.id.content);
                    if (response.isSuccessful()) {
                        try {
                            // parseInt serves only as a test. A reply such as "1532" passes and
                            // becomes cid. Text, or a number past the int range such as
                            // "3000000000", throws, and the catch below shows the reply as it is.
                            Integer.parseInt(response.body().getMessage());
                            cid = response.body().getMessage();
                            Intent i=new Intent();
                            i.putExtra("cid",cid);
                            // When the earlier reply was "200", the id goes straight back to the
                            // caller. Otherwise the details screen opens first and finishing waits
                            // for onActivityResult.
                            if (res.equals("200")) {
                                setResult(RESULT_OK,i);
                                finish();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), ActivityCompletInfo.class);
                                intent.putExtra ("phone", phone);
                                // Only the phone is passed on. btnSend stays disabled while that
                                // screen is open.
                                startActivityForResult(intent, 9980);
                            }
                        } catch (Exception ex) {
                            ShowMessage.MessageShow(getApplicationContext(), v, response.body().getMessage(), 0);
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
                    View v = findViewById (android.R.id.content);
                    ShowMessage.MessageShow(getApplicationContext(), v, "کد تایید نشد...!\n"+t.getMessage(), 0);
                }
            });
        } catch (Exception ex) {
            prgrs.setVisibility(View.GONE);
            btnSend.setEnabled(true);
            View v = findViewById (android.R.id.content);
            ShowMessage.MessageShow(getApplicationContext(), v, ex.getMessage() + "خطا", 0);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            Intent intent=new Intent();
            intent.putExtra("cid",cid);
            intent.putExtra("fon",phone);
            setResult(RESULT_OK,intent);
            finish();
        }
        else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}

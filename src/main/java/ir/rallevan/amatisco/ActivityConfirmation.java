/*
 * Shows the screen where a user enters the SMS code sent to a phone number passed in by the
 * caller, with a 150-second countdown, and checks the code with a web service. Typing four
 * characters submits through the send button, which stays disabled while a request is pending and
 * is enabled again on any error. A numeric reply is taken as the customer id. When the "res" extra
 * is "200" the screen returns that id at once with a login tracking event. Otherwise it opens the
 * info-completion screen, and when that returns OK it hands back the id and phone with a register
 * tracking event.
 */
package ir.rallevan.amatisco;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

import ralsalin.pkhshzizi.ActivityCompletInfo;
import ralsalin.pkhshzizi.MainInfo;

import ralsalin.pkhshzizi.Model.Message;
import ir.rallevan.amatisco.myClasses.Globals;
import ralsalin.pkhshzizi.myClasses.ShowMessage;
import ralsalin.pkhshzizi.webService.APIClient;
import ralsalin.pkhshzizi.webService.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityConfirmation extends AppCompatActivity {
    EditText txtCode;
    Button btnSend;
    String phone;
    /**
     * Extra from the caller: "200" returns the id straight away, and any other value sends the
     * user through the info-completion screen first.
     */
    String res;
    ProgressBar prgrs;
    /**
     * Set from the server's numeric reply and read again in onActivityResult, so it must be filled
     * before the completion screen returns.
     */
    String cid;
    /**
     * Seconds left, shared with the timer and lowered once per tick. It starts equal to the
     * timer's 150-second length.
     */
    int time = 150;
    CountDownTimer counter = new CountDownTimer(150000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The shown time comes from this counter, not from millisUntilFinished. After the
            // first tick time is 149, which shows "2:29". Seconds are not zero-padded, so 125
            // shows "2:5".
            time--;
            int min = time / 60;
            int sec = time % 60;

            ((TextView) findViewById(R.id.txt_count_down)).setText(min + ":" + sec + " تا دریافت مجدد کد...\nشماره موبایل اشتباه است؟");
        }

        // Nothing happens at the end, so the label keeps its last tick's text.
        @Override
        public void onFinish() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);
        getSupportActionBar().hide();

        View parentLayout = findViewById(android.R.id.content);
        ShowMessage.MessageShow(getApplicationContext(), parentLayout, "کد فعالسازی برای شما پیامک شد.", 1);


        txtCode = findViewById(R.id.txtcode);
        btnSend = findViewById(R.id.btn_send);
        prgrs = findViewById(R.id.progress_cir);
        // Sent with the code, shown in the label, used as the tracking order id and passed to the
        // completion screen.
        phone = getIntent().getStringExtra("phone");
        res = getIntent().getStringExtra("res");
        TextView txtmobile = findViewById(R.id.txtmoblie);
        txtmobile.setText("یک کد تایید برای شماره " + phone + " ارسال شد.\nکد پیامک شده را در کادر زیر وارد کنید");
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only codes shorter than four characters are rejected here. Longer input is sent
                // as typed.
                if (txtCode.getText().toString().length() < 4) {
                    ShowMessage.MessageShow(getApplicationContext(), view, "کد را بررسی کنید", 0);
                    return;
                }
                Globals.hideKeyboard(ActivityConfirmation.this);
                SendCode(phone, txtCode.getText().toString());
            }
        });

        txtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped before counting, so four digits typed with spaces still
                // auto-submit; callOnClick then reruns the button's length check on the raw text.
                // While a code is being checked the button is off, and nothing is sent again.
                if (txtCode.getText().toString().replace(" ", "").length() == 4 && btnSend.isEnabled()) {
                    btnSend.callOnClick();
                }
            }

            @Override
            public void afterTextChanged(Editable g) {

            }
        });
        findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The timer is cancelled in onDestroy, so ticks stop touching views after the screen
        // closes.
        counter.start();
        txtCode.requestFocus();
    }

    /**
     * Shows the spinner and disables the button before the async request, so a second submit
     * cannot start while one is pending.
     */
    private void SendCode(final String fon, String cod) {
        try {

            prgrs.setVisibility(View.VISIBLE);
            btnSend.setEnabled(false);
            APIInterface apiInterface = APIClient.GetClient().create(APIInterface.class);
            // A new random number string is sent as the first argument on each call.
            Call<Message> result = apiInterface.SendCode(Math.random() + "", fon, cod);

            // Retrofit runs the request in the background and delivers these callbacks on the main
            // thread, so the views can be updated directly.
            result.enqueue(new Callback<Message>() {
                @Override
                public void onResponse(Call<Message> call, Response<Message> response) {
                    prgrs.setVisibility(View.GONE);
                    View parentLayout = findViewById(android.R.id.content);
                    if (response.isSuccessful()) {

                        try {
                            // a numeric message is the customer id; anything else is an error text
                            Integer.parseInt(response.body().getMessage());
                            cid = response.body().getMessage();
                            Intent intent = new Intent();
                            intent.putExtra("cid", cid);
                            // Both branches pass cid back, either through this result intent or
                            // later in onActivityResult.
                            if (res.equals("200")) {
                                AdTraceEvent event = new AdTraceEvent(MainInfo.AdTraceLoginEventToken);
                                event.setOrderId(phone);
                                AdTrace.trackEvent(event);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                Intent intent2 = new Intent(getApplicationContext(), ActivityCompletInfo.class);
                                intent2.putExtra("phone", phone);
                                intent2.putExtra("cid", cid);
                                // The request code is not checked when the result comes back. Any
                                // result from a started screen is handled the same way.
                                startActivityForResult(intent2, 9980);
                            }

                        } catch (Exception e) {
                            // A non-numeric reply is treated as an error text from the server and
                            // shown as is.
                            ShowMessage.MessageShow(getApplicationContext(), parentLayout, response.body().getMessage(), 0);
                            btnSend.setEnabled(true);

                        }

                    } else {
                        // A non-2xx HTTP status gets only a generic error message.
                        btnSend.setEnabled(true);
                        ShowMessage.MessageShow(getApplicationContext(), parentLayout, "  خطا...!  ", 0);
                    }
                }

                @Override
                public void onFailure(Call<Message> call, Throwable t) {
                    prgrs.setVisibility(View.GONE);
                    btnSend.setEnabled(true);
                    View parentLayout = findViewById(android.R.id.content);
                    ShowMessage.MessageShow(getApplicationContext(), parentLayout, "خطا در ثبت کد دوباره تلاش کنید...!\n" + t.getMessage(), 0);

                }
            });
        } catch (Exception e) {
            prgrs.setVisibility(View.GONE);
            btnSend.setEnabled(true);
            View parentLayout = findViewById(android.R.id.content);
            ShowMessage.MessageShow(getApplicationContext(), parentLayout, e.getMessage() + "خطا دوباره تلاش کنید", 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including backing out of the completion screen, also closes
        // this screen as cancelled.
        if (resultCode == Activity.RESULT_OK) {
            AdTraceEvent event = new AdTraceEvent(MainInfo.AdTraceRegisterEventToken);
            event.setOrderId(phone);
            AdTrace.trackEvent(event);
            Intent i = new Intent();
            i.putExtra("cid", cid);
            i.putExtra("fon", phone);
            setResult(Activity.RESULT_OK, i);
            finish();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        counter.cancel();
    }
}

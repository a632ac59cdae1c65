/*
 * Validates a details form and submits it through APIInterface.completeInfo. A tap on btnOK
 * reaches onClick, which checks name and address and only then calls EditCustomer. That method
 * sends the typed fields, the lat/lng strings and the intent's phone. On a "200" reply it copies
 * the values into userInfo and finishes with RESULT_OK. The progress bar and btnOK are shared
 * between the request and its callbacks, and the failure paths hide the one and re-enable the
 * other.
 */
package ralsalin.pkhshzizi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.ralsalin.pkhshzizi.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ralsalin.pkhshzizi.Model.Message;
import ralsalin.pkhshzizi.myClasses.ShowMessage;
import ralsalin.pkhshzizi.webService.APIClient;
import ralsalin.pkhshzizi.webService.APIInterface;
import ralsalin.pkhshzizi.webService.userInfo;

// Collects the customer's name, shop, phone and address and sends them to the server
public class ActivityCompletInfo extends AppCompatActivity implements View.OnClickListener {
    View parentLayout;
    TextView txtName, txtAddress, title, txtShName,txtTell;
    Button btnOK;
    ImageButton bl, br;
    String lat, lng;
    ProgressBar prgrs;
    FusedLocationProviderClient fusedLocationClient;
    /**
     * Both are read from the launching intent's "cid" and "phone" extras. getStringExtra yields
     * null when an extra is absent. mobile is sent in the request, while cid is only stored into
     * userInfo after a successful save.
     */
    String cid, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complet_info);
        getSupportActionBar().hide();
        cid = getIntent().getStringExtra("cid");
        mobile = getIntent().getStringExtra("phone");
        title = findViewById(R.id.txttitle);
        bl = findViewById(R.id.btnright);
        prgrs = findViewById(R.id.progress_cir);
        br = findViewById(R.id.btnleft);
        parentLayout = findViewById(android.R.id.content);

        txtAddress = findViewById(R.id.txtaddress);
        txtName = findViewById(R.id.txtname);
        txtShName = findViewById(R.id.txtshopname);
        txtTell = findViewById(R.id.txttell);
        btnOK = findViewById(R.id.btnOK);
        btnOK.setOnClickListener(this);

        lat = "0.0";
        lng = "0.0";
        bl.setVisibility(View.INVISIBLE);
        br.setVisibility(View.INVISIBLE);
        title.setText("تکمیل مشخصات");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnOK) {
            // Both backgrounds are reset first so that a field corrected since the last tap loses
            // its error look; a field that is still invalid is marked again just below.
            txtName.setBackground(getResources().getDrawable(R.drawable.txt));
            txtAddress.setBackground(getResources().getDrawable(R.drawable.txt));
            boolean has_err = false;
            // Name and address need at least three characters: "Al" (length 2) fails and "Ali"
            // passes. Shop name and phone are not checked. The two tests run independently, so
            // both fields can be marked in one tap.
            if (txtName.getText().toString().length() < 3) {
                txtName.setBackground(getResources().getDrawable(R.drawable.txterror));
                has_err = true;
            }
            if (txtAddress.getText().toString().length() < 3) {
                txtAddress.setBackground(getResources().getDrawable(R.drawable.txterror));
                has_err = true;
            }
            if (has_err) {
                ShowMessage.MessageShow(getApplicationContext(), parentLayout, "موارد ستاره دار را مشخص کنید.", 0);
            } else {
                EditCustomer();
            }
        }
    }

    /**
     * Runs asynchronously. btnOK is disabled before enqueueing so a second tap cannot send a
     * duplicate request while this one is pending.
     */
    private void EditCustomer() {
        try {
            prgrs.setVisibility(View.VISIBLE);
            btnOK.setEnabled(false);
            APIInterface api = APIClient.GetClient().create(APIInterface.class);
            // The argument after the address is a fresh Math.random() string on each call, e.g.
            // "0.4281...". The last argument is the intent's phone, not what the user typed in
            // txtTell.
            Call<Message> callEdit = api.completeInfo("YOUR_API_KEY", txtName.getText().toString(), txtShName.getText().toString(),txtTell.getText().toString(), lat, lng, txtAddress.getText().toString(), Math.random() + "",mobile);
            callEdit.enqueue(new Callback<Message>() {
                @Override
                public void onResponse(Call<Message> call, Response<Message> response) {
                    prgrs.setVisibility(View.GONE);
                    View v = findViewById(android.R.id.content);
                    if (response.isSuccessful()) {
                        if (response.body().getMessage().equals("200")) {
                            setResult(RESULT_OK);
                            userInfo.setName(txtName.getText().toString());
                            userInfo.setId(cid);
                            userInfo.setAddress(txtAddress.getText().toString());
                            userInfo.set_phone(txtTell.getText().toString());
                            userInfo.set_mobile(mobile);
                            finish();
                        } else {
                            ShowMessage.MessageShow(getApplicationContext(), v, response.body().getMessage(), 0);
                            btnOK.setEnabled(true);
                        }
                    } else {
                        btnOK.setEnabled(true);
                        ShowMessage.MessageShow(getApplicationContext(), v, "  خطا...!  ", 0);
                    }
                }

                @Override
                public void onFailure(Call<Message> call, Throwable t) {
                    prgrs.setVisibility(View.GONE);
                    btnOK.setEnabled(true);
                    View v = findViewById(android.R.id.content);
                    ShowMessage.MessageShow(getApplicationContext(), v, "سفارش ثبت نشد...!\n" + t.getMessage(), 0);
                }
            });
        } catch (Exception ex) {
            prgrs.setVisibility(View.GONE);
            btnOK.setEnabled(true);
            View v = findViewById(android.R.id.content);
            ShowMessage.MessageShow(getApplicationContext(), v, ex.getMessage() + "ثبت نشد", 0);
        }
    }
}

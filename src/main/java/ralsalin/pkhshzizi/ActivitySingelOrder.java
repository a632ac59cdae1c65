/*
 * Order detail screen that shows the number, amount and visitor straight from the intent; GetOrder
 * then fetches the lines, date, settlement and comment by the same id. The amount passes through
 * PersianNumber.ChangeToEnglish, a trailing ".0" strip and PriceDecor.progress before the
 * MainInfo.getUnit() suffix is added. The id field links onCreate to GetOrder, so it must be set
 * before the request is sent.
 */
package ralsalin.pkhshzizi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralsalin.pkhshzizi.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ralsalin.pkhshzizi.Adapter.AdapterOrderDetail;
import ralsalin.pkhshzizi.Model.OrderDetailes;
import ralsalin.pkhshzizi.Model.Ordetail;
import ralsalin.pkhshzizi.myClasses.PersianNumber;
import ralsalin.pkhshzizi.myClasses.PriceDecor;
import ralsalin.pkhshzizi.myClasses.ShowMessage;
import ralsalin.pkhshzizi.webService.APIClient;
import ralsalin.pkhshzizi.webService.APIInterface;

/**
 * One order's number, amount and visitor from the extras "id", "price" and "vis", then its
 * lines, date, settlement and comment from the server.
 */
public class ActivitySingelOrder extends AppCompatActivity {

    TextView txtTitle;
    TextView txtId;
    TextView txtPrice;
    TextView txtVisitor;
    TextView txtDate;
    TextView txtTasvie;
    TextView txtComment;
    ImageButton btnFinish;
    ImageButton btnleft;
    RecyclerView myrec;
    List<Ordetail> myDetails;
    AdapterOrderDetail mAdapter;
    /**
     * Read from the "id" extra in onCreate and sent by GetOrder as the order key.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singel_order);
        // The action bar is hidden; the layout's own title and buttons take its place.
        getSupportActionBar().hide();

        txtTitle = findViewById(R.id.txttitle);
        txtTitle.setText("جزییات سفارش");
        btnFinish = findViewById(R.id.btnright);
        btnleft = findViewById(R.id.btnleft);
        // No basket button on this screen.
        btnleft.setVisibility(View.INVISIBLE);
        // btnright becomes the back button: it gets a back icon and a click finishes the activity.
        btnFinish.setVisibility(View.VISIBLE);
        btnFinish.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_white_24dp));
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txtId = findViewById(R.id.orderid);
        txtPrice = findViewById(R.id.totalprice);
        txtVisitor = findViewById(R.id.visitorname);
        txtDate = findViewById(R.id.date);
        txtTasvie = findViewById(R.id.tasvie);
        txtComment = findViewById(R.id.comment);
        myrec = findViewById(R.id.myrecycler);

        // A missing extra gives null, which string concatenation shows as "null" and GetOrder
        // sends as the id.
        id = getIntent().getStringExtra("id");
        // The caller must pass "vis", because it is dereferenced by equals below.
        String vis = getIntent().getStringExtra("vis");
        txtId.setText("شماره سفارش: " + id);
        // Same amount text as the order row in AdapterCustomerOrders.
        txtPrice.setText(PriceDecor.progress(PersianNumber.ChangeToEnglish(getIntent().getStringExtra("price"))
                .replaceAll("\\.0$", "")) + " " + MainInfo.getUnit());
        // The exact text "بدون ویزیتور" marks an order with no visitor and gets its own label; any
        // other name follows the visitor prefix.
        if (vis.equals("بدون ویزیتور")) txtVisitor.setText("سفارش مستقیم");
        else txtVisitor.setText("ویزیتور: " + vis);

        // This is called last, after id is set and every view is found, because the callback fills
        // txtDate, txtTasvie, txtComment and myrec.
        GetOrder();
    }

    /**
     * Makes one request keyed by id. On a "200" answer, the order lines go into a vertical list,
     * and the date, settlement and comment are set straight from the body.
     */
    public void GetOrder() {
        try {
            APIInterface apiService = APIClient.GetClient().create(APIInterface.class);
            Call<OrderDetailes> getOrder = apiService.getOrder("API_KEY_PLACEHOLDER", id);
            getOrder.enqueue(new Callback<OrderDetailes>() {
                @Override
                public void onResponse(Call<OrderDetailes> call, Response<OrderDetailes> response) {
                    View view = findViewById(android.R.id.content);
                    if (response.isSuccessful()) {
                        // success holds the answer code; any other code is shown as the message
                        // text.
                        if (response.body().getSuccess().equals("200")) {
                            myDetails = response.body().getOrdetail();
                            mAdapter = new AdapterOrderDetail(myDetails, getApplicationContext());
                            myrec.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            myrec.setAdapter(mAdapter);
                            txtDate.setText(response.body().getDate());
                            txtTasvie.setText(response.body().getTasvie());
                            txtComment.setText(response.body().getComment());
                        } else {
                            ShowMessage.MessageShow(getApplicationContext(), view, response.body().getSuccess(), 0);
                        }
                    } else {
                        ShowMessage.MessageShow(getApplicationContext(), view, "  خطا...!  ", 0);
                    }
                }

                @Override
                public void onFailure(Call<OrderDetailes> call, Throwable t) {
                    View view = findViewById(android.R.id.content);
                    ShowMessage.MessageShow(getApplicationContext(), view, t.getMessage(), 0);
                }
            });
        } catch (Exception e) {
            View view = findViewById(android.R.id.content);
            ShowMessage.MessageShow(getApplicationContext(), view, e.getMessage(), 0);
        }
    }
}

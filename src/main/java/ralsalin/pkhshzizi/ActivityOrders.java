/*
 * Lists the current customer's orders. onCreate reads the customer id from the local database
 * through MyDatabaseHelper.GetId and passes it to GetCustomerOrders, and a pull-to-refresh repeats
 * both steps. Each successful reply replaces myOrders and installs a new AdapterCustomerOrders on
 * the RecyclerView. The SwipeRefreshLayout spinner is the loading indicator for the first load and
 * for later refreshes.
 */
package ralsalin.pkhshzizi;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsalin.pkhshzizi.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ralsalin.pkhshzizi.Adapter.AdapterCustomerOrders;
import ralsalin.pkhshzizi.Model.CustomerOrder;
import ralsalin.pkhshzizi.Model.CustomerOrders;
import ralsalin.pkhshzizi.myClasses.MyDatabaseHelper;
import ralsalin.pkhshzizi.myClasses.ShowMessage;
import ralsalin.pkhshzizi.webService.APIClient;
import ralsalin.pkhshzizi.webService.APIInterface;

public class ActivityOrders extends AppCompatActivity {
    ImageButton bl, br;
    TextView title;
    View parentLayout;
    RecyclerView myrec;
    AdapterCustomerOrders mAdapter;
    SwipeRefreshLayout refresh;
    ProgressBar progressBar;
    /**
     * Holds the list from the last successful reply; it is null until the first one arrives.
     */
    List<CustomerOrder> myOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        getSupportActionBar().hide();
        title = findViewById(R.id.txttitle);
        refresh = findViewById(R.id.pullToRefresh);
        progressBar = findViewById(R.id.progressBar);
        bl = findViewById(R.id.btnright);
        br = findViewById(R.id.btnleft);
        // Both header image buttons are hidden, and this class sets no listener on them.
        bl.setVisibility(View.INVISIBLE);
        br.setVisibility(View.INVISIBLE);
        myrec = findViewById(R.id.myrecycler);
        parentLayout = findViewById(android.R.id.content);
        title.setText("سفارشات من");
        MyDatabaseHelper hp = new MyDatabaseHelper(getApplicationContext());
        String cid = hp.GetId();
        GetCustomerOrders(cid);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The id is read from the database again on each refresh rather than reusing the
                // value from onCreate, so a changed stored id is picked up.
                MyDatabaseHelper hp = new MyDatabaseHelper(getApplicationContext());
                String cid = hp.GetId();
                GetCustomerOrders(cid);
            }
        });
    }

    private void GetCustomerOrders(String cid) {
        try {
            // Switched on here so the spinner also shows for the first load, not only after a
            // swipe. Every callback and the catch switch it off.
            refresh.setRefreshing(true);
            APIInterface api = APIClient.GetClient().create(APIInterface.class);
            Call<CustomerOrders> call_orders = api.getMyOrders("YOUR_API_KEY",Math.random() + "", cid);
            call_orders.enqueue(new Callback<CustomerOrders>() {
                @Override
                public void onResponse(Call<CustomerOrders> call, Response<CustomerOrders> response) {
                    refresh.setRefreshing(false);
                    if (response.isSuccessful()) {
                        // Success needs both a 2xx status and a success field equal to "200".
                        // Either failure shows the same fixed message.
                        if (response.body().getSuccess().equals("200")) {
                            // The old list is emptied before the field is replaced, and the null
                            // check covers the first load. A new adapter and layout manager are
                            // set on every successful load.
                            if (myOrders != null)
                                myOrders.clear();
                            myOrders = response.body().getOrders();
                            mAdapter = new AdapterCustomerOrders(myOrders, getApplicationContext());
                            myrec.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            myrec.setAdapter(mAdapter);
                        } else {
                            ShowMessage.MessageShow(getApplicationContext(), parentLayout, "خطایی رخ داده لطفا بعدا امتحان کنید...", 0);
                        }
                    } else {
                        ShowMessage.MessageShow(getApplicationContext(), parentLayout, "خطایی رخ داده لطفا بعدا امتحان کنید...", 0);
                    }
                }

                @Override
                public void onFailure(Call<CustomerOrders> call, Throwable t) {
                    // Transport failures show a fixed message that differs from the one for
                    // server-side errors.
                    refresh.setRefreshing(false);
                    ShowMessage.MessageShow(getApplicationContext(), parentLayout, "  ظاهرا به اینترنت متصل نیستید  ", 0);
                }
            });
        } catch (Exception ex) {
            refresh.setRefreshing(false);
            ShowMessage.MessageShow(getApplicationContext(), parentLayout, "  خطا  " + ex.getMessage(), 0);
        }
    }
}

/*
 * Shows one of three server-ranked product lists in a two-column grid, chosen by the "code" intent
 * extra. onCreate reads that extra, sets the header and basket badge, and fires the matching
 * request. The stock switch changes mojudi and re-fires the same request. Each of the three
 * request methods builds a Retrofit call and, on a "200" reply, replaces the list, the adapter and
 * the layout manager. A local "basketnotif" broadcast keeps the badge in step with MyBasket and
 * closes the screen once an order has been placed.
 */
package ralsalin.pkhshzizi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import com.ralsalin.pkhshzizi.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ralsalin.pkhshzizi.Adapter.ProductListAdapter;
import ralsalin.pkhshzizi.Model.Product;
import ralsalin.pkhshzizi.Model.Products;
import ralsalin.pkhshzizi.myClasses.ShowMessage;
import ralsalin.pkhshzizi.webService.APIClient;
import ralsalin.pkhshzizi.webService.APIInterface;

public class ActivityProLists extends AppCompatActivity implements View.OnClickListener {

    TextView txtnotif;
    TextView txtTitle;
    ImageButton btnbasket;
    Switch mojud;

    ImageButton btnFinish;
    RecyclerView recByList;
    /**
     * Holds the last list received; each successful response replaces it wholesale rather than
     * appending to it.
     */
    List<Product> pByList;
    ProductListAdapter adapterByList;
    /**
     * The default "1" is overwritten in onCreate by the "code" extra. Only "101", "102" and "103"
     * lead to a request.
     */
    String listType = "1";
    /**
     * Passed unchanged as the third argument of every list request. It starts at 0 whatever state
     * the layout gives the switch, and the switch listener sets it to 0 or -10000.
     */
    int mojudi = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_lists);
        getSupportActionBar().hide();

        listType = getIntent().getStringExtra("code");

        txtnotif = findViewById(R.id.txtnotif);
        mojud = findViewById(R.id.swch);

        txtTitle = findViewById(R.id.txttitle);
        txtTitle.setText(getIntent().getStringExtra("title"));
        btnbasket = findViewById(R.id.btnleft);
        btnFinish = findViewById(R.id.btnright);
        btnFinish.setVisibility(View.VISIBLE);
        btnbasket.setOnClickListener(this);
        // The right-hand header button acts as a back button on this screen, so it gets a back
        // icon and finishes the activity.
        btnFinish.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_white_24dp));

        // The badge shows the basket count only when the basket is non-empty; the receiver below
        // repeats this logic on every broadcast.
        if (MyBasket.getSize() != 0) {
            txtnotif.setText("" + MyBasket.getSize());
            txtnotif.setVisibility(View.VISIBLE);
        } else {
            txtnotif.setVisibility(View.GONE);
        }
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recByList = findViewById(R.id.myRecycler);

        // "103" loads the discount list, "101" the sales list and "102" the views list. Any other
        // code makes no request, so the grid stays empty.
        if (listType.equals("103")) GetbyOffs();
        else if (listType.equals("101")) GetbySell();
        else if (listType.equals("102")) GetbyViews();


        // switch checked: only products in stock; otherwise include out-of-stock ones
        mojud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mojud.isChecked()) mojudi = 0;
                else mojudi = -10000;
                // Re-runs the same request as onCreate with the new mojudi value, so the grid is
                // reloaded from the server, not filtered locally.
                if (listType.equals("103")) GetbyOffs();
                else if (listType.equals("101")) GetbySell();
                else if (listType.equals("102")) GetbyViews();
            }
        });

        // Registered here and unregistered in onDestroy. Keep the two paired so the receiver never
        // outlives the activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mMessageReceiver,
                new IntentFilter("basketnotif"));


    }


    @Override
    public void onClick(View view) {
        // Only btnleft is routed through this listener; btnright has its own anonymous listener in
        // onCreate.
        switch (view.getId()) {
            case R.id.btnleft:
                Intent intent = new Intent(getApplicationContext(), ActivityBasket.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Enqueues the request asynchronously and returns at once. The grid is filled later in
     * onResponse, and any error is shown as a message on the content view.
     */
    public void GetbySell() {
        try {
            APIInterface apiService = APIClient.GetClient().create(APIInterface.class);
            // The second argument is a fresh random number on every call, so two consecutive
            // requests never carry the same value there.
            Call<Products> call = apiService.ProductsBySells("API_KEY_PLACEHOLDER", "" + Math.random(), mojudi);
            call.enqueue(new Callback<Products>() {
                @Override
                public void onResponse(Call<Products> call, Response<Products> response) {
                    View view = findViewById(android.R.id.content);
                    if (response.isSuccessful()) {
                        // The reply's own success field, not the HTTP status, decides the outcome.
                        // Any value other than "200" is shown to the user as the message text.
                        if (response.body().getSuccess().equals("200")) {

                            pByList = response.body().getProducts();
                            // A new adapter and a new two-column GridLayoutManager are built on
                            // every reply. Reloading after a switch toggle therefore rebuilds the
                            // whole grid.
                            adapterByList = new ProductListAdapter(pByList, getApplicationContext());
                            recByList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                            recByList.setAdapter(adapterByList);

                        } else {
                            ShowMessage.MessageShow(getApplicationContext(), view, response.body().getSuccess(), 0);
                        }

                    } else {
                        // Reached when the HTTP status is not 2xx; a fixed error text is shown
                        // instead of the body.
                        ShowMessage.MessageShow(getApplicationContext(), view, "خطا...!", 0);
                    }
                }

                @Override
                public void onFailure(Call<Products> call, Throwable t) {
                    View view = findViewById(android.R.id.content);
                    // Called on network errors or when the body cannot be converted; the
                    // throwable's message is shown.
                    ShowMessage.MessageShow(getApplicationContext(), view, t.getMessage(), 0);
                }
            });
        } catch (Exception e) {
            View view = findViewById(android.R.id.content);
            ShowMessage.MessageShow(getApplicationContext(), view, e.getMessage(), 0);
        }
    }

    /**
     * Same flow as GetbySell; only the endpoint differs.
     */
    public void GetbyViews() {
        try {
            APIInterface apiService = APIClient.GetClient().create(APIInterface.class);
            Call<Products> call = apiService.ProductsByViews("API_KEY_PLACEHOLDER", "" + Math.random(), mojudi);
            call.enqueue(new Callback<Products>() {
                @Override
                public void onResponse(Call<Products> call, Response<Products> response) {
                    View view = findViewById(android.R.id.content);
                    if (response.isSuccessful()) {
                        if (response.body().getSuccess().equals("200")) {

                            pByList = response.body().getProducts();
                            adapterByList = new ProductListAdapter(pByList, getApplicationContext());
                            recByList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                            recByList.setAdapter(adapterByList);

                        } else {
                            ShowMessage.MessageShow(getApplicationContext(), view, response.body().getSuccess(), 0);
                        }

                    } else {
                        ShowMessage.MessageShow(getApplicationContext(), view, "  خطا...!  ", 0);
                    }
                }

                @Override
                public void onFailure(Call<Products> call, Throwable t) {
                    View view = findViewById(android.R.id.content);
                    ShowMessage.MessageShow(getApplicationContext(), view, t.getMessage(), 0);
                }
            });
        } catch (Exception e) {
            View view = findViewById(android.R.id.content);
            ShowMessage.MessageShow(getApplicationContext(), view, e.getMessage(), 0);
        }
    }

    /**
     * Same flow as GetbySell, except that the second argument is fixed at "0" instead of a random
     * number.
     */
    public void GetbyOffs() {
        try {
            APIInterface apiService = APIClient.GetClient().create(APIInterface.class);
            Call<Products> call = apiService.ProductsByOff("API_KEY_PLACEHOLDER", "0", mojudi);
            call.enqueue(new Callback<Products>() {
                @Override
                public void onResponse(Call<Products> call, Response<Products> response) {
                    View view = findViewById(android.R.id.content);
                    if (response.isSuccessful()) {
                        if (response.body().getSuccess().equals("200")) {

                            pByList = response.body().getProducts();
                            adapterByList = new ProductListAdapter(pByList, getApplicationContext());
                            recByList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                            recByList.setAdapter(adapterByList);

                        } else {
                            ShowMessage.MessageShow(getApplicationContext(), view, response.body().getSuccess(), 0);
                        }

                    } else {
                        ShowMessage.MessageShow(getApplicationContext(), view, "  خطا...!  ", 0);
                    }
                }

                @Override
                public void onFailure(Call<Products> call, Throwable t) {
                    View view = findViewById(android.R.id.content);
                    ShowMessage.MessageShow(getApplicationContext(), view, t.getMessage(), 0);
                }
            });
        } catch (Exception e) {
            View view = findViewById(android.R.id.content);
            ShowMessage.MessageShow(getApplicationContext(), view, e.getMessage(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
    }

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the sender marks the broadcast as "ordered", the screen closes. The badge
            // update below still runs, because finish() does not end onReceive.
            boolean ordered = intent.getBooleanExtra("ordered", false);
            if (ordered) {
                ActivityProLists.this.finish();
            }
            if (MyBasket.getSize() != 0) {
                txtnotif.setText("" + MyBasket.getSize());
                txtnotif.setVisibility(View.VISIBLE);
            } else {
                txtnotif.setVisibility(View.GONE);
            }
        }
    };
}

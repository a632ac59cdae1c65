/*
 * Shows the detail page of one product whose data arrives entirely as intent extras, with a
 * horizontal row of related products and a comment loaded from the server. onCreate reads the
 * extras, forces stock to a number, and sets the basket label and order button through checkExist.
 * It then fires GetbyCates and fills in the prices and the discount. The order button opens
 * ActivityAddToBasket for a result, and its return runs checkExist again. Tapping the image opens
 * a zoom screen, and a one-time tap-target prompt points at the image. A local "basketnotif"
 * broadcast refreshes the basket badge and closes the page after an order.
 */
package ralsalin.pkhshzizi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralsalin.pkhshzizi.R;

import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import ralsalin.pkhshzizi.Adapter.ProductsAdapter;
import ralsalin.pkhshzizi.Model.Product;
import ralsalin.pkhshzizi.Model.ProductsByCatLimit;
import ralsalin.pkhshzizi.myClasses.MyDatabaseHelperHelp;
import ralsalin.pkhshzizi.myClasses.PersianNumber;
import ralsalin.pkhshzizi.myClasses.PriceDecor;
import ralsalin.pkhshzizi.myClasses.ShowMessage;
import ralsalin.pkhshzizi.webService.APIClient;
import ralsalin.pkhshzizi.webService.APIInterface;
import ralsalin.pkhshzizi.webService.userInfo;

public class ActivityProSingle extends AppCompatActivity implements View.OnClickListener {

    /**
     * Gives at most three fraction digits, no grouping and no trailing zeros. For example, 12000.0
     * becomes "12000" and 33.33333 becomes "33.333".
     */
    DecimalFormat formatter = new DecimalFormat("#.###");

    String id;
    String img;
    /**
     * A discount amount, not a percentage, with its digits converted to English. onCreate derives
     * the percentage from it and price.
     */
    String off;
    String name;
    /**
     * Kept as a string so it can be passed on to the add-to-basket screen. onCreate forces it to a
     * numeric value before checkExist parses it.
     */
    String stack;
    String cat1;
    String cat2;
    /**
     * Both price and endprice default to 0 when the extra is missing.
     */
    Double price;
    Double endprice;
    TextView mainPrice;
    TextView txtname;
    TextView txtcat;
    TextView offeprice;
    /**
     * Receives the same text as mainPrice.
     */
    TextView pricehiden;
    TextView txtoff;
    TextView isInBasket;
    TextView txtComnt;
    TextView txtnotif;
    TextView txtTitle;
    ImageButton btnbasket;
    ImageButton btnFinish;
    ImageView imgPro;
    LinearLayout khat;
    Button btnToOrder;
    LinearLayout laycomment;
    ConstraintLayout layAD;

    RecyclerView recByRels;
    List<Product> pByRels;
    ProductsAdapter adapterByRels;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_single);
        getSupportActionBar().hide();

        txtnotif = findViewById(R.id.txtnotif);
        txtTitle = findViewById(R.id.txttitle);
        txtTitle.setText("جزییات محصول");
        btnToOrder = findViewById(R.id.bttoorder);
        layAD = findViewById(R.id.layAD);

        recByRels = findViewById(R.id.recyclerByRelation);
        btnbasket = findViewById(R.id.btnleft);
        btnFinish = findViewById(R.id.btnright);
        imgPro = findViewById(R.id.img);
        laycomment = findViewById(R.id.layComnt);
        txtComnt = findViewById(R.id.lblComment);
        imgPro.setOnClickListener(this);


        btnFinish.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_white_24dp));

        mainPrice = findViewById(R.id.MainPrice);
        pricehiden = findViewById(R.id.pricehiden);
        offeprice = findViewById(R.id.offedPrice);
        txtoff = findViewById(R.id.off);
        khat = findViewById(R.id.khat);
        isInBasket = findViewById(R.id.isInBasket);
        txtname = findViewById(R.id.txtname);
        txtcat = findViewById(R.id.txtcat);

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityProSingle.this.finish();
            }
        });


        id = getIntent().getStringExtra("id");
        price = getIntent().getDoubleExtra("price", 0);
        endprice = getIntent().getDoubleExtra("endprice", 0);
        img = getIntent().getStringExtra("img");
        off = PersianNumber.ChangeToEnglish(getIntent().getStringExtra("off"));
        name = getIntent().getStringExtra("name");
        stack = getIntent().getStringExtra("stack");
        cat1 = getIntent().getStringExtra("cat1");
        cat2 = getIntent().getStringExtra("cat2");
        // a missing or non-numeric stock counts as out of stock
        try {
            // The parse only validates; its result is discarded, and only the fallback to "0"
            // changes stack.
            Float.parseFloat(stack);
        } catch (Exception e) {
            stack = "0";
        }

        // Must run after stack has been forced to a number, because checkExist parses stack with
        // Float.parseFloat.
        checkExist();
        // Asynchronous, so the related row and the category label appear later. cat1, cat2 and id
        // are all set above before the call.
        GetbyCates();

        // Each price goes through formatter, then ChangeToEnglish, then PriceDecor.progress, with
        // the unit from MainInfo appended.
        mainPrice.setText(PriceDecor.progress(PersianNumber.ChangeToEnglish(formatter.format(price))) + " " + MainInfo.getUnit());
        pricehiden.setText(PriceDecor.progress(PersianNumber.ChangeToEnglish(formatter.format(price))) + " " + MainInfo.getUnit());
        offeprice.setText(PriceDecor.progress(PersianNumber.ChangeToEnglish(formatter.format(endprice))) + " " + MainInfo.getUnit());
        txtname.setText(name);
        // With off "2500" and price 10000 this gives 25, shown as "25%". With off "1000" and price
        // 3000 it gives "33.333%". The text is set even when off is "0", but the views stay hidden
        // in that case.
        txtoff.setText(formatter.format((Double.parseDouble(off) * 100) / price) + "%");
        if (!off.equals("0")) {
            txtoff.setVisibility(View.VISIBLE);
            khat.setVisibility(View.VISIBLE);
            offeprice.setVisibility(View.VISIBLE);
        }


        // The image URL is the base URL plus the relative path from the extra. If loading fails,
        // the default product image is shown.
        Glide.with(getApplicationContext()).load(userInfo.getBaseUrl() + img)
                .error(R.mipmap.default_products).into(imgPro);


        btnbasket.setOnClickListener(this);
        btnToOrder.setOnClickListener(this);

        if (MyBasket.getSize() != 0) {
            txtnotif.setText("" + MyBasket.getSize());
            txtnotif.setVisibility(View.VISIBLE);
        } else {
            txtnotif.setVisibility(View.GONE);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mMessageReceiver,
                new IntentFilter("basketnotif"));

        MyDatabaseHelperHelp db = new MyDatabaseHelperHelp(getApplicationContext());
        // The prompt appears only while no "IMG" help record exists. Inserting the record right
        // after showing it means later visits skip the prompt.
        if (!db.HaveHelp("IMG")) {
            new MaterialTapTargetPrompt.Builder(this)
                    .setTarget(imgPro)
                    .setPrimaryText("عکس محصول")
                    .setSecondaryText("با لمس تصویر میتوانید تصویر بزرگتری از محصول مشاهده کنید.")
                    .setBackgroundColour(getResources().getColor(R.color.colorIntroBack))
                    .setFocalColour(getResources().getColor(R.color.colorTransparent))
                    .show();
            db.InsertHelpData("IMG");
        }


    }

    @Override
    public void onClick(View view) {
        // btnleft, the order button and the image share this listener; btnright has its own in
        // onCreate.
        switch (view.getId()) {
            case R.id.btnleft:
                Intent intent = new Intent(getApplicationContext(), ActivityBasket.class);
                startActivity(intent);
                break;
            case R.id.bttoorder:
                Intent intent1 = new Intent(getApplicationContext(), ActivityAddToBasket.class);
                intent1.putExtra("id", id);
                intent1.putExtra("name", name);
                // Prices are sent as strings built from the Double, for example "10000.0", not as
                // the formatted display text.
                intent1.putExtra("price", "" + price);
                intent1.putExtra("endprice", "" + endprice);
                intent1.putExtra("stack", stack);
                // Request code 0. onActivityResult ignores both codes and simply refreshes the
                // basket state.
                startActivityForResult(intent1, 0);
                break;
            case R.id.img:
                Intent intent2 = new Intent(getApplicationContext(), ActivityZoomImage.class);
                intent2.putExtra("img", userInfo.getBaseUrl() + img);
                startActivity(intent2);
                // Called right after startActivity so the zoom screen opens with a scale-up
                // animation while this one fades.
                overridePendingTransition(R.anim.anim_scaleup, R.anim.anim_fadeout1);
                break;
        }
    }

    public void ADcloseClick(View view) {
        // INVISIBLE hides the banner but keeps its space in the layout, unlike GONE.
        layAD.setVisibility(View.INVISIBLE);
    }

    public void checkExist() {
        Product pro = MyBasket.GetOne(id);
        // A product id of "0" from MyBasket.GetOne is taken to mean that this product is not in
        // the basket.
        if (!pro.getId().equals("0")) {
            isInBasket.setText("محصول در سبد خرید شماست");
            isInBasket.setTextColor(getResources().getColor(R.color.colorTitle));
        } else {
            isInBasket.setText("در سبد خرید شما نیست");
            isInBasket.setTextColor(getResources().getColor(R.color.colorAccentDark));
        }
        // Any stock below 1, such as "0" or "0.5", disables the order button. Any stock of 1 or
        // more enables it.
        if (Float.parseFloat(stack) < 1) {
            btnToOrder.setEnabled(false);
            btnToOrder.setText("تمام شد");
        } else {
            btnToOrder.setEnabled(true);
            btnToOrder.setTextColor(getResources().getColor(R.color.colorTitleInvert));
            btnToOrder.setText("اضافه به سبد خرید");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after any return from the add-to-basket screen, including a cancel, so the label
        // reflects whatever that screen changed.
        checkExist();
    }

    public void GetbyCates() {
        try {
            APIInterface apiService = APIClient.GetClient().create(APIInterface.class);
            // Sends both category codes and this product's id; the reply carries related products,
            // a comment and category names.
            Call<ProductsByCatLimit> call = apiService.ProductsByCatLimited("API_KEY_PLACEHOLDER", cat1, cat2, id);
            call.enqueue(new Callback<ProductsByCatLimit>() {
                @Override
                public void onResponse(Call<ProductsByCatLimit> call, Response<ProductsByCatLimit> response) {
                    View view = findViewById(android.R.id.content);
                    if (response.isSuccessful()) {
                        if (response.body().getSuccess().equals("200")) {


                            pByRels = response.body().getProducts();
                            adapterByRels = new ProductsAdapter(pByRels, getApplicationContext());
                            // Related products scroll horizontally in a single row, with a fresh
                            // adapter built on every reply.
                            recByRels.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                            recByRels.setAdapter(adapterByRels);

                            String cmnt = response.body().getComment();

                            txtComnt.setText(cmnt);
                            // A comment is shown only when it is longer than three characters. For
                            // example, "ok" keeps the comment block hidden.
                            if (cmnt.length() > 3) laycomment.setVisibility(View.VISIBLE);
                            else laycomment.setVisibility(View.GONE);

                            // Three cases: cat1 "0" shows a fixed "no category" text.
                            // MainInfo.getCat() "0" shows only cat1's name. Otherwise the two
                            // category names are joined with no separator.
                            if (cat1.equals("0")) txtcat.setText("بدون دسته بندی");
                            else {
                                if (MainInfo.getCat().equals("0"))
                                    txtcat.setText(response.body().getCat1name());
                                else
                                    txtcat.setText(response.body().getCatname() + response.body().getCat1name());
                            }


                        } else
                            ShowMessage.MessageShow(getApplicationContext(), view, response.body().getSuccess(), 0);

                    } else
                        ShowMessage.MessageShow(getApplicationContext(), view, "  خطا...!  ", 0);
                }

                @Override
                public void onFailure(Call<ProductsByCatLimit> call, Throwable t) {
                    View view = findViewById(android.R.id.content);
                    // Network or conversion failure; the throwable's message is shown.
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
            // An "ordered" broadcast closes this page. The badge is still refreshed afterwards,
            // since finish() does not end onReceive.
            boolean ordered = intent.getBooleanExtra("ordered", false);
            if (ordered) {
                ActivityProSingle.this.finish();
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

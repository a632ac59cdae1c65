/*
 * Runs the app's home screen, which has two panels: a main panel with three horizontal product
 * lists (best sellers, most viewed, discounted) and a customer profile panel, switched by the
 * bottom navigation bar. onCreate binds the views and starts several asynchronous Retrofit calls:
 * Login fills the static MainInfo store settings, the three Getby methods fill the lists, Cheking
 * may close the screen on a server signal, and GetMyInfo fills the profile and the static userInfo
 * fields. Local broadcasts named "basketnotif", "intro" and "complete" drive the basket badge, the
 * first-run hint prompts and a full reload. The receivers are registered in onCreate and must be
 * unregistered in onDestroy.
 */
package ralsalin.pkhshzizi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralsalin.pkhshzizi.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import ralsalin.pkhshzizi.Adapter.ProductsAdapter;
import ralsalin.pkhshzizi.Model.Customer;
import ralsalin.pkhshzizi.Model.Login;
import ralsalin.pkhshzizi.Model.Product;
import ralsalin.pkhshzizi.Model.Products;
import ralsalin.pkhshzizi.Model.StoreLogin;
import ralsalin.pkhshzizi.myClasses.MyDatabaseHelper;
import ralsalin.pkhshzizi.myClasses.MyDatabaseHelperHelp;
import ralsalin.pkhshzizi.myClasses.MyDate;
import ralsalin.pkhshzizi.myClasses.PriceDecor;
import ralsalin.pkhshzizi.myClasses.ShowMessage;
import ralsalin.pkhshzizi.webService.APIClient;
import ralsalin.pkhshzizi.webService.APIClientCheckuptade;
import ralsalin.pkhshzizi.webService.APIInterface;
import ralsalin.pkhshzizi.webService.APIInterfaceChecing;
import ralsalin.pkhshzizi.webService.userInfo;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener
{

    ConstraintLayout layAD;
    Button btnMoreView,btnMoreSell,btnMoreOffer;
    RecyclerView recBySells,recByOffs,recByViews;
    ProductsAdapter adapterBySells,adapterByOffs,adapterByViews;
    List<Product> pBySells,pByOffs,pByViews;
    TextView txtnotif,lastvisit,lastorder,acc,state;
    ImageButton btnSrch,btnbasket;
    /**
     * layOfs wraps the discount list and is hidden when that list comes back empty; layMain and
     * layProf are the two panels that are swapped so only one shows at a time.
     */
    LinearLayout layOfs,layProf;
    String rid="0";
    /**
     * Counts back presses inside the two-second exit window used by onBackPressed.
     */
    int backPresses=0;
    LinearLayout layMain;
    TextView txtTitle;
    TextView name,phone,adress;
    ImageView img;
    View parentLayout;
    BottomNavigationView navigationView;
    Button btnLogout,btnMyorders;
    String curImg;
    SwipeRefreshLayout pullToRefresh;
    SwipeRefreshLayout pullToRefreshProf;
    boolean loggingOut=false;
    /**
     * Holds the last customer body received by GetMyInfo, whatever its success code.
     */
    Customer mycus;
String cusname,blklst;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // The action bar is hidden because the layout supplies its own title view, set on the next
    // lines.
    getSupportActionBar().hide();

    txtTitle = findViewById(R.id.txttitle);
    txtTitle.setText("سفارشگیر ستاره");
    layAD = findViewById(R.id.layAD);
    layOfs = findViewById(R.id.layOffs);
    layMain = findViewById(R.id.lay_main);
    layProf = findViewById(R.id.lay_profile);
    txtnotif = findViewById(R.id.txtnotif);
    btnSrch = findViewById(R.id.btnright);
    btnbasket = findViewById(R.id.btnleft);
    recBySells = findViewById(R.id.recyclerBySells);
    recByOffs = findViewById(R.id.recyclerByOffs);
    recByViews = findViewById(R.id.recyclerByViews);
    img = findViewById(R.id.imgprof);
    btnLogout = findViewById(R.id.btnLogout);
    btnMyorders=findViewById(R.id.btnMyorders);
    btnMoreOffer = findViewById(R.id.btnMoreByOffers);
    btnMoreSell = findViewById(R.id.btnMorSell);
    btnMoreView = findViewById(R.id.btnMoreView);
    pullToRefreshProf = findViewById(R.id.pullToRefreshprof);
    pullToRefresh = findViewById(R.id.pullToRefresh);
    // parentLayout is the activity's root content view; every ShowMessage call uses it as its
    // anchor view.
    parentLayout = findViewById(android.R.id.content);
     navigationView = findViewById(R.id.mainnavigation);
  // Login only writes to MainInfo, so it can run before the profile text views below are looked
  // up.
  Login();
    acc=findViewById(R.id.accont);
    state=findViewById(R.id.state);
    name=findViewById(R.id.txtname);
    phone=findViewById(R.id.phone);
    adress=findViewById(R.id.address);
    lastvisit=findViewById(R.id.lastvisit);
    lastorder=findViewById(R.id.lastorder);

    // The activity always opens on the main panel, whatever state the profile panel was left in.
    layProf.setVisibility(View.GONE);
    layMain.setVisibility(View.VISIBLE);
    // The listener field is initialised to this when the instance is created, before onCreate
    // runs, so it is not null here.
    navigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
// Cheking starts before the lists load, so a "no" answer from the check server can end the screen
// while the lists are still loading.
Cheking();

    // The spinner is turned on by hand for the first load. Only GetbySell turns it off again, in
    // its success, failure and exception paths, so the spinner follows the best-seller request
    // alone.
    pullToRefresh.setRefreshing(true);
    pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            // A pull on the main panel repeats the same four requests that onCreate makes.
            Login();
            GetbySell();
            GetbyViews();
            GetbyOffs();

        }
    });

    pullToRefreshProf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull on the profile panel reloads the customer using the id and mobile stored in
            // the local database. Unlike the first load at 150, this one has no registration
            // check.
            MyDatabaseHelper d = new MyDatabaseHelper(getApplicationContext());
            GetMyInfo(d.GetId(),d.GetMobile());
        }
    });

    GetbySell();
    GetbyViews();
    GetbyOffs();

    MyDatabaseHelper d=new MyDatabaseHelper(getApplicationContext());
    // An id of "0" counts as signed out, because logout and a 404 customer reply both write
    // "0","0" into the register record.
    if (d.HaveRegister() && !d.GetId().equals("0"))
    {
        GetMyInfo(d.GetId(),d.GetMobile());
    }

    btnbasket.setOnClickListener(this);
    btnMoreView.setOnClickListener(this);
    btnMoreSell.setOnClickListener(this);
    btnMoreOffer.setOnClickListener(this);
    btnMyorders.setOnClickListener(this);

    // Logout is bound to a long press only. Returning true consumes the press when a registration
    // exists; otherwise false lets the press fall through.
    btnLogout.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            loggingOut=true;
            MyDatabaseHelper d=new MyDatabaseHelper(getApplicationContext());
            if (d.HaveRegister())
            {
                // Resetting the stored id and mobile to "0" and the token to " " means later
                // checks comparing the token with "yesyes" will fetch the profile again after the
                // next sign-in.
                d.UpdateRegisterData("0","0");
                userInfo.setToken(" ");
                // Selecting the home item moves the bottom bar back to home, and the next two
                // lines show the main panel directly as well.
                navigationView.setSelectedItemId(R.id.navi_home);
                layProf.setVisibility(View.GONE);
                layMain.setVisibility(View.VISIBLE);
                loggingOut=false;
                return true;
            }
            loggingOut=false;
            return false;
        }
    });

    // The basket is emptied each time this activity is created. This happens before the
    // "basketnotif" receiver is registered, so it produces no badge update.
    MyBasket.EmptyMyBasket(getApplicationContext());

    // All three receivers use the application context's LocalBroadcastManager, which must match
    // the instance used to unregister them in onDestroy.
    LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mMessageReceiver,
            new IntentFilter("basketnotif"));

    LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mIntroMessageReceiver,
            new IntentFilter("intro"));

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mCompletOrder,
                new IntentFilter("complete"));



}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any activity started for a result (request code 253 from the profile or search tab) returns
    // the bottom bar to home, because the search tab has no panel of its own to show.
    navigationView.setSelectedItemId(R.id.navi_home);
    super.onActivityResult(requestCode, resultCode, data);
}
    public void ADcloseClick(View view)
    {
        // Hides the ad banner before opening the single-product screen, so the banner stays hidden
        // when the user comes back.
        layAD.setVisibility(View.GONE);
        startActivity(new Intent(getApplicationContext(),ActivityProSingle.class));
    }
    public void serchClick(View view)
{
    startActivity(new Intent(getApplicationContext(),ActivitySearch.class));
}
    @Override
    public void onBackPressed()
    {
        // The first press only warns and arms a two-second window. For example, a press at 0 ms
        // sets backPresses to 1, and a second press at 1500 ms reaches super.onBackPressed. If the
        // second press comes at 2500 ms, the handler has already reset the count to 0 and the user
        // is warned again.
        if(backPresses<1)
        {
            Toast.makeText(getApplicationContext(),"برای خروج مجدد بازگشت را لمس کنید...",Toast.LENGTH_SHORT).show();
            backPresses++;

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    backPresses=0;
                }
            }, 2000);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // The three "more" buttons open the same list screen and differ only in the title and the
        // code extra: "101" for sales, "102" for views, "103" for discounts.
        switch (v.getId())
        {
            case R.id.btnMorSell:
                Intent i = new Intent(getApplicationContext(), ActivityProLists.class);
                i.putExtra("title", "پر فروش\u200cها");
                i.putExtra("code","101");
                startActivity(i);
                break;
            case R.id.btnMoreView:
                Intent i3 = new Intent(getApplicationContext(), ActivityProLists.class);
                i3.putExtra("title", "پر بازدیدها");
                i3.putExtra("code","102");
                startActivity(i3);
                break;
            case R.id.btnMoreByOffers:
                Intent i2 = new Intent(getApplicationContext(), ActivityProLists.class);
                i2.putExtra("title", "تخفیف\u200cها");
                i2.putExtra("code","103");
                startActivity(i2);
                break;
            case R.id.btnleft:
                MyDatabaseHelper d=new MyDatabaseHelper(getApplicationContext());
                // The profile is refetched only for a registered, non-zero id whose token is not
                // yet "yesyes". The call is asynchronous, so the basket screen opens before the
                // reply arrives.
                if (d.HaveRegister() && !d.GetId().equals("0") && !userInfo.getToken().equals("yesyes"))
                {
                    GetMyInfo(d.GetId(),d.GetMobile());
                }
                startActivity(new Intent(getApplicationContext(), ActivityBasket.class));
                break;
            case R.id.btnMyorders:
                startActivity(new Intent(getApplicationContext(), ActivityOrders.class));
                break;
        }

    }



    /**
     * Loads store-wide settings into MainInfo. Both credential arguments are built from
     * Math.random(), so each call sends different values. Failures and exceptions are dropped
     * silently, and the settings then keep their earlier values.
     */
    public void Login()
{
    try {

        Call<StoreLogin> call2 = APIClient.GetClient().create(APIInterface.class).Login((Math.random())+"sdfs",""+(Math.random()));
        call2.enqueue(new Callback<StoreLogin>() {
            @Override
            public void onResponse(Call<StoreLogin> call, Response<StoreLogin> response)
            {
                if (response.isSuccessful())
                {
                    // Success is the string "200" in the body, not the HTTP status. Any other code
                    // leaves MainInfo unchanged.
                    if (response.body().getSuccess().equals("200"))
                    {
                        // The unit stored here is appended to the balance text in GetMyInfo, so a
                        // profile reply that arrives before this reply shows whatever unit
                        // MainInfo already holds.
                        MainInfo.setUnit(response.body().getUnit());
                        MainInfo.setComp(response.body().getCompany());
                        MainInfo.setCat(response.body().getCat());
                        MainInfo.setMinBuy(response.body().getMinBuy());

                        MainInfo.setExtname(response.body().getExtName());
                        MainInfo.setExtprice(response.body().getExtPrice());

                    }
                }
            }

            @Override
            public void onFailure(Call<StoreLogin>call, Throwable t) {

            }
        });

    } catch (Exception ex) {
            }
}

    /**
     * Fetches the best-seller list with the second argument "0". On success, it builds a new
     * adapter and a horizontal layout manager each time rather than updating the old list.
     */
    public void GetbySell()
    {
       try {


           Call<Products> call2 = APIClient.GetClient().create(APIInterface.class).ProductsBySellsLimited("YOUR_API_CODE", "0");
           call2.enqueue(new Callback<Products>()
           {
               @Override
               public void onResponse(Call<Products> call, Response<Products> response) {
                   // Turning the spinner off first ensures it stops on every reply, including
                   // error replies.
                   pullToRefresh.setRefreshing(false);
                   if (response.isSuccessful())
                   {
                       if (response.body().getSuccess().equals("200"))
                       {

                           pBySells = response.body().getProducts();
                           adapterBySells = new ProductsAdapter(pBySells,MainActivity.this);
                           recBySells.setLayoutManager(new LinearLayoutManager(getApplicationContext(),RecyclerView.HORIZONTAL,false));
                           recBySells.setAdapter(adapterBySells);

                       } else {
                           // A body code other than "200" is shown to the user as the raw code
                           // string.
                           ShowMessage.MessageShow(getApplicationContext(), parentLayout, response.body().getSuccess(), 0);

                       }} else {
                       // A non-successful HTTP response gets a generic error message instead.
                       ShowMessage.MessageShow(getApplicationContext(), parentLayout, "  خطا...!  ", 0);

                   }
               }

               @Override
               public void onFailure(Call<Products> call, Throwable t) {
                   pullToRefresh.setRefreshing(false);
                   ShowMessage.MessageShow(getApplicationContext(), parentLayout,  t.getMessage(), 0);

               }
           });

       }catch (Exception ex){
           pullToRefresh.setRefreshing(false);

           ShowMessage.MessageShow(getApplicationContext(), parentLayout,  ex.getMessage(), 0);

       }

    }

    /**
     * Works the same way as GetbySell but for the most-viewed list, and it does not touch the
     * refresh spinner.
     */
    public void GetbyViews()
    {
        try {


            Call<Products> call2 = APIClient.GetClient().create(APIInterface.class).ProductsByViewsLimited("YOUR_API_CODE", "0");
            call2.enqueue(new Callback<Products>()
            {
                @Override
                public void onResponse(Call<Products> call, Response<Products> response) {

                    if (response.isSuccessful())
                    {
                        if (response.body().getSuccess().equals("200"))
                        {

                            pByViews = response.body().getProducts();
                            adapterByViews = new ProductsAdapter(pByViews,getApplicationContext());
                            recByViews.setLayoutManager(new LinearLayoutManager(getApplicationContext(),RecyclerView.HORIZONTAL,false));
                            recByViews.setAdapter(adapterByViews);


                        } else {
                            ShowMessage.MessageShow(getApplicationContext(), parentLayout, response.body().getSuccess(), 0);

                        }} else {
                        ShowMessage.MessageShow(getApplicationContext(), parentLayout, "  خطا...!  ", 0);

                    }
                }

                @Override
                public void onFailure(Call<Products> call, Throwable t) {
                    ShowMessage.MessageShow(getApplicationContext(), parentLayout,  t.getMessage(), 0);

                }
            });

        }catch (Exception ex){

            ShowMessage.MessageShow(getApplicationContext(), parentLayout,  ex.getMessage(), 0);

        }

    }

    /**
     * Works the same way as GetbySell but for discounted products. It also shows or hides the
     * whole discount section depending on whether the list has any items.
     */
    public void GetbyOffs()
    {
        try {


            Call<Products> call2 = APIClient.GetClient().create(APIInterface.class).ProductsByOffLimited("YOUR_API_CODE", "0");
            call2.enqueue(new Callback<Products>()
            {
                @Override
                public void onResponse(Call<Products> call, Response<Products> response) {

                    if (response.isSuccessful())
                    {
                        if (response.body().getSuccess().equals("200"))
                        {

                            pByOffs = response.body().getProducts();
                            adapterByOffs = new ProductsAdapter(pByOffs,getApplicationContext());
                            recByOffs.setLayoutManager(new LinearLayoutManager(getApplicationContext(),RecyclerView.HORIZONTAL,false));
                            recByOffs.setAdapter(adapterByOffs);


                            // An empty list of size 0 hides layOfs; one or more items make it
                            // visible again, so a later reload can bring the section back.
                            if (pByOffs.size()<1)
                            {
                                layOfs.setVisibility(View.GONE);
                            }else
                            {
                                layOfs.setVisibility(View.VISIBLE);
                            }


                        } else {
                            ShowMessage.MessageShow(getApplicationContext(), parentLayout, response.body().getSuccess(), 0);

                        }} else {
                        ShowMessage.MessageShow(getApplicationContext(), parentLayout, "  خطا...!  ", 0);

                    }
                }

                @Override
                public void onFailure(Call<Products> call, Throwable t) {
                    ShowMessage.MessageShow(getApplicationContext(), parentLayout,  t.getMessage(), 0);

                }
            });

        }catch (Exception ex){

            ShowMessage.MessageShow(getApplicationContext(), parentLayout,  ex.getMessage(), 0);

        }

    }
    /**
     * The activity is its own navigation listener; this field just hands that reference to
     * setOnNavigationItemSelectedListener in onCreate.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener=this;

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {

        // Each handled item returns true so the bar marks it selected. Unknown ids return false
        // and leave the selection as it was.
        switch (item.getItemId())
        {
            case R.id.navi_home:
                layProf.setVisibility(View.GONE);
                layMain.setVisibility(View.VISIBLE);

                return true;


            case R.id.navi_prof:

                MyDatabaseHelper d=new MyDatabaseHelper(getApplicationContext());
                // A signed-in user sees the profile panel at once, even if a refetch is still
                // pending. A signed-out user is sent to the phone screen, and onActivityResult
                // returns the bar to home afterwards.
                if (d.HaveRegister() && !d.GetId().equals("0"))
                {
                    // The "yesyes" token is set only by a successful GetMyInfo, so this skips a
                    // refetch once the profile has loaded in this session.
                    if (!userInfo.getToken().equals("yesyes"))
                    {
                        GetMyInfo(d.GetId(),d.GetMobile());
                    }
                    layMain.setVisibility(View.GONE);
                    layProf.setVisibility(View.VISIBLE);

                }else
                {
                    startActivityForResult(new Intent(getApplicationContext(),ActivityPhone.class), 253);
                }

                return true;


            case R.id.navi_srch:

                startActivityForResult(new Intent(getApplicationContext(),ActivitySearch.class), 253);
                return true;
        }

        return false;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each unregister pairs with a register call in onCreate on the same application-context
        // manager; a receiver left registered would keep this activity reachable after it is
        // destroyed.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mIntroMessageReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mCompletOrder);
    }

    //Broadcast reciever calls this method whenever it receives a broadcast
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The badge shows the current basket size as text. When the size drops to 0 the badge
            // is hidden, so an emptied basket shows no count.
            if (MyBasket.getSize() != 0)
            {
                txtnotif.setText("" + MyBasket.getSize());
                txtnotif.setVisibility(View.VISIBLE);
                //**************************Intro   SEE_BASKET****************************//
                MyDatabaseHelperHelp myDb=new MyDatabaseHelperHelp(getApplicationContext());

                // The basket hint appears only when the local help table has no "SEE_BASKET"
                // entry. The entry is inserted right after the prompt is shown so that this check
                // can skip the hint later.
                if (!myDb.HaveHelp("SEE_BASKET"))
                {
                    new MaterialTapTargetPrompt.Builder(MainActivity.this)
                            .setTarget(findViewById(R.id.btnleft))
                            .setPrimaryText("سبد خرید")
                            .setSecondaryText("میتوانید کالاهایی را که به سبد خرید اضافه کرده اید را ببینید.")
                            .setBackgroundColour(getResources().getColor(R.color.colorIntroBack))
                            .setFocalColour(getResources().getColor(R.color.colorTransparent))
                            .show();

                    myDb.InsertHelpData("SEE_BASKET");
                }
            } else
            {
                txtnotif.setVisibility(View.GONE);
            }        }
    };


    /**
     * A "complete" broadcast reloads all three lists and the store settings, so counts and offers
     * shown here follow a finished order.
     */
    public BroadcastReceiver mCompletOrder = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            GetbyOffs();
            GetbySell();
            GetbyViews();
            Login();
        }
    };

    /**
     * Shows two hints in a chain. The second hint, on the search button, is built only when the
     * first prompt is dismissed, finished or its focal area is pressed, so the two never overlap.
     */
    public BroadcastReceiver mIntroMessageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {

            new MaterialTapTargetPrompt.Builder(MainActivity.this)
                    .setTarget(findViewById(R.id.btnMorSell))
                    .setPrimaryText("محصولات بیشتر")
                    .setSecondaryText("میتوانید محصولات بیشتر بر اساس فروش بازدید و تخفیفها را مشاهده کنید.")
                    .setBackgroundColour(getResources().getColor(R.color.colorIntroBack))
                    .setFocalColour(getResources().getColor(R.color.colorTransparent))
                    .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                        @Override
                        public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {
                            // show the search hint once the first prompt is done
                            if (state == MaterialTapTargetPrompt.STATE_DISMISSED || state == MaterialTapTargetPrompt.STATE_FINISHED
                                    || state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED)
                            {
                                new MaterialTapTargetPrompt.Builder(MainActivity.this)
                                        .setTarget(findViewById(R.id.btnright))
                                        .setPrimaryText("جستجو")
                                        .setSecondaryText("به جستجوی محصول مورد نظر بپردازید.")
                                        .setBackgroundColour(getResources().getColor(R.color.colorIntroBack))
                                        .setFocalColour(getResources().getColor(R.color.colorTransparent))
                                        .show();

                            }
                        }
                    }).show();


        }
    };

    /**
     * Fetches one customer by id and mobile, with a random first argument, and fills both the
     * profile views and the static userInfo fields. A body code of "200" fills the profile, "404"
     * signs the user out locally, and any other code is shown as a message.
     */
    private void GetMyInfo(String cusid, String mobile) {



        try {

            Call<Customer> call = APIClient.GetClient().create(APIInterface.class).getCustomer(""+ Math.random(),cusid,mobile);

            call.enqueue(new Callback<Customer>() {

                @Override
                public void onResponse(Call<Customer> call, Response<Customer> response)
                {
                    // The profile spinner is stopped before any checks so that every reply path
                    // clears it.
                    pullToRefreshProf.setRefreshing(false);

                    if (response.isSuccessful())
                    {


                        mycus = response.body();

                        if (mycus.getSuccess().equals("200"))
                        {



                            userInfo.setName(mycus.getCName());
                            userInfo.setId(cusid);
                            // Setting the token to "yesyes" is the marker that the navigation and
                            // basket handlers check to skip refetching.
                            userInfo.setToken("yesyes");
                            userInfo.setAddress(mycus.getAddress());
                            userInfo.set_phone(mycus.getPhone());
                            userInfo.set_mobile(mycus.getMobile());

                            name.setText(mycus.getCName());
                            phone.setText("تلفن: "+mycus.getPhone());
                            adress.setText("آدرس: "+mycus.getAddress());
                            lastvisit.setText("آخرین ویزیت: "+mycus.getLastVisit());
                            lastorder.setText("آخرین سفارش: "+mycus.getLastOrder());


                            // The balance defaults to 0 when the account string is not a number.
                            // For example, "abc" fails to parse, so the text shows "0" with the
                            // neutral state, just as "0" does.
                            double a=0;
                            try
                            {
                                 a=Double.parseDouble(mycus.getCAcc());

                            }catch (Exception ex){}

                            if (a==0)
                            {
                                acc.setText("0");
                                state.setText("وضعیت: --");
                                state.setTextColor(getResources().getColor(R.color.colorTitle));

                            }else if (a>0)
                            {
                                acc.setText(PriceDecor.progress(mycus.getCAcc())+" "+MainInfo.getUnit());
                                state.setText("وضعیت: بدهکار");
                                state.setTextColor(getResources().getColor(R.color.colorAccent));

                            }else if (a<0)
                            {
                                String abss=mycus.getCAcc().replace("-","");
                                acc.setText(PriceDecor.progress(abss)+" "+MainInfo.getUnit());
                                state.setText("وضعیت: بستانکار");
                                state.setTextColor(getResources().getColor(R.color.colorPrimary));
                            }

                            // Dates are compared as strings with the current Shamsi date. A match
                            // replaces the text set at 619 or 620 with a "today" label.
                            if (mycus.getLastVisit().equals(MyDate.getCurrentShamsidate()))
                            {
                                lastvisit.setText("آخرین ویزیت: امروز");
                            }
                            if (mycus.getLastOrder().equals(MyDate.getCurrentShamsidate()))
                            {
                                lastorder.setText("آخرین سفارش: امروز");
                            }

                            // curImg keeps the raw image path even when it is empty. Glide loads
                            // only a non-empty path, appended to the base URL, and falls back to
                            // the default customer icon if loading fails.
                            curImg=mycus.getImg();
                            if (mycus.getImg() != null && !mycus.getImg().equals(""))
                            {
                                Glide.with(getApplicationContext()).load(userInfo.getBaseUrl()+ mycus.getImg()).error(R.mipmap.default_customer).into(img);
                            }

                               }else if (mycus.getSuccess().equals("404"))
                        {
                            // A 404 means the server no longer knows this customer. The same local
                            // logout as the long press runs, but only when a registration record
                            // exists.
                            MyDatabaseHelper d=new MyDatabaseHelper(getApplicationContext());
                            if (d.HaveRegister() )
                            {
                                d.UpdateRegisterData("0","0");
                                userInfo.setToken(" ");
                                navigationView.setSelectedItemId(R.id.navi_home);
                                layProf.setVisibility(View.GONE);
                                layMain.setVisibility(View.VISIBLE);

                            }

                        } else
                            {//Other error
                            ShowMessage.MessageShow(getApplicationContext(), parentLayout, mycus.getSuccess(), 0);

                        }
                    }



                }
                @Override
                public void onFailure(Call<Customer> call, Throwable t)
                {

                    pullToRefreshProf.setRefreshing(false);
                    // Every transport failure is reported as a loss of internet connection,
                    // whatever the throwable says.
                    ShowMessage.MessageShow(getApplicationContext(), parentLayout, "  ظاهرا به اینترنت متصل نیستید  ", 0);

                }
            });

        } catch (Exception ex) {
            pullToRefreshProf.setRefreshing(false);
           ShowMessage.MessageShow(getApplicationContext(), parentLayout, "  خطا  "+ex.getMessage(), 0);

        }
    }

    /**
     * Runs only for a registered user and asks the update-check service with the base URL and two
     * random strings. If the body's success is "no", it shows a toast and finishes the activity
     * three seconds later.
     */
    private void Cheking() {

        MyDatabaseHelper myDb=new MyDatabaseHelper(getApplicationContext());
        if (myDb.HaveRegister())
        {
            Call<Login> call2 = APIClientCheckuptade.GetClient().create(APIInterfaceChecing.class).login(userInfo.getBaseUrl(),""+Math.random(),""+Math.random());
            call2.enqueue(new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response)
                {
                    try
                    {
                        // Any exception thrown while reading the reply is caught and ignored, so
                        // an unreadable reply leaves the screen open.
                        if (response.body().getSuccess().equals("no"))
                        {
                            Toast.makeText(getApplicationContext(),"سرور موقتا با مشکل روبه روست",Toast.LENGTH_LONG).show();

                            Handler handl=new Handler();
                            handl.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },3000);
                        }
                    }catch (Exception ex){}
                }

                // Network failures are ignored, so the screen stays usable when the check server
                // cannot be reached.
                @Override
                public void onFailure(Call<Login> call, Throwable t)
                {

                }
            });
        }


    }



}

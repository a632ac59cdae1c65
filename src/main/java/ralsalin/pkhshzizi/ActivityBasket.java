/*
 * Shows the shopping basket in a list, totals the order with an optional extra charge, and sends
 * it to the web service when the save button is held down. A touch-down on the save button starts
 * a 300 ms CountDownTimer that enlarges the button. If the finger is still down when the timer
 * finishes, the order path starts; otherwise the touch-up resets the button and shows a hint. The
 * order path either sends users without a valid registration to ActivityPhone, or runs a
 * minimum-amount check and, after a 3 s delay, calls setOrder, whose Retrofit callbacks restore
 * the button. The touch handler, timer and callbacks share taching and submitting, and a local
 * broadcast receiver refreshes the list and totals whenever the basket changes.
 */
package ralsalin.pkhshzizi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralsalin.pkhshzizi.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import ralsalin.pkhshzizi.Adapter.BasketAdapter;
import ralsalin.pkhshzizi.Model.Message;
import ralsalin.pkhshzizi.myClasses.MyDatabaseHelper;
import ralsalin.pkhshzizi.myClasses.MyDatabaseHelperHelp;
import ralsalin.pkhshzizi.myClasses.MyDate;
import ralsalin.pkhshzizi.myClasses.PersianNumber;
import ralsalin.pkhshzizi.myClasses.PriceDecor;
import ralsalin.pkhshzizi.myClasses.ShowMessage;
import ralsalin.pkhshzizi.webService.APIClient;
import ralsalin.pkhshzizi.webService.APIInterface;
import ralsalin.pkhshzizi.webService.userInfo;

/**
 * Basket screen that shows the cart, its totals and the optional extra charge, and submits the
 * order when the save button is held down. submitting is true from the moment a hold completes
 * until the submission is settled; while it is true, new holds and the back key are ignored.
 */
public class ActivityBasket extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    ImageButton btnbasket;
    ImageButton btnback;
    ImageView btnSave;
    BasketAdapter bAdapter;
    TextView txtTitle;
    TextView txtDetail;
    TextView txtTotalByExtra;
    TextView txtExtraprice;
    EditText txtadress;
    RecyclerView myRecycler;
    CountDownTimer myTimer;
    ViewGroup.LayoutParams params;
    /**
     * Height of the save button as laid out, captured before any growth; every reset path writes
     * it back to both width and height.
     */
    int baseSaveSize ;
    /**
     * True between a touch-down and a touch-up on the save button; onFinish reads it to tell
     * whether the hold lasted the full timer.
     */
    boolean taching = false;
    boolean submitting = false;
    /**
     * Basket total plus the extra charge, recomputed in onCreate and on each basket broadcast, and
     * sent with the order as the grand total.
     */
    double totalprice = 0;
    /**
     * Shared by all instances; prints at most two decimals and drops trailing zeros, so 2.50 shows
     * as 2.5 and 3.0 as 3.
     */
    static DecimalFormat formatter = new DecimalFormat("#.##");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);
        getSupportActionBar().hide();


        myRecycler = findViewById(R.id.myRecycler);
        txtTitle = findViewById(R.id.txttitle);
        btnSave = findViewById(R.id.savekon);
        // Read before the timer has run, so it holds the unenlarged height.
        baseSaveSize= btnSave.getLayoutParams().height;
        // params is the button's own LayoutParams object; later code edits it and passes it back
        // to setLayoutParams so the new size is laid out.
        params = btnSave.getLayoutParams();
        txtTitle.setText("سبد خرید شما");

        txtadress = findViewById(R.id.txtadress);
        txtDetail = findViewById(R.id.detail);
        txtExtraprice = findViewById(R.id.txtextra) ;
        txtTotalByExtra = findViewById(R.id.txtpricebyextra) ;

        btnbasket = findViewById(R.id.btnleft);
        btnback = findViewById(R.id.btnright);
        btnbasket.setVisibility(View.GONE);
        btnback.setImageDrawable( getResources().getDrawable(R.drawable.ic_back_white_24dp));
        btnback.setOnClickListener(this);
        myRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // The adapter is given the basket's product list straight from MyBasket.
        bAdapter = new BasketAdapter(MyBasket.getProducts(),getApplicationContext());
        myRecycler.setAdapter(bAdapter);

        // An empty basket leaves the save button disabled, so no hold can start.
        if (MyBasket.getSize() < 1)
        {
            btnSave.setEnabled(false);
        }

        // Worked example: an extra charge of 5000 and a basket total of "120000" give totalprice
        // 125000, shown through formatter as "125000". GetTotal returns text, so it is parsed
        // here, and non-numeric text throws NumberFormatException.
        totalprice = MainInfo.getExtprice() + Double.parseDouble(MyBasket.GetTotal());
        txtDetail.setText("مبلغ سفارش: " + PriceDecor.progress(MyBasket.GetTotal()) + " " + MainInfo.getUnit());
        txtExtraprice.setText(MainInfo.getExtname() + ": " + PriceDecor.progress(formatter.format(MainInfo.getExtprice())) + " " + MainInfo.getUnit());
        txtTotalByExtra.setText("جمع کل سفارش: " + PriceDecor.progress( formatter.format(totalprice) ) + " " + MainInfo.getUnit());
        // The extra-charge and grand-total lines appear only when an extra charge is set; with
        // zero, only the order amount line is shown.
        if (MainInfo.getExtprice() > 0){
            txtExtraprice.setVisibility(View.VISIBLE);
            txtTotalByExtra.setVisibility(View.VISIBLE);
        }else{
            txtExtraprice.setVisibility(View.GONE);
            txtTotalByExtra.setVisibility(View.GONE);
        }


        // Touches on the save button go to onTouch, which starts and cancels myTimer.
        btnSave.setOnTouchListener(this);
        // Grows the save button while it is held; on finish the order is submitted if still held
        myTimer = new CountDownTimer(300, 1) {
            @Override
            public void onTick(long l) {
                int size = btnSave.getLayoutParams().height;
                // Each tick grows the side by 6 percent using integer math, so 100 becomes 106 and
                // then 112; below 17 px the increment rounds to 0 and the button stops growing.
                // Ticks are requested every millisecond but arrive only as fast as the main thread
                // allows, so the final size varies.
                size += (size*6) /100;
                // Width is set from the same value, keeping the button square while it grows.
                params.height = size;
                params.width = size;
                btnSave.setLayoutParams(params);

            }

            @Override
            public void onFinish() {
                if (taching == true) {
                    int size = btnSave.getLayoutParams().height;
                    // Disables the back arrow while the order path runs; each exit path enables it
                    // again.
                    btnback.setEnabled(false);

                    btnSave.setImageDrawable(getResources().getDrawable(R.drawable.ic_airplanemode_active_black_24dp));
                    // A right padding of half the button size pushes the plane icon toward the
                    // left of the button.
                    btnSave.setPadding(2, 2, (size / 2), 2);
                    btnSave.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_anim));
                    // From here on, onTouch ignores new presses and onBackPressed ignores the back
                    // key until submitting is cleared again.
                    submitting = true;

                    MyDatabaseHelper mysql = new MyDatabaseHelper(getApplicationContext());

                    // Only a registered user whose stored id is not "0" can order; anyone else is
                    // sent to ActivityPhone in the else branch.
                    if (mysql.HaveRegister() == true && (mysql.GetId()).equals("0") == false) {
                        final View rootView = findViewById(android.R.id.content);

                        // The minimum is checked against the basket total alone, without the extra
                        // charge. For example, a total of 40000 against a minimum of 50000 is
                        // refused even if the extra charge would lift it past the minimum.
                        if (Double.parseDouble(MyBasket.GetTotal()) < MainInfo.getMinBuy())
                        {
                            btnSave.setEnabled(false);
                            Snackbar snak = Snackbar.make(rootView, "حداقل سفارش " + PriceDecor.progress(formatter.format(MainInfo.getMinBuy())) + " " + MainInfo.getUnit() + " میباشد.", Snackbar.LENGTH_LONG);
                            snak.getView().setBackgroundColor(getResources().getColor(R.color.colorAccentDark));
                            snak.show();

                            params.width = params.height = baseSaveSize;
                            btnSave.setLayoutParams(params);
                            // Stops the animation started just above.
                            btnSave.getAnimation().cancel();

                            btnSave.setImageDrawable( getResources().getDrawable(R.drawable.ic_save_black_24dp));
                            btnSave.setPadding(5, 5, 5, 5);

                            // After 2 s the back arrow and save button work again, and submitting
                            // is cleared so a new hold is accepted.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    submitting = false;
                                    btnback.setEnabled(true);
                                    btnSave.setEnabled(true);
                                }
                            }, 2000);


                            // Returning here skips the order request entirely.
                            return;
                        }

                        Snackbar snak = Snackbar.make(rootView, "درحال ثبت سفارش... لطفا منتظر بمانید...!", Snackbar.LENGTH_LONG);
                        snak.getView().setBackgroundColor(getResources().getColor(R.color.colorGreenDark));
                        snak.show();
                        // The order is sent 3 s after the waiting message, and the user id is read
                        // again when the runnable runs.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                MyDatabaseHelper mysql = new MyDatabaseHelper(getApplicationContext());
                                setOrder(mysql.GetId());
                            }
                        }, 3000);

                    }
                    else {
                        // After 3 s the phone screen opens. 1.5 s later this screen's button is
                        // restored and submitting is cleared, so a hold after returning starts a
                        // new attempt.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), ActivityPhone.class);
                                startActivity(intent);
                                btnback.setEnabled(true);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        params.height = baseSaveSize;
                                        params.width = baseSaveSize;
                                        btnSave.setLayoutParams(params);
                                        btnSave.getAnimation().cancel();
                                        submitting = false;
                                        btnSave.setImageDrawable(getResources().getDrawable(R.drawable.ic_save_black_24dp));
                                        btnSave.setPadding(5, 5, 5, 5);
                                    }
                                }, 1500);

                            }
                        }, 3000);
                    }
                }
                else {
                    // The timer ended with no finger down, so only the size is reset and
                    // submitting is left unchanged.
                    params.height = baseSaveSize;
                    params.width = baseSaveSize;
                    btnSave.setLayoutParams(params);
                }
            }
        };


        // The hold hint is offered only when there is something to order.
        if (MyBasket.getSize() > 0) {
            MyDatabaseHelperHelp mysql = new MyDatabaseHelperHelp(getApplicationContext());
            final boolean resulthelp = mysql.HaveHelp("SAVEORDER");
            // The prompt is shown only when the help table lacks "SAVEORDER"; the key is then
            // inserted so later checks can find it.
            if (resulthelp == false) {
                new MaterialTapTargetPrompt.Builder(this)
                        .setTarget(btnSave)
                        .setPrimaryText("ثبت سفارش")
                        .setSecondaryText("برای ثبت سفارش دکمه را لمس و نگه دارید.")
                        .setBackgroundColour(getResources().getColor(R.color.colorIntroBack))
                        .setFocalColour(getResources().getColor(R.color.colorTransparent))
                        .show();
                mysql.InsertHelpData("SAVEORDER");
            }
        }

        // A "basketchange" broadcast makes mBasketChange rebuild the list and totals.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBasketChange,
                new IntentFilter("basketchange"));

    }

    @Override
    public void onClick(View view) {
        // Only the back arrow (btnright) is wired to this listener, and it closes the screen.
        int id = view.getId();
        if (id == R.id.btnright)
        {
            finish();
        }
    }

    /**
     * Builds one MyBasketDetail per basket line and posts the order with Retrofit. Every outcome
     * restores the button to baseSaveSize. Success empties the basket and closes the screen, while
     * failure clears submitting so the user can hold again.
     */
    private void setOrder(String userid)
    {
        try {
            Date date = new Date();
            // Time of day in 24-hour form, such as 14:05, is appended to the Shamsi date, and
            // ChangeToEnglish is applied to the joined text before it is sent.
            SimpleDateFormat localDateFormat = new SimpleDateFormat("HH:mm");
            String localTime = localDateFormat.format(date);
            String orderDate = PersianNumber.ChangeToEnglish(MyDate.getCurrentShamsidate() + " - " + localTime);

            List<MyBasketDetail> listprod = new ArrayList<>();
            // Each product becomes one MyBasketDetail holding its line total (price times number,
            // as text), unit price, count and id; Gson then serializes the list into jsonprod.
            for (int i = 0; i < MyBasket.getProducts().size(); i++)
            {
                MyBasketDetail mobj = new MyBasketDetail();
                mobj.setTot((MyBasket.getProducts().get(i).getPrice() * MyBasket.getProducts().get(i).getNumber()) + "");
                mobj.setPrice(MyBasket.getProducts().get(i).getPrice());
                mobj.setNumber(MyBasket.getProducts().get(i).getNumber());
                mobj.setId(MyBasket.getProducts().get(i).getId());

                listprod.add(mobj);
            }


            String extText = "";
            if (MainInfo.getExtprice() > 0)
            {
                // Reuses the displayed extra-charge label, so the order text carries the charge
                // name and its formatted amount.
                extText =  " - " + txtExtraprice.getText().toString();
            }
            Gson gson = new Gson();
            String jsonprod = gson.toJson(listprod);
            // The first two arguments are fresh Math.random values, as text, on every call. The
            // subtotal is sent as MyBasket.GetTotal and the grand total as totalprice. Name,
            // address, extra-charge text, mobile and phone are joined with " - " into a single
            // field.
            Call<Message> call = APIClient.GetClient().create(APIInterface.class).buyorder(Math.random() + "", Math.random() + "",
                    orderDate,"0",userid,MyBasket.GetTotal(),"0","" + totalprice,"",userInfo.getName() + " - " + txtadress.getText().toString() + extText  + " - " + userInfo.get_mobile() + " - " +  userInfo.get_phone(),"0","0","1",jsonprod);
            // enqueue runs the request off the main thread, and on Android Retrofit delivers both
            // callbacks on the main thread, so they can update views.
            call.enqueue(new Callback<Message>() {
                @Override
                public void onResponse(Call<Message> call, Response<Message> response) {
                    // The button is reset before the result is checked, so it returns to
                    // baseSaveSize whatever the server says.
                    View rootView = findViewById(android.R.id.content);
                    params.height = baseSaveSize;
                    params.width = baseSaveSize;
                    btnSave.setLayoutParams(params);
                    btnSave.getAnimation().cancel();
                    btnSave.setImageDrawable(getResources().getDrawable(R.drawable.ic_save_black_24dp));
                    btnSave.setPadding(5, 5, 5, 5);

                    if (response.isSuccessful()) {
                        // The order counts as saved only when the body's message is exactly "200";
                        // any other message is shown with the not-saved text appended.
                        if (response.body().getMessage().equals("200"))
                        {
                            ShowMessage.MessageShow(getApplicationContext(),rootView,"    سفارش ثبت شد   ",1);
                            // Empties the basket, then notifies other screens through the
                            // "complete" broadcast and a "basketnotif" broadcast carrying
                            // ordered=true.
                            MyBasket.EmptyMyBasket(getApplicationContext());
                            Intent intent = new Intent("complete");
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                            Intent intent2 = new Intent("basketnotif");
                            intent2.putExtra("ordered", true);
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent2);

                            // submitting stays true on success, so holds and the back key remain
                            // blocked until finish runs 2 s later.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    MyBasket.EmptyMyBasket(getApplicationContext());
                                    finish();
                                }
                            }, 2000);
                        }
                        else{
                            ShowMessage.MessageShow(getApplicationContext(),rootView,response.body().getMessage() + "ثبت نشد",0);
                            // A refused order clears submitting and enables the back arrow so the
                            // user can try again.
                            submitting = false;
                            btnback.setEnabled(true);
                        }
                    } else {
                        // Reached for an HTTP status outside the 2xx range.
                        ShowMessage.MessageShow(getApplicationContext(),rootView,"  خطا...!  ",0);
                        submitting = false;
                        btnback.setEnabled(true);
                    }
                }

                @Override
                public void onFailure(Call<Message> call, Throwable t) {
                    // Network or conversion errors get the same reset as an unsuccessful response,
                    // and the exception message is shown to the user.
                    btnback.setEnabled(true);
                    params.height = baseSaveSize;
                    params.width = baseSaveSize;
                    btnSave.setLayoutParams(params);
                    btnSave.getAnimation().cancel();
                    submitting = false;
                    btnSave.setImageDrawable( getResources().getDrawable(R.drawable.ic_save_black_24dp));
                    btnSave.setPadding(5, 5, 5, 5);
                    final View rootView = findViewById(android.R.id.content);
                    ShowMessage.MessageShow(getApplicationContext(),rootView,"سفارش ثبت نشد...!\n" + t.getMessage(),0);

                }
            });
        }
        catch (Exception ex)
        {
            // Any exception thrown while building or queueing the request gets the same reset as
            // onFailure.
            btnback.setEnabled(true);
            params.height = baseSaveSize;
            params.width = baseSaveSize;
            btnSave.setLayoutParams(params);
            btnSave.getAnimation().cancel();
            submitting = false;
            btnSave.setImageDrawable( getResources().getDrawable(R.drawable.ic_save_black_24dp));
            btnSave.setPadding(5, 5, 5, 5);
            final View rootView = findViewById(android.R.id.content);
            ShowMessage.MessageShow(getApplicationContext(),rootView,ex.getMessage() + "ثبت نشد",0);

        }
    }

    public int convertPxToDp(Context context, float px)
    {
        // Divides by the display density and truncates, so 301 px at density 2.0 gives 150.
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops touching this activity's
        // views once it is destroyed.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBasketChange);
    }

    @Override
    public void onBackPressed() {
        // While an order is in progress, back presses are ignored.
        if(submitting == false){
            super.onBackPressed();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final int id = view.getId();
        if (id == R.id.savekon)
        {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            {
                // A press during submission starts no timer but is still consumed.
                if(submitting == false) {
                    taching = true;
                    myTimer.start();
                }
                // Returning true on ACTION_DOWN makes Android deliver the later ACTION_UP to this
                // listener.
                return true;
            }
            else if(motionEvent.getAction() == MotionEvent.ACTION_UP)
            {
                // Releasing always cancels the timer, and a timer cancelled before it finishes
                // never calls onFinish.
                taching = false;
                myTimer.cancel();
                // On a release before the hold completed, the button shrinks back and a snackbar
                // tells the user to hold it instead.
                if(submitting == false) {
                    params.width = params.height = baseSaveSize;
                    btnSave.setLayoutParams(params);
                    View rootView = findViewById(android.R.id.content);
                    Snackbar snak = Snackbar.make(rootView, "برای ثبت سفارش دکمه ذخیره را نگه دارید.", Snackbar.LENGTH_LONG);
                    snak.getView().setBackgroundColor(getResources().getColor(R.color.colorAccentDark));
                    snak.show();

                }
                return true;
            }

        }
        // Other views and other actions fall back to default handling.
        return  false;
    }

    public BroadcastReceiver mBasketChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bAdapter.notifyDataSetChanged();
            myRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // A new adapter is built over the current product list and the layout manager is
            // replaced, so the whole list is rebuilt.
            bAdapter = new BasketAdapter(MyBasket.getProducts(), getApplicationContext());
            myRecycler.setAdapter(bAdapter);

            // The totals below repeat the onCreate computation so the figures match the updated
            // basket.
            if (MyBasket.getSize() < 1) {
                btnSave.setEnabled(false);
            }

            totalprice = MainInfo.getExtprice() + Double.parseDouble(MyBasket.GetTotal());
            txtDetail.setText("مبلغ سفارش: " + PriceDecor.progress(MyBasket.GetTotal()) + " " + MainInfo.getUnit());
            txtExtraprice.setText(MainInfo.getExtname() + ": " + PriceDecor.progress(formatter.format(MainInfo.getExtprice())) + " " + MainInfo.getUnit());
            txtTotalByExtra.setText("جمع کل سفارش: " + PriceDecor.progress(formatter.format(totalprice)) + " " + MainInfo.getUnit());
            if (MainInfo.getExtprice() > 0){
                txtExtraprice.setVisibility(View.VISIBLE);
                txtTotalByExtra.setVisibility(View.VISIBLE);
            }else{
                txtExtraprice.setVisibility(View.GONE);
                txtTotalByExtra.setVisibility(View.GONE);
            }
        }
    };

}

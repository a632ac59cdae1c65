/*
 * Lets the user choose how many of one item to put in MyBasket and shows the running total.
 * onCreate reads endPrice, price, name, id and stack from the launching Intent, fills the labels,
 * and asks MyBasket.GetOne for an existing entry; an entry whose id is not "0" has its quantity
 * preloaded. The plus and minus buttons, the keyboard Done action and touches on mainLay all keep
 * txtNumber numeric and set txtTot to quantity times endPrice. The confirm button then adds,
 * updates or removes the entry and closes the screen.
 */
package ralsalin.pkhshzizi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsalin.pkhshzizi.R;

import java.text.DecimalFormat;

import ralsalin.pkhshzizi.myClasses.PersianNumber;
import ralsalin.pkhshzizi.myClasses.PriceDecor;

public class ActivityAddToBasket extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    LinearLayout mainLay;
    Button btnclose, btnOk, btnadd, btnRem;
    EditText txtNumber;
    TextView txtTot, lblName, lblPrice, lblunit, lblstack, lblPriceHidden, lbloffprice;
    LinearLayout khat;
    /**
     * endPrice is the per-unit price used in every total, while price is only displayed; stack is
     * the upper limit on the quantity and is parsed as a number wherever it is compared.
     */
    String endPrice, price, name, id, stack;
    /**
     * The "#.###" pattern drops trailing zeros and keeps at most three decimals, so 12500.0 prints
     * as "12500" and 2.5 as "2.5".
     */
    DecimalFormat formatter = new DecimalFormat("#.###");
    /**
     * Throughout onClick an id of "0" on pro means the item is not yet in the basket.
     */
    MyBasketDetail pro = new MyBasketDetail();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_to_basket);

        mainLay = findViewById(R.id.mainLay);
        btnclose = findViewById(R.id.btnno);
        btnOk = findViewById(R.id.btnyes);
        btnadd = findViewById(R.id.btnaddtoorder);
        btnRem = findViewById(R.id.btnremtoorder);
        txtNumber = findViewById(R.id.txtnumber);
        txtTot = findViewById(R.id.txttot);
        khat = findViewById(R.id.khat);
        lblunit = findViewById(R.id.unit);
        lblstack = findViewById(R.id.lblstack);
        lblName = findViewById(R.id.lblname);
        lblPrice = findViewById(R.id.MainPrice);
        lblPriceHidden = findViewById(R.id.pricehiden);
        lbloffprice = findViewById(R.id.offPrice);
        Intent intent = getIntent();
        endPrice = PersianNumber.ChangeToEnglish(intent.getStringExtra("endprice"));
        price = PersianNumber.ChangeToEnglish(intent.getStringExtra("price"));
        name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        stack = intent.getStringExtra("stack");
        // With no stack extra the limit is 0, so the plus button never raises the count and any
        // positive quantity fails the limit check on confirm.
        if(stack == null) stack = "0";
        lblunit.setText(MainInfo.getUnit());
        // Only when endPrice differs from price are khat and lbloffprice made visible; otherwise
        // they keep the visibility set in the layout.
        if(!endPrice.equals(price)) {
            khat.setVisibility(View.VISIBLE);
            lbloffprice.setVisibility(View.VISIBLE);
        }
        lbloffprice.setText(PriceDecor.progress(PersianNumber.ChangeToEnglish(formatter.format(Double.parseDouble(endPrice))))+ " " + MainInfo.getUnit());
        lblPrice.setText(PriceDecor.progress(PersianNumber.ChangeToEnglish(formatter.format(Double.parseDouble(price))))+ " " + MainInfo.getUnit());
        lblPriceHidden.setText(lblPrice.getText().toString());
        lblstack.setText("حد اکثر تعداد سفارش: " + stack + " عدد ");
        lblName.setText(name);
        pro = MyBasket.GetOne(id);
        // settext runs after the preload so txtTot matches the stored quantity as soon as the
        // screen opens.
        if (!pro.getId().equals("0")) {
            txtNumber.setText(pro.getNumber() + "");
            settext();
        }
        btnclose.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnadd.setOnClickListener(this);
        btnRem.setOnClickListener(this);
        mainLay.setOnTouchListener(this);
        txtNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is consumed; any other action returns false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    settext();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtNumber.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        txtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnno : {
                finish();
                break;
            }
            case R.id.btnaddtoorder : {
                btnadd.requestFocus();
                int se = 0;
                try {
                    // A blank or unparsable field leaves se at 0, and the float-to-int cast
                    // truncates, so "3.7" becomes 3.
                    se = (int) Float.parseFloat(PersianNumber.ChangeToEnglish(txtNumber.getText().toString()));
                } catch (Exception ex) {
                }
                // The count grows only while it is below stack: with stack "5" and the field at
                // "5", pressing plus changes nothing.
                if (se < Float.parseFloat(PersianNumber.ChangeToEnglish(stack))){
                    se++;
                    txtNumber.setText(se+"");
                    Double tot = se * Double.parseDouble(PersianNumber.ChangeToEnglish(endPrice));
                    txtTot.setText(PriceDecor.progress(PersianNumber.ChangeToEnglish(formatter.format(tot))));
                }
                break;
            }
            case R.id.btnremtoorder : {
                btnRem.requestFocus();
                int se = 0;
                try {
                    se = (int) Float.parseFloat(PersianNumber.ChangeToEnglish(txtNumber.getText().toString()));
                } catch (Exception ex) {
                }
                if (se>0){
                    se--;
                    txtNumber.setText(se+"");
                    // The total is recomputed from the new count, e.g. se 2 and endPrice "1500"
                    // give 3000.
                    Double tot = se * Double.parseDouble(PersianNumber.ChangeToEnglish(endPrice));
                    txtTot.setText(PriceDecor.progress(PersianNumber.ChangeToEnglish(formatter.format(tot))));
                }
                // settext runs even when the count was already 0, so a blank or negative entry
                // such as "-2" is rewritten as "0".
                settext();
                break;
            }
            case R.id.btnyes : {
                try {
                    // Normalising first makes txtTot agree with the quantity that is read and
                    // saved below.
                    settext();
                    int se = (int) Float.parseFloat(PersianNumber.ChangeToEnglish(txtNumber.getText().toString()));
                    // An over-limit quantity resets the field to stack and shows a message;
                    // nothing is saved and the screen stays open.
                    if (se > (int) Float.parseFloat(stack)){
                        txtNumber.setText(stack);
                        Toast.makeText(getApplicationContext(), "حد اکثر سفارش این کالا " + stack + " عدد میباشد." , Toast.LENGTH_LONG).show();
                    } else if (se == 0) {
                        // A zero quantity removes an existing entry, or saves nothing for a new
                        // item; both paths close the screen.
                        if (!pro.getId().equals("0")) {
                            MyBasket.RemovePro(id);
                            Toast.makeText(getApplicationContext(), "از سبد خرید حذف شد" , Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "تعداد صفر است.\nبه سبد خرید اضافه نشد" , Toast.LENGTH_LONG).show();
                        }
                        finish();
                    }else {
                        if (pro.getId().equals("0")) {
                            pro = new MyBasketDetail();
                            pro.setId(id);
                            pro.setNumber(se);
                            pro.setPrice(Double.parseDouble(endPrice));
                            pro.setName(name);
                            // The saved total is read back from the displayed txtTot text rather
                            // than recomputed, so it reflects the last settext call.
                            pro.setTot(PriceDecor.removeCama(txtTot.getText().toString()));
                            pro.setStack(Float.parseFloat(stack));
                            // false is passed when creating a new entry and true when updating an
                            // existing one.
                            MyBasket.AddPro(pro , false);
                            Toast.makeText(getApplicationContext(), "به سبد خرید اضافه شد" , Toast.LENGTH_LONG).show();
                        } else {
                            pro.setId(id);
                            pro.setNumber(se);
                            pro.setPrice(Double.parseDouble(endPrice));
                            pro.setName(name);
                            pro.setTot(PriceDecor.removeCama(txtTot.getText().toString()));
                            MyBasket.AddPro(pro , true);
                            Toast.makeText(getApplicationContext(), "سبد خرید ویرایش شد" , Toast.LENGTH_LONG).show();
                        }
                        finish();
                    }

                }catch (Exception ex){
                    // Any exception raised during confirm, such as a non-numeric stack, is shown
                    // as a message, and the screen stays open.
                    Toast.makeText(getApplicationContext(), ex.getMessage() , Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press on mainLay normalises the field and consumes the event; any other touch action
        // is passed on.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            settext();
            return true;
        }
        return false;
    }

    /**
     * Parses txtNumber (0 when unparsable), clamps negatives to 0, writes the cleaned value back
     * and recomputes txtTot; after the clamp se is never negative, so the update always runs, e.g.
     * "-3" becomes "0" with a total of 0.
     */
    private void settext() {
        int se = 0;
        try {
            se = (int) Float.parseFloat(PersianNumber.ChangeToEnglish(txtNumber.getText().toString()));
        }catch (Exception ex){
        }
        if (se < 0) {
            se = 0;
        }
        if (se>=0){
            txtNumber.setText(se+"");
            Double tot = se * Double.parseDouble(PersianNumber.ChangeToEnglish(endPrice));
            txtTot.setText(PriceDecor.progress(PersianNumber.ChangeToEnglish(formatter.format(tot))));
        }
    }
}

/*
 * Lists basket items in RecyclerView rows, each with plus and minus buttons that edit the shared
 * MyBasket. A click changes the row's MyBasketDetail and recomputes its total as price times
 * number. It then pushes the item into MyBasket through AddPro with replace set, or drops it
 * through RemovePro. Afterwards it broadcasts "basketchange" through LocalBroadcastManager, while
 * MyBasket itself broadcasts "basketnotif" for each change it makes.
 */
package ralsalin.pkhshzizi.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralsalin.pkhshzizi.R;

import java.text.DecimalFormat;
import java.util.List;

import ralsalin.pkhshzizi.MyBasket;
import ralsalin.pkhshzizi.MyBasketDetail;
import ralsalin.pkhshzizi.myClasses.PersianNumber;
import ralsalin.pkhshzizi.myClasses.PriceDecor;

public class BasketAdapter extends RecyclerView.Adapter<BasketAdapter.MyViewHolder> {
    public Context context;
    static DecimalFormat formatter = new DecimalFormat("#.###");
    /**
     * "#" prints a value with no decimal part; it is used for counts that have no fraction.
     */
    static DecimalFormat intformatter = new DecimalFormat("#");

    private List<MyBasketDetail> myProcucts;

    public BasketAdapter(List<MyBasketDetail> myProcucts, Context ctx) {
        this.myProcucts = myProcucts;
        context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.basket_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MyBasketDetail detail = myProcucts.get(position);

        holder.name.setText( detail.getName());
        holder.fi.setText(PriceDecor.progress(PersianNumber.ChangeToEnglish(formatter.format(detail.getPrice()))));
        // The total shown is the stored tot string, which the click handlers recompute whenever
        // they change the number.
        holder.tot.setText(PriceDecor.progress(detail.getTot()));


        // A number with no fraction uses the "#" format, so 3.0 shows as "3"; otherwise "#.###" is
        // used, so 2.5 shows as "2.5".
        if (detail.getNumber() % 1 == 0)
            holder.count.setText(PersianNumber.ChangeToEnglish(intformatter.format(detail.getNumber())));
        else
            holder.count.setText(PersianNumber.ChangeToEnglish(formatter.format(detail.getNumber())));
        holder.btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number rises by one only while it is below stack. For example, price 2000,
                // number 2.5 and stack 5 give number 3.5 and tot "7000". At stack nothing changes,
                // but the broadcast below still goes out.
                if (detail.getNumber() < detail.getStack()) {
                    detail.setNumber(detail.getNumber() + 1);


                    if (detail.getNumber() % 1 == 0)
                        holder.count.setText(PersianNumber.ChangeToEnglish(intformatter.format(detail.getNumber())));
                    else
                        holder.count.setText(PersianNumber.ChangeToEnglish(formatter.format(detail.getNumber())));
                    detail.setTot(PersianNumber.ChangeToEnglish(formatter.format(detail.getPrice() * detail.getNumber())));

                    // With replace true, AddPro copies number, tot and stack onto the basket entry
                    // that has the same id; if no entry matches, nothing is added.
                    MyBasket.AddPro(detail,true);
                }

                // Sent on every click, so listeners refresh even when the number was already at
                // its limit.
                Intent intent = new Intent("basketchange");
                LocalBroadcastManager.getInstance(BasketAdapter.this.context).sendBroadcast(intent);

            }
        });
        holder.btnrem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Minus at a number below 2 removes the item from the basket instead of going
                // below 1.
                if (detail.getNumber() >= 2) {
                    detail.setNumber(detail.getNumber() - 1);


                    if (detail.getNumber() % 1 == 0)
                        holder.count.setText(PersianNumber.ChangeToEnglish(intformatter.format(detail.getNumber())));
                    else
                        holder.count.setText(PersianNumber.ChangeToEnglish(formatter.format(detail.getNumber())));
                    // tot is recomputed from price and the new, lower number; price 2000 and
                    // number 1.5 give "3000".
                    detail.setTot(PersianNumber.ChangeToEnglish(formatter.format(detail.getPrice() * detail.getNumber())));

                    MyBasket.AddPro(detail,true);

                }else
                    MyBasket.RemovePro(detail.getId());
                // Sent after both a decrement and a removal.
                Intent intent = new Intent("basketchange");
                LocalBroadcastManager.getInstance(BasketAdapter.this.context).sendBroadcast(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return myProcucts.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name, fi, tot, count;
        Button btnrem,btnadd;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.lblname);
            fi = view.findViewById(R.id.lblfi);
            tot = view.findViewById(R.id.lbltotal);
            count = view.findViewById(R.id.lblnumber);
            btnadd = view.findViewById(R.id.btnaddtoorder);
            btnrem = view.findViewById(R.id.btnremtoorder);

        }
    }
}

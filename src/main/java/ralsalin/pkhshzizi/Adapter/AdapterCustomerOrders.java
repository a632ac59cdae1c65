/*
 * Binds a list of customer orders into RecyclerView rows inflated from orders_lay. Each row shows
 * the order number, date, visitor, final price and a status taken from the order's locale code. A
 * click on a row opens ActivitySingelOrder with the order's id, final price and visitor name, so
 * that screen gets its inputs only from the fields bound here.
 */
package ralsalin.pkhshzizi.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsalin.pkhshzizi.R;

import java.util.List;

import ralsalin.pkhshzizi.ActivitySingelOrder;
import ralsalin.pkhshzizi.MainInfo;
import ralsalin.pkhshzizi.Model.CustomerOrder;
import ralsalin.pkhshzizi.myClasses.PersianNumber;
import ralsalin.pkhshzizi.myClasses.PriceDecor;

public class AdapterCustomerOrders extends RecyclerView.Adapter<AdapterCustomerOrders.MyViewHolder> {
    public Context context;
    /**
     * Held as given, not copied; rows read from it by position, and its size drives getItemCount.
     */
    private List<CustomerOrder> myOrder;

    public AdapterCustomerOrders(List<CustomerOrder> myOrder, Context ctx) {
        this.myOrder = myOrder;
        context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.orders_lay, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CustomerOrder detail = myOrder.get(position);
        holder.orderid.setText("شماره سفارش: " + detail.getId());

        holder.date.setText(detail.getDate());
        holder.visitor.setText("ویزیتور: "+detail.getV_name());
        // A visitor name of "بدون ویزیتور" (no visitor) replaces the whole label with "سفارش
        // مستقیم" (direct order).
        if(detail.getV_name() .equals("بدون ویزیتور")){
            holder.visitor.setText("سفارش مستقیم");
        }
        // A trailing ".0" is removed before grouping, so "1500.0" becomes "1500".
        holder.price.setText("مبلغ: " + PriceDecor.progress(PersianNumber.ChangeToEnglish(detail.getEndprice())
                .replaceAll("\\.0$", "")) + " " + MainInfo.getUnit());

        // Only code "1" shows sended; other codes clear it, as rows are recycled.
        if (detail.getLocaled().equals("1"))
            holder.sended.setText("ثبت شده");
        else
            holder.sended.setText("");
        // Codes 0 to 3 map to awaiting review, in progress, completed and rejected, in that order;
        // any other code sets no state text.
        if (detail.getLocaled().equals("0"))
            holder.state.setText("در انتظار بررسی");
        else if (detail.getLocaled().equals("1"))
            holder.state.setText("در حال انجام");
        else if (detail.getLocaled().equals("2"))
            holder.state.setText("تکمیل شده");
        else if (detail.getLocaled().equals("3"))
            holder.state.setText("رد شده");

        // The listener captures this row's own detail and is set again on each bind, so a recycled
        // view opens the order it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivitySingelOrder.class);
                // "price" carries the final price from getEndprice, and "vis" carries the raw
                // visitor name rather than the label shown in the row.
                intent.putExtra("id", detail.getId());
                intent.putExtra("price", detail.getEndprice());
                intent.putExtra("vis", detail.getV_name());
                // NEW_TASK lets startActivity run from a context that is not an Activity, because
                // the adapter holds only a plain Context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myOrder.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder in the constructor, so binding only has to set their
         * text.
         */
        TextView orderid, date, price, emer, sended, visitor, state;

        public MyViewHolder(View view) {
            super(view);

            orderid = view.findViewById(R.id.orderid);
            date = view.findViewById(R.id.date);
            price = view.findViewById(R.id.totalprice);
            emer = view.findViewById(R.id.emer);
            sended = view.findViewById(R.id.sended);
            visitor = view.findViewById(R.id.visitorname);
            state = view.findViewById(R.id.state);

        }
    }
}

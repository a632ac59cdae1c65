/*
 * Shows the products of one order as RecyclerView rows from products_ordered_lay, each with the
 * product name, unit price, count and line total. Prices go through a shared "#.###" DecimalFormat
 * and then PriceDecor.progress for display.
 */
package ralsalin.pkhshzizi.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsalin.pkhshzizi.R;

import java.text.DecimalFormat;
import java.util.List;

import ralsalin.pkhshzizi.Model.Ordetail;
import ralsalin.pkhshzizi.myClasses.PriceDecor;

public class AdapterOrderDetail extends RecyclerView.Adapter<AdapterOrderDetail.MyViewHolder> {
    public Context context;
    /**
     * "#.###" keeps at most three decimals and drops trailing zeros, so 1500.0 prints as "1500"
     * and 2.3456 as "2.346".
     */
    static DecimalFormat formatter = new DecimalFormat("#.###");

    private List<Ordetail> myOrDt;

    public AdapterOrderDetail(List<Ordetail> myOrDt, Context ctx) {
        this.myOrDt = myOrDt;
        context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.products_ordered_lay, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Ordetail detail = myOrDt.get(position);

        // The line total is computed here as count times price rather than read from the model;
        // count 3 and price 1250.5 give the grouped form of "3751.5".
        holder.total.setText(PriceDecor.progress(formatter.format(detail.getCount()* detail.getPrice())));
        holder.sharh.setText(detail.getPName());
        holder.pricr.setText(PriceDecor.progress(formatter.format(detail.getPrice())));
        // Concatenating with "" turns the count into its default string form.
        holder.count.setText("" + detail.getCount());

    }

    @Override
    public int getItemCount() {
        return myOrDt.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView total, sharh, pricr, count;

        public MyViewHolder(View view) {
            super(view);
            total = view.findViewById(R.id.total);
            sharh = view.findViewById(R.id.sharh);
            pricr = view.findViewById(R.id.price);
            count = view.findViewById(R.id.count);
        }
    }
}

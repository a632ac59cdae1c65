/*
 * Binds products into RecyclerView rows from prolist_layout, each with name, list price,
 * discounted price, discount percent, a Glide-loaded image and an add-to-basket button. Binding
 * first adjusts the Product in place: a max of 0 becomes 1000 and stack is capped at max, so the
 * clicks send the capped stack. The final price is the list price minus the off amount, rounded.
 * The button opens ActivityAddToBasket while stock is at least 1 and ActivityProSingle otherwise,
 * and a click on the row always opens ActivityProSingle.
 */
package ralsalin.pkhshzizi.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralsalin.pkhshzizi.R;

import java.text.DecimalFormat;
import java.util.List;

import ralsalin.pkhshzizi.ActivityAddToBasket;
import ralsalin.pkhshzizi.ActivityProSingle;
import ralsalin.pkhshzizi.MainInfo;
import ralsalin.pkhshzizi.Model.Product;
import ralsalin.pkhshzizi.myClasses.PersianNumber;
import ralsalin.pkhshzizi.myClasses.PriceDecor;
import ralsalin.pkhshzizi.webService.userInfo;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.MyViewHolder> {
    public Context context;
    /**
     * "#.##" keeps up to two decimals and drops trailing zeros; it is used for the prices and the
     * discount percent.
     */
    static DecimalFormat formatter = new DecimalFormat("#.##");

    private List<Product> myProcucts;

    public ProductListAdapter(List<Product> myProcucts, Context ctx) {
        this.myProcucts = myProcucts;
        context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.prolist_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Product detail = myProcucts.get(position);
        double endPrice;

        // These changes are written back into the Product, so they last beyond this bind. For
        // example, max 0 and stack 2500 become max 1000 and stack 1000.
        if (detail.getMax() == 0)
            detail.setMax(1000);

        Double tempactprice = detail.getPrice();
        // stock shown is capped at the maximum per order
        if (detail.getMax() < detail.getStack())
            detail.setStack(detail.getMax());

        // off holds an amount, not a percent, and must parse as an int here and in the lines
        // below. For example, price 12000 with off "1500" gives 10500.
        if (!detail.getOff().equals("0")) {
            tempactprice = detail.getPrice() - Integer.parseInt(detail.getOff());
        }
        // Like the click below, a stack under 1 counts as sold out.
        if (detail.getStack() < 1)
            holder.addTo.setText("تمام شد");
        else
            holder.addTo.setText("اضافه به سبد خرید");
        // Math.round gives the nearest whole value, so 10499.6 becomes 10500.0.
        endPrice = Math.round(tempactprice);
        holder.name.setText(detail.getPName());
        holder.price.setText(PriceDecor.progress(PersianNumber.ChangeToEnglish(formatter.format(detail.getPrice())))
                + " " + MainInfo.getUnit());
        // pricehiden holds a copy of the list-price text exactly as it is displayed.
        holder.pricehiden.setText(holder.price.getText().toString());
        holder.endPrice.setText(PriceDecor.progress(PersianNumber.ChangeToEnglish(formatter.format(endPrice)))
                + " " + MainInfo.getUnit());

        // Only a positive off shows the badge, the khat layout and the discounted price. Zero or
        // less hides them with INVISIBLE, which keeps their space in the layout.
        if(Integer.parseInt(detail.getOff())>0) {
            holder.off.setVisibility(View.VISIBLE);
            holder.khat.setVisibility(View.VISIBLE);
            holder.endPrice.setVisibility(View.VISIBLE);
        }else{
            holder.off.setVisibility(View.INVISIBLE);
            holder.khat.setVisibility(View.INVISIBLE);
            holder.endPrice.setVisibility(View.INVISIBLE);
        }
        // The percent is off times 100 divided by the list price, so off "1500" with price 12000
        // shows "12.5%". The text is set even when the badge is hidden.
        holder.off.setText(formatter.format(Integer.parseInt(PersianNumber.ChangeToEnglish(detail.getOff())) * 100 / detail.getPrice()) + "%");


        // The image URL is userInfo's base URL joined with the product's image path;
        // default_products is shown if loading fails.
        Glide.with(context)
                .load(userInfo.getBaseUrl() + detail.getImg())
                .error(R.mipmap.default_products).into(holder.img);
        // endPrice is copied into a final local so that both click listeners can capture it.
        final double finalEndPrice = endPrice;
        holder.addTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detail.getStack() >= 1) {

                    // This path sends price, endprice and stack all as strings.
                    Intent intent = new Intent(context, ActivityAddToBasket.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", detail.getId());
                    intent.putExtra("name", detail.getPName());
                    intent.putExtra("price", detail.getPrice() + "");
                    intent.putExtra("endprice", finalEndPrice + "");
                    intent.putExtra("stack", detail.getStack() + "");
                    context.startActivity(intent);

                } else {
                    Intent intent = new Intent(context, ActivityProSingle.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", detail.getId());
                    intent.putExtra("name", detail.getPName());
                    // Here price and endprice go as doubles and stack as a string, as the row click
                    // below sends them.
                    intent.putExtra("price", detail.getPrice());
                    intent.putExtra("endprice", finalEndPrice);
                    intent.putExtra("img", detail.getImg());
                    intent.putExtra("off", detail.getOff());
                    intent.putExtra("stack", detail.getStack() + "");
                    intent.putExtra("cat1", detail.getCat1());
                    intent.putExtra("cat2", detail.getCat2());
                    context.startActivity(intent);
                }


            }

        });

        // Unlike the button, a click on the row opens the detail screen whatever the stock.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityProSingle.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", detail.getId());
                intent.putExtra("name", detail.getPName());
                intent.putExtra("price", detail.getPrice());
                intent.putExtra("endprice", finalEndPrice);
                intent.putExtra("img", detail.getImg());
                intent.putExtra("off", detail.getOff());
                intent.putExtra("stack", detail.getStack() + "");
                intent.putExtra("cat1", detail.getCat1());
                intent.putExtra("cat2", detail.getCat2());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myProcucts.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name, price,pricehiden, endPrice, off;
        ImageView img;
        Button addTo;
        LinearLayout khat;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.MainPrice);
            pricehiden = view.findViewById(R.id.pricehiden);
            endPrice = view.findViewById(R.id.priceoff);
            khat = view.findViewById(R.id.khat);
            off = view.findViewById(R.id.off);
            img = view.findViewById(R.id.img);
            addTo = view.findViewById(R.id.addtobasket);

        }
    }
}

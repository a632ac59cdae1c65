/*
 * Binds each Product of a list to a card showing its name, full price, discounted price and
 * discount percent, plus a basket button. Before display, onBindViewHolder adjusts the product's
 * max and stack in place and derives a rounded discounted price. Both click listeners capture that
 * price with the product and start ActivityAddToBasket or ActivityProSingle with extras. Binding
 * the first position may show a tap-target prompt on the basket button, tracked in a help
 * database, and a local "intro" broadcast goes out when that prompt ends.
 */
package ralsalin.pkhshzizi.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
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

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import ralsalin.pkhshzizi.ActivityAddToBasket;
import ralsalin.pkhshzizi.ActivityProSingle;
import ralsalin.pkhshzizi.MainInfo;
import ralsalin.pkhshzizi.Model.Product;
import ralsalin.pkhshzizi.myClasses.MyDatabaseHelperHelp;
import ralsalin.pkhshzizi.myClasses.PersianNumber;
import ralsalin.pkhshzizi.myClasses.PriceDecor;
import ralsalin.pkhshzizi.webService.userInfo;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.MyViewHolder> {
    /**
     * Shared by every adapter instance; the pattern keeps at most two decimals and drops trailing
     * zeros, so 12.5 formats as "12.5" and 20.0 as "20".
     */
    static DecimalFormat formatter = new DecimalFormat("#.##");

    /**
     * Stored as given, not copied, so the max and stack changes made during binding act on the
     * caller's own Product objects.
     */
    private List<Product> myProcucts;
    /**
     * Used to inflate cards, reach resources and start activities. The prompt code casts it to
     * Activity; if that cast fails, the empty catch swallows the exception and neither the prompt
     * nor the help record happens.
     */
    public Context context;


    public ProductsAdapter(List<Product> myProcucts, Context context) {
        this.myProcucts = myProcucts;
        this.context = context;

    }

    /**
     * Looks up each card view once, so rebinding a recycled card only sets text, visibility and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * price shows the full price and endPrice the discounted one, while pricehiden holds a
         * copy of the price text; off and khat appear only when there is a discount.
         */
        TextView name, price, off;
        TextView endPrice, pricehiden;
        Button addTo;
        ImageView img;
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


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; viewType is ignored
        // since every row uses this one layout.
        View itemView = LayoutInflater.from(context).inflate(R.layout.products_hori_scrl, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ProductsAdapter.MyViewHolder holder, final int position) {
        // The prompt is tied to position 0 only, so it anchors on the first card's button.
        if (position == 0){
            try {

                final MyDatabaseHelperHelp myDatabaseHelperHelp = new MyDatabaseHelperHelp(context);
                // The "ADD_TO_BASKET" key records whether this help was already seen; when it is
                // present the prompt is skipped.
                boolean have = myDatabaseHelperHelp.HaveHelp("ADD_TO_BASKET");
                if (!have){
                    new MaterialTapTargetPrompt.Builder((Activity)context)
                            .setTarget(holder.addTo)
                            .setPrimaryText("اضافه به سبد خرید")
                            .setSecondaryText("محصولات را به سبد خرید خود اضافه کنید...")
                            .setBackgroundColour(context.getResources().getColor(R.color.colorIntroBack))
                            .setFocalColour(context.getResources().getColor(R.color.colorTransparent))
                            .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                @Override
                                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                    // A user dismissal and a normal finish both send the "intro"
                                    // action, so any receiver registered with
                                    // LocalBroadcastManager learns that the prompt is over either
                                    // way.
                                    if (state == MaterialTapTargetPrompt.STATE_DISMISSED || state == MaterialTapTargetPrompt.STATE_FINISHED) {
                                        Intent intent = new Intent("intro");
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                    }
                                }
                            })
                            .show();
                }
                // Runs on every bind of position 0, whether or not the prompt was shown in this
                // call.
                myDatabaseHelperHelp.InsertHelpData("ADD_TO_BASKET");


            }catch (Exception e){

            }
        }


        // Final so the listeners below refer to this item; they are replaced on every bind, so a
        // recycled card never keeps an old product.
        final Product detail = myProcucts.get(position);

        // A max of 0 is treated as 1000. The change is written into the Product itself, so it
        // persists for later binds and for the extras sent on click.
        if (detail.getMax() == 0){
            detail.setMax(1000);
        }

        // Clamps stack to max: with max 0 turned into 1000, a stack of 1500 is cut to 1000, while
        // a stack of 40 is kept.
        if (detail.getMax() < detail.getStack()){
            detail.setStack(detail.getMax());
        }

        double endprice = detail.getPrice();

        // Like the click below, a stack under 1 (such as 0.5) counts as sold out.
        if (detail.getStack() < 1){
            holder.addTo.setText("تمام شد");
        }else {
            holder.addTo.setText("اضافه به سبد خرید");
        }
        // off is an amount subtracted from the price, not a percentage: price 12000 with off
        // "2000" gives 10000. A null off throws at equals, and a non-numeric one throws
        // NumberFormatException, which nothing here catches.
        if (!detail.getOff().equals("0")){
            endprice = endprice - Integer.parseInt(detail.getOff());
        }
        // Math.round rounds half up to a whole number, so 9999.5 becomes 10000.0; it is final so
        // the listeners send the same value the card shows.
        final double endPrice = Math.round(endprice);



        holder.name.setText(detail.getPName());
        // The price passes through formatter, then PersianNumber.ChangeToEnglish, then
        // PriceDecor.progress, and the unit from MainInfo is appended after a space.
        holder.price.setText(PriceDecor.progress(PersianNumber.ChangeToEnglish(formatter.format(detail.getPrice()))) + " "+ MainInfo.getUnit());
        holder.pricehiden.setText(holder.price.getText().toString());
        holder.endPrice.setText(PriceDecor.progress(PersianNumber.ChangeToEnglish(formatter.format(endPrice)))+ " " + MainInfo.getUnit());

        // INVISIBLE rather than GONE keeps the space of the discount views, so cards with and
        // without a discount keep the same layout.
        if (Integer.parseInt(detail.getOff()) > 0){
            holder.off.setVisibility(View.VISIBLE);
            holder.khat.setVisibility(View.VISIBLE);
            holder.endPrice.setVisibility(View.VISIBLE);
        }else {
            holder.off.setVisibility(View.INVISIBLE);
            holder.khat.setVisibility(View.INVISIBLE);
            holder.endPrice.setVisibility(View.INVISIBLE);
        }
        // percent = off × 100 / price, with the multiplication done in int before the double
        // division: off 2000 and price 12000 give 16.666…, shown as "16.67%". A zero price gives
        // Infinity or NaN instead of an exception.
        double percent = Integer.parseInt(PersianNumber.ChangeToEnglish(detail.getOff())) * 100;
        percent = percent / detail.getPrice();

        holder.off.setText(formatter.format(percent) + "%");

        //-------------------------load image
        Glide.with(context)
                .load(userInfo.getBaseUrl() + detail.getImg())
                .error(R.mipmap.default_products).into(holder.img);

        // in stock: open the add-to-basket page, otherwise the product page
        holder.addTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same threshold as the label, so a button shown as sold out opens the
                // product page instead.
                if (detail.getStack() >= 1) {
                        Intent intent = new Intent(context, ActivityAddToBasket.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not
                        // an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", detail.getId());
                        intent.putExtra("name", detail.getPName());
                        // ActivityAddToBasket receives price, endprice and stack as strings.
                        // ActivityProSingle receives price and endprice as numbers.
                        intent.putExtra("price", detail.getPrice() + "");
                        // endPrice is a double, so this string carries a decimal part, e.g.
                        // "10000.0".
                        intent.putExtra("endprice", endPrice + "");
                        intent.putExtra("stack", detail.getStack() + "");
                        context.startActivity(intent);

                }else {
                    Intent intent = new Intent(context, ActivityProSingle.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", detail.getId());
                    intent.putExtra("name", detail.getPName());
                    intent.putExtra("price", detail.getPrice());
                    intent.putExtra("endprice", endPrice);
                    intent.putExtra("img", detail.getImg());
                    intent.putExtra("off", detail.getOff());
                    // stack goes as a string, as the card click sends it.
                    intent.putExtra("stack", detail.getStack() + "");
                    intent.putExtra("cat1", detail.getCat1());
                    intent.putExtra("cat2", detail.getCat2());
                    context.startActivity(intent);
                }

            }
        });

        // A tap anywhere else on the card always opens the product page, whatever the stock, with
        // the same extras as the button's sold-out branch.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityProSingle.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", detail.getId());
                intent.putExtra("name", detail.getPName());
                intent.putExtra("price", detail.getPrice());
                intent.putExtra("endprice", endPrice);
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
        // The count follows the list's current size, so the list must not be null.
        return myProcucts.size();
    }
}

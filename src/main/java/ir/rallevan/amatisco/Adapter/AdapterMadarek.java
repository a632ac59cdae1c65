/*
 * Binds a list of Madrak records to inflated madarek_row views in a RecyclerView. Before showing
 * each record's stored type value, it turns that value into a readable name through
 * Globals.itemTypes.
 */
package ir.rallevan.amatisco.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ir.rallevan.amatisco.Model.Madrak;
import ir.rallevan.amatisco.R;
import ir.rallevan.amatisco.myClasses.Globals;

/**
 * One row per uploaded document: its type, file name and date.
 */
public class AdapterMadarek extends RecyclerView.Adapter<AdapterMadarek.MyViewHolder> {
    /**
     * Only a reference to the caller's list is kept. Changes to that list appear on screen only
     * after the adapter is notified.
     */
    private final List<Madrak> list;
    private final Context context;

    public AdapterMadarek(List<Madrak> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.madarek_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Madrak madrak = list.get(position);
        // The raw madrak value goes through typeName, so rows show a name instead of a number.
        holder.type.setText(typeName(madrak.getMadrak()));
        holder.file.setText(madrak.getFile());
        holder.date.setText(madrak.getDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The type's name from Globals.itemTypes, or the value itself when it is no index there.
     */
    private static String typeName(String madrak) {
        try {
            // Integer.parseInt throws NumberFormatException on null as well. A missing madrak is
            // therefore caught below and returned as null.
            int index = Integer.parseInt(madrak);
            // The range check stops an out-of-table index from throwing. For example, "9" against
            // seven entries falls through and is shown as the raw text "9".
            if (index >= 0 && index < Globals.itemTypes.length) {
                return Globals.itemTypes[index];
            }
        } catch (NumberFormatException e) {
            // not a number: shown as it is
        }
        return madrak;
    }

    /**
     * The three row TextViews are looked up once per inflated row, so binding only has to set
     * text.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView type, file, date;

        public MyViewHolder(View view) {
            super(view);
            type = view.findViewById(R.id.txt_madrak_type);
            file = view.findViewById(R.id.txt_madrak_file);
            date = view.findViewById(R.id.txt_madrak_date);
        }
    }
}

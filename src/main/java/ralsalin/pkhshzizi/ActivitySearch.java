/*
 * Search screen that loads categories and sub-categories once and offers them in two spinners,
 * each headed by "همه". On the button or the keyboard's search action, it sends the text, the
 * stock filter and the chosen ids to ProductsByShearch and shows the answer in a two-column grid.
 * A spinner position maps to a list index by subtracting one for the header, so cats and subCats
 * must always match what the spinners list. The category answer replaces cats and allSubCats
 * before both spinners are rebuilt, and every category change rebuilds subCats through
 * fillSubCats.
 */
package ralsalin.pkhshzizi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.ralsalin.pkhshzizi.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ralsalin.pkhshzizi.Adapter.ProductListAdapter;
import ralsalin.pkhshzizi.Model.Cate;
import ralsalin.pkhshzizi.Model.Catgoryone;
import ralsalin.pkhshzizi.Model.Catgorytwo;
import ralsalin.pkhshzizi.Model.Product;
import ralsalin.pkhshzizi.Model.Products;
import ralsalin.pkhshzizi.myClasses.ShowMessage;
import ralsalin.pkhshzizi.webService.APIClient;
import ralsalin.pkhshzizi.webService.APIInterface;

/**
 * Finds products by text, stock switch, category and sub-category, and shows them in a
 * two-column grid.
 */
public class ActivitySearch extends AppCompatActivity implements View.OnClickListener {

    TextView txtTitle;
    ImageButton btnbasket;
    ImageButton btnFinish;
    EditText txtSearch;
    Button btnSearch;
    Switch mojud;
    Spinner spinCat;
    Spinner spinSubCat;

    RecyclerView recSearch;
    /**
     * This is replaced by each search answer, and a new adapter is built around it.
     */
    List<Product> pSearch;
    ProductListAdapter adapterSearch;
    /**
     * Categories as last received. Position p > 0 in spinCat is cats.get(p - 1).
     */
    List<Catgoryone> cats = new ArrayList<>();
    /**
     * Every sub-category from the server; fillSubCats filters this list into subCats.
     */
    List<Catgorytwo> allSubCats = new ArrayList<>();
    /**
     * The sub-categories now listed in spinSubCat, after its first entry "همه".
     */
    List<Catgorytwo> subCats = new ArrayList<>();
    /**
     * 0 while the switch is checked, -10000 otherwise, as in ActivityProLists.
     */
    int mojudi = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The action bar is hidden; the layout's own title, back and basket controls take its
        // place.
        getSupportActionBar().hide();

        txtTitle = findViewById(R.id.txttitle);
        txtTitle.setText("جستجو");
        btnbasket = findViewById(R.id.btnleft);
        // No basket button on this screen.
        btnbasket.setVisibility(View.INVISIBLE);
        btnFinish = findViewById(R.id.btnright);
        // btnright is reused as the back button: it gets a back icon and finishes the activity.
        btnFinish.setVisibility(View.VISIBLE);
        btnFinish.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_white_24dp));
        txtSearch = findViewById(R.id.txtsearch);
        btnSearch = findViewById(R.id.btnsearch);
        mojud = findViewById(R.id.swch);
        spinCat = findViewById(R.id.spincat);
        spinSubCat = findViewById(R.id.spinsubcat);
        recSearch = findViewById(R.id.myRecycler);

        // The activity itself handles btnSearch, and onClick routes the click by view id.
        btnSearch.setOnClickListener(this);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The switch starts checked (layout), so mojudi starts at 0.
        mojud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mojudi changes only on a click, so Search always sends whatever the last click
                // set.
                if (mojud.isChecked()) mojudi = 0;
                else mojudi = -10000;
            }
        });

        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action starts a search. Returning false for any other action
                // leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Search();
                    return true;
                }
                return false;
            }
        });

        // Until the categories arrive both choosers hold only "همه" (0 = all).
        fillCats();
        // This must follow fillCats because fillSubCats reads spinCat's selection. With only "همه"
        // listed, that position is 0 or less, which keeps every sub-category (none yet).
        fillSubCats();
        // A selection change rebuilds the sub-category list, and setting its new adapter resets
        // that spinner to "همه". A Spinner also reports a selection once after a new adapter is
        // laid out, which only repeats that rebuild.
        spinCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fillSubCats();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Categories arrive asynchronously. Until then, a search sends 0 for both ids.
        GetCates();
    }

    @Override
    public void onClick(View view) {
        // Only btnSearch is registered with this listener, so every other id is ignored.
        if (view.getId() == R.id.btnsearch) Search();
    }

    /**
     * Rebuilds the category spinner from cats with "همه" at position 0. Setting a new adapter
     * moves the selection back to that first entry.
     */
    public void fillCats() {
        List<String> names = new ArrayList<>();
        names.add("همه");
        for (Catgoryone c : cats) names.add(c.getCatname());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinCat.setAdapter(adapter);
    }

    /**
     * Lists the sub-categories whose cat is the chosen category's id, or all of them for "همه".
     */
    public void fillSubCats() {
        // -1 (no selection) or 0 ("همه") both mean no category filter.
        int pos = spinCat.getSelectedItemPosition();
        // A new list is built rather than clearing the old one in place, so Search's index lookups
        // always match the names given to the adapter below.
        subCats = new ArrayList<>();
        List<String> names = new ArrayList<>();
        names.add("همه");
        for (Catgorytwo c : allSubCats) {
            // The comparison is between strings. For example, with cats ids "3" and "5" and pos 2,
            // only sub-categories whose cat is "5" are kept; a null cat throws here.
            if (pos <= 0 || c.getCat().equals(cats.get(pos - 1).getId())) {
                subCats.add(c);
                names.add(c.getCat1name());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinSubCat.setAdapter(adapter);
    }

    /**
     * Fetches categories and sub-categories in one call. On a "200" answer, both lists are
     * replaced and both spinners rebuilt, which resets them to "همه".
     */
    public void GetCates() {
        try {
            APIInterface apiService = APIClient.GetClient().create(APIInterface.class);
            // The second argument is a new random value on every call.
            Call<Cate> getCates = apiService.getCates("API_KEY_PLACEHOLDER", "" + Math.random());
            getCates.enqueue(new Callback<Cate>() {
                @Override
                public void onResponse(Call<Cate> call, Response<Cate> response) {
                    // Retrofit delivers callbacks on the Android main thread, so views are changed
                    // directly here.
                    View view = findViewById(android.R.id.content);
                    if (response.isSuccessful()) {
                        // The body's success text is the answer code. Any code other than "200" is
                        // shown to the user as it is.
                        if (response.body().getSuccess().equals("200")) {
                            cats = response.body().getCatgoryone();
                            allSubCats = response.body().getCatgorytwo();
                            fillCats();
                            fillSubCats();
                        } else {
                            ShowMessage.MessageShow(getApplicationContext(), view, response.body().getSuccess(), 0);
                        }
                    } else {
                        ShowMessage.MessageShow(getApplicationContext(), view, "  خطا...!  ", 0);
                    }
                }

                @Override
                public void onFailure(Call<Cate> call, Throwable t) {
                    View view = findViewById(android.R.id.content);
                    ShowMessage.MessageShow(getApplicationContext(), view, t.getMessage(), 0);
                }
            });
        } catch (Exception e) {
            View view = findViewById(android.R.id.content);
            ShowMessage.MessageShow(getApplicationContext(), view, e.getMessage(), 0);
        }
    }

    /**
     * Sends the text, mojudi and the chosen category and sub-category ids (0 = all).
     */
    public void Search() {
        try {
            // Positions are read at send time, and each is shifted by one past the "همه" header.
            int catPos = spinCat.getSelectedItemPosition();
            int subPos = spinSubCat.getSelectedItemPosition();
            int kate = 0;
            int kote = 0;
            // Ids arrive as text and are parsed here. A non-numeric id throws
            // NumberFormatException, which the catch below shows as a message.
            if (catPos > 0) kate = Integer.parseInt(cats.get(catPos - 1).getId());
            // For example, sub-category position 2 sends subCats.get(1)'s id. subCats is the
            // filtered list, not allSubCats, so the index matches the names on screen.
            if (subPos > 0) kote = Integer.parseInt(subCats.get(subPos - 1).getId());
            APIInterface apiService = APIClient.GetClient().create(APIInterface.class);
            Call<Products> getSearch = apiService.ProductsByShearch("API_KEY_PLACEHOLDER",
                    txtSearch.getText().toString(), mojudi, kate, kote);
            getSearch.enqueue(new Callback<Products>() {
                @Override
                public void onResponse(Call<Products> call, Response<Products> response) {
                    View view = findViewById(android.R.id.content);
                    if (response.isSuccessful()) {
                        if (response.body().getSuccess().equals("200")) {
                            pSearch = response.body().getProducts();
                            // Each answer gets a new adapter and a new layout manager, so earlier
                            // results are dropped, not merged.
                            adapterSearch = new ProductListAdapter(pSearch, getApplicationContext());
                            recSearch.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                            recSearch.setAdapter(adapterSearch);
                        } else {
                            ShowMessage.MessageShow(getApplicationContext(), view, response.body().getSuccess(), 0);
                        }
                    } else {
                        ShowMessage.MessageShow(getApplicationContext(), view, "  خطا...!  ", 0);
                    }
                }

                @Override
                public void onFailure(Call<Products> call, Throwable t) {
                    View view = findViewById(android.R.id.content);
                    ShowMessage.MessageShow(getApplicationContext(), view, t.getMessage(), 0);
                }
            });
        } catch (Exception e) {
            View view = findViewById(android.R.id.content);
            ShowMessage.MessageShow(getApplicationContext(), view, e.getMessage(), 0);
        }
    }
}

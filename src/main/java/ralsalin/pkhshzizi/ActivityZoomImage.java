/*
 * Loads the "img" extra with Glide into one ImageView. Because the request is bound to the
 * application context, it is not tied to this activity's lifecycle.
 */
package ralsalin.pkhshzizi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralsalin.pkhshzizi.R;

/**
 * Shows the product image whose full URL arrives as the "img" extra, large. A load error shows
 * the default image.
 */
public class ActivityZoomImage extends AppCompatActivity {

    ImageView imgZoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);
        getSupportActionBar().hide();

        imgZoom = findViewById(R.id.imgzoom);
        // A null extra also ends in the error image.
        Glide.with(getApplicationContext()).load(getIntent().getStringExtra("img"))
                .error(R.mipmap.default_products).into(imgZoom);
    }
}

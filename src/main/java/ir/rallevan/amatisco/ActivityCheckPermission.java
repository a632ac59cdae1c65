/*
 * Shows an explanation screen whose single button raises the static MainInfo.permission flag and
 * closes. Because the flag is static, the change is still there for whoever reads it after this
 * activity is gone.
 */
package ir.rallevan.amatisco;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ralsalin.pkhshzizi.MainInfo;

/**
 * Explains why storage access is needed. Its button sets MainInfo.permission and closes, so
 * MadarekActivity asks for the access when it resumes.
 */
public class ActivityCheckPermission extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_permission);
        findViewById(R.id.btnGrant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is set before finish, so the flag is already true when the screen below
                // returns to the foreground.
                MainInfo.permission = true;
                finish();
            }
        });
    }
}

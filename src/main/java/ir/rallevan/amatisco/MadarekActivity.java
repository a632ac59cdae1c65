/*
 * Lets the user pick one image or PDF, attach it to a document type chosen in a spinner, upload it
 * with the user's id, and list the documents already on the server. The two pickers store a local
 * file path, show a preview and enable the send button. UploadMadrak sends whichever path matches
 * the checked radio button, then reloads the list through GetMadarek on success. The swipe-refresh
 * spinner marks both network calls as busy. MainInfo.permission links this screen to the
 * permission flow: it is cleared on create and in AskForPermission, and when it is true on resume
 * the system permission request runs.
 */
package ir.rallevan.amatisco;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;

import ralsalin.pkhshzizi.MainInfo;

import ir.rallevan.amatisco.Adapter.AdapterMadarek;
import ir.rallevan.amatisco.Model.MadrakResponse;
import ralsalin.pkhshzizi.Model.Message;
import ir.rallevan.amatisco.myClasses.FileMyutils;
import ir.rallevan.amatisco.myClasses.Globals;
import ralsalin.pkhshzizi.myClasses.MyDatabaseHelper;
import ralsalin.pkhshzizi.myClasses.PersianNumber;
import ir.rallevan.amatisco.myClasses.Print;
import ralsalin.pkhshzizi.myClasses.ShowMessage;
import ralsalin.pkhshzizi.webService.APIClient;
import ralsalin.pkhshzizi.webService.APIInterface;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reacts to clicks on the two pick radios, the select button and the send button. Only one
 * listener handles all four views, dispatched by id.
 */
public class MadarekActivity extends AppCompatActivity implements View.OnClickListener {
    SwipeRefreshLayout refreshLayout;
    /**
     * Guards the one-time view setup in onPostResume, so later resumes do not add listeners again
     * or refetch the list.
     */
    boolean prepared = false;
    /**
     * Holds an absolute path set by the PDF picker. It is read only when the PDF radio is checked
     * at send time.
     */
    String pdfFileToUpload = "";
    /**
     * Holds the path of the compressed copy made by the image picker. It is read only when the
     * image radio is not the PDF one at send time.
     */
    String imageFileToUpload = "";
    /**
     * Both launchers are registered as field initializers, so registration happens before the
     * activity starts, which the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> pickImage = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> {
                String fileName = "";
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        Uri uri = data.getData();
                        // If the path cannot be resolved, the exception text is toasted and the
                        // previous selection, preview and button state stay as they were.
                        if (uri != null) try {
                            fileName = PersianNumber.getPathFormatUri(MadarekActivity.this, uri);
                        } catch (Exception ex) {
                            Toast.makeText(MadarekActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The picked image is re-encoded with limits of 1200 by 1200 before upload.
                    // The preview decodes that compressed file, not the original.
                    imageFileToUpload = Print.compressImage(fileName, 1200, 1200);
                    ImageView img = findViewById(R.id.img_preview);
                    img.setImageBitmap(BitmapFactory.decodeFile(imageFileToUpload));
                    findViewById(R.id.img_preview).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnSendFile).setEnabled(true);
                }
            });

    ActivityResultLauncher<Intent> pickPDF = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> {
                String fileName = "";
                if (result.getResultCode() == RESULT_OK) {
                    try {
                        // A missing result intent or URI throws here. A null path is rejected by
                        // requireNonNull. Both land in the catch below and show the generic
                        // selection error.
                        fileName = FileMyutils.getPath(MadarekActivity.this, result.getData().getData());
                        Objects.requireNonNull(fileName);
                        File file = new File(fileName);
                        // A path that resolves but points to no file leaves pdfFileToUpload
                        // unchanged and the send button as it was.
                        if (file.exists()) {
                            pdfFileToUpload = file.getAbsolutePath();
                            ImageView img = findViewById(R.id.img_preview);
                            // PDFs get a fixed icon as their preview instead of rendered content.
                            img.setImageDrawable(getResources().getDrawable(R.mipmap.pdf));
                            findViewById(R.id.img_preview).setVisibility(View.VISIBLE);
                            findViewById(R.id.btnSendFile).setEnabled(true);
                        } else {
                            ShowMessage.MessageShow(this, "فایل انتخاب شده یافت نشد...!", 0);
                        }
                    } catch (Exception ex) {
                        ShowMessage.MessageShow(this, "خطایی در انتخاب فایل رخ داده...!", 0);
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_madarek);
        // The flag is reset on every creation, so a request left pending from an earlier screen
        // does not fire on the first resume.
        MainInfo.permission = false;
    }

    @Override
    protected void onPostResume() {
        // Setup lives here rather than in onCreate and runs once per instance. The prepared flag
        // is set only after the first GetMadarek call has been queued.
        if (!prepared) {
            refreshLayout = findViewById(R.id.refresh);
            Configuration configuration = getResources().getConfiguration();
            // Forces the layout direction for the Persian locale, which is right-to-left, whatever
            // the device locale is.
            configuration.setLayoutDirection(new Locale("fa"));
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            getSupportActionBar().setTitle("بارگذاری مدارک");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            findViewById(R.id.btnSelectFile).setOnClickListener(this);
            findViewById(R.id.btnSendFile).setOnClickListener(this);
            findViewById(R.id.rd_pdf).setOnClickListener(this);
            findViewById(R.id.rd_image).setOnClickListener(this);
            MaterialSpinner spinner = findViewById(R.id.spinType);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "iransans.ttf");
            spinner.setTypeface(typeface);
            // Index 0 of Globals.itemTypes acts as the no-selection entry. The send handler
            // rejects it.
            spinner.setItems(Globals.itemTypes);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    GetMadarek();
                }
            });
            GetMadarek();
            prepared = true;
        }
        // This is checked on every resume, so after returning from another screen that set the
        // flag, the permission request runs here.
        if (MainInfo.permission) {
            GetPermission(112);
        }
        super.onPostResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // The select button opens a picker with no permission check. The kind of picker
            // follows the image radio: checked gives images, otherwise PDFs.
            case R.id.btnSelectFile:
                RadioButton img = findViewById(R.id.rd_image);
                if (img.isChecked()) {
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    Intent intentc = Intent.createChooser(intent, "یک تصویر انتخاب کنید");
                    pickImage.launch(intentc);
                } else {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    Intent chooser = Intent.createChooser(intent, "یک فایل PDF را انتخاب کنید");
                    pickPDF.launch(chooser);
                }
                break;
            // Tapping a radio first checks storage access. Without it, AskForPermission opens the
            // permission screen and no picker opens. With it, the preview is reset, sending is
            // disabled until a new pick succeeds, and the matching picker opens at once.
            case R.id.rd_image:
                if (!CheckPermission()) {
                    return;
                }
                ImageView prv = findViewById(R.id.img_preview);
                prv.setImageDrawable(getResources().getDrawable(R.mipmap.not_selected));
                findViewById(R.id.btnSendFile).setEnabled(false);
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                Intent intent1 = Intent.createChooser(intent, "یک تصویر انتخاب کنید");
                pickImage.launch(intent1);
                break;
            case R.id.rd_pdf:
                if (!CheckPermission()) {
                    return;
                }
                ImageView prv2 = findViewById(R.id.img_preview);
                prv2.setImageDrawable(getResources().getDrawable(R.mipmap.pdf));
                findViewById(R.id.btnSendFile).setEnabled(false);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                pickPDF.launch(Intent.createChooser(intent, "یک فایل PDF را انتخاب کنید"));
                break;
            case R.id.btnSendFile:
                MaterialSpinner spinner = findViewById(R.id.spinType);
                // The spinner index is sent as the madrak field, so 0 is refused. The message
                // shown is the text of entry 0 itself.
                if (spinner.getSelectedIndex() > 0) {
                    UploadMadrak();
                } else {
                    ShowMessage.MessageShow(this, Globals.itemTypes[spinner.getSelectedIndex()], 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a multipart upload from text fields and one file part, then sends it asynchronously.
     * The send button stays disabled until a failure re-enables it. After a successful upload it
     * stays off and the list is reloaded.
     */
    private void UploadMadrak() {
        try {
            refreshLayout.setRefreshing(true);
            findViewById(R.id.btnSendFile).setEnabled(false);
            // filetype 1 means image and 2 means PDF. The same number is sent in the filetype
            // field.
            int filetype = 1;
            RadioButton pdf = findViewById(R.id.rd_pdf);
            if (pdf.isChecked()) {
                filetype = 2;
            }
            Map<String, RequestBody> files = new HashMap<>();
            Map<String, String> fields = new HashMap<>();
            fields.put("token", "YOUR_API_TOKEN");
            MyDatabaseHelper db = new MyDatabaseHelper(this);
            // The stored user id is passed through ChangeToEnglish before it is sent as uid.
            String uid = PersianNumber.ChangeToEnglish(db.GetId());
            fields.put("uid", uid);
            MaterialSpinner spinner = findViewById(R.id.spinType);
            fields.put("madrak", "" + spinner.getSelectedIndex());
            fields.put("filetype", "" + filetype);
            if (filetype == 2) {
                File f = new File(pdfFileToUpload);
                RequestBody file = RequestBody.create(MediaType.parse("*/*"), f);
                // The escaped quotes embed a filename attribute in the part name. For a file
                // doc.pdf the key becomes pdf";filename="doc.pdf, which puts both a name and a
                // filename into the part header when the map keys are used as part names.
                files.put("pdf\";filename=\"" + f.getName(), file);
            } else {
                File f = new File(imageFileToUpload);
                RequestBody file = RequestBody.create(MediaType.parse("image/*"), f);
                files.put("image\";filename=\"" + f.getName(), file);
            }
            APIInterface apiInterface = APIClient.GetClient().create(APIInterface.class);
            Call<Message> call = apiInterface.UploadMadrak(fields, files);
            call.enqueue(new Callback<Message>() {
                @Override
                public void onResponse(Call<Message> call, Response<Message> response) {
                    refreshLayout.setRefreshing(false);
                    if (response.isSuccessful()) {
                        // A 2xx response can still carry a failure flag from the server. In that
                        // case the server's message is shown and sending is allowed again.
                        if (response.body().isSucsess()) {
                            // GetMadarek turns the refresh indicator back on, just after it was
                            // cleared above.
                            GetMadarek();
                            ShowMessage.MessageShow(MadarekActivity.this, response.body().getMessage(), 1);
                        } else {
                            findViewById(R.id.btnSendFile).setEnabled(true);
                            ShowMessage.MessageShow(MadarekActivity.this, response.body().getSucsess() + ": " + response.body().getMessage(), 0);
                        }
                    } else {
                        findViewById(R.id.btnSendFile).setEnabled(true);
                        // an unsuccessful response has no parsed body
                        ShowMessage.MessageShow(MadarekActivity.this, response.code() + ": " + response.message(), 0);
                    }
                }

                @Override
                public void onFailure(Call<Message> call, Throwable t) {
                    findViewById(R.id.btnSendFile).setEnabled(true);
                    TextView t1 = findViewById(R.id.txt_typ);
                    // Network errors are also appended to the txt_typ label, not only shown in a
                    // dialog.
                    t1.append("\n" + t.getMessage());
                    ShowMessage.MessageShow(MadarekActivity.this, "خطا در ارتباط با سرور، اینترنت خود را بررسی کنید و مجددا امتحان کنید.\n" + t.getMessage(), 0);
                    refreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception ex) {
            TextView t1 = findViewById(R.id.txt_typ);
            t1.append("\n" + ex.getMessage());
            ShowMessage.MessageShow(MadarekActivity.this, "مشکلی در ارسال داده رخ داد. مجددا امتحان کنید.\n" + ex.getMessage(), 0);
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Fetches the user's uploaded documents and rebuilds the list. Each successful response
     * creates a fresh layout manager and adapter instead of updating the old ones.
     */
    private void GetMadarek() {
        try {
            refreshLayout.setRefreshing(true);
            APIInterface apiInterface = APIClient.GetClient().create(APIInterface.class);
            MyDatabaseHelper db = new MyDatabaseHelper(this);
            String uid = PersianNumber.ChangeToEnglish(db.GetId());
            Call<MadrakResponse> call = apiInterface.GetMyMadrak("YOUR_API_TOKEN", uid);
            call.enqueue(new Callback<MadrakResponse>() {
                @Override
                public void onResponse(Call<MadrakResponse> call, Response<MadrakResponse> response) {
                    refreshLayout.setRefreshing(false);
                    if (response.isSuccessful()) {
                        if (response.body().isSucsess()) {
                            RecyclerView rv = findViewById(R.id.recycler);
                            rv.setLayoutManager(new LinearLayoutManager(MadarekActivity.this));
                            AdapterMadarek adapter = new AdapterMadarek(response.body().getMadarek(), MadarekActivity.this);
                            rv.setAdapter(adapter);
                        } else {
                            ShowMessage.MessageShow(MadarekActivity.this, response.body().getSucsess() + ": " + response.body().getMessage(), 0);

                        }
                    } else {
                        // an unsuccessful response has no parsed body
                        ShowMessage.MessageShow(MadarekActivity.this, response.code() + ": " + response.message(), 0);
                    }
                }

                @Override
                public void onFailure(Call<MadrakResponse> call, Throwable t) {
                    ShowMessage.MessageShow(MadarekActivity.this, "خطا در ارتباط با سرور، اینترنت خود را بررسی کنید و مجددا امتحان کنید.\n" + t.getMessage(), 0);
                    refreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception ex) {
            ShowMessage.MessageShow(MadarekActivity.this, "مشکلی در ارسال داده رخ داد. مجددا امتحان کنید.\n" + ex.getMessage(), 0);
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Returns true only when file access is already granted. On Android 11 and above that means
     * all-files access. Below that, both read and write storage permissions must be granted. In
     * every other case it opens the permission screen and returns false.
     */
    private boolean CheckPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {

                return true;
            } else {
                AskForPermission();
                return false;
            }
        } else if (ActivityCompat.checkSelfPermission(MadarekActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(MadarekActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                && ActivityCompat.checkSelfPermission(MadarekActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(MadarekActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
            return true;
        }
        AskForPermission();
        return false;
    }

    /**
     * Clears the shared flag before opening the permission screen. Only code that sets it to true
     * again makes onPostResume call GetPermission.
     */
    private void AskForPermission() {

        Intent i = new Intent(MadarekActivity.this, ActivityCheckPermission.class);
        MainInfo.permission = false;
        startActivity(i);
    }

    /**
     * On Android 11 and above, it opens the system settings page for this package's all-files
     * access. Below that, it asks for the read and write storage permissions with reqCode. Its one
     * caller ignores the returned boolean.
     */
    private boolean GetPermission(int reqCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                return true;
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                return false;
            }
        } else if (ActivityCompat.checkSelfPermission(MadarekActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(MadarekActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                && ActivityCompat.checkSelfPermission(MadarekActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(MadarekActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(MadarekActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, reqCode);
            return false;
        }
    }

}

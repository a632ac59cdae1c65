package ir.rallevan.amatisco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import ir.rallevan.amatisco.myClasses.Globals;
import ralsalin.pkhshzizi.ShopTest;
import ralsalin.pkhshzizi.myClasses.MyDatabaseHelper;
import storeserver.StoreServer;

// a phone tall enough to show the list below the preview (Robolectric's default screen is 470dp high)
@Config(qualifiers = "w360dp-h800dp")
public class MadarekTest extends ShopTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<MadarekActivity> open() {
        new MyDatabaseHelper(app).InsertRegisterData("1", "09120000001");
        // a phone's shared storage (Environment.isExternalStorageManager looks at it); Robolectric has none
        ShadowEnvironment.addExternalDir("sdcard");
        ActivityController<MadarekActivity> screen = Robolectric.buildActivity(MadarekActivity.class,
                new Intent(app, MadarekActivity.class)).setup();
        awaitServer();
        return screen;
    }

    /** All-files access (what Environment.isExternalStorageManager reads). */
    private void storageAccess(boolean granted) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /** Answers the picker the screen launched last with this file. */
    private static Intent pick(Activity screen, File file) {
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private File image(int width, int height) throws IOException {
        File file = new File(app.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void send(Activity screen, int type) {
        ((MaterialSpinner) screen.findViewById(R.id.spinType)).setSelectedIndex(type);
        screen.findViewById(R.id.btnSendFile).performClick();
        awaitServer();
    }

    /** The list's shown rows: type and file name. */
    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_madrak_type)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.txt_madrak_file)).getText());
        return out;
    }

    @Test
    public void documentsScreenListsUploadsAndSendsAPickedImage() throws IOException {
        storageAccess(true);
        MadarekActivity screen = open().get();
        assertEquals(Arrays.asList("شناسنامه karte-melli.jpg"), rows(screen));
        MaterialSpinner types = screen.findViewById(R.id.spinType);
        assertEquals(Arrays.asList(Globals.itemTypes), types.getItems());
        screen.findViewById(R.id.rd_image).performClick();
        Intent picker = pick(screen, image(2400, 1200));
        assertEquals("image/*", picker.getType());
        // the preview is Print.compressImage's copy, scaled to fit 1200 x 1200
        ImageView preview = screen.findViewById(R.id.img_preview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(1200, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        assertTrue(screen.findViewById(R.id.btnSendFile).isEnabled());
        send(screen, 1);
        assertTrue(texts(screen).toString(), texts(screen).contains("مدرک با موفقیت ارسال شد"));
        StoreServer.Madrak sent = server.seed.madarek.get(1);
        assertEquals(Arrays.asList("1", "1", "1"), Arrays.asList(sent.uid, sent.madrak, sent.filetype));
        assertEquals(600, BitmapFactory.decodeFile(sent.path).getHeight());
        assertEquals(Arrays.asList("شناسنامه karte-melli.jpg", "کارت ملی " + sent.file), rows(screen));
    }

    @Test
    public void withoutStorageAccessThePermissionScreenOpensAndAccessIsAskedOnReturn() {
        storageAccess(false);
        ActivityController<MadarekActivity> controller = open();
        MadarekActivity screen = controller.get();
        screen.findViewById(R.id.rd_image).performClick();
        ActivityCheckPermission explain = next(screen, ActivityCheckPermission.class);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        explain.findViewById(R.id.btnGrant).performClick();
        assertTrue(explain.isFinishing());
        controller.pause().resume();
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.getAction());
        assertEquals("package:" + app.getPackageName(), ask.getDataString());
        // granted in the settings: the picker opens
        storageAccess(true);
        controller.pause().resume();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.rd_image).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void aPickedPdfShowsThePdfMarkAndUploadsAsFileType2() throws IOException {
        storageAccess(true);
        MadarekActivity screen = open().get();
        screen.findViewById(R.id.rd_pdf).performClick();
        File pdf = new File(app.getCacheDir(), "javaz.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        assertEquals("application/pdf", pick(screen, pdf).getType());
        ImageView preview = screen.findViewById(R.id.img_preview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(R.mipmap.pdf, shadowOf(preview.getDrawable()).getCreatedFromResId());
        send(screen, 3);
        StoreServer.Madrak sent = server.seed.madarek.get(1);
        assertEquals(Arrays.asList("3", "2", "javaz.pdf"), Arrays.asList(sent.madrak, sent.filetype, sent.file));
        assertEquals("جواز کسب javaz.pdf", rows(screen).get(1));
    }

    @Test
    public void sendingWithoutATypeShowsThePromptAndAFailedUploadEnablesSendAgain() throws IOException {
        storageAccess(true);
        MadarekActivity screen = open().get();
        screen.findViewById(R.id.rd_image).performClick();
        pick(screen, image(100, 100));
        send(screen, 0);
        // shown by the chooser and, as the prompt, by the message
        assertEquals(2, Collections.frequency(texts(screen), Globals.itemTypes[0]));
        assertEquals(1, server.seed.madarek.size());
        server.stop();
        send(screen, 2);
        View sendButton = screen.findViewById(R.id.btnSendFile);
        assertTrue(sendButton.isEnabled());
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("خطا در ارتباط با سرور")));
        assertTrue(((TextView) screen.findViewById(R.id.txt_typ)).getText().toString().startsWith("نوع مدرک\n"));
    }
}

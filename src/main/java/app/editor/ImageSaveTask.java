/*
 * Writes a bitmap to external storage on a background thread while a progress dialog is shown. The
 * bitmap is either passed in ready-made or taken from a view's drawing cache. Format, cropping
 * mode and listener must be set before execute, because onPreExecute reads the cropping flag and
 * onPostExecute calls the listener. A successful save yields a toast, a media-scan broadcast and
 * onSaveFinished. Cropping mode instead writes a fixed temporary PNG and hands it to cropImage.
 */
package app.editor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import editor.EditorCallback;
import app.designer.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaveTask
extends AsyncTask<Boolean, Void, String> {
    private Bitmap bitmap;
    private File savedFile;
    private Context context;
    private View view;
    private boolean ready = true;
    /**
     * An empty format selects PNG; only the exact string "jpg" selects JPEG.
     */
    private String format = "";
    private EditorCallback listener;
    private boolean cropping = false;
    private ProgressDialog progressDialog;

    public ImageSaveTask(Bitmap bitmap, Context context) {
        this.context = context;
        this.bitmap = bitmap;
    }

    /**
     * Enables the view's drawing cache and snapshots it. With resize the snapshot is
     * center-cropped to width by height; otherwise it is copied whole. The cache is switched off
     * again only on the cropping path in onPostExecute.
     */
    public ImageSaveTask(View view, int height, int width, boolean resize) {
        this.view = view;
        this.context = view.getContext();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        this.bitmap = resize ? BitmapUtils.centerCropBitmap(bitmap, width, height) : Bitmap.createBitmap(bitmap);
    }

    @Override
    protected String doInBackground(Boolean ... params) {
        if (!this.cropping) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "LogoPro_SaveData");
            if (!file.exists()) {
                file.mkdir();
            }
            // The file name comes from the current millisecond time. Only "jpg" gives a .jpeg name;
            // every other format gives .png.
            this.savedFile = this.format.equals("jpg") ? new File(file, System.currentTimeMillis() + ".jpeg") : new File(file, System.currentTimeMillis() + ".png");
            try (FileOutputStream fileOutputStream = new FileOutputStream(this.savedFile)) {
                Bitmap.CompressFormat compressFormat = this.format.equals("jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
                // Quality 100 is the maximum for JPEG; PNG is lossless and ignores it.
                this.bitmap.compress(compressFormat, 100, fileOutputStream);
                fileOutputStream.flush();
                return "Image Saved Successfully";
            }
            catch (IOException iOException) {
                // On failure the exception message becomes the result and is shown as a toast,
                // and no file is handed on as saved.
                this.savedFile = null;
                return iOException.getMessage();
            }
        }
        // When cropping, the image goes to a temporary file that the crop screen picks up
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "tmp.png");
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            return "IMAGE_CROP";
        }
        catch (IOException iOException) {
            return iOException.getMessage();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // The dialog made in onPreExecute is dismissed first, whatever the result.
        this.progressDialog.dismiss();
        // IMAGE_CROP is returned only by a successful cropping run. Every other string, including
        // an exception message, is shown as a toast.
        if (result.equals("IMAGE_CROP")) {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "tmp.png");
            this.listener.cropImage(file);
            this.progressDialog.dismiss();
            this.view.setDrawingCacheEnabled(false);
            return;
        }
        Toast.makeText(this.context, result, Toast.LENGTH_LONG).show();
        // savedFile is null after a failed save and after any cropping run that failed, so neither
        // case triggers a scan or onSaveFinished.
        if (this.savedFile == null) {
            return;
        }
        // Let the media scanner index the saved image
        this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(this.savedFile)));
        this.listener.onSaveFinished();
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The message is chosen from the cropping flag, so setCropping must be called before
        // execute.
        String message = this.cropping ? "Wait......" : "Saving......";
        this.progressDialog.setMessage(message);
        this.progressDialog.show();
    }

    public void setCropping(boolean cropping) {
        this.cropping = cropping;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setListener(EditorCallback editorCallback) {
        this.listener = editorCallback;
    }
}

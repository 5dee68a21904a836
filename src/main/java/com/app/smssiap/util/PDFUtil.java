/*
 * Groups three PDF tasks around one Context: sending a WebView to the system print service,
 * drawing a small one-page PDF into the app's external documents folder, and downloading a PDF in
 * the background and then offering it through a share chooser. The download runs on an AsyncTask
 * that shows the shared ProgressUtil dialog before the work and hides it after. In between, the
 * file is created in the documents folder, filled by FileDownloader and passed to sharePDF.
 */
package com.app.smssiap.util;

import com.app.smssiap.AppConfig;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Log;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.app.smssiap.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PDFUtil {
    private Context mContext;

    /**
     * Page width and height given to PdfDocument.PageInfo in writePDFDoc.
     */
    private int width = 595;
    private int height = 842;
    private int marginLeft = 40;
    private int marginTop = 15;
    /**
     * The text lines are laid out from these margins: the first at x 40, y 40, the next two at x
     * 40 with y 55 and 70, as each adds marginTop to marginFirst.
     */
    private int marginFirst = 40;
    private PrintJob mPrintJob;

    public PDFUtil(Context context){
        this.mContext = context;
    }

    public void printWebView(WebView webView){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            PrintManager printManager = (PrintManager) mContext.getSystemService(Context.PRINT_SERVICE);

            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("name");

            // Both the adapter and the job use the same fixed job name, and the job is kept in
            // mPrintJob.
            mPrintJob = printManager.print("name", printAdapter, new PrintAttributes.Builder().build());
        }
    }

    /**
     * Writing PDF Document
     */
    public void writePDFDoc(Context context, String name){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PdfDocument document = new PdfDocument();
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(width, height, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);

            Canvas canvas = page.getCanvas();

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            canvas.drawText(name + "new line", marginFirst, marginFirst, paint);
            canvas.drawText(name + "new line", marginLeft, marginFirst + marginTop, paint);
            canvas.drawText(name + "new line", marginLeft, marginFirst + (marginTop *2), paint);

            document.finishPage(page);

            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            if (!dir.exists())
            {
                dir.mkdirs();
            }

            // The output path is fixed, so each call overwrites the same file in the app's
            // documents folder.
            String targetPdf = dir.getAbsolutePath() + "/test-2.pdf";
            File filePath = new File(targetPdf);
            try {
                // A write failure is only logged, and the document is still closed below.
                document.writeTo(new FileOutputStream(filePath));
            } catch (IOException e) {
                Log.e("main", "error " + e.toString());
            }
            document.close();
        }
    }

    /**
     * Download PDF (AsyncTask)
     */
    public void download(String url, String id){
        // Arguments go in the order url, then file name, read back as strings[0] and strings[1] in
        // doInBackground.
        new DownloadPDF().execute(url, id);
    }
    private class DownloadPDF extends AsyncTask<String, Void, Void> {
        ProgressUtil mProgress;
        public DownloadPDF(){
            this.mProgress = ProgressUtil.getInstance();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground; the dialog is not cancelable, so it
            // stays until onPostExecute hides it.
            mProgress.showProgress(mContext, mContext.getString(R.string.processing), false);
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            mProgress.hideProgress();
        }

        @Override
        protected Void doInBackground(String... strings) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String url = strings[0];

                String fileName = strings[1];

                File myDir;
                myDir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                if (!myDir.exists())
                {
                    myDir.mkdirs();
                }

                File file = new File (myDir, fileName);
                try {

                    // A failure to create the file is only printed, and the download still goes
                    // ahead into the same File.
                    file.createNewFile();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

                FileDownloader.downloadFile(mContext, url, file);
                sharePDF(file);
            }
            return null;
        }
    }

    public void sharePDF(File file){
        if (file != null) {
            // The URI comes from FileProvider under AppConfig.APP_AUTHORITY, so the file must lie
            // in a path that provider shares.
            Uri uri = FileProvider.getUriForFile(mContext, AppConfig.APP_AUTHORITY, file);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            Intent shareIntent = Intent.createChooser(intent, "Share dokumen dengan :");
            mContext.startActivity(shareIntent);
        }
    }
}

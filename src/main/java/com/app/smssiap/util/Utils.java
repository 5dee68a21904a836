/*
 * Static helpers for an Android app that format timestamps, numbers and "Rp" money amounts, and
 * recompress image files in place. They also render marker layouts and vector drawables into
 * bitmaps for Google Maps, report device and OS details, build Glide placeholder options, and
 * compose plain-text order summaries for the system share chooser. Number formatting uses
 * German-locale grouping, so thousands are separated by dots. The share methods build their money
 * lines through getRupiah, and both truncateNumber overloads round through calculateFraction. No
 * state is kept between calls, because each method creates its own formatter.
 */
package com.app.smssiap.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.Item;
import com.app.smssiap.data.model.nota_outlet.NotaDetail;
import com.app.smssiap.data.model.nota_outlet.NotaSODetail;
import com.app.smssiap.data.model.perdana.OrderPerdanaDetailData;
import com.app.smssiap.data.model.perdana.OrderPerdanaItemData;
import com.app.smssiap.data.model.response.BaseResponseNota;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {


    /**
     * Formats the current moment with the pattern "yyyy-MM-dd HH:mm:ss" in the device's default
     * time zone. A new SimpleDateFormat is created on every call, so no formatter instance is
     * shared between threads.
     */
    public static String getDateTime() {
        String tstmp;
        SimpleDateFormat prettyDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        tstmp = prettyDate.format(date);

        return tstmp;
    }

    /**
     * Compressor shrinks the file into a bitmap, which is re-encoded as JPEG at quality 70 and
     * written back over the same file. Encoding into the in-memory stream must finish first,
     * because opening a FileOutputStream truncates the target file. Any exception is printed and
     * swallowed, so the caller gets no signal that it failed.
     */
    public static void compressImageFile(Context context, File file) {
        try {
            Bitmap resizedImage = new Compressor(context).compressToBitmap(file);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            resizedImage.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            byte[] imageInByte = stream.toByteArray();

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(imageInByte);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like compressImageFile but also returns a bitmap. The returned bitmap is the one
     * Compressor produced, not one decoded from the quality-70 bytes written to the file. Returns
     * null if anything throws.
     */
    public static Bitmap compressImageBitmap(Context context, File file) {
        try {
            Bitmap resizedImage = new Compressor(context).compressToBitmap(file);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            resizedImage.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            byte[] imageInByte = stream.toByteArray();

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(imageInByte);
            fos.flush();
            fos.close();
            return resizedImage;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Renders the user-marker layout, labelled with outletName, into a bitmap. The steps must run
     * in order: measure, then layout, then createBitmap. getMeasuredWidth is 0 before measure, and
     * Bitmap.createBitmap throws on a zero width or height.
     */
    public static Bitmap createUserMarker(LayoutInflater context, String outletName) {

        View customMarkerView = context.inflate(R.layout.layout_marker_user, null);
        ((TextView) customMarkerView.findViewById(R.id.tv_marker_outlet)).setText(outletName);

        // In UNSPECIFIED mode the size argument 0 is ignored, so the view takes its natural
        // wrap-content size.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        customMarkerView.measure(width, height);
        // Child views get their bounds only during layout; drawing before this step would paint
        // them at zero size.
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());

        // ARGB_8888 keeps an alpha channel, so the area outside the marker shape stays transparent
        // on the map.
        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(),
                customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        customMarkerView.draw(canvas);

        return returnedBitmap;
    }

    /**
     * Follows the same measure, layout and draw steps as createUserMarker, with layout_marker_tdc
     * instead. That layout must contain a TextView with id tv_marker_outlet, or the lookup returns
     * null and setText throws.
     */
    public static Bitmap createTdcMarker(LayoutInflater context, String outletName) {

        View customMarkerView = context.inflate(R.layout.layout_marker_tdc, null);
        ((TextView) customMarkerView.findViewById(R.id.tv_marker_outlet)).setText(outletName);

        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        customMarkerView.measure(width, height);
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());

        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(),
                customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        customMarkerView.draw(canvas);

        return returnedBitmap;
    }

    /**
     * Follows the same steps as the other marker builders, using layout_marker. The same
     * tv_marker_outlet TextView requirement applies.
     */
    public static Bitmap createOutletMarker(LayoutInflater context, String outletName) {

        View customMarkerView = context.inflate(R.layout.layout_marker, null);
        ((TextView) customMarkerView.findViewById(R.id.tv_marker_outlet)).setText(outletName);

        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        customMarkerView.measure(width, height);
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());

        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(),
                customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        customMarkerView.draw(canvas);

        return returnedBitmap;
    }

    /**
     * Draws a drawable resource at its intrinsic pixel size into an ARGB_8888 bitmap and wraps it
     * as a map marker icon. setBounds is required because a drawable paints into its bounds, which
     * start out empty. A drawable with no intrinsic size reports -1, which makes createBitmap
     * throw.
     */
    public static BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorDrawableResourceId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableResourceId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Returns a string literal written into the code. Nothing is read from the package manager, so
     * the value changes only when this literal is edited.
     */
    public static String getAppVersion() {
        String version;
        try {
            version = "3.2.25-p2";
        } catch (Exception e) {
            e.printStackTrace();
            version = "";
        }
        return version;
    }

    /**
     * Build.VERSION.RELEASE is the user-visible release string, for example "13", not the API
     * level number.
     */
    public static String getOSVersion() {
        String osVersion;
        try {
            osVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
            osVersion = "";
        }
        return osVersion;
    }

    /**
     * If the model string already begins with the manufacturer (a case-sensitive startsWith), only
     * the model is capitalized. Otherwise the result is the capitalized manufacturer, a space, and
     * the model unchanged. For example, manufacturer "maker" with model "M1" gives "Maker M1", and
     * model "maker M1" also gives "Maker M1". Returns "" if anything throws.
     */
    public static String getDevice() {
        String model = "";
        try {
            String mDevice = Build.MODEL;
            String mManufacturer = Build.MANUFACTURER;
            if (mDevice.startsWith(mManufacturer))
                model = capitalize(mDevice);
            else
                model = capitalize(mManufacturer) + " " + mDevice;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Upper-cases the first letter of each whitespace-separated word and leaves every other
     * character as it is; nothing is lower-cased. Null or empty input comes back unchanged.
     * Non-letters keep the flag set, so "hello  wORLD 2go" becomes "Hello  WORLD 2Go".
     */
    public static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    /**
     * Replaces control characters and quotes with backslash escape sequences, so a real tab
     * becomes the two characters backslash and t. Backslashes are doubled first; otherwise the
     * backslashes added by later replacements would be doubled too. A null argument throws
     * NullPointerException.
     */
    public static String escape(String raw) {
        String escaped = raw;
        escaped = escaped.replace("\\", "\\\\");
        escaped = escaped.replace("\t", "\\t");
        escaped = escaped.replace("\b", "\\b");
        escaped = escaped.replace("\n", "\\n");
        escaped = escaped.replace("\r", "\\r");
        escaped = escaped.replace("\f", "\\f");
        escaped = escaped.replace("\'", "\\'");
        escaped = escaped.replace("\"", "\\\"");
        return escaped;
    }

    public static boolean isEmpty(String str) {
        // A null argument is dereferenced by the first equals call and throws
        // NullPointerException. Callers must pass a non-null string, unlike with TextUtils.isEmpty
        // used in capitalize.
        return str.equals("") || str.isEmpty() || str.equals(null);
    }

    /**
     * Accepts anything Double.parseDouble accepts. That includes surrounding whitespace, "NaN",
     * "Infinity", exponents such as "1e3", and suffixed forms such as "1.5f". Returns false for
     * null, "" and comma decimals such as "1,5".
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    //===============================================================
    //========================== Glide ==============================
    //===============================================================
    public static RequestOptions glideLoadingOptions(Context context) {
        // Builds Glide options whose placeholder is a circular progress spinner with a 5 px stroke
        // and a 50 px radius. start() is called so the spinner animates while the image loads. A
        // null context gives plain options with no placeholder.
        if (context != null) {
            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
            circularProgressDrawable.setStrokeWidth(5f);
            circularProgressDrawable.setCenterRadius(50f);
            circularProgressDrawable.start();

            RequestOptions options = new RequestOptions();
            options.placeholder(circularProgressDrawable);
            return options;
        } else {

            return new RequestOptions();
        }
    }

    /**
     * Pads with leading zeros up to length, so ("42", 5) gives "00042". Longer input is returned
     * whole, not truncated, and null input throws.
     */
    public static String padLeftZeros(String inputString, int length) {
        if (inputString.length() >= length) {
            return inputString;
        }
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length - inputString.length()) {
            sb.append('0');
        }
        sb.append(inputString);

        return sb.toString();
    }

    /**
     * Long.valueOf accepts only integer text, so "1.5" or "" throws NumberFormatException. German
     * grouping turns 1234567 into "1.234.567".
     */
    public static String getNumber(String str) {
        long nilai = Long.valueOf(str);
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);
        String myFormattedNumber = formatter.format(nilai); // Output: 1.459

        return myFormattedNumber;
    }

    /**
     * The pattern "#0.00" always prints two decimals and at least one integer digit, so ".5"
     * becomes "0.50". The input is parsed with a dot decimal, but the output uses the default
     * locale's separator, which may be a comma.
     */
    public static String getDecimalFormat(String val) {
        DecimalFormat df = new DecimalFormat("#0.00");
        double parsedVal = Double.parseDouble(val);
        String returnValue = df.format(parsedVal);
        return returnValue;
    }

    /**
     * Same output as the String overload, without any parsing step.
     */
    public static String getNumber(long str) {
        long nilai = Long.valueOf(str);
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);
        String myFormattedNumber = formatter.format(nilai); // Output: 1.459

        return myFormattedNumber;
    }

    /**
     * Rounds to a whole number, then picks a band: [1,000, 1,000,000) gets "rb", [1e6, 1e9) gets
     * "jt", and [1e9, 1e12) gets "m". Anything else, including negatives and values under 1,000,
     * is printed as plain digits. For 1,250,000: (12,500,000 + 500,000) / 1,000,000 = 13, giving
     * "1.3jt". The band is chosen before rounding, so 999,950 yields "1000.0rb". String.format
     * uses the default locale, so the decimal mark may be a comma.
     */
    public static String truncateNumber(float floatNumber) {
        long million = 1000000L;
        long billion = 1000000000L;
        long trillion = 1000000000000L;
        String formattedString = "";
        // Math.round on a float returns an int that is widened here. Values beyond about 2.1
        // billion saturate at Integer.MAX_VALUE, so this overload never reaches the trillion
        // branch.
        long longNumber = Math.round(floatNumber);

        if ((longNumber >= 1000) && (longNumber < million)) {

            float fraction = calculateFraction(longNumber, 1000);
            formattedString = String.format("%.1frb", fraction);
        } else if ((longNumber >= million) && (longNumber < billion)) {

            float fraction = calculateFraction(longNumber, million);
            formattedString = String.format("%.1fjt", fraction);
        } else if ((longNumber >= billion) && (longNumber < trillion)) {

            float fraction = calculateFraction(longNumber, billion);
            formattedString = String.format("%.1fm", fraction);
        } else {
            formattedString = Long.toString(longNumber);
        }

        return formattedString;
    }


    /**
     * Uses the same bands as the float overload, but the text must be an integer for Long.valueOf.
     * "12.5" or "" throws NumberFormatException.
     */
    public static String truncateNumber(String str) {
        long million = 1000000L;
        long billion = 1000000000L;
        long trillion = 1000000000000L;
        String formattedString = "";
        long longNumber = Long.valueOf(str);

        if ((longNumber >= 1000) && (longNumber < million)) {

            float fraction = calculateFraction(longNumber, 1000);
            formattedString = String.format("%.1frb", fraction);
        } else if ((longNumber >= million) && (longNumber < billion)) {

            float fraction = calculateFraction(longNumber, million);
            formattedString = String.format("%.1fjt", fraction);
        } else if ((longNumber >= billion) && (longNumber < trillion)) {

            float fraction = calculateFraction(longNumber, billion);
            formattedString = String.format("%.1fm", fraction);
        } else {
            formattedString = Long.toString(longNumber);
        }

        return formattedString;
    }

    // number divided by divisor, rounded to one decimal place
    private static float calculateFraction(long number, long divisor) {
        // Adding half the divisor before integer division rounds half-up for positive numbers. For
        // 1,549 / 1000: (15,490 + 500) / 1000 = 15, which becomes 1.5. number * 10 overflows only
        // above about 9.2e17, far beyond the bands that call this.
        long tenfoldWholeValue = (number * 10 + (divisor / 2)) / divisor;
        return (tenfoldWholeValue * 0.1f);
    }

    /**
     * Formats an int with German grouping, so 25000 becomes "25.000".
     */
    public static String getNumber(int str) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);
        String myFormattedNumber = formatter.format(str); // Output: 1.459

        return myFormattedNumber;
    }

    /**
     * Prefixes the German-grouped amount with "Rp ", so 25000 becomes "Rp 25.000" and -5000
     * becomes "Rp -5.000". Every share method formats its money through here.
     */
    public static String getRupiah(int str) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);
        String myFormattedNumber = formatter.format(str);

        return "Rp " + myFormattedNumber;
    }

    /**
     * An empty string is treated as zero and gives "Rp 0". Null throws at isEmpty, and non-integer
     * text throws NumberFormatException.
     */
    public static String getRupiahStr(String str) {
        if (str.isEmpty()) {
            str = "0";
        }
        long nilaiuang = Long.valueOf(str);
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);
        String myFormattedNumber = formatter.format(nilaiuang);

        return "Rp " + myFormattedNumber;
    }

    /**
     * Expects "limit,rest". The part before the first comma is grouped via getNumber(String), and
     * the second part is passed through unchanged. For example, "1500000,250000" gives "Rp
     * 1.500.000, 250000". Text without a comma, or with a non-integer first part, ends in the
     * catch and returns "0" without the "Rp" prefix. Parts after the second are ignored.
     */
    public static String getRupiahSisaAr(String text) {

        String sisaar = "";
        try {
            String[] parts = text.split(",");
            String limit = parts[0];
            String sisa = parts[1];

            sisaar = String.format("Rp %s, %s", getNumber(limit), sisa);
            return sisaar;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "0";
    }

    /**
     * Builds a plain-text order note and opens the system share chooser. The note has a header,
     * date, salesperson, SO code and outlet, then one block per item, then the total.
     * startActivity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws, so an
     * Activity should be passed.
     */
    public static void share(Context context, OrderPerdanaDetailData data) {
        String body = "";
        body += "-------- Contoh Dagang Nusantara --------\n";
        body += "Tanggal : " + data.date + "\n";
        body += "Sales : " + data.sales_name + "\n";
        body += "No. SO : " + data.code + "\n";
        body += "Outlet : " + data.outlet + "\n";
        body += "------------------------------------------------\n\n";
        body += "Produk:\n";
        body += "------------------------------------------------\n";
        for (int i = 0; i < data.item.size(); i++) {
            OrderPerdanaItemData item = data.item.get(i);
            body += item.type + "\n";
            // The line total is computed here as int qty times price. The TOTAL line below is not
            // the sum of these lines.
            body += item.qty + " x " + Utils.getRupiah(item.price) + " = " + Utils.getRupiah((item.qty * item.price)) + "\n\n";
        }
        body += "------------------------------------------------\n";
        // Takes data.total_price as given, without recomputing it from the items.
        body += "TOTAL : " + Utils.getRupiah(data.total_price);

        // ACTION_SEND with type text/plain lets any text-sharing app receive the subject and body.
        // The chooser forces the app picker to show.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Order Perdana " + data.code);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

    /**
     * Every quantity, price and the total arrive as strings and are parsed with Integer.parseInt.
     * Any non-integer value throws NumberFormatException before the chooser opens. The subject
     * uses idTransaksi rather than the transaction code.
     */
    public static void share(
            Context context,
            String tanggal,
            String noRS,
            String idTransaksi,
            String kodeTransaksi,
            ArrayList<Item> item,
            String total) {
        String body = "";
        body += "-------- Contoh Dagang Nusantara --------\n";
        body += "Tanggal : " + tanggal + "\n";
        body += "No Rs.: " + noRS + "\n";
        body += "ID Transaksi: " + idTransaksi + "\n";
        body += "Kode Transaksi: " + kodeTransaksi + "\n";
        body += "------------------------------------------------\n\n";
        body += "Produk:\n";
        body += "------------------------------------------------\n";
        for (int i = 0; i < item.size(); i++) {
            Item items = item.get(i);
            int qty = Integer.parseInt(items.getItem_qty());
            int price = Integer.parseInt(items.getItem_price());
            // int multiplication, so very large quantity times price wraps around silently.
            int amount = qty * price;
            body += items.getItem_alias() + "\n";
            // The quantity is printed as the original string, while the price is re-parsed for
            // money formatting.
            body += items.getItem_qty() + " x " + Utils.getRupiah(Integer.parseInt(items.getItem_price())) + " = " + Utils.getRupiah((amount)) + "\n\n";
        }
        body += "------------------------------------------------\n";
        body += "TOTAL : " + Utils.getRupiah(Integer.parseInt(total));

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Order MKios " + idTransaksi);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

    /**
     * Lists only each item's type followed by blank lines, with no quantity or price. The body has
     * no SO code, but the subject still carries data.code.
     */
    public static void share_ngrs(Context context, OrderPerdanaDetailData data) {
        String body = "";
        body += "-------- Contoh Dagang Nusantara --------\n";
        body += "Tanggal : " + data.date + "\n";
        body += "Sales : " + data.sales_name + "\n";
        body += "Outlet : " + data.outlet + "\n";
        body += "------------------------------------------------\n\n";
        body += "Produk:\n";
        body += "------------------------------------------------\n";
        for (int i = 0; i < data.item.size(); i++) {
            OrderPerdanaItemData item = data.item.get(i);
            body += item.type + "\n";
            body += "\n\n";
        }
        body += "------------------------------------------------\n";
        body += "TOTAL : " + Utils.getRupiah(data.total_price);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Order Perdana " + data.code);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

    /**
     * Unlike the other share methods, TOTAL is the sum of item prices. It ignores quantities and
     * data.total_price, and the body has no outlet line.
     */
    public static void share_report_ngrs(Context context, OrderPerdanaDetailData data) {
        String body = "";
        int total_ngrs = 0;
        body += "-------- Contoh Dagang Nusantara --------\n";
        body += "Tanggal : " + data.date + "\n";
        body += "Sales : " + data.sales_name + "\n";
        body += "------------------------------------------------\n\n";
        body += "Produk:\n";
        body += "------------------------------------------------\n";
        for (int i = 0; i < data.item.size(); i++) {
            OrderPerdanaItemData item = data.item.get(i);
            body += item.type;
            // Adds each item's price once, so an item with qty 3 and price 10000 contributes
            // 10000.
            total_ngrs += item.price;
            body += "\n";
        }
        body += "------------------------------------------------\n";
        body += "TOTAL : " + Utils.getRupiah(total_ngrs);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Order Perdana " + data.code);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

    /**
     * Produces the same item blocks and total as share(Context, OrderPerdanaDetailData), but the
     * header omits the SO code and outlet lines.
     */
    public static void share_rekap_perdana_voucher(Context context, OrderPerdanaDetailData data) {
        String body = "";
        body += "-------- Contoh Dagang Nusantara --------\n";
        body += "Tanggal : " + data.date + "\n";
        body += "Sales : " + data.sales_name + "\n";
        body += "------------------------------------------------\n\n";
        body += "Produk:\n";
        body += "------------------------------------------------\n";
        for (int i = 0; i < data.item.size(); i++) {
            OrderPerdanaItemData item = data.item.get(i);
            body += item.type + "\n";
            body += item.qty + " x " + Utils.getRupiah(item.price) + " = " + Utils.getRupiah((item.qty * item.price)) + "\n\n";
        }
        body += "------------------------------------------------\n";
        body += "TOTAL : " + Utils.getRupiah(data.total_price);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Order Perdana " + data.code);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

    /**
     * Builds three sections separately: perdana, voucher and NGRS balance. Each starts with its
     * label and collects entries from the matching list in the response. The sections are joined
     * in that fixed order under a dd-MM-yyyy header. Section totals and the grand total come from
     * the response, not from the lines printed. No EXTRA_SUBJECT is set, unlike the other share
     * methods.
     */
    public static void shareDetailNota(Context context,BaseResponseNota data,String outlet,Date date,String sales) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String dateNota = simpleDateFormat.format(date);
        String body = "";
        body += "-------- Contoh Dagang Nusantara --------\n";
        body += "Tanggal : " + dateNota + "\n";
        body += "Sales : " + sales + "\n";
        body += "Outlet : " + outlet + "\n";
        body += "------------------------------------------------\n\n";
        String perdanaBody = " Perdana       :\n";
        String voucherBody = " Voucher       :\n";
        String ngrsBody = " Saldo NGRS  :\n";

        // Each perdana SO code is followed by its detail lines: an item alias, then "qty x price"
        // padded with spaces to the item total.
        for (int i = 0; i < data.getData_perdana().size(); i++) {
            NotaDetail note = data.getData_perdana().get(i);
            perdanaBody +="  "+note.getSoCode()+" \n";
            List<NotaSODetail> list = note.getSoDetail();
            for (int j = 0; j < list.size(); j++) {
                perdanaBody +="    "+list.get(j).getItemAlias()+"\n";
                perdanaBody +="    "+list.get(j).getSoItemQtyStr()+" x " + Utils.getRupiah(list.get(j).getSoItemPrice()) +
                        "                           "+ Utils.getRupiah(list.get(j).getTotalItem())+"\n";
            }
        }
        // The section total is appended after the loop, so it always closes the perdana block even
        // when the list is empty.
        perdanaBody+=" Total Perdana :                                 "+Utils.getRupiah(data.getTotalPerdana())+"\n";
        // Voucher entries use the same code-then-details layout as perdana, from getData_vocher.
        for (int i = 0; i < data.getData_vocher().size(); i++) {
            NotaDetail note = data.getData_vocher().get(i);
            voucherBody +="  "+note.getSoCode()+"\n";
            List<NotaSODetail> list = note.getSoDetail();
            for (int j = 0; j < list.size(); j++) {
                voucherBody +="    "+list.get(j).getItemAlias()+"\n";
                voucherBody +="    "+list.get(j).getSoItemQtyStr()+" x " + Utils.getRupiah(list.get(j).getSoItemPrice()) +
                        "                            "+ Utils.getRupiah(list.get(j).getTotalItem())+"\n";
            }
        }
        voucherBody+=" Total Voucher                                 "+Utils.getRupiah(data.getTotalVoucher())+"\n";
        // NGRS entries have no detail list. Each shows its SO code, then its RS number with the SO
        // price.
        for (int i = 0; i < data.getData_ngrs().size(); i++) {
            NotaDetail note = data.getData_ngrs().get(i);
            ngrsBody +="  "+note.getSoCode()+" \n";
            ngrsBody +="  "+note.getNoRs()+"                            "+ Utils.getRupiah(note.getSoPrice())+"\n";

        }
        ngrsBody+=" Total Saldo NGRS                               "+Utils.getRupiah(data.getTotalNgrs())+"\n";
        // Sections are concatenated only after all loops finish, so each label stays directly
        // above its own entries.
        body += perdanaBody+voucherBody+ngrsBody+"\n";
        body+="------------------------------------------------\n";
        body+="Grand Total  :                       "+Utils.getRupiah(data.getGrandTotal())+"\n";
        body += "------------------------------------------------\n";

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(sendIntent,"Share with"));

    }

}

/*
 * Prints sales receipts and recap reports on a paired Bluetooth printer through one RFCOMM socket
 * held in a static field. getSocket reuses that socket after checking it with a one-byte write, or
 * else finds a bonded imaging-class device with getBluetoothDevice and connects with openBT. Each
 * public print method gets the socket and stores its output stream in the shared static
 * outputStream. It then builds the receipt from printHeader, printText, printWhiteSpace and
 * generateQrCode, flushes, and returns true. The helpers write only to outputStream, so a print
 * method must set it before calling them, and two prints must not run at once. beginListenForData
 * and closeBluetooth share the stopWorker flag that ends a background reader thread.
 */
package com.app.smssiap.util;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.ParcelUuid;
import android.util.Log;

import com.app.smssiap.data.model.byu.NotaByuDetail;
import com.app.smssiap.data.model.item.ItemSn;
import com.app.smssiap.data.model.kasir.KasirItem;
import com.app.smssiap.data.model.konsinyasi.Konsinyasi;
import com.app.smssiap.data.model.nota_outlet.NotaDetail;
import com.app.smssiap.data.model.nota_outlet.NotaSODetail;
import com.app.smssiap.data.model.perdana.OrderPerdanaDetailData;
import com.app.smssiap.data.model.perdana.OrderPerdanaItemData;
import com.app.smssiap.data.model.recap.ItemOrderResponse;
import com.app.smssiap.data.model.recap.RekapBaseResponse;
import com.app.smssiap.data.model.recap.SalesOrderResponse;
import com.app.smssiap.data.model.response.BaseResponseNota;
import com.app.smssiap.data.model.saldo_la.SaldoLA;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * All state and methods are static, so the whole process shares one printer connection and one
 * current output stream.
 */
public class BluetoothPrinterUtil {

    private static final String TAG = "BluetoothPrinterUtil";
    /**
     * Cached connection used by every print method. getSocket checks it and replaces it when
     * needed, and closeBluetooth closes it and clears it. Null means no connection is open yet or
     * the last one was dropped.
     */
    private static BluetoothSocket socket;
    /**
     * Alignment codes read by printText(String,int). Each one selects one of the PrinterCommands
     * alignment sequences. Any other value writes the text with no alignment command at all.
     */
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = 1;
    private static final int ALIGN_RIGHT = 2;

    /**
     * Stream that every helper writes to. Each public print method assigns it again before its
     * first helper call, so it always points at the socket of the receipt being printed.
     */
    private static OutputStream outputStream;
    /**
     * Set by closeBluetooth, or by a read failure, to end the loop in beginListenForData. It is
     * volatile so the worker thread sees a write made from another thread.
     */
    static volatile boolean stopWorker;
    /**
     * Number of bytes of the current incoming line stored so far in readBuffer. It goes back to
     * zero at each newline, so a line must fit in the 1024-byte buffer before its newline arrives.
     */
    static int readBufferPosition;
    static byte[] readBuffer;
    /**
     * Last reader thread started. Each call to beginListenForData replaces it.
     */
    static Thread workerThread;

    /**
     * Returns a working socket and reuses the cached one when it can. A stale cached socket is
     * dropped in two stages: first if it reports not connected, then if a test write fails. Only
     * when nothing usable is left does it search for a printer and connect. The result is null
     * when no matching paired device exists or the connection fails.
     */
    public static BluetoothSocket getSocket(){
        if(socket != null) {
            // The socket is closed before the field is nulled, which releases the connection even
            // though it already reports disconnected.
            if (!socket.isConnected()) {
                Log.e(TAG, "getSocket not connected");
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                socket = null;
            }
        }

        if(socket != null){
            try {
                // A real write confirms the link beyond the isConnected check. It sends a newline
                // byte to the printer on every reuse, and any exception drops the socket.
                OutputStream os = socket.getOutputStream();
                os.write(("\n").getBytes());
                os.flush();
            }catch (Exception e){
                e.printStackTrace();
                Log.e(TAG, "getSocket - write failed. set socket again");
                try {
                    socket.close();
                } catch (IOException ee) {
                    ee.printStackTrace();
                }
                socket = null;
            }
        }

        if(socket == null){
            // Reached on the first call, after closeBluetooth, or when either check above dropped
            // the socket. If no device is found, openBT receives null, catches the resulting
            // NullPointerException and returns null.
            socket = openBT(getBluetoothDevice());
        }

        return socket;
    }

    /**
     * Picks the first bonded device whose major class is imaging. When several such devices are
     * paired, the iteration order of the bonded set decides which one wins. Returns null when
     * there is no adapter, no bonded device or no match, and any exception is printed and also
     * yields null.
     */
    public static BluetoothDevice getBluetoothDevice(){
        Log.e(TAG, "getBluetoothDevice");
        BluetoothDevice result = null;
        try {
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            if(btAdapter==null){
                Log.e(TAG, "getBluetoothDevice null. return!!");
                return null;
            }
            btAdapter.startDiscovery();
            Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
            Log.e(TAG, "bondedDevices size="+pairedDevices.size());
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    Log.e(TAG, "-->" + device.getName());
                    // Major device class IMAGING is used by printers
                    if(device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                        result = device;
                        break;
                    }
                }
            }
        }catch(NullPointerException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Connects an RFCOMM socket to the first service UUID the device advertises, and blocks in
     * connect until that succeeds or fails. A null device, a null or empty UUID array and a
     * refused connection all end in one of the catch blocks, which print the error and return
     * null.
     */
    public static BluetoothSocket openBT(BluetoothDevice device) {
        BluetoothSocket bluetoothSocket = null;
        try {
            ParcelUuid[] uuids = device.getUuids();
            Log.d("BluetoothPrinter", uuids[0].toString());
            UUID uuid = uuids[0].getUuid();
            bluetoothSocket = device.createRfcommSocketToServiceRecord(uuid);
            bluetoothSocket.connect();
            Log.d("BluetoothPrinter", "Bluetooth Opened");
           return bluetoothSocket;
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        catch (IOException e) {
           e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts a background thread that polls inputStream, splits the bytes into newline-terminated
     * lines and logs each one. Each line is logged from the worker and again through a Handler on
     * the calling thread. The Handler comes from the no-argument constructor, so the caller must
     * be on a thread with a Looper. If not, construction throws, the catch below prints it, and no
     * thread starts.
     */
    public static void beginListenForData(InputStream inputStream)   {
        try {
            final Handler handler = new Handler();

            // this is the ASCII code for a newline character
            final byte delimiter = 10;

            // This state is reset before the thread starts, so a partial line left by an earlier
            // listener is not joined to the first new line.
            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];

             workerThread = new Thread(new Runnable() {
                public void run() {

                    // Polling available() instead of blocking in read lets the loop check
                    // stopWorker again between reads. When no bytes are waiting, it checks again
                    // straight away.
                    while (!Thread.currentThread().isInterrupted() && !stopWorker) {

                        try {

                            int bytesAvailable = inputStream.available();

                            if (bytesAvailable > 0) {


                                byte[] packetBytes = new byte[bytesAvailable];
                                inputStream.read(packetBytes);

                                for (int i = 0; i < bytesAvailable; i++) {


                                    byte b = packetBytes[i];
                                    // A newline (byte 10) turns the bytes gathered so far into one
                                    // ASCII string, without the newline itself. Example: receiving
                                    // 'O', 'K', 10 copies 2 bytes, yields "OK" and resets the
                                    // position to 0.
                                    if (b == delimiter) {


                                        byte[] encodedBytes = new byte[readBufferPosition];
                                        System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                        final String data = new String(encodedBytes, "US-ASCII");
                                        readBufferPosition = 0;

                                        Log.d("BluetoothPrinter" ,"SWT + " + data );

                                        // Posting hands the line to the Handler's thread. The
                                        // final local copy is what gets captured, because
                                        // readBuffer is reused for the next line.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                Log.d("BluetoothPrinter" , data);

                                            }
                                        });


                                    } else {
                                        // Every byte other than newline is kept, carriage returns
                                        // included, so a line ending in CR LF produces a string
                                        // that ends with '\r'.
                                        readBuffer[readBufferPosition++] = b;
                                    }
                                }
                            }

                        } catch (IOException ex) {
                            // A read failure ends the loop for good, and the thread then exits
                            // without logging anything.
                            stopWorker = true;
                        }

                    }
                }
            });

            workerThread.start();

        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the reader thread to stop, then closes and clears the cached socket so the next
     * getSocket call opens a fresh connection. The thread exits only at its next loop check.
     * outputStream keeps pointing at the closed socket's stream until a print method assigns it
     * again.
     */
    public static void closeBluetooth(){

        stopWorker = true;

        if(socket!=null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        socket = null;

    }



    /**
     * Prints a receipt for data.socCode. Each item gets a line with its print alias and quantity,
     * then its getSnStringPrint text and a blank line. Two labelled signature lines follow, then a
     * QR code of data.socCode and the current time from Utils.getDateTime. A null sales or outlet
     * throws from splitIntoLines, and the IOException catch does not handle that.
     */
    public static boolean writeSocReceipt(List<ItemSn>itemSnList,Konsinyasi data,String sales, String outlet){
        BluetoothSocket bluetoothSocket = getSocket();
        if(bluetoothSocket==null){
            return false;
        }

        try {
            outputStream = bluetoothSocket.getOutputStream();
            // The font command is sent once, before any text.
            outputStream.write(PrinterCommands.SELECT_FONT_A);
            printHeader(sales,outlet,data.socDate);
            printText("Kode : "+data.socCode,ALIGN_CENTER);
            printText("--------------------------------",ALIGN_LEFT);
            printText("Produk :",ALIGN_LEFT);
            for(int i = 0;i<itemSnList.size();i++){
                ItemSn itemSn = itemSnList.get(i);
                // printWhiteSpace puts the alias at the left edge and the quantity at the right
                // edge of one 32-column line.
                printText(printWhiteSpace(itemSn.getItemAliasPrint(),Utils.getNumber(itemSn.itemQty)));
                printText(itemSn.getSnStringPrint());
                printNewLine();
            }
            // Names wrap at 13 characters and each piece is then padded to 12. A piece of exactly
            // 13 characters is printed unpadded, which pushes the colon one column to the right.
            List<String> multiSales = splitIntoLines(sales,13);
            List<String> multiOutlet = splitIntoLines(outlet,13);
            printNewLine();
            printNewLine();
            printNewLine();
            // Only the last wrapped piece gets the signature blank. Example: "North Branch Store"
            // splits into "North Branch" and "Store", so the lines are "North Branch", then
            // "Store" padded to 12 followed by ": ___________________".
            for(int i=0; i<multiSales.size();i++){
               String stringPADD = padRight(multiSales.get(i), 12);
               if(i==multiSales.size()-1) printText(stringPADD + ": ___________________",ALIGN_LEFT);
               else printText(stringPADD,ALIGN_LEFT);
            }
            printNewLine();
            printNewLine();
            printNewLine();
            printNewLine();
            for(int i=0;i<multiOutlet.size(); i++){
                String stringPADD = padRight(multiOutlet.get(i), 12);
                if(i==multiOutlet.size()-1) printText(stringPADD + ": ___________________",ALIGN_LEFT);
                else printText(stringPADD,ALIGN_LEFT);
            }
            printNewLine();
            printNewLine();
            printText("--------------------------------",ALIGN_LEFT);
            // This QR code encodes only data.socCode, unlike the other receipts, whose QR text
            // joins several labelled fields.
            printText(PrinterUtil.decodeBitmap(generateQrCode(data.socCode)));
            printText("-- Terima Kasih --",ALIGN_CENTER);
            printText(Utils.getDateTime(),ALIGN_CENTER);
            printNewLine();
            printNewLine();


            outputStream.flush();
            Log.d("BluetoothPrinter", "Berhasil print.");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "getSocket not connected");
            try {
                bluetoothSocket.close();
                return false;
            } catch (Exception ee) {
                ee.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Prints an order receipt: header, order code, then for each item a type line and a line
     * showing unit price times quantity with the line total at the right. After the items come the
     * order total and a QR code of total, sales, outlet, order code and date as one pipe-separated
     * string. Example: price 5000 and qty 3 show the formatted 5000 and "* 3" on the left and the
     * formatted 15000 on the right.
     */
    public static boolean writePerdanaReceipt(OrderPerdanaDetailData data, String footer){
        BluetoothSocket bluetoothSocket = getSocket();
        if(bluetoothSocket==null){
            return false;
        }

        try {
            outputStream = bluetoothSocket.getOutputStream();
            outputStream.write(PrinterCommands.SELECT_FONT_A);

            printHeader(data.sales_name,data.outlet,data.date);
            printText(data.code,ALIGN_LEFT);
            printText("Produk :",ALIGN_LEFT);

            for(int i = 0; i < data.item.size(); i++){
                OrderPerdanaItemData item = data.item.get(i);
                printText("- "+item.getType());
                // The product is computed in the field types before formatting. The total printed
                // below comes from data.total_price, not from adding up these lines.
                printText(printWhiteSpace("  "+Utils.getRupiah(item.price)+" * "+item.qty,Utils.getRupiah(item.price*item.qty)));
            }

            printText("--------------------------------",ALIGN_LEFT);
            printText(printWhiteSpace("Total Harga :",Utils.getRupiah(data.total_price)));
            printText("--------------------------------");
            printText(PrinterUtil.decodeBitmap(generateQrCode("Total Belanja : " + Utils.getRupiah(data.total_price) + " | Sales : " + data.sales_name  + " | Outlet : " + data.outlet + " | No. SO : " + data.code+ " | Tanggal : " + data.date)));
            printText("-- Terima Kasih --",ALIGN_CENTER);
            printText(footer,ALIGN_CENTER);
            printNewLine();
            printNewLine();

            outputStream.flush();
            Log.d("BluetoothPrinter", "Berhasil print.");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "getSocket not connected");
            try {
                bluetoothSocket.close();
                return false;
            } catch (Exception ee) {
                ee.printStackTrace();
                return false;
            }
        }
    }


    /**
     * Same layout as writePerdanaReceipt, except that each item prints its type and then its no_rs
     * value against the item price, with no quantity. The QR text leaves out the order code.
     */
    public static boolean writeSaldoNgrsDetail(OrderPerdanaDetailData data, String footer){
        BluetoothSocket bluetoothSocket = getSocket();
        if(bluetoothSocket==null){
            return false;
        }

        try {
            outputStream = bluetoothSocket.getOutputStream();
            outputStream.write(PrinterCommands.SELECT_FONT_A);

            printHeader(data.sales_name,data.outlet,data.date);
            printText(data.code,ALIGN_LEFT);
            printText("Produk :",ALIGN_LEFT);

            for(int i = 0; i < data.item.size(); i++){
                OrderPerdanaItemData item = data.item.get(i);
                printText(item.getType());
                printText(printWhiteSpace("- "+item.no_rs, Utils.getRupiah(item.price)));
            }

            printText("--------------------------------",ALIGN_LEFT);
            printText(printWhiteSpace("Total Harga :",Utils.getRupiah(data.total_price)));
            printText("--------------------------------");
            printText(PrinterUtil.decodeBitmap(generateQrCode("Total Belanja : " + Utils.getRupiah(data.total_price) + " | Sales : " + data.sales_name  + " | Outlet : " + data.outlet+ " | Tanggal : " + data.date)));
            printText("-- Terima Kasih --",ALIGN_CENTER);
            printText(footer,ALIGN_CENTER);
            printNewLine();
            printNewLine();

            outputStream.flush();
            Log.d("BluetoothPrinter", "Berhasil print.");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "getSocket not connected");
            try {
                bluetoothSocket.close();
                return false;
            } catch (Exception ee) {
                ee.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Prints a receipt for one SaldoLA record. The header uses its sales name, customer name and
     * date, and one entry line shows getHp against the nominal. Admin cost and total follow on
     * separate lines, each printed as the record holds it, with nothing recomputed here.
     */
    public static boolean writeSaldoLa(SaldoLA data, String footer){
        BluetoothSocket bluetoothSocket = getSocket();
        if(bluetoothSocket==null){
            return false;
        }

        try {
            outputStream = bluetoothSocket.getOutputStream();
            outputStream.write(PrinterCommands.SELECT_FONT_A);

            printHeader(data.getSalesName(),data.getCustomerName(),data.getDate());
            printText("Produk :",ALIGN_LEFT);

            printText("Saldo LA");
            printText(printWhiteSpace("- "+data.getHp(), Utils.getRupiah(data.getNominal())));

            printText("--------------------------------",ALIGN_LEFT);
            printText(printWhiteSpace("Biaya Admin :",Utils.getRupiah(data.getAdminCost())));
            printText(printWhiteSpace("Total Harga :",Utils.getRupiah(data.getTotal())));
            printText("--------------------------------");
            printText(PrinterUtil.decodeBitmap(generateQrCode("Total Belanja : " + Utils.getRupiah(data.getTotal()) + " | Sales : " + data.getSalesName()  + " | Outlet : " + data.getCustomerName()+ " | Tanggal : " + data.getDate())));
            printText("-- Terima Kasih --",ALIGN_CENTER);
            printText(footer,ALIGN_CENTER);
            printNewLine();
            printNewLine();

            outputStream.flush();
            Log.d("BluetoothPrinter", "Berhasil print.");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "getSocket not connected");
            try {
                bluetoothSocket.close();
                return false;
            } catch (Exception ee) {
                ee.printStackTrace();
                return false;
            }
        }
    }


    /**
     * Like writeSaldoNgrsDetail, but printHeader receives null for the outlet, which skips that
     * line. The QR text carries only total, sales and date.
     */
    public static boolean writeSaldoNgrsReport(OrderPerdanaDetailData data, String footer){
        BluetoothSocket bluetoothSocket = getSocket();
        if(bluetoothSocket==null){
            return false;
        }

        try {
            outputStream = bluetoothSocket.getOutputStream();
            outputStream.write(PrinterCommands.SELECT_FONT_A);

            printHeader(data.sales_name,null,data.date);
            printText(data.code,ALIGN_LEFT);
            printText("Produk :",ALIGN_LEFT);

            int total = 0;
            for(int i = 0; i < data.item.size(); i++){
                OrderPerdanaItemData item = data.item.get(i);
                printText(item.getType());
                printText(printWhiteSpace("- "+item.no_rs,Utils.getRupiah(item.price)));
                total += item.price;
            }

            printText("--------------------------------",ALIGN_LEFT);
            printText(printWhiteSpace("Total Harga :",Utils.getRupiah(data.total_price)));
            printText("--------------------------------");
            printText(PrinterUtil.decodeBitmap(generateQrCode("Total Belanja : " + Utils.getRupiah(data.total_price) + " | Sales : " + data.sales_name + " | Tanggal : " + data.date)));
            printText("-- Terima Kasih --",ALIGN_CENTER);
            printText(footer,ALIGN_CENTER);
            printNewLine();
            printNewLine();

            outputStream.flush();
            Log.d("BluetoothPrinter", "Berhasil print.");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "getSocket not connected");
            try {
                bluetoothSocket.close();
                return false;
            } catch (Exception ee) {
                ee.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Prints a sales list for one salesperson. Each entry shows item, "x" and quantity against its
     * price, and the total is added up here from getPrice with no multiplication by quantity.
     * Example: prices 10000 and 2500 give 12500, which is both printed and put in the QR code.
     */
    public static boolean writeKasir(List<KasirItem> dataList, String sales, String date, String footer){
        BluetoothSocket bluetoothSocket = getSocket();
        if(bluetoothSocket==null){
            return false;
        }

        try {
            outputStream = bluetoothSocket.getOutputStream();
            outputStream.write(PrinterCommands.SELECT_FONT_A);

            printHeader(sales,null,date);
            printText("Penjualan Hari Ini :",ALIGN_LEFT);

            // total is an int, so a sum past Integer.MAX_VALUE wraps around.
            int total = 0;
            for(int i = 0; i < dataList.size(); i++){
                KasirItem item= dataList.get(i);
                printText(printWhiteSpace(item.getItem()+"x"+item.getQty(),Utils.getRupiah(item.getPrice())));
                total += item.getPrice();
            }

            printText("--------------------------------",ALIGN_LEFT);
            printText(printWhiteSpace("Total Tagihan :",Utils.getRupiah(total)));
            printText("--------------------------------");
            printText(PrinterUtil.decodeBitmap(generateQrCode("Total Tagihan : " + Utils.getRupiah(total) + " | Sales : " + sales + " | Tanggal : " + date)));
            printText("-- Terima Kasih --",ALIGN_CENTER);
            printText(footer,ALIGN_CENTER);
            printNewLine();
            printNewLine();

            outputStream.flush();
            Log.d("BluetoothPrinter", "Berhasil print.");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "getSocket not connected");
            try {
                bluetoothSocket.close();
                return false;
            } catch (Exception ee) {
                ee.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Same item and total layout as writePerdanaReceipt, but the header has no outlet, and the QR
     * text leaves out outlet and order code.
     */
    public static boolean writeRekapPerdanaVoucherReceipt(OrderPerdanaDetailData data, String footer){
        BluetoothSocket bluetoothSocket = getSocket();
        if(bluetoothSocket==null){
            return false;
        }

        try {
            outputStream = bluetoothSocket.getOutputStream();
            outputStream.write(PrinterCommands.SELECT_FONT_A);

            printHeader(data.sales_name,null,data.date);
            printText(data.code,ALIGN_LEFT);
            printText("Produk :",ALIGN_LEFT);

            for(int i = 0; i < data.item.size(); i++){
                OrderPerdanaItemData item = data.item.get(i);
                printText("- "+item.getType());
                printText(printWhiteSpace("  "+Utils.getRupiah(item.price)+" * "+item.qty,Utils.getRupiah(item.price*item.qty)));
            }

            printText("--------------------------------",ALIGN_LEFT);
            printText(printWhiteSpace("Total Harga :",Utils.getRupiah(data.total_price)));
            printText("--------------------------------");
            printText(PrinterUtil.decodeBitmap(generateQrCode("Total Belanja : " + Utils.getRupiah(data.total_price) + " | Sales : " + data.sales_name+ " | Tanggal : " + data.date)));
            printText("-- Terima Kasih --",ALIGN_CENTER);
            printText(footer,ALIGN_CENTER);
            printNewLine();
            printNewLine();

            outputStream.flush();
            Log.d("BluetoothPrinter", "Berhasil print.");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "getSocket not connected");
            try {
                bluetoothSocket.close();
                return false;
            } catch (Exception ee) {
                ee.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Prints a combined note with three sections in a fixed order. The first two list orders with
     * price-times-quantity lines for each item; the third lists an order code, a getNoRs value and
     * a price for each entry. dateDt is formatted as day-month-year with dashes before the socket
     * check.
     */
    public static boolean printDetailNota(String sales, BaseResponseNota data, String outlet, Date dateDt, String footer){
        BluetoothSocket bluetoothSocket = getSocket();
        String date = formatDate(dateDt);
        if(bluetoothSocket==null){
            return false;
        }

        try {
            outputStream = bluetoothSocket.getOutputStream();
            outputStream.write(PrinterCommands.SELECT_FONT_A);

            printHeader(sales,outlet,date);
            printText("Perdana :",ALIGN_LEFT);
            for(int i=0;i<data.getData_perdana().size();i++){
                NotaDetail nd = data.getData_perdana().get(i);
                printText(nd.getSoCode());
                List<NotaSODetail> listOrderPerdana = nd.getSoDetail();
                for(int j=0;j<listOrderPerdana.size();j++){
                    printText("- "+listOrderPerdana.get(j).getItemAlias());
                    printText(printWhiteSpace("  "+listOrderPerdana.get(j).getSoItemPriceStr()+" * "+listOrderPerdana.get(j).getSoItemQtyStr(),listOrderPerdana.get(j).getTotalItemStr()));

                }
            }
            printText("Voucher :",ALIGN_LEFT);
            for(int i=0;i<data.getData_vocher().size();i++){
                NotaDetail nd = data.getData_vocher().get(i);
                printText(nd.getSoCode());
                List<NotaSODetail> listOrderPerdana = nd.getSoDetail();
                for(int j=0;j<listOrderPerdana.size();j++){
                    printText("- "+listOrderPerdana.get(j).getItemAlias());
                    printText(printWhiteSpace("  "+listOrderPerdana.get(j).getSoItemPriceStr()+" * "+listOrderPerdana.get(j).getSoItemQtyStr(),listOrderPerdana.get(j).getTotalItemStr()));
                }
            }
            printText("Saldo LinkAja :",ALIGN_LEFT);
            for(int i=0;i<data.getData_ngrs().size();i++){
                NotaDetail nd = data.getData_ngrs().get(i);
                printText("- "+nd.getSoCode());
                printText(printWhiteSpace("  "+nd.getNoRs(),nd.getSoPriceStr()));
            }
            printText("--------------------------------",ALIGN_LEFT);

            // A section total equal to either "0" or "Rp 0" is skipped. Any other string prints,
            // and a null one would throw here. The grand total line below always prints.
            if(!data.getTotalPerdanaStr().equals("0") && !data.getTotalPerdanaStr().equals("Rp 0")){
                printText(printWhiteSpace("Total Perdana :",data.getTotalPerdanaStr()));
            }
            if(!data.getTotalVoucherStr().equals("0") && !data.getTotalVoucherStr().equals("Rp 0") ){
                printText(printWhiteSpace("Total Voucher :",data.getTotalVoucherStr()));
            }
            if(!data.getTotalNgrsStr().equals("0")  && !data.getTotalNgrsStr().equals("Rp 0") ) {
                printText(printWhiteSpace("Total Saldo LinkAja :", data.getTotalNgrsStr()));
            }
            printText(printWhiteSpace("Total Harga :",data.getGrandTotalStr()));
            printText("--------------------------------");

            printText(PrinterUtil.decodeBitmap(generateQrCode("Total Belanja : " + data.getGrandTotalStr() + " | Sales : " + sales + " | Outlet : " + outlet  + " | Tanggal : " + date )));
            printText("-- Terima Kasih --",ALIGN_CENTER);
            printText(footer,ALIGN_CENTER);
            printNewLine();
            printNewLine();

            outputStream.flush();
            Log.d("BluetoothPrinter", "Berhasil print.");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "getSocket not connected");
            try {
                bluetoothSocket.close();
                return false;
            } catch (Exception ee) {
                ee.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Uses the two-argument printHeader, so there is no outlet line. Each item prints its alias on
     * the left and "qty x unit price" on the right, and the total is added up here as qty times
     * price. Example: 2 x 15000 plus 1 x 5000 gives 35000, which is also the only content of the
     * QR code.
     */
    public static boolean writeByu(List<NotaByuDetail> dataList, String sales, String date, String footer){
        BluetoothSocket bluetoothSocket = getSocket();
        if(bluetoothSocket==null){
            return false;
        }

        try {
            outputStream = bluetoothSocket.getOutputStream();
            outputStream.write(PrinterCommands.SELECT_FONT_A);

            printHeader(sales,date);
            printText("Produk :",ALIGN_LEFT);

            int total = 0;
            for(int i = 0; i < dataList.size(); i++){
                NotaByuDetail item = dataList.get(i);
                // %d needs an integral value, so a qty of any other type makes String.format throw
                // IllegalFormatConversionException.
                String upper = String.format("%d x %s",item.getQty(),Utils.getRupiah(item.getItemPrice()));
                printText(printWhiteSpace("- "+item.getItemAlias(),upper));
                total+=item.getQty()*item.getItemPrice();
            }

            printText("--------------------------------",ALIGN_LEFT);
            printText(printWhiteSpace("Total Harga :",Utils.getRupiah(total)));
            printText("--------------------------------");
            printText(PrinterUtil.decodeBitmap(generateQrCode("Total Belanja : " + Utils.getRupiah(total))));
            printText("-- Terima Kasih --",ALIGN_CENTER);
            printText(footer,ALIGN_CENTER);
            printNewLine();
            printNewLine();

            outputStream.flush();
            Log.d("BluetoothPrinter", "Berhasil print.");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "getSocket not connected");
            try {
                bluetoothSocket.close();
                return false;
            } catch (Exception ee) {
                ee.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Prints a recap grouped by sales order. Each order gets its customer name, getCustomerIdStr
     * and getDigiposId, its item lines and its own total, and an overall total follows from
     * getTotalOrderRupiah. The footer is printed left-aligned right under the header, not at the
     * end, and this method prints no QR code.
     */
    public static boolean printRekapOutlet(String sales, RekapBaseResponse data, String outlet, String footer){
        BluetoothSocket bluetoothSocket = getSocket();
        if(bluetoothSocket==null){
            return false;
        }

        try {
            outputStream = bluetoothSocket.getOutputStream();
            outputStream.write(PrinterCommands.SELECT_FONT_A);

            printHeader(sales,outlet);
            printText(footer,ALIGN_LEFT);
            printNewLine();
            for(int i = 0;i<data.getSalesOrder().size();i++){
                SalesOrderResponse dataSO = data.getSalesOrder().get(i);
                printText(dataSO.getCustomerName());
                printText("ID Customer : "+dataSO.getCustomerIdStr());
                printText("ID Digipos : "+dataSO.getDigiposId());
                List<ItemOrderResponse> listOrder = dataSO.getListItem();
                for(int j = 0;j<listOrder.size();j++){
                    printText("- "+listOrder.get(j).getItemAlias());
                    printText(printWhiteSpace("  "+listOrder.get(j).getPriceRupiah()+" * "+listOrder.get(j).getSoItemQty(),listOrder.get(j).getTotalPriceRupiah()));
                }
                printText(printWhiteSpace("Total Outlet : ",dataSO.getTotalPriceRupiah()));
                printNewLine();
            }

            printText("--------------------------------",ALIGN_LEFT);
            printText(printWhiteSpace("Total Rekap :",data.getTotalOrderRupiah()));
            printText("--------------------------------");

            printText("-- Terima Kasih --",ALIGN_CENTER);
            printNewLine();
            printNewLine();

            outputStream.flush();
            Log.d("BluetoothPrinter", "Berhasil print.");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "getSocket not connected");
            try {
                bluetoothSocket.close();
                return false;
            } catch (Exception ee) {
                ee.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Builds one 32-column line with the prefix at the left and the suffix pushed right, by
     * inserting 32 minus their combined length in spaces. Example: "Total Harga :" (13 characters)
     * and "Rp 15.000" (9) get 10 spaces. When the two together reach 32 or more, the loop adds
     * nothing and they are joined directly. A null argument throws.
     */
    private static String printWhiteSpace(String prefix, String suffix){
        String result = prefix;
        int max_char = 32;
        String space = "";
        int totalChar = prefix.length()+suffix.length();
        int whiteSpaceLen = max_char - totalChar;
        for (int i=0;i<whiteSpaceLen;i++)
            space += " ";
        result += space+suffix;
        return result;
    }


    /**
     * Encodes text as a QR code at a requested 150 by 150 size. It copies the matrix into an ARGB
     * bitmap, with black for set modules and white for the rest, then widens it with white columns
     * on the left. If encoding throws, it returns null: IllegalArgumentException is swallowed
     * without a message, and other exceptions are printed.
     */
    private static Bitmap generateQrCode(String myCodeText){
        Bitmap bmp = null;
        try {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BarcodeFormat bf = BarcodeFormat.DATA_MATRIX;
            int dimension = 150;
            // ZXing can return a matrix larger than requested when the content needs more modules,
            // which is why width and height are read back from the matrix.
            BitMatrix bitMatrix = multiFormatWriter.encode(myCodeText,
                    BarcodeFormat.QR_CODE, dimension, dimension, null);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so column x of row y sits at index y*width+x.
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, dimension, 0, 0, width, height);
            // Adds 120 white columns on the left, so a 150-pixel matrix becomes a bitmap 270
            // pixels wide.
            return addPaddingLeftForBitmap(bmp, 120);
        } catch (IllegalArgumentException e) {
            // Unsupported format

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the fixed title line centered, then the date, sales and outlet lines, each only when
     * it is non-null, and then a dashed rule. Callers drop a line by passing null.
     */
    private static void printHeader(String sales, String outlet, String date){
        printText("Example Trading Co.",ALIGN_CENTER);
        if (date!=null)
            printText("Tanggal : "+date,ALIGN_CENTER);
        if (sales!=null)
            printText("Sales : "+sales,ALIGN_CENTER);
        if (outlet!=null)
            printText("Outlet : "+outlet,ALIGN_CENTER);
        printText("--------------------------------");
    }

    /**
     * Gives the same output as the three-argument form called with a null outlet.
     */
    private static void printHeader(String sales, String date){
        printText("Example Trading Co.",ALIGN_CENTER);
        if (date!=null)
            printText("Tanggal : "+date,ALIGN_CENTER);
        if (sales!=null)
            printText("Sales : "+sales,ALIGN_CENTER);
        printText("--------------------------------");
    }

    /**
     * Sends the alignment command, the text and a line feed. The one-argument overloads send no
     * alignment command of their own. Every exception here, including a NullPointerException from
     * a null msg, is printed and swallowed, so a failed line does not stop the rest of the
     * receipt.
     */
    private static void printText(String msg, int align) {
        try {
            switch (align){
                case ALIGN_LEFT:
                    outputStream.write(PrinterCommands.ESC_ALIGN_LEFT);
                    break;
                case ALIGN_CENTER:
                    outputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
                    break;
                case ALIGN_RIGHT:
                    outputStream.write(PrinterCommands.ESC_ALIGN_RIGHT);
                    break;
            }

            // getBytes uses the device's default charset.
            outputStream.write(msg.getBytes());
            printNewLine();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Catches only IOException, unlike the aligned form, so a null msg throws NullPointerException
     * back to the caller. The print methods' IOException catch does not stop it either.
     */
    private static void printText(String msg) {
        try {
            outputStream.write(msg.getBytes());
            printNewLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes raw bytes, which is how the QR image from PrinterUtil.decodeBitmap is sent. Only
     * IOException is caught, so other exceptions reach the caller.
     */
    private static void printText(byte[] msg) {
        try {
            outputStream.write(msg);
            printNewLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every printed line ends with this call, and the print methods also call it directly to add
     * blank lines.
     */
    private static void printNewLine() {
        try {
            outputStream.write(PrinterCommands.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new SimpleDateFormat on each call, with a day-month-year pattern and the device's
     * default locale and time zone.
     */
    private static String formatDate(Date dateDt){
        SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("dd-MM-yyyy");

        return  simpleDateFormat.format(dateDt);
    }

    /**
     * Returns a new bitmap that is padding columns wider and filled white, with the original drawn
     * at x = padding. The original bitmap is left unchanged.
     */
    private static Bitmap addPaddingLeftForBitmap(Bitmap original, int padding) {
        Bitmap result = Bitmap.createBitmap(original.getWidth() + padding, original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(original, padding, 0, null);
        return result;
    }

    /**
     * Splits text into pieces of at most maxChar characters. Each break falls at the last space at
     * or before maxChar, or at maxChar itself when there is no space. The remainder is trimmed
     * after each break, so the space at a break is dropped. Example at 13: "ABCDEFGHIJKLMNOP"
     * becomes "ABCDEFGHIJKLM" and "NOP". A string of maxChar characters or fewer comes back as a
     * one-element list.
     */
    private static List<String> splitIntoLines(String str, int maxChar) {
        List<String> lines = new ArrayList<>();
        int startIndex = 0;
        while (str.length() > maxChar) {
            // The search also accepts a space exactly at maxChar, which makes that piece exactly
            // maxChar characters long.
            int endIndex = str.lastIndexOf(" ", maxChar);
            if (endIndex == -1) {
                endIndex = maxChar;
            }
            lines.add(str.substring(0, endIndex));
            startIndex = endIndex;
            str = str.substring(startIndex).trim();
        }
        lines.add(str);
        return lines;
    }

    /**
     * Pads str on the right with spaces to the given length using "%-Ns". A string already that
     * long or longer is returned as it is, never cut.
     */
    private static String padRight(String str, int length) {
        if (str.length() >= length) {
            return str;
        } else {
            return String.format("%-" + length + "s", str);
        }
    }

}

package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.app.smssiap.util.BluetoothPrinterUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Stand-in for a paired Bluetooth receipt printer (this host has no Bluetooth). install() pairs one
 * device of the imaging class with the serial-port UUID on Robolectric's Bluetooth adapter and
 * points the socket it opens at memory, so what BluetoothPrinterUtil writes can be read back.
 */
public class PrinterStandIn {
    private static final ByteArrayOutputStream paper = new ByteArrayOutputStream();

    public static void install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        ParcelUuid spp = ParcelUuid.fromString("00001101-0000-1000-8000-00805F9B34FB");
        shadowOf(printer).setName("Printer");
        shadowOf(printer).setUuids(new ParcelUuid[]{spp});
        // 0x0680: major class imaging (1536), minor printer.
        shadowOf(printer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class, ClassParameter.from(int.class, 0x0680)));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // Robolectric hands every RFCOMM connection of the test this one socket.
        shadowOf(printer.createRfcommSocketToServiceRecord(spp.getUuid())).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(int b) {
                paper.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                paper.write(b, off, len);
            }

            @Override
            public void flush() {
            }
        });
        BluetoothPrinterUtil.closeBluetooth(); // a socket kept from an earlier test
        paper.reset();
    }

    /** Everything printed since install(), ESC/POS commands included. */
    public static String printed() {
        return new String(paper.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}

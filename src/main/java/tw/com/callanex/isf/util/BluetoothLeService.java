/*
 * Keeps one GATT connection handle and its state, and reports each change to the rest of the app
 * as a broadcast intent. Broadcast action and extra names are the class's full name plus a suffix,
 * so receivers match on these constants. A GattCallback built with this service calls back through
 * the static entry points, which reach the private broadcast and state methods. Clients bind, get
 * the service from ServiceBinder, and may call disconnect; unbinding closes any handle that is
 * still open.
 */
package tw.com.callanex.isf.util;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * A service that communicates with a BTLE device via the Android BTLE API.
 */
public class BluetoothLeService extends Service {

  /**
   * getName gives the fully qualified name, so this value is
   * "tw.com.callanex.isf.util.BluetoothLeService.ACTION_GATT_CONNECTED".
   */
  public static final String actionGattConnected = BluetoothLeService.class
          .getName() + ".ACTION_GATT_CONNECTED";
  public static final String actionGattConnecting = BluetoothLeService.class
          .getName() + ".ACTION_GATT_CONNECTING";
  public static final String actionGattDisconnected = BluetoothLeService.class
          .getName() + ".ACTION_GATT_DISCONNECTED";
  public static final String actionGattServicesDiscovered = BluetoothLeService.class
          .getName() + ".ACTION_GATT_SERVICES_DISCOVERED";
  public static final String actionDataAvailable = BluetoothLeService.class
          .getName() + ".ACTION_DATA_AVAILABLE";
  public static final String extraDataRaw = BluetoothLeService.class
          .getName() + ".EXTRA_DATA_RAW";
  public static final String extraUuidChar = BluetoothLeService.class
          .getName() + ".EXTRA_UUID_CHAR";

  static final String logTag = BluetoothLeService.class.getSimpleName();
  /**
   * getDefaultAdapter returns null on a device without Bluetooth, which disconnect checks before
   * using the handle.
   */
  private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
  BluetoothGatt gatt;

  private final IBinder binder = new ServiceBinder(this);

  /**
   * Starts as DISCONNECTED; it changes only through updateConnectionState, which also broadcasts
   * the new state.
   */
  private ConnectionState connectionState = ConnectionState.DISCONNECTED;

  private final BluetoothGattCallback gattCallback = new GattCallback(this);

  // Entry points for GattCallback, which lives outside this class.
  static void broadcastAction(BluetoothLeService service, String action) {
    service.broadcastUpdate(action);
  }

  static void changeState(BluetoothLeService service, ConnectionState state) {
    service.updateConnectionState(state);
  }

  private void broadcastUpdate(final String action) {
    final Intent intent = new Intent(action);
    sendBroadcast(intent);
  }

  /**
   * Synchronized, so concurrent callers cannot interleave a state write with the broadcast
   * announcing it.
   */
  private synchronized void updateConnectionState(final ConnectionState newState) {
    Log.i(logTag, "Setting internal state to " + newState);
    this.connectionState = newState;
    final String action;
    switch (newState) {
      case CONNECTED:

        action = actionGattConnected;
        break;
      case CONNECTING:

        action = actionGattConnecting;
        break;
      case DISCONNECTED:

        action = actionGattDisconnected;
        break;
      // Unreachable with the three current constants; it makes any constant added later fail
      // loudly, and it lets the compiler see action as always assigned.
      default:

        throw new IllegalArgumentException("Unknown state: " + newState);
    }
    Log.i(logTag, "Broadcasting " + action);
    broadcastUpdate(action);
  }

  public final void disconnect() {
    // Returns with only a warning when there is no adapter or no open handle, so a repeated call
    // does no harm.
    if (bluetoothAdapter == null || gatt == null) {
      Log.w(logTag, "BluetoothAdapter not initialized");
      return;
    }
    gatt.disconnect();
    // Cleared after disconnecting, so a later disconnect or onUnbind finds no handle to act on.
    gatt = null;
  }

  @Override
  public IBinder onBind(final Intent intent) {
    return binder;
  }

  @Override
  public boolean onUnbind(final Intent intent) {
    // Closing here frees the GATT client once a client unbinds, whether or not disconnect was
    // called first.
    if (gatt != null) {
      gatt.close();
      gatt = null;
    }
    // The default result is false, so onRebind is not called when a client binds again.
    return super.onUnbind(intent);
  }

  // Sends the characteristic's UUID and, if present, its raw value.
  static void broadcastUpdate(BluetoothLeService service, final String action,
          final BluetoothGattCharacteristic characteristic) {
    final Intent intent = new Intent(action);
    intent.putExtra(extraUuidChar, characteristic.getUuid().toString());
    final byte[] value = characteristic.getValue();
    // An empty or null value adds no raw-data extra: for a zero-length value the intent carries
    // only the UUID, so receivers must handle a missing extraDataRaw.
    if (value != null && value.length > 0) {
      intent.putExtra(extraDataRaw, value);
    }
    service.sendBroadcast(intent);
  }

  enum ConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED
  }

  /** Hands a bound client this service. */
  public static class ServiceBinder extends Binder {
    private final BluetoothLeService service;

    ServiceBinder(BluetoothLeService service) {
      this.service = service;
    }

    public BluetoothLeService getService() {
      return service;
    }
  }
}

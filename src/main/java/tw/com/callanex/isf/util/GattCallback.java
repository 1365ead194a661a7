/*
 * Relays Bluetooth LE GATT events to the service it was built with. A connection-state change
 * updates that service's state, and a connect also starts service discovery. Successful discovery,
 * successful reads and notifications become broadcasts. Android calls these methods on a binder
 * thread, not on the main thread.
 */
package tw.com.callanex.isf.util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

/**
 * The GATT events of BluetoothLeService's device, turned into the service's state changes and
 * broadcasts: connecting starts the service discovery, read and changed characteristics are
 * broadcast as data.
 */
class GattCallback extends BluetoothGattCallback {
  private final BluetoothLeService service;

  GattCallback(BluetoothLeService service) {
    this.service = service;
  }

  @Override
  public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
    if (newState == BluetoothProfile.STATE_CONNECTED) {
      BluetoothLeService.changeState(service, BluetoothLeService.ConnectionState.CONNECTED);
      // Discovery is asynchronous and its outcome arrives in onServicesDiscovered. The state is
      // already CONNECTED before any service is known.
      gatt.discoverServices();
    } else if (newState == BluetoothProfile.STATE_CONNECTING) {
      BluetoothLeService.changeState(service, BluetoothLeService.ConnectionState.CONNECTING);
    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
      // STATE_DISCONNECTING matches no branch, and the status argument is not read, so a failed
      // connect reports only its new state.
      BluetoothLeService.changeState(service, BluetoothLeService.ConnectionState.DISCONNECTED);
    }
  }

  @Override
  public void onServicesDiscovered(BluetoothGatt gatt, int status) {
    // A failed discovery broadcasts nothing, so listeners get no signal for it.
    if (status == BluetoothGatt.GATT_SUCCESS) {
      BluetoothLeService.broadcastAction(service, BluetoothLeService.actionGattServicesDiscovered);
    }
  }

  @Override
  public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    if (status == BluetoothGatt.GATT_SUCCESS) {
      BluetoothLeService.broadcastUpdate(service, BluetoothLeService.actionDataAvailable, characteristic);
    }
  }

  @Override
  public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    BluetoothLeService.broadcastUpdate(service, BluetoothLeService.actionDataAvailable, characteristic);
  }
}

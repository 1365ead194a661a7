/*
 * Callback taking a timed result and status, plus flush and context access.
 */
package transport.persistence;

import p.a_2;
import p.c_2;

public interface EventCallback {
  void onResult(long backendRequestStartTime, c_2.b_2 response, String status);

  void flush();

  a_2 getTransportContext();
}

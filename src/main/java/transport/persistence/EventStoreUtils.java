/*
 * Static helpers supplying the package name, schema version, default migration and fixed database
 * name for the event store.
 */
package transport.persistence;

import android.content.Context;

public abstract class EventStoreUtils {

  static String getPackageName(Context context) {
    return context.getPackageName();
  }

  static int getDatabaseVersion() {
    return SchemaConstants.DATABASE_VERSION;
  }

  static SchemaMigration getSchemaMigration() {
    return SchemaMigration.DEFAULT;
  }


  static String getDatabaseName() {
    return "com.google.android.datatransport.events";
  }
}

/*
 * Shows a short toast from any thread by posting it to the activity's UI thread; a null activity
 * means no toast is shown and no error is raised.
 */
package app.util2;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {
   private static void showToast(Activity activity, String msg){
       Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
   }

    public static void showToastOnUiThread(Activity activity, String msg){
       if(activity!=null){
           activity.runOnUiThread( () -> showToast(activity, msg));
       }
    }

}

/*
 * Records whether each of several guides or terms screens has been seen, using one private
 * SharedPreferences file per screen that holds a single int version key. Each isXRead method reads
 * that int, which defaults to 0 when absent, and compares it with a version number written into
 * the method. The matching updateXVersion method writes that same number back to the same file and
 * key. A screen counts as read only when the two numbers are equal, so each reader and writer pair
 * must keep its file name, key and number in step. Nothing is cached, so every call reads the
 * preferences again.
 */
package tw.com.callanex.isf.userguide;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class UserGuideUtils {
    private static final String TAG = UserGuideUtils.class.getSimpleName();

    /**
     * Returns false until updateGoMapUserGuideVersion has stored 2 in the same file and key. A
     * fresh install reads the default 0, and 0 == 2 is false, so the guide is treated as unread.
     */
    public static boolean isGoMapUserGuideRead(Context context) {
        SharedPreferences goMapUserGuide = context.getSharedPreferences("go_map_user_guide", Context.MODE_PRIVATE);
        int goMapUserGuideUserVersion = goMapUserGuide.getInt("go_map_user_guide_version", 0);
        // Must equal the 2 written by updateGoMapUserGuideVersion. Raising both numbers makes
        // every user who stored the old number see the guide as unread again.
        int goMapUserGuideCurrentVersion = 2;
        Log.d(TAG, "isGoMapUserGuideRead  user version: " + goMapUserGuideUserVersion + " ,current version: " + goMapUserGuideCurrentVersion);
        // This is exact equality rather than >=, so a stored value above the current version, such
        // as 3 here, also counts as unread.
        return goMapUserGuideUserVersion == goMapUserGuideCurrentVersion;
    }

    public static boolean isHomeUserGuideRead(Context context) {
        SharedPreferences homeUserGuide = context.getSharedPreferences("home_user_guide", Context.MODE_PRIVATE);
        int homeUserGuideUserVersion = homeUserGuide.getInt("home_user_guide_version", 0);
        // Kept equal to the value written in updateHomeUserGuideVersion.
        int homeUserGuideCurrentVersion = 2;
        Log.d(TAG, "homeUserGuide user version: " + homeUserGuideUserVersion + " ,current version: " + homeUserGuideCurrentVersion);
        return homeUserGuideUserVersion == homeUserGuideCurrentVersion;
    }

    public static boolean isMap2022UserGuideRead(Context context) {
        // Opens a different file and key from the home guide, so marking one as read never affects
        // the other.
        SharedPreferences homeUserGuide = context.getSharedPreferences("map_2022_user_guide", Context.MODE_PRIVATE);
        int map2022UserGuideUserVersion = homeUserGuide.getInt("map_2022_user_guide_version", 0);
        int map2022UserGuideCurrentVersion = 1;
        Log.d(TAG, "map2022UserGuide user version: " + map2022UserGuideUserVersion + " ,current version: " + map2022UserGuideCurrentVersion);
        return map2022UserGuideUserVersion == map2022UserGuideCurrentVersion;
    }

    public static boolean isMeetTrainUserGuideRead(Context context) {
        SharedPreferences meetTrainUserGuide = context.getSharedPreferences("meet_train_user_guide", Context.MODE_PRIVATE);
        int meetTrainUserGuideUserVersion = meetTrainUserGuide.getInt("meet_train_user_guide_version", 0);
        // Worked case: a user who last saw version 2 of this guide has 2 stored. Since 2 != 3,
        // this returns false until updateMeetTrainUserGuideVersion writes 3.
        int meetTrainUserGuideCurrentVersion = 3;
        Log.d(TAG, "meetTrainUserGuide user version: " + meetTrainUserGuideUserVersion + " ,current version: " + meetTrainUserGuideCurrentVersion);
        return meetTrainUserGuideUserVersion == meetTrainUserGuideCurrentVersion;
    }


    /**
     * Applies the same version check to the membership terms, and returns true only after
     * updateMembershipTermsVersion has stored 1.
     */
    public static boolean isMembershipTermsRead(Context context) {
        SharedPreferences membershipTerms = context.getSharedPreferences("membership_terms", Context.MODE_PRIVATE);
        int membershipTermsUserVersion = membershipTerms.getInt("membership_terms_version", 0);
        int membershipTermsCurrentVersion = 1;
        Log.d(TAG, "MembershipTerms user version: " + membershipTermsUserVersion + " ,current version: " + membershipTermsCurrentVersion);
        return membershipTermsUserVersion == membershipTermsCurrentVersion;
    }

    /**
     * 判斷使用者是否閱讀過 下一站提醒引導頁
     *
     * @param context
     * @return true，展示過引導頁 false 尚未展示過引導頁
     */
    public static boolean isNextStationReminderUserGuideRead(Context context) {
        SharedPreferences homeUserGuide = context.getSharedPreferences("nextstreminder_user_guide", Context.MODE_PRIVATE);
        // The file and key must match those written by updateNextStationRemindeGuideVersion, which
        // stores 1.
        int nextStationRemindeUserVersion = homeUserGuide.getInt("nextstreminder_user_guide_version", 0);
        int nextReminderCurrentVersion = 1;
        Log.d(TAG, "homeUserGuide user version: " + nextStationRemindeUserVersion + " ,current version: " + nextReminderCurrentVersion);
        return nextStationRemindeUserVersion == nextReminderCurrentVersion;
    }

    public static boolean isSubscribeUserGuideRead(Context context){
        SharedPreferences subscribeUserGuide = context.getSharedPreferences("subscribe_user_guide",Context.MODE_PRIVATE);
        int subscribeUserVersion = subscribeUserGuide.getInt("subscribe_user_guide_version", 0);
        int subscribeCurrentVersion = 1;
        Log.d(TAG, "SubscribeUserGuide user version: " + subscribeUserVersion + " ,current version: " + subscribeCurrentVersion);
        return subscribeUserVersion == subscribeCurrentVersion;
    }

    /**
     * The current version 1 here must match the value written by updateTrainInFoUserGuideVersion.
     */
    public static boolean isTrainInFoUserGuideRead(Context context){
        SharedPreferences trainINFOUserGuide = context.getSharedPreferences("train_info_user_guide",Context.MODE_PRIVATE);
        int trainInFoUserVersion = trainINFOUserGuide.getInt("train_info_user_guide_version", 0);
        int trainInFoCurrentVersion = 1;
        Log.d(TAG, "TrainINFOUserGuide user version: " + trainInFoUserVersion + " ,current version: " + trainInFoCurrentVersion);
        return trainInFoUserVersion == trainInFoCurrentVersion;
    }

    /**
     * Marks the go-map guide as read by writing the same 2 that isGoMapUserGuideRead compares
     * against, so that check returns true after this call.
     */
    public static void updateGoMapUserGuideVersion(Context context) {
        SharedPreferences goMapUserGuide = context.getSharedPreferences("go_map_user_guide", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = goMapUserGuide.edit();
        editor.putInt("go_map_user_guide_version", 2);
        // commit blocks the calling thread until the write finishes, and its boolean success
        // result is not checked.
        editor.commit();
    }

    public static void updateHomeUserGuideVersion(Context context) {
        SharedPreferences homeUserGuide = context.getSharedPreferences("home_user_guide", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = homeUserGuide.edit();
        editor.putInt("home_user_guide_version", 2);
        editor.commit();
    }

    public static void updateMap2022UserGuideVersion(Context context) {
        SharedPreferences homeUserGuide = context.getSharedPreferences("map_2022_user_guide", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = homeUserGuide.edit();
        editor.putInt("map_2022_user_guide_version", 1);
        editor.commit();
    }

    public static void updateMeetTrainUserGuideVersion(Context context) {
        SharedPreferences meetTrainUserGuide = context.getSharedPreferences("meet_train_user_guide", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = meetTrainUserGuide.edit();
        // The 3 here must match the current version in isMeetTrainUserGuideRead; writing any other
        // number would leave that check false.
        editor.putInt("meet_train_user_guide_version", 3);
        editor.commit();
    }


    public static void updateMembershipTermsVersion(Context context) {
        SharedPreferences membershipTerms = context.getSharedPreferences("membership_terms", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = membershipTerms.edit();
        editor.putInt("membership_terms_version", 1);
        editor.commit();
    }

    public static void updateNextStationRemindeGuideVersion(Context context) {
        // Writes to the same file that isNextStationReminderUserGuideRead reads, whatever the
        // local variable is called.
        SharedPreferences permissionRequest = context.getSharedPreferences("nextstreminder_user_guide", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = permissionRequest.edit();
        editor.putInt("nextstreminder_user_guide_version", 1);
        editor.commit();
    }

    public static void updateSubscribeUserGuideVersion(Context context){
        SharedPreferences subscribeUserGuide = context.getSharedPreferences("subscribe_user_guide",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = subscribeUserGuide.edit();
        editor.putInt("subscribe_user_guide_version",1);
        editor.commit();
    }

    public static void updateTrainInFoUserGuideVersion(Context context){
        SharedPreferences trainINFOUserGuideVersion = context.getSharedPreferences("train_info_user_guide",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = trainINFOUserGuideVersion.edit();
        editor.putInt("train_info_user_guide_version",1);
        editor.commit();
    }

}

/*
 * Takes and gives back a transient, duckable audio focus for speech playback through the platform
 * audio service. On Android 8+ requestAudioFocus builds one AudioFocusRequest and reuses it; older
 * versions use the listener-based call. Both paths pass the same listener, so the matching abandon
 * call can find the original request. hasFocus caches the granted state: repeated requests return
 * early, and abandon does nothing unless focus is held. Call release last, because it abandons
 * focus and drops the system service, after which every request returns false.
 */
package tw.com.callanex.isf.NextStationReminder;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.os.Build;
import android.util.Log;

public class AudioManager {
    private static final String TAG = "AudioManager";
    private AudioFocusRequest audioFocusRequest;
    private android.media.AudioManager systemAudioManager;
    /**
     * Set true only when a request is granted; cleared by a successful abandon or by a permanent
     * loss, while transient losses leave it true.
     */
    private boolean hasFocus = false;
    // 同一個 listener 實例，舊版 API 放棄焦點時才能對應到原本的請求
    private final android.media.AudioManager.OnAudioFocusChangeListener focusChangeListener = this::handleFocusChange;
    
    public AudioManager(Context context) {
        systemAudioManager = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
    
    /**
     * Only AUDIOFOCUS_LOSS clears hasFocus, so after a transient loss a later requestAudioFocus
     * returns true at once without asking the system again.
     */
    private void handleFocusChange(int focusChange) {
        switch (focusChange) {
            case android.media.AudioManager.AUDIOFOCUS_GAIN:
                Log.d(TAG, "Audio focus gained");
                break;
            case android.media.AudioManager.AUDIOFOCUS_LOSS:
                Log.d(TAG, "Audio focus lost");
                hasFocus = false;
                break;
            case android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Log.d(TAG, "Audio focus lost temporarily");
                break;
            case android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Log.d(TAG, "Audio focus lost - can duck");
                break;
        }
    }
    
    public boolean requestAudioFocus() {
        if (hasFocus) {
            return true;
        }
        
        // Null after release(), so every request made after release fails here.
        if (systemAudioManager == null) {
            return false;
        }
        
        int result;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0+ 使用新的API
            if (audioFocusRequest == null) {
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
                
                audioFocusRequest = new AudioFocusRequest.Builder(android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                        .setAudioAttributes(attributes)
                        .setOnAudioFocusChangeListener(focusChangeListener)
                        .build();
            }
            
            result = systemAudioManager.requestAudioFocus(audioFocusRequest);
        } else {
            // 向后兼容旧版本
            result = systemAudioManager.requestAudioFocus(
                    focusChangeListener,
                    android.media.AudioManager.STREAM_MUSIC,
                    android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
            );
        }
        
        // Any result other than AUDIOFOCUS_REQUEST_GRANTED leaves hasFocus false, so the next call
        // asks the system again.
        hasFocus = (result == android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        Log.d(TAG, "Audio focus requested: " + hasFocus);
        return hasFocus;
    }
    
    public void abandonAudioFocus() {
        if (!hasFocus) {
            return;
        }
        
        if (systemAudioManager == null) {
            return;
        }
        
        try {
            // If the request object was never built, this falls back to the listener-based
            // abandon, which matches on the shared listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioFocusRequest != null) {
                systemAudioManager.abandonAudioFocusRequest(audioFocusRequest);
            } else {
                systemAudioManager.abandonAudioFocus(focusChangeListener);
            }
            // Cleared only when the abandon call did not throw; after an exception hasFocus stays
            // true, so a later abandon tries again.
            hasFocus = false;
            Log.d(TAG, "Audio focus abandoned");
        } catch (Exception e) {
            Log.e(TAG, "Error abandoning audio focus", e);
        }
    }
    
    public void release() {
        // Must run before the service is nulled, because abandonAudioFocus returns early when
        // systemAudioManager is null.
        abandonAudioFocus();
        systemAudioManager = null;
        audioFocusRequest = null;
    }
}

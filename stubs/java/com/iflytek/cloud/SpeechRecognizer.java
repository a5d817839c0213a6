// Stand-in for iFlytek's SpeechRecognizer (com.iflytek.cloud): a speech service and a microphone,
// so a plain stand-in. A recognition "hears" the text that a run or a test gave setRecognizedText
// and hands it to the listener on the main looper (begin, end, result in iFlytek's JSON form);
// with no text it reports the error "no speech".
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    /** Code of the error for a recognition that heard nothing. */
    static final int ERROR_NO_SPEECH = 10118;

    private static String recognizedText;

    private final Map<String, String> parameters = new HashMap<String, String>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int session;

    private SpeechRecognizer() {
    }

    /**
     * The listener is never called here, while iFlytek's SDK reports readiness through onInit.
     */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    /** What the next recognitions hear; null for silence. */
    public static synchronized void setRecognizedText(String text) {
        recognizedText = text;
    }

    static synchronized String recognizedText() {
        return recognizedText;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        final int current = ++session;
        final String text = recognizedText();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (current != session) {
                    return;
                }
                listener.onBeginOfSpeech();
                if (text == null || text.trim().length() == 0) {
                    listener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦."));
                    return;
                }
                listener.onVolumeChanged(10);
                listener.onEndOfSpeech();
                listener.onResult(RecognizerResult.of(text), true);
            }
        });
        return 0;
    }

    public void stopListening() {
        session++;
    }
}

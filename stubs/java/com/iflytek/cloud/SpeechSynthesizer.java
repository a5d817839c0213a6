// Stand-in for iFlytek's SpeechSynthesizer (com.iflytek.cloud): a speech service and a speaker, so
// a plain stand-in. Speaking completes through the listener on the main looper (begin, progress,
// completed); what was spoken is kept and a run reads it back with getSpokenTexts().
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    private static final List<String> spokenTexts = new ArrayList<String>();

    private final Map<String, String> parameters = new HashMap<String, String>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int session;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer();
    }

    /** Everything spoken so far, oldest first. */
    public static synchronized List<String> getSpokenTexts() {
        return new ArrayList<String>(spokenTexts);
    }

    /**
     * Parameters are stored but never read here, while iFlytek applies them.
     */
    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startSpeaking(final String text, final SynthesizerListener listener) {
        synchronized (SpeechSynthesizer.class) {
            spokenTexts.add(text);
        }
        final int current = ++session;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (current != session || listener == null) {
                    return;
                }
                int length = text == null ? 0 : text.length();
                listener.onSpeakBegin();
                listener.onBufferProgress(100, 0, length, null);
                listener.onSpeakProgress(100, 0, length);
                listener.onCompleted(null);
            }
        });
        return 0;
    }

    public void stopSpeaking() {
        session++;
    }

    public boolean destroy() {
        session++;
        return true;
    }
}

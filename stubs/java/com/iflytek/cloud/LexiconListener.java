// Stand-in for iFlytek's LexiconListener (com.iflytek.cloud): told when a user word list is uploaded.
package com.iflytek.cloud;

public interface LexiconListener {
    void onLexiconUpdated(String lexiconId, SpeechError error);
}

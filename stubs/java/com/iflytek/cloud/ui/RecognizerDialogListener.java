// Stand-in for iFlytek's RecognizerDialogListener (com.iflytek.cloud.ui): told what the dialog recognized.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}

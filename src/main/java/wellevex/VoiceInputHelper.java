/*
 * Runs iFlytek speech-to-text, either through the library's recognition dialog or directly through
 * a SpeechRecognizer, and hands the finished text to a VoiceResultListener. init must run before
 * start, since it builds the recognizer and the dialog and applies configure. start toggles: while
 * a session is active it stops it instead. Partial results gather in resultBuffer. The last one
 * delivers the text, closes the dialog, resets idle and clears the buffer. Dialog results arrive
 * through DialogRecognizerListener, which shares these package-level fields.
 */
package wellevex;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

public final class VoiceInputHelper implements RecognizerListener {

	private LogTag log = new LogTag("SttController");
	private int lastErrorCode;
	
	private SpeechRecognizer recognizer;
	RecognizerDialog dialog;
    /**
     * False from start until a final result, stop or resetState.
     */
    boolean idle = true;
    StringBuilder resultBuffer = new StringBuilder();

	public boolean useDialog = true;
	
	VoiceResultListener callback;
	Context context;
	
	public VoiceInputHelper(Context context) {
		this.context = context;
	}

	public final void init(){
		recognizer = SpeechRecognizer.createRecognizer(context, null);
        dialog = new RecognizerDialog(context,null);
        configure();
	}
	
	public final void start(){
		if(!idle) {
			this.stop();
		} else {
	        if (useDialog) { // if use dialog
	            if (dialog != null) {
	                dialog.setListener(dialogListener);
	                dialog.show();
	            }
	            ToastUtil.show(context,"请开始说话");
	        } else if(null != recognizer) {
	            // A nonzero code means listening did not start; idle is still cleared below, so
	            // the next start calls stop.
	            lastErrorCode = recognizer.startListening(this);
	            if (lastErrorCode != 0) {
	            	ToastUtil.show(context,"对不起气，未能识别" + lastErrorCode);
	            } else {
		            ToastUtil.show(context,"请开始说话");
	            }
	        }
            idle = false;
		}
		return;		
	}
	public final void resetState() {
		idle = true;
	}
	public final void stop() {
	      if (recognizer == null) {
	    	  // A stop before init builds and configures a recognizer, so stopListening has one to
	    	  // call.
	    	  recognizer = SpeechRecognizer.createRecognizer(context, null);
	    	  configure();
	      }
	      if (dialog != null) {
	    	  dialog.dismiss();
	      }
          recognizer.stopListening();
          idle = true;
	}
	  
    //参数设置
    private void configure(){
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("accent", "mandarin");
        recognizer.setParameter("domain", "iat");
        recognizer.setParameter("vad_bos", "4000");
        recognizer.setParameter("vad_eos", "700");//中间的静音有多长 多了就是把两句分开识别
        recognizer.setParameter("asr_ptt", "1");
        recognizer.setParameter("asr_audio_path",Constants.audioDir +"/wavaudio.pcm");
    }

    private LexiconListener lexiconListener = new LexiconUpdateListener(this);

    /**
     * Built along with this object and set on the dialog at each dialog start.
     */
    private RecognizerDialogListener dialogListener = new DialogRecognizerListener(this);

    @Override
    public void onBeginOfSpeech() {
        ToastUtil.show(context,"开始说话");
    }

    @Override
    public void onEndOfSpeech() {
        ToastUtil.show(context,"结束说话");
        // The dialog is dismissed here even in direct mode, so init must have created it.
        dialog.dismiss();
    }

    @Override
    public void onError(SpeechError error) {
        ToastUtil.show(context,error.getPlainDescription(true));
    }

    @Override
    public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
    }

    @Override
    public void onResult(RecognizerResult result, boolean last) {
        if(!last){
            String res = IflytekResultParser.parseWords(result.getResultString());
            resultBuffer.append(res);
        } else{
        	String res = IflytekResultParser.parseWords(result.getResultString());
        	resultBuffer.append(res);
        	// setCallback must have been called before the final result arrives.
        	callback.onVoiceResult(resultBuffer.toString());
        	dialog.dismiss();
            idle = true;
            resultBuffer.delete(0, resultBuffer.length());
        }
    }
    
    public final void setCallback(final VoiceResultListener callback) {
    	this.callback = callback; 
    }
    
    @Override
    public void onVolumeChanged(int volume) {
        ToastUtil.show(context,"音量大小" + volume);
    }
    
}

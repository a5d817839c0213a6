/*
 * Speaks text through one shared iFlytek SpeechSynthesizer, built on first use and configured
 * whenever it is created. The ready flag blocks overlapping speech: speak runs only while it is
 * true and then clears it, and onCompleted, stop or setReady set it again. release destroys the
 * synthesizer, so the next speak or stop builds a new one.
 */
package wellevex;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public final class TtsManager  implements SynthesizerListener{

	public static TtsManager instance;
	
	private Context context;
	private SpeechSynthesizer synthesizer;
	private LogTag log = new LogTag("TtsController");
	public boolean ready = true;
	
	private TtsManager(Context context) {
		this.context = context;
	}
	
	/**
	 * The first context passed is kept; later calls return the same instance and ignore their
	 * context.
	 */
	public static TtsManager getInstance(Context context) {
       if(instance == null) {
    	  instance = new TtsManager(context);
       }
       return instance;  
    }
	
    public synchronized final void speak(final String text) {
    	// Text given while speech is running is dropped, not queued.
    	if(ready) {
           if (synthesizer == null) {
        	   synthesizer = SpeechSynthesizer.createSynthesizer(context, null);
        	   configure();
           }
           synthesizer.startSpeaking(text, TtsManager.this); 
           ready = false;
    	}
    }
    
    //参数设置
    private void configure(){
        synthesizer.setParameter("timeout","5000");
        synthesizer.setParameter("voice_name", "vixy");//音库
        synthesizer.setParameter("speed", "50");//语速
        synthesizer.setParameter("volume", "100");//音量
        synthesizer.setParameter("pitch", "50");//音调
    }
    
    public final void setReady() {
    	this.ready = true;
    }
    public final void stop() {
        // Stopping before any speech still builds and configures a synthesizer.
        if (synthesizer == null) {
     	   synthesizer = SpeechSynthesizer.createSynthesizer(context, null);
     	  configure();
        }
        synthesizer.stopSpeaking();
        ready = true;
    }
    
    public final void release() {
        if (synthesizer != null) {
           synthesizer.destroy();
           synthesizer = null;
        }
    }
    //TtsListener
    @Override
    public void onSpeakBegin() {
    }
    //播放进度
    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
    }

    @Override
    public void onSpeakPaused() {
    }

    @Override
    public void onSpeakResumed() {
    }
  //合成进度
    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
    }

    @Override
    public void onCompleted(SpeechError error) {
        // Completion, with or without an error, lets the next speak through.
        ready = true;
    }

    @Override
    public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
    }

}

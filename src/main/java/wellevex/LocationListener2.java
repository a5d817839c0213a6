package wellevex;

public interface LocationListener2 {
    public void onVoiceResult(String text);
}

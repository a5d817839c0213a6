package wellevex;

public interface LocationListener2 {
    public void onTextRecognized(String text);
}

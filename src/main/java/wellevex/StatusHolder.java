package wellevex;

public final class StatusHolder {
    
    public StatusHolder(String label, String value, boolean enabled) {
        this.label = label;
        this.value = value;
        this.enabled = enabled;
    }
    
    public String label;
    public String value;
    public boolean enabled;
}

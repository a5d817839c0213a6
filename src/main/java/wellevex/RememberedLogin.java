/*
 * Holds a saved login name, password and auto-login flag as public fields, all set together by the
 * constructor.
 */
package wellevex;

public final class RememberedLogin {
    
    public RememberedLogin(String name, String password, boolean autoLogin) {
        this.name = name;
        this.password = password;
        this.autoLogin = autoLogin;
    }
    
    public String name;
    public String password;
    public boolean autoLogin;
}

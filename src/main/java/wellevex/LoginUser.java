/*
 * Holds the signed-in user's profile, token, login timestamp and car list, copied from a LoginVo
 * by UserLogic.fillLoginUser. The cars list starts empty and collects CarInfo objects.
 */
package wellevex;

import java.util.ArrayList;

/** 用户登录信息 */
public final class LoginUser {

    /** 登录用户id */
    public int id;
    // 用户登录名
    public String loginName;
    // 真实姓名
    public String realname;
    // 用户昵称
    public String niName;
    // 原始密码
    private String password;
    // 手机号
    public String mobile;
    // 登录token
    public String token;
    // 登录时间戳
    public int loginTime;
    // 开户标志
    public String accountStatus;
    // 车辆列表
    public ArrayList cars = new ArrayList();

    @Override
    public final String toString() {
        // The label reads LoginUserPo. The cars list prints through ArrayList.toString, which
        // shows each CarInfo's own toString.
        return "LoginUserPo [id=" + id + ", loginName=" + loginName
                + ", password=" + password + ", realname=" + realname
                + ", niName=" + niName + ", mobile=" + mobile + ", token="
                + token + ", loginTime=" + loginTime + ", accountStatus="
                + accountStatus + ", cars=" + cars + "]";
    }
}

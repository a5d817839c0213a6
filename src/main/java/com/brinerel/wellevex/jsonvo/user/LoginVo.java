/*
 * Holds the login reply: the base fields plus a User with names, mobile, token, account status and
 * the cars of the account. LoginVo's toString nests User's toString, which prints the cars through
 * Arrays.toString, so an absent car array shows as "null" and does not throw.
 */
package com.brinerel.wellevex.jsonvo.user;

import com.brinerel.wellevex.jsonvo.JsonModel;
import com.brinerel.wellevex.jsonvo.myCar.CarInfoItemVo;

import java.util.Arrays;

/**
 * Reply of the login request: the logged-in user with his cars.
 */
public class LoginVo extends JsonModel {

	public User user;

	/** The logged-in user; id arrives as text. */
	public static class User {
		public String id;
		public String loginName;
		public String mobile;
		public String niName;
		public String realName;
		public String token;
		public String accountStatus;
		public CarInfoItemVo[] cars;

		@Override
		public String toString() {
			return "User [id=" + id + ", loginName=" + loginName + ", mobile="
					+ mobile + ", niName=" + niName + ", realName=" + realName
					+ ", token=" + token + ", accountStatus=" + accountStatus
					+ ", cars=" + Arrays.toString(cars) + "]";
		}
	}

	@Override
	public String toString() {
		return "LoginVo [user=" + user + ", ret=" + ret + ", msg=" + msg
				+ ", timestamp=" + timestamp + "]";
	}
}

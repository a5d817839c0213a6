package com.brinerel.wellevex.jsonvo.user;

import com.brinerel.wellevex.jsonvo.JsonModel;

/**
 * Reply of the register request; only the base fields are read.
 */
public class UserRegisterInfoModel extends JsonModel {
}

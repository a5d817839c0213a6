// Stand-in for Baidu Frontia's FrontiaApplication (com.baidu.frontia): the push service's
// Application base class; here a plain android Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}

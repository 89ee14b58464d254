// Stand-in for Baidu Frontia's FrontiaApplication: a plain Application, no Baidu services are started.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}

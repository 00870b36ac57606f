/*
 * Keeps the Application in a static field at onCreate, so static helpers get a Context.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * @描述 全局Context(清单中的application)
 */
public class AppContext extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    /**
     * 获取全局Context
     */
    public static Context getContext() {
        // Null before onCreate has run.
        return sContext;
    }

}

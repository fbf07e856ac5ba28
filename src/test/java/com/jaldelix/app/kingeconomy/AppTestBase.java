package com.jaldelix.app.kingeconomy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.LoginModelImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import kingeconomy.server.Server;

/**
 * Runs each test against the backend stand-in, started once in this JVM and reached through the
 * server setting; the stored user is wiped before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";
    protected static Server server;

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = Server.start(0);
        }
        System.setProperty(BaseHttpImpl.SERVER_SETTING, server.url());
        new DatabaseModelImpl().deleteAll();
        // FileProvider caches its roots statically, but each test gets new folders.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // ButterKnife drops a click until the main looper runs; a test may end between the two.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // okdownload keeps one instance per process, made from the first test's application.
        java.lang.reflect.Field okDownload = com.liulishuo.okdownload.OkDownload.class.getDeclaredField("singleton");
        okDownload.setAccessible(true);
        okDownload.set(null, null);
        // Android creates the manifest's providers at start; Robolectric only when asked.
        org.robolectric.Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class);
    }

    /** Detaches the screens' presenters, so answers still on their way cannot reach the next test. */
    @After
    public void finishScreens() throws Exception {
        com.jaldelix.app.kingeconomy.library.utils.ActivityManager manager =
                com.jaldelix.app.kingeconomy.library.utils.ActivityManager.getAppInstance();
        java.lang.reflect.Field screens = manager.getClass().getDeclaredField("mActivities");
        java.lang.reflect.Field presenter = com.jaldelix.app.kingeconomy.library.base.BaseActivity.class.getDeclaredField("mPresenter");
        java.lang.reflect.Field fragmentPresenter = com.jaldelix.app.kingeconomy.library.base.BaseFragment.class.getDeclaredField("mPresenter");
        screens.setAccessible(true);
        presenter.setAccessible(true);
        fragmentPresenter.setAccessible(true);
        for (Object screen : new java.util.ArrayList<>((java.util.List<?>) screens.get(manager))) {
            detach(presenter.get(screen));
            for (android.support.v4.app.Fragment fragment : ((android.support.v4.app.FragmentActivity) screen)
                    .getSupportFragmentManager().getFragments()) {
                if (fragment instanceof com.jaldelix.app.kingeconomy.library.base.BaseFragment) {
                    detach(fragmentPresenter.get(fragment));
                }
            }
        }
        manager.finishAllActivity();
    }

    private static void detach(Object presenter) {
        if (presenter != null) {
            ((com.jaldelix.app.kingeconomy.library.base.BasePresenter) presenter).detach();
        }
    }

    /** Logs the seeded user in through the app's own model and stores it as LoginPresenter does. */
    protected static UserInfoBean login() {
        return login(PHONE, PASSWORD);
    }

    protected static UserInfoBean login(String phone, String password) {
        UserInfoBean user = new LoginModelImpl(new BaseHttpImpl()).login(phone, password)
                .compose(ResponseTransformer.<UserInfoBean>handleResult()).blockingFirst();
        DatabaseModelImpl database = new DatabaseModelImpl();
        database.deleteAll();
        database.insert(user);
        return user;
    }

    /** Runs the main looper until condition holds (answers arrive on RxJava's io threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The latest toast's text, also for the app's own toasts with a custom view (ToastUtils). */
    protected static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            android.widget.TextView message = toast.getView().findViewById(R.id.message);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The device's media scanner: Android converts a camera's file:// output for an app that targets
     * SDK 28 through MediaStore.scanFile, which Robolectric leaves unanswered.
     */
    public static class MediaScanner extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
            return out;
        }

        public boolean onCreate() {
            return true;
        }

        public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        public String getType(android.net.Uri uri) {
            return null;
        }

        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(android.net.Uri uri, android.content.ContentValues values, String s, String[] a) {
            return 0;
        }
    }
}

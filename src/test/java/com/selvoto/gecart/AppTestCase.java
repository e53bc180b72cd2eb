package com.selvoto.gecart;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvoto.gecart.activities.LoginActivity;
import com.selvoto.gecart.activities.MainActivity;
import com.selvoto.gecart.managers.APIManager;
import com.selvoto.gecart.managers.AddressManager;
import com.selvoto.gecart.managers.CartManager;
import com.selvoto.gecart.managers.ItemManager;
import com.selvoto.gecart.managers.OrderManager;
import com.selvoto.gecart.managers.ProgressDialogManager;
import com.selvoto.gecart.managers.SharedPreferenceManager;
import com.selvoto.gecart.managers.ShopManager;
import com.selvoto.gecart.managers.UserManager;
import com.selvoto.gecart.models.db.Cart;
import com.selvoto.gecart.models.db.Item;
import com.selvoto.gecart.models.db.SubCategory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import io.realm.Realm;
import shopserver.ShopServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in shop server for each test, points the app at it and gives the app's
 * singletons a fresh start, as a new process would. The screen is tall enough to lay out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public abstract class AppTestCase {
    protected static final String PHONE = "9876543210";
    protected static final String ACCESS_CODE = "100200";

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        System.setProperty("gecart.baseUrl", server.baseUrl());
        for (Class<?> singleton : new Class<?>[]{APIManager.class, ItemManager.class, CartManager.class,
                AddressManager.class, UserManager.class, OrderManager.class, ShopManager.class,
                ProgressDialogManager.class, SharedPreferenceManager.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while the server answers on its threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Runs what the main looper has due, and one frame, so that views are laid out. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    /** Starts the launcher activity that the manifest names, as Android does. */
    protected static Activity startLauncher() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo;
        launch.setClassName(launcher.packageName, launcher.name);
        return start(Class.forName(launcher.name).asSubclass(Activity.class), launch);
    }

    /** Starts the activity that the given one asked for last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return start(expected, intent);
    }

    /** The row at the position as the list's adapter binds it, laid out or not. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The message of the dialog shown last, or null when none is showing (progress aside). */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Opens the home screen and waits until the server's catalogue is stored. */
    protected static MainActivity openHome() throws Exception {
        MainActivity home = start(MainActivity.class);
        waitForCatalogue();
        return home;
    }

    /** Waits until the items of every stored sub-category are stored too. */
    protected static void waitForCatalogue() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<SubCategory> subCategories = Realm.getDefaultInstance().where(SubCategory.class).findAll();
                for (SubCategory subCategory : subCategories) {
                    if (Realm.getDefaultInstance().where(Item.class)
                            .equalTo("subCategory.modelId", subCategory.getModelId()).findFirst() == null) {
                        return false;
                    }
                }
                return !subCategories.isEmpty();
            }
        });
    }

    protected static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    protected static Callable<Boolean> dialogShown() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogMessage() != null;
            }
        };
    }

    /** Runs a change of the cart and waits until the server has answered the sync it starts. */
    protected static void changeCart(Runnable change) throws Exception {
        final int[] changes = {0};
        CartManager.NotificationListenerCart listener = new CartManager.NotificationListenerCart() {
            @Override
            public void cartChanged(Cart cart) {
                changes[0]++;
            }
        };
        CartManager cartManager = CartManager.getInstance(RuntimeEnvironment.getApplication());
        cartManager.addCartChangedListener(listener);
        change.run();
        // Once when added, once for the change itself and once for the server's answer.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return changes[0] == 3;
            }
        });
        cartManager.removeCartChangedListener(listener);
    }

    protected static void press(final View button) throws Exception {
        changeCart(new Runnable() {
            @Override
            public void run() {
                button.performClick();
            }
        });
    }

    protected static void addToCart(final int itemId) throws Exception {
        changeCart(new Runnable() {
            @Override
            public void run() {
                CartManager.getInstance(RuntimeEnvironment.getApplication())
                        .increaseCartCountByOne(itemId, RuntimeEnvironment.getApplication());
            }
        });
    }

    /** Logs the seeded customer in through the login screen. */
    protected void logIn() throws Exception {
        final LoginActivity login = start(LoginActivity.class);
        type(login, R.id.phone_number, PHONE);
        type(login, R.id.access_code, ACCESS_CODE);
        login.findViewById(R.id.email_sign_in_button).performClick();
        waitFor(finishing(login));
    }
}

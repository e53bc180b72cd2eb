/*
 * Holds the single local cart in Realm, changes item quantities in it and recomputes its totals
 * from item prices. Each quantity change marks the cart as changed and recalculates totals inside
 * the same write transaction. Because of that flag, it also sends an asynchronous sync, whose
 * response is written back over the stored cart. A counter of calls still in flight holds back
 * listener notification until the last response has arrived. The manager also listens to
 * ItemManager, so a new item list recomputes the totals.
 */
package com.selvoto.gecart.managers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.selvoto.gecart.activities.LoginActivity;
import com.selvoto.gecart.models.db.Cart;
import com.selvoto.gecart.models.db.CartItem;
import com.selvoto.gecart.models.db.Item;
import com.selvoto.gecart.models.db.SubCategory;
import com.selvoto.gecart.models.request.SyncCartRequestModel;
import com.selvoto.gecart.models.response.APIBaseResponseModel;
import com.selvoto.gecart.models.response.CartResponseModel;
import com.selvoto.gecart.utilities.CustomRetrofitCallback;
import com.selvoto.gecart.utilities.Utilities;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CartManager implements ItemManager.NotificationListenerItem {

    private static CartManager ourInstance;

    /**
     * The context is used only by the first call, to register with ItemManager; later calls ignore
     * it.
     */
    public static CartManager getInstance(Context context) {
        if(ourInstance == null) {
            ourInstance = new CartManager(context);
        }
        return ourInstance;
    }

    private List<NotificationListenerCart> cartListeners = new ArrayList<>();
    /**
     * Number of syncCart requests sent by updateItemToCartOnServer that have not yet returned.
     */
    private int syncCartCallCounter = 0;

    private CartManager(Context context) {
        ItemManager.getInstance().addItemListener(this, context);
    }

    public void saveCart(Cart cart) {
        // A cart with modelId 0 is ignored. Otherwise the stored cart is replaced; its items are
        // copied with it, and each stored item is linked back to the stored cart.
        if(cart.getModelId() != 0) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.where(Cart.class).findAll().deleteAllFromRealm();
            cart = realm.copyToRealm(cart);

            for (CartItem cartItem: cart.getCartItems()) {
                cartItem.setCart(cart);
            }
            realm.commitTransaction();

            notifyCartChangeToAllListeners();
        }
    }

    public void addCartChangedListener(NotificationListenerCart cartListener) {
        if(!cartListeners.contains(cartListener)) {
            cartListeners.add(cartListener);
            // Only a newly added listener is sent the stored cart, which is null if no cart has
            // been created yet.
            Cart cart = Realm.getDefaultInstance().where(Cart.class).findFirst();
            cartListener.cartChanged(cart);
        }
    }

    public void removeCartChangedListener(NotificationListenerCart cartListener) {
        if(cartListeners.contains(cartListener)) {
            cartListeners.remove(cartListener);
        }
    }

    public void increaseCartCountByOne(int itemId, Context context) {
        Realm realm = Realm.getDefaultInstance();

        // getCurrentCart is called before beginTransaction because it may open its own transaction
        // to create the cart.
        Cart cart = getCurrentCart();
        realm.beginTransaction();
        CartItem cartItem = cart.getCartItemWithItemId(itemId);
        if (cartItem == null) {
            // A missing line is created with quantity 1 and linked to the cart.
            cartItem = new CartItem(itemId, Float.valueOf("1"), cart);
            cart.addCartItem(cartItem);
        } else {
            cartItem.increaseQuantityByOne();
        }
        cart.setCartChanged(true);
        cart.setUpdated_at(TimeManager.get().getServerTime());

        // Must run inside the open transaction, since it writes totals on the managed cart. With
        // cartChanged just set, it also sends the cart to the server.
        updateCartTotal(cart, context);
        realm.commitTransaction();

        notifyCartChangeToAllListeners();
        new Utilities().playNotificationSound(context);
    }

    public void reduceCartCountByOne(int itemId, Context context) {
        Realm realm = Realm.getDefaultInstance();

        Cart cart = getCurrentCart();

        realm.beginTransaction();
        CartItem cartItem = cart.getCartItemWithItemId(itemId);
        // When the cart has no line for itemId, nothing is changed, notified or played, and an
        // empty transaction is committed.
        if (cartItem != null) {
            cartItem.reduceQuantityByOne();
            // A line that drops to zero or below is removed from Realm instead of being kept at
            // zero.
            if (cartItem.getQuantity() <= 0) {
                cartItem.deleteFromRealm();
            }
            cart.setCartChanged(true);
            cart.setUpdated_at(TimeManager.get().getServerTime());
            updateCartTotal(cart, context);

            notifyCartChangeToAllListeners();
            new Utilities().playNotificationSound(context);
        }
        realm.commitTransaction();
    }

    public void clearCache() {
        // Deletes Cart and CartItem rows without notifying anyone; clearCart adds the
        // notification.
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(Cart.class).findAll().deleteAllFromRealm();
                realm.where(CartItem.class).findAll().deleteAllFromRealm();
            }
        });
    }

    public void removeAllListener() {
        cartListeners = new ArrayList<>();
    }

    /**
     * Resets the three totals, then adds each line's price and discount times its quantity. The
     * loop stops at the first line whose item is not found, so later lines are left out. Example:
     * price 10, discount 2 and quantity 3 add 30 to amountPayable, 36 to totalAmount and 6 to
     * totalDiscount. Callers must hold a write transaction.
     */
    private void updateCartTotal(final Cart cart, Context context) {
        List<CartItem> cartItems = cart.getCartItems();
        cart.setAmountPayable(Float.valueOf("0"));
        cart.setTotalAmount(Float.valueOf("0"));
        cart.setTotalDiscount(Float.valueOf("0"));
        for (CartItem cartItem : cartItems) {
            Item item = ItemManager.getInstance().getItemWithId(cartItem.getItem());
            if (item == null) {
                break;
            }
            Float itemPrice = item.getPrice();
            Float itemDiscount = item.getDiscount();

            itemPrice = itemPrice * cartItem.getQuantity();
            itemDiscount = itemDiscount * cartItem.getQuantity();

            cart.setAmountPayable(cart.getAmountPayable() + itemPrice);
            cart.setTotalAmount(cart.getTotalAmount() + (itemDiscount + itemPrice));
            cart.setTotalDiscount(cart.getTotalDiscount() + itemDiscount);
        }
        if (cart.isCartChanged()) {
            updateItemToCartOnServer(cart, context);
        }
    }

    /**
     * Returns the first stored Cart. When none exists, it commits a new empty one in its own
     * transaction, which is why callers fetch the cart before beginTransaction.
     */
    public Cart getCurrentCart() {
        Realm realm = Realm.getDefaultInstance();
        Cart cart = realm.where(Cart.class).findFirst();
        if (cart == null) {
            realm.beginTransaction();
            cart = realm.createObject(Cart.class);
            realm.commitTransaction();
        }
        return cart;
    }

    public void syncCartWithServer(final CartSyncResponse listener, final Context context) {
        final Cart cart = getCurrentCart();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // updated_at is stamped and committed before the copy is taken, so the request carries the
        // new time.
        cart.setUpdated_at(TimeManager.get().getServerTime());
        realm.commitTransaction();

        // copyFromRealm gives a detached copy of the cart to serve as the request body.
        SyncCartRequestModel syncCartRequestModel = new SyncCartRequestModel(Realm.getDefaultInstance().copyFromRealm(cart));

        Call<CartResponseModel> call = APIManager.getApiService(context)
                .syncCart(syncCartRequestModel);

        // The progress dialog is shown before the call is queued and dismissed on either outcome.
        ProgressDialogManager.getInstance(context).setProgressMessage("Syncing your cart...").show();
        call.enqueue(new CustomRetrofitCallback(context) {
            @Override
            public void success(APIBaseResponseModel baseResponse) {
                ProgressDialogManager.getInstance(context).dismiss();

                CartResponseModel cartResponseModel = (CartResponseModel) baseResponse;
                // The server's cart is stored before the caller's listener receives it.
                updateCart(cartResponseModel.getData());
                listener.cartSyncedSuccessfully(cartResponseModel.getData());
            }

            @Override
            public void error(String message) {
                ProgressDialogManager.getInstance(context).dismiss();
                listener.cartSyncFailed(message);
            }
        });
    }

    private void updateItemToCartOnServer(Cart cart, final Context context) {
        // Incremented before the call is queued and decremented in both callbacks, so it counts
        // requests still waiting; updateCart reads it.
        syncCartCallCounter++;
        SyncCartRequestModel syncCartRequestModel = new SyncCartRequestModel(Realm.getDefaultInstance().copyFromRealm(cart));
        Call<CartResponseModel> call = APIManager.getApiService(context).syncCart(syncCartRequestModel);
        call.enqueue(new CustomRetrofitCallback(context) {

            @Override
            public void success(APIBaseResponseModel baseResponse) {
                syncCartCallCounter--;

                CartResponseModel cartResponseModel = (CartResponseModel) baseResponse;
                updateCart(cartResponseModel.getData());
            }

            @Override
            public void error(String message) {
                syncCartCallCounter--;
                // On failure only a toast appears; the local cart keeps its changes and the call
                // is not repeated.
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateCart(Cart cart) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Overwrites the stored cart with the server's version, matched by primary key.
        realm.copyToRealmOrUpdate(cart);
        realm.commitTransaction();
        realm.close();

        // Listeners are notified only once every pending sync call has returned
        if(syncCartCallCounter <= 0) {
            notifyCartChangeToAllListeners();
            // Example: two quick taps send two requests, so the counter is 2. The first response
            // leaves 1 and notifies nobody; the second reaches 0 and notifies. syncCartWithServer
            // never touches the counter, so its response notifies only when no such request is
            // pending.
            syncCartCallCounter = 0;
        }
    }

    public void clearCart() {
        // After clearCache no cart exists, so the notification makes getCurrentCart create an
        // empty one, and that is what listeners receive.
        clearCache();
        notifyCartChangeToAllListeners();
    }

    /**
     * Returns false straight away when logged out; the dialog is only a prompt. Choosing Yes
     * starts LoginActivity in a new task after clearing the current one.
     */
    public boolean isLoggedInForCarting(final Context context) {
        if (UserManager.getInstance().isLoggedIn(context)) {
            return true;
        } else {
            new AlertDialog.Builder(context)
                    .setMessage("You have to login, to add items to your cart. Are you want to login now?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .create().show();
            return false;
        }
    }

    private void notifyCartChangeToAllListeners() {
        final Cart cart = getCurrentCart();
        for (final NotificationListenerCart listener: cartListeners) {
            // Listeners run synchronously in registration order, and all receive the same Cart
            // object.
            new Runnable() {
                @Override
                public void run() {
                    listener.cartChanged(cart);
                }
            }.run();
        }
    }

    /**
     * A new item list may carry new prices, so the totals are recomputed in a transaction. The
     * server is called only if the cart is still flagged as changed.
     */
    @Override
    public void itemsListChanged(List<Item> items, Context context) {
        Realm realm = Realm.getDefaultInstance();

        Cart cart = getCurrentCart();
        realm.beginTransaction();
        updateCartTotal(cart, context);

        realm.commitTransaction();
    }

    @Override
    public SubCategory getSubCategory() {
        // CartManager is not tied to any sub-category.
        return null;
    }

    public interface NotificationListenerCart {
        void cartChanged(Cart cart);
    }

    public interface CartSyncResponse {
        void cartSyncedSuccessfully(Cart cart);

        void cartSyncFailed(String errorMessage);
    }
}

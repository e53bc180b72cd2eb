/*
 * Keeps a local Realm copy of the shop's catalogue in step with the server and tells registered
 * screens when it changes. The catalogue covers categories, their subcategories, items and item
 * images. sync fetches the category list. Each new or newer category is written and then starts an
 * item fetch for each of its subcategories, whose results are written and pushed to item listeners
 * watching that subcategory. Category and item listeners live in two lists on the single shared
 * instance, and lookups and search read straight from the default Realm.
 */
package com.selvoto.gecart.managers;

import android.content.Context;
import android.widget.Toast;

import com.selvoto.gecart.models.db.Category;
import com.selvoto.gecart.models.db.Item;
import com.selvoto.gecart.models.db.ItemImage;
import com.selvoto.gecart.models.db.SubCategory;
import com.selvoto.gecart.models.response.APIBaseResponseModel;
import com.selvoto.gecart.models.response.CategoryResponseModel;
import com.selvoto.gecart.models.response.ItemResponseModel;
import com.selvoto.gecart.utilities.Constants;
import com.selvoto.gecart.utilities.CustomRetrofitCallback;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ItemManager {

    /**
     * Single shared instance, created on the first getInstance call and reused afterwards.
     */
    private static ItemManager ourInstance;
    public static final String ITEM_ID = "ITEM_ID";

    public static ItemManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new ItemManager();
        }
        return ourInstance;
    }

    /**
     * Implemented by screens that show the category list; they are called with every stored
     * category on registration and again after each category sync.
     */
    public interface NotificationListenerCategory {
        void categoryListChanged(List<Category> categories);
    }

    public interface NotificationListenerSubCategory {
        Category getCategory();
        void subCategoryListChanged(List<SubCategory> subCategories);
    }

    /**
     * Implemented by screens that show one subcategory's items; getSubCategory chooses which item
     * updates they receive, and null accepts every update.
     */
    public interface NotificationListenerItem {
        SubCategory getSubCategory();
        void itemsListChanged(List<Item> items, Context context);
    }

    private List<NotificationListenerCategory> categoryListeners;
    private List<NotificationListenerItem> itemListeners;

    private ItemManager() {
        categoryListeners = new ArrayList<>();
        itemListeners = new ArrayList<>();
    }

    /**
     * Only a first registration triggers the immediate callback; adding the same listener again
     * does nothing at all.
     */
    public void addCategoryListener(NotificationListenerCategory listener) {
        if (!categoryListeners.contains(listener)) {
            categoryListeners.add(listener);
            List<Category> categories = Realm.getDefaultInstance().where(Category.class).findAll();
            listener.categoryListChanged(categories);
        }
    }

    public void removeCategoryListener(NotificationListenerCategory listener) {
        if (categoryListeners.contains(listener)) {
            categoryListeners.remove(listener);
        }
    }

    /**
     * Unlike categories, the current items are delivered on every call, even for a listener that
     * was already registered, as long as it names a subcategory.
     */
    public void addItemListener(NotificationListenerItem listener, Context context) {
        if (!itemListeners.contains(listener)) {
            itemListeners.add(listener);
        }

        SubCategory subCategory = listener.getSubCategory();
        if (subCategory != null) {
            // Matches on the linked subcategory's modelId. Example: a listener for subcategory 7
            // receives every stored Item whose subCategory.modelId is 7.
            RealmQuery<Item> query = Realm.getDefaultInstance().where(Item.class)
                    .equalTo("subCategory.modelId", subCategory.getModelId());
            RealmResults<Item> items = query.findAll();
            listener.itemsListChanged(items, context);
        }
    }

    /**
     * Adding never stores duplicates, so removing the single matching entry fully unregisters the
     * listener.
     */
    public void removeItemListener(NotificationListenerItem listener) {
        if (itemListeners.contains(listener)) {
            itemListeners.remove(listener);
        }
    }

    /**
     * Starts the whole refresh chain: categories first, then items for each subcategory of each
     * changed category. It returns before any network reply arrives.
     */
    public void sync(Context context) {
        syncCategoryList(context);
    }

    /**
     * Replaces both lists with empty ones, dropping every registered listener at once.
     */
    public void removeAllListener(){
        this.categoryListeners = new ArrayList<>();
        this.itemListeners = new ArrayList<>();
    }

    /**
     * Returns null when no Category has that modelId; the two lookups below behave the same for
     * items and subcategories.
     */
    public Category getCategoryWithId(int modelId) {
        return Realm.getDefaultInstance().where(Category.class).equalTo("modelId", modelId).findFirst();
    }

    public Item getItemWithId(int modelId) {
        return Realm.getDefaultInstance().where(Item.class).equalTo("modelId", modelId).findFirst();
    }

    public SubCategory getSubCategoryWithId(int modelId) {
        return Realm.getDefaultInstance().where(SubCategory.class).equalTo("modelId", modelId).findFirst();
    }

    /**
     * Case-insensitive substring search over name or description, with the group keeping the OR
     * together. Example: query "tea" matches an item named "Green Tea" and one whose description
     * contains "TEA".
     */
    public List<Item> getItemsFiltered(String query) {
        RealmResults<Item> items = Realm.getDefaultInstance().where(Item.class)
                .beginGroup()
                .contains("name", query, Case.INSENSITIVE)
                .or()
                .contains("description", query, Case.INSENSITIVE)
                .endGroup()
                .findAll();
        return items;
    }

    /**
     * Reads the category's own subCategories list instead of running a Realm query.
     */
    public List<SubCategory> getSubCategories(Category category) {
        return category.getSubCategories();
    }

    /**
     * All four tables are emptied in one transaction, so either every table is cleared or none is.
     */
    public void clearCache() {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(Category.class).findAll().deleteAllFromRealm();
                realm.where(SubCategory.class).findAll().deleteAllFromRealm();
                realm.where(Item.class).findAll().deleteAllFromRealm();
                realm.where(ItemImage.class).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * Inserts the category, or replaces the stored one with the same primary key, then starts an
     * item fetch for each subcategory. Those fetches only enqueue requests, so their item writes
     * happen later in their own transactions.
     */
    private void saveCategory(Category category, Context context) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(category);
                List<SubCategory> subCategories = category.getSubCategories();
                for (SubCategory subCategory : subCategories) {
                    syncItemsList(subCategory, context);
                }
            }
        });
    }

    /**
     * Inserts the item or replaces the stored one with the same primary key, inside its own
     * transaction.
     */
    private void saveItem(Item item) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(item);
            }
        });
    }

    /**
     * Fetches this shop's categories. On success it records the server time, saves each category
     * that is new or newer, then notifies category listeners. On error the message is shown in a
     * short toast.
     */
    private void syncCategoryList(final Context context) {
        Call<CategoryResponseModel> call = APIManager.getApiService(context).getCategoryList(Constants.SHOP_ID);
        call.enqueue(new CustomRetrofitCallback(context) {
            @Override
            public void success(final APIBaseResponseModel baseResponse) {
                // The Runnable is invoked with run(), so its body executes at once on the
                // callback's thread; no extra thread is involved.
                new Runnable() {
                    @Override
                    public void run() {
                        final CategoryResponseModel response = (CategoryResponseModel) baseResponse;
                        TimeManager.get().serverTime(response.getTime());
                        List<Category> categoriesFromServer = response.getData();
                        Realm realm = Realm.getDefaultInstance();
                        // A category is written only when no copy with its modelId is cached or
                        // the server's updatedAt is strictly later. Example: cached at T1 and
                        // server at a later T2 means it is saved and its items are refetched,
                        // while a server time equal to T1 skips both.
                        for (Category category : categoriesFromServer) {
                            Category categoryCached = realm.where(Category.class).equalTo("modelId", category.getModelId()).findFirst();
                            if (categoryCached == null) {
                                saveCategory(category, context);
                            } else if (category.getUpdatedAt().after(categoryCached.getUpdatedAt())) {
                                saveCategory(category, context);
                            }
                        }
                        realm.close();
                        // Listeners are notified after the loop even when nothing was saved.
                        notifyCategoryChangeToAllListeners();
                    }
                }.run();
            }

            @Override
            public void error(String message) {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches one subcategory's items, saves the new or newer ones and notifies the item listeners
     * that match that subcategory.
     */
    private void syncItemsList(final SubCategory subCategory, final Context context) {
        Call<ItemResponseModel> call = APIManager.getApiService(context).getItemList(subCategory.getModelId());
        call.enqueue(new CustomRetrofitCallback(context) {
            @Override
            public void success(final APIBaseResponseModel baseResponse) {
                new Runnable() {
                    @Override
                    public void run() {
                        final ItemResponseModel response = (ItemResponseModel) baseResponse;
                        List<Item> itemsFromServer = response.getData();
                        Realm realm = Realm.getDefaultInstance();
                        for (Item item : itemsFromServer) {
                            // Links each item to its subcategory before saving, so the
                            // subCategory.modelId queries used by listeners can find it.
                            item.setSubCategory(subCategory);
                            Item itemCached = realm.where(Item.class).equalTo("modelId", item.getModelId()).findFirst();
                            // Same new-or-newer rule as for categories, compared by modelId and
                            // updatedAt.
                            if (itemCached == null) {
                                saveItem(item);
                            } else if (item.getUpdatedAt().after(itemCached.getUpdatedAt())) {
                                saveItem(item);
                            }
                        }
                        realm.close();
                        notifyItemChangeToAllListeners(subCategory, context);
                    }
                }.run();
            }

            @Override
            public void error(String message) {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs a fresh query for each listener and calls the listeners one after another on this
     * thread.
     */
    private void notifyCategoryChangeToAllListeners() {
        for (final NotificationListenerCategory listener : categoryListeners) {
            final RealmResults<Category> categories = Realm.getDefaultInstance().where(Category.class).findAll();
            new Runnable() {
                @Override
                public void run() {
                    listener.categoryListChanged(categories);
                }
            }.run();
        }
    }

    private void notifyItemChangeToAllListeners(final SubCategory subCategory, final Context context) {
        for (final NotificationListenerItem listener : itemListeners) {
            // Example: after syncing subcategory 7, a listener on 7 or one with no subcategory is
            // told, and a listener on 3 is skipped. Every notified listener receives only
            // subcategory 7's items.
            if (listener.getSubCategory() == null || listener.getSubCategory().getModelId() == subCategory.getModelId()) {
                new Runnable() {
                    @Override
                    public void run() {
                        RealmResults<Item> items = Realm.getDefaultInstance().where(Item.class)
                                .equalTo("subCategory.modelId", subCategory.getModelId())
                                .findAll();
                        listener.itemsListChanged(items, context);
                    }
                }.run();
            }
        }
    }

}

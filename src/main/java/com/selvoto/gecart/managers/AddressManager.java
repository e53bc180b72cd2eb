/*
 * Keeps the user's addresses in the default Realm in step with the server and tells registered
 * listeners when they change. syncAddressList replaces the whole stored set with the server's
 * list. Add, edit and delete first call the API, and only on success write the change locally,
 * report to the caller's AddressCRUDListener and push the re-sorted list to every listener. Each
 * list handed out puts the default address first. Building that list also rewrites the stored
 * flags, so that exactly one stored address is default whenever any exist.
 */
package com.selvoto.gecart.managers;

import android.content.Context;
import android.util.Log;

import com.selvoto.gecart.models.db.Address;
import com.selvoto.gecart.models.response.APIBaseResponseModel;
import com.selvoto.gecart.models.response.AddressListResponseModel;
import com.selvoto.gecart.models.response.AddressResponseModel;
import com.selvoto.gecart.utilities.CustomRetrofitCallback;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AddressManager {
    private static final String TAG = "AddressManager";

    private static AddressManager ourInstance;

    public static AddressManager getInstance() {
        if(ourInstance == null) {
            ourInstance = new AddressManager();
        }
        return ourInstance;
    }

    private List<NotificationListenerAddress> addressListeners = new ArrayList<>();

    private AddressManager() {}

    public void syncAddressList(final Context context) {
        Call<AddressListResponseModel> call = APIManager.getApiService(context).getAddressList();
        call.enqueue(new CustomRetrofitCallback(context) {
            @Override
            public void success(APIBaseResponseModel baseResponse) {
                AddressListResponseModel response = (AddressListResponseModel) baseResponse;

                Realm realm = Realm.getDefaultInstance();
                // The delete and all inserts share one transaction, so the table is swapped for
                // the server list in a single commit; no listener is notified here.
                realm.beginTransaction();

                realm.where(Address.class).findAll().deleteAllFromRealm();

                List<Address> addressList = response.getData();
                for (Address address: addressList) {
                    realm.copyToRealm(address);
                }
                realm.commitTransaction();
                realm.close();
            }

            @Override
            public void error(String message) {
                Log.d(TAG, "Address sync failed with message = [" + message + "]");
            }
        });
    }

    public List<Address> getAddressList() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Address> addressList = realm.where(Address.class).findAll();
        // Reading also writes, because sortedAddressList may change default flags in Realm.
        return sortedAddressList(addressList);
    }

    /**
     * Matches on the modelId field; findFirst gives null when no stored address has that id.
     */
    public Address getAddressWithId(int addressId) {
        Realm realm = Realm.getDefaultInstance();
        Address address = realm.where(Address.class)
               .equalTo("modelId", addressId)
               .findFirst();

        return address;
    }

    public void addAddress(final Address address, final AddressCRUDListener listener, Context context) {
        Call<AddressResponseModel> call = APIManager.getApiService(context).addAddress(address);
        call.enqueue(new CustomRetrofitCallback(context) {
            @Override
            public void success(APIBaseResponseModel baseResponse) {
                final AddressResponseModel response = (AddressResponseModel) baseResponse;
                // copyToRealmOrUpdate needs Address to have a primary key; an existing row with
                // the same key is replaced. The default flag is local, so the server's copy gets
                // the one sent, and the stored defaults are cleared first.
                Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        resetDefaultAddress();
                        response.getData().setDefault(address.isDefault());
                        realm.copyToRealmOrUpdate(response.getData());
                    }
                });

                // The caller's listener hears of success first, and then every registered listener
                // receives the re-sorted list.
                listener.addressCRUDSuccess();
                notifyAddressChangeToAllListeners();
            }

            @Override
            public void error(String message) {
                listener.addressCRUDFailed(message);
            }
        });
    }

    public void editAddress(final Address address, final AddressCRUDListener listener, Context context) {
        // Unlike addAddress, this does not clear the other default flags. If two addresses end up
        // default, sortedAddressList keeps the first one found in query order and demotes the
        // rest.
        Call<AddressResponseModel> call = APIManager.getApiService(context).editAddress(address.getModelId(), address);
        call.enqueue(new CustomRetrofitCallback(context) {
            @Override
            public void success(APIBaseResponseModel baseResponse) {
                final AddressResponseModel response = (AddressResponseModel) baseResponse;
                Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        response.getData().setDefault(address.isDefault());
                        realm.copyToRealmOrUpdate(response.getData());
                    }
                });

                listener.addressCRUDSuccess();
                notifyAddressChangeToAllListeners();
            }

            @Override
            public void error(String message) {
                listener.addressCRUDFailed(message);
            }
        });
    }

    public void deleteAddress(final Address address, final AddressCRUDListener listener, Context context) {
        Call<AddressResponseModel> call = APIManager.getApiService(context).deleteAddress(address.getModelId());
        call.enqueue(new CustomRetrofitCallback(context) {
            @Override
            public void success(APIBaseResponseModel baseResponse) {
                Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // address has to be a managed Realm object for deleteFromRealm, and it is
                        // removed only after the server has confirmed the delete.
                        address.deleteFromRealm();
                    }
                });

                listener.addressCRUDSuccess();
                notifyAddressChangeToAllListeners();
            }

            @Override
            public void error(String message) {
                listener.addressCRUDFailed(message);
            }
        });
    }

    /**
     * Clears the flag on every stored address. Because it changes managed objects, it must run
     * inside an open write transaction, as it does in addAddress.
     */
    public void resetDefaultAddress() {
        RealmResults<Address> addressList = Realm.getDefaultInstance().where(Address.class).findAll();
        if(addressList.size() > 0) {
            for (Address a : addressList) {
                if (a.isDefault()) {
                    a.setDefault(false);
                }
            }
        }
    }

    public void addAddressListener(NotificationListenerAddress addressListener) {
        // A duplicate is not added twice, but the listener is always sent the current sorted list
        // right away, even if it was already registered.
        if(!addressListeners.contains(addressListener)) {
            addressListeners.add(addressListener);
        }

        List<Address> addressList = Realm.getDefaultInstance().where(Address.class).findAll();
        addressListener.addressListChanged(sortedAddressList(addressList));
    }

    public void removeAddressListener(NotificationListenerAddress addressListener) {
        if(addressListeners.contains(addressListener)) {
            addressListeners.remove(addressListener);
        }
    }

    // Puts the default address first; if none is default, the first address becomes the default.
    private List<Address> sortedAddressList(final List<Address> unsortedList) {
        if(unsortedList.size() > 0) {

            boolean isDefaultExists = false;

            List<Address> addressList = new ArrayList<>();
            for (Address a : unsortedList) {
                if (a.isDefault()) {
                    isDefaultExists = true;
                    addressList.add(a);
                    // Only the first default found is kept; the loop stops there, and the second
                    // pass demotes any later default.
                    break;
                }
            }

            // Example: stored ids 5, 7, 9 with 7 as default give [7, 5, 9], and 5 and 9 are
            // written back as non-default.
            if (isDefaultExists) {
                for (Address a : unsortedList) {
                    if(a.getModelId() != addressList.get(0).getModelId()) {
                        // Each other address gets its own transaction, since its flag is written
                        // even when it is already false.
                        final Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        a.setDefault(false);
                        addressList.add(a);
                        realm.commitTransaction();
                    }
                }
                return addressList;
            } else {
                // With no default, the first address in query order is made default, and the list
                // is returned unreordered because that address is already first.
                Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        unsortedList.get(0).setDefault(true);
                    }
                });
                return unsortedList;
            }
        }

        // An empty list is returned untouched.
        return unsortedList;
    }

    /**
     * Deletes only the stored addresses; the listener list is kept and nobody is notified.
     */
    public void clearCache() {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(Address.class).findAll().deleteAllFromRealm();
            }
        });
    }

    public void removeAllListener() {
        addressListeners = new ArrayList<>();
    }

    public void notifyAddressChangeToAllListeners() {
        final List<Address> addressList = sortedAddressList(Realm.getDefaultInstance().where(Address.class).findAll());
        for (final NotificationListenerAddress listener: addressListeners) {
            // The Runnable is run directly, so each listener is called synchronously on the
            // calling thread, in registration order.
            new Runnable() {
                @Override
                public void run() {
                    listener.addressListChanged(addressList);
                }
            }.run();
        }
    }

    /**
     * Receives the whole sorted list, default first, when it registers and after every successful
     * add, edit or delete.
     */
    public interface NotificationListenerAddress {
        void addressListChanged(List<Address> addressList);
    }

    /**
     * Gets one of the two calls per add, edit or delete request, with the server's message on
     * failure.
     */
    public interface AddressCRUDListener {
        void addressCRUDSuccess();
        void addressCRUDFailed(String errorMessage);
    }

}

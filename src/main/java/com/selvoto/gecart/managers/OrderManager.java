/*
 * Fetches the customer's orders from the server, keeps the latest list in memory and passes it to
 * order listeners; it also maps statuses to display colours and cancels orders.
 * getOrderListResponseModel registers a listener and answers either from the cached list or, if
 * there is none yet, from a foreground fetch. A fetch made for a specific listener answers only
 * that listener. A fetch without one, from a refresh or after a cancel, notifies every registered
 * listener. Foreground calls show the shared progress dialog and dismiss it when the reply
 * arrives.
 */
package com.selvoto.gecart.managers;

import android.content.Context;

import com.selvoto.gecart.models.response.APIBaseResponseModel;
import com.selvoto.gecart.models.response.OrderListResponseModel;
import com.selvoto.gecart.utilities.CustomRetrofitCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class OrderManager {

    private static OrderManager ourInstance;

    public static OrderManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new OrderManager();
        }
        return ourInstance;
    }

    public interface NotificationListenerOrder {
        void orderListFetchedSuccessfully(List<OrderListResponseModel.OrderResponse> orderListResponseModel);

        void orderListFetchFailed(String message);
    }

    /**
     * Public so other classes can compare against the cancelled status; the matching in
     * getOrderStatusColour ignores case.
     */
    public static final String ORDER_STATUS_CANCELED = "Cancelled";
    private static final String ORDER_STATUS_PLACED = "Placed";
    private static final String ORDER_STATUS_PROCESSED = "Processed";
    private static final String ORDER_STATUS_DISPATCHED = "Dispatched";
    private static final String ORDER_STATUS_DELIVERED = "Delivered";
    /**
     * Last list returned by the server; null until the first successful fetch and replaced whole
     * by each later one.
     */
    private List<OrderListResponseModel.OrderResponse> orderList;
    private List<NotificationListenerOrder> orderListeners = new ArrayList<>();

    private OrderManager() {
    }

    private void addListener(NotificationListenerOrder listener) {
        if (!orderListeners.contains(listener)) {
            orderListeners.add(listener);
        }
    }

    /**
     * Registers the listener first, so later refreshes reach it too. With a cached list it answers
     * at once with no network call; otherwise a foreground fetch answers this listener alone.
     */
    public void getOrderListResponseModel(NotificationListenerOrder listener, Context context) {
        addListener(listener);
        if (orderList != null) {
            listener.orderListFetchedSuccessfully(orderList);
        } else {
            fetchOrderListFromServer(listener,true, context);
        }

    }

    /**
     * Passes no listener, so the result goes to every registered listener and a failure is
     * reported to none of them.
     */
    public void refreshOrderListResponseModel(boolean foreground, Context context) {
        fetchOrderListFromServer(null, foreground, context);
    }

    /**
     * Matches status case-insensitively, and status must be non-null. Example: "delivered" gives
     * "#00ff00", while an unknown status such as "Returned" falls through to the grey "#A1A1A1".
     */
    public String getOrderStatusColour(String status) {
        String colorCode;
        if (status.equalsIgnoreCase(ORDER_STATUS_PLACED)) {
            colorCode = "#00ccff";
        } else if (status.equalsIgnoreCase(ORDER_STATUS_PROCESSED)) {
            colorCode = "#0099ff";
        } else if (status.equalsIgnoreCase(ORDER_STATUS_DISPATCHED)) {
            colorCode = "#0000ff";
        } else if (status.equalsIgnoreCase(ORDER_STATUS_DELIVERED)) {
            colorCode = "#00ff00";
        } else if (status.equalsIgnoreCase(ORDER_STATUS_CANCELED)) {
            colorCode = "#ff1a1a";
        } else {
            colorCode = "#A1A1A1";
        }
        return colorCode;
    }

    /**
     * When foreground is true, the dialog is shown before the request is enqueued and dismissed in
     * both the success and error callbacks.
     */
    private void fetchOrderListFromServer(final NotificationListenerOrder listener, final boolean foreground, final Context context) {
        Call<OrderListResponseModel> call = APIManager.getApiService(context).getOrders();
        if (foreground) {
            ProgressDialogManager.getInstance(context)
                    .setProgressMessage("Fetching order list")
                    .show();
        }
        call.enqueue(new CustomRetrofitCallback(context) {
            @Override
            public void success(APIBaseResponseModel baseResponse) {
                OrderListResponseModel response = (OrderListResponseModel) baseResponse;
                orderList = response.getData();
                // A fetch without a listener comes from a refresh or a cancel, so every registered
                // listener gets the new list.
                if (listener == null) {
                    notifyOrderChangeToAllListeners();
                } else {
                    listener.orderListFetchedSuccessfully(orderList);
                }

                // Only a foreground fetch showed the shared dialog, so only it closes the dialog.
                if (foreground) {
                    ProgressDialogManager.getInstance(context).dismiss();
                }
            }

            @Override
            public void error(String message) {
                // Failures reach only an explicitly passed listener; registered listeners hear
                // nothing.
                if (listener != null)
                    listener.orderListFetchFailed(message);

                if (foreground) {
                    ProgressDialogManager.getInstance(context).dismiss();
                }
            }
        });
    }

    /**
     * Each Runnable runs immediately on the calling thread, one listener after another.
     */
    private void notifyOrderChangeToAllListeners() {
        for (final NotificationListenerOrder listener : orderListeners) {
            new Runnable() {
                @Override
                public void run() {
                    listener.orderListFetchedSuccessfully(orderList);
                }
            }.run();
        }
    }

    public void removeOrderChangedListener(NotificationListenerOrder listener) {
        if (orderListeners.contains(listener)) {
            orderListeners.remove(listener);
        }
    }

    /**
     * Linear scan by modelId, and ids of zero or below return null without scanning. Call it only
     * after a fetch has filled orderList.
     */
    public OrderListResponseModel.OrderResponse getOrder(int id) {
        if(id>0) {
            for (OrderListResponseModel.OrderResponse order : this.orderList) {
                if (order.modelId.intValue() == id)
                    return order;
            }
        }
        return null;
    }

    /**
     * Cancels the order on the server, then starts a silent background refresh that will notify
     * every registered order listener. The action listener is told of success right away, before
     * that refresh completes.
     */
    public void cancelOrder(final int orderId, final NotificationOrderAction listener, boolean foreground, final Context context) {
        Call<APIBaseResponseModel> call = APIManager.getApiService(context).cancelOrder(orderId);
        if(foreground) {
            ProgressDialogManager.getInstance(context)
                    .setProgressMessage("Canceling order "+ orderId +"...")
                    .show();
        }
        call.enqueue(new CustomRetrofitCallback(context) {
            @Override
            public void success(APIBaseResponseModel baseResponse) {
                fetchOrderListFromServer(null, false, context);
                if(foreground) {
                    ProgressDialogManager.getInstance(context).dismiss();
                }
                if (listener != null)
                    listener.orderActionCompletedSuccessfully();
            }

            @Override
            public void error(String message) {
                if (listener != null)
                    listener.orderActionFailed(message);
                if(foreground) {
                    ProgressDialogManager.getInstance(context).dismiss();
                }
            }
        });
    }

    /**
     * Reports the outcome of cancelOrder to its caller.
     */
    public interface NotificationOrderAction {
        void orderActionCompletedSuccessfully();

        void orderActionFailed(String message);
    }
}

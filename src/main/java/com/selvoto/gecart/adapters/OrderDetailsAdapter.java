/*
 * Builds an order's detail screen as one RecyclerView list with four row kinds: a summary card for
 * the order given to the constructor, a header, one row per cart item supplied through setDataSet,
 * and a footer with a cancel button. getItemViewType maps each position to a kind,
 * onCreateViewHolder inflates the matching layout and holder class, and onBindViewHolder chooses
 * what to fill by the holder's exact class. Cart item rows sit two positions down because the
 * summary and header come first. The footer row, and so the cancel action sent back to the owning
 * OrderActivity, is counted only while the order status is not canceled.
 */
package com.selvoto.gecart.adapters;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvoto.gecart.R;
import com.selvoto.gecart.activities.OrderActivity;
import com.selvoto.gecart.managers.ItemManager;
import com.selvoto.gecart.managers.OrderManager;
import com.selvoto.gecart.models.db.CartItem;
import com.selvoto.gecart.models.db.Item;
import com.selvoto.gecart.models.response.OrderListResponseModel;
import com.selvoto.gecart.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.ViewHolder> {

    /**
     * Row kind codes returned by getItemViewType and matched in onCreateViewHolder; only their
     * being distinct matters.
     */
    private static final int ORDER_SUMMARY = 0;
    private static final int ORDER_ACTION = 1;
    private static final int ORDER_ITEM_LIST_HEADER = 2;
    private static final int ORDER_ITEM_LIST_ITEM = 3;

    /**
     * Order set once in the constructor; it fills the summary row and its status decides whether
     * the footer row is counted.
     */
    private OrderListResponseModel.OrderResponse order;
    /**
     * Cart items in display order, shown from position 2 onward; empty until setDataSet replaces
     * the whole list.
     */
    private List<CartItem> mDataSet = new ArrayList<CartItem>();
    /**
     * Receives cancelOrder when the footer's button is pressed.
     */
    private final OrderActivity activity;

    public OrderDetailsAdapter(OrderListResponseModel.OrderResponse order, OrderActivity activity) {
        this.order = order;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows: summary, items header, the cart items, then the action footer
        int responseType = ORDER_ITEM_LIST_ITEM;
        // With 3 cart items: position 0 is the summary, 1 the header, 2 to 4 the items, and 5 (3 +
        // 2) the action footer.
        if (position == 0) {
            responseType = ORDER_SUMMARY;
        } else if (position == 1) {
            responseType = ORDER_ITEM_LIST_HEADER;
        } else if (position == mDataSet.size() + 2) {
            responseType = ORDER_ACTION;
        }
        return responseType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        ViewHolder rowView = null;
        if (viewType == ORDER_SUMMARY) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_layout_orders_list, parent, false);
            rowView = new OrderSummaryViewHolder(v);
        } else if (viewType == ORDER_ITEM_LIST_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_layout_order_items_list, parent, false);
            rowView = new OrderItemViewHolder(v);
        } else if (viewType == ORDER_ITEM_LIST_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_order_items_list_header, parent, false);
            // The header layout has no changing content, so the base holder is used and no bind
            // branch below matches it.
            rowView = new ViewHolder(v);
        } else if (viewType == ORDER_ACTION) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_order_items_list_footer, parent, false);
            rowView = new OrderActionViewHolder(v);
        }
        return rowView;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Dispatch compares exact runtime classes rather than using instanceof, so a plain
        // ViewHolder, such as the header's, falls through every branch and is left unbound.
        if (holder.getClass() == OrderItemViewHolder.class) {
            OrderItemViewHolder holderItem = (OrderItemViewHolder) holder;
            final Utilities utilities = new Utilities();

            // Subtracting the two leading rows maps adapter position to list index, e.g. position
            // 2 to the first cart item.
            final CartItem cartItem = mDataSet.get(position - 2);
            // The cart item holds only an item id; name and MRP come from the ItemManager lookup.
            final Item item = ItemManager.getInstance().getItemWithId(cartItem.getItem());
            holderItem.mItemNameTextView.setText(item.getName());
            // "%.0f" prints the quantity with no decimals, rounding half up: 2.0 shows "2" and 1.5
            // shows "2".
            holderItem.mItemQtyTextView.setText(String.format("%.0f", cartItem.getQuantity()));
            holderItem.mItemRateTextView.setText(utilities.getRupeeString(item.getMrp()));
            // Line total is worked out here from MRP times quantity, e.g. MRP 40 and quantity 3
            // give 120.
            holderItem.mItemTotalTextView.setText(utilities.getRupeeString(item.getMrp() * cartItem.getQuantity()));

        } else if (holder.getClass() == OrderSummaryViewHolder.class) {
            OrderSummaryViewHolder holderOrderSummary = (OrderSummaryViewHolder) holder;
            holderOrderSummary.mOrderIdTextView.setText(String.valueOf(order.modelId));
            holderOrderSummary.mOrderAddressTextView.setText(order.deliverAddress.toString());
            holderOrderSummary.mOrderAmountTextView.setText(new Utilities().getRupeeString(order.cart.getAmountPayable()));
            // The struck-through gross total shows only when the cart carries a discount;
            // otherwise the text is set empty so no earlier value stays visible.
            if (order.cart.getTotalDiscount() > 0) {
                holderOrderSummary.mOrderAmountTotalTextView.setText(new Utilities().getRupeeString(order.cart.getTotalAmount()));
            } else holderOrderSummary.mOrderAmountTotalTextView.setText("");
            holderOrderSummary.mOrderStatusTextView.setText(order.status);
            // OrderManager supplies a colour string for the status; Color.parseColor throws
            // IllegalArgumentException if that string cannot be parsed.
            holderOrderSummary.mOrderStatusTextView.setTextColor(Color.parseColor(OrderManager.getInstance().getOrderStatusColour(order.status)));
        } else if (holder.getClass() == OrderActionViewHolder.class) {
            OrderActionViewHolder holderActionSummary = (OrderActionViewHolder) holder;
            // The listener is set on each bind and only forwards to the activity.
            holderActionSummary.mOrderCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.cancelOrder();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For a canceled order (case ignored) the count covers summary, header and items only, so
        // position size + 2 is never requested and the cancel footer is not shown.
        if (order.status.equalsIgnoreCase(OrderManager.ORDER_STATUS_CANCELED))
            return mDataSet.size() + 2;
        else return mDataSet.size() + 3;
    }

    public void setDataSet(List<CartItem> dataSet) {
        // The caller's list is kept as passed, not copied; notifyDataSetChanged rebinds every row,
        // including the fixed ones.
        mDataSet = dataSet;
        notifyDataSetChanged();
    }

    /**
     * Base holder, used as is for the header row and extended by the other three row holders, so
     * one adapter type covers all rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class OrderSummaryViewHolder extends ViewHolder {
        public TextView mOrderAddressTextView;
        public TextView mOrderStatusTextView;
        public TextView mOrderIdTextView;
        public TextView mOrderAmountTextView;
        public TextView mOrderAmountTotalTextView;

        public OrderSummaryViewHolder(View v) {
            super(v);
            mOrderIdTextView = (TextView) v.findViewById(R.id.orderIdTextView);
            mOrderStatusTextView = (TextView) v.findViewById(R.id.statusTextView);
            mOrderAddressTextView = (TextView) v.findViewById(R.id.orderAddressTextView);
            mOrderAmountTextView = (TextView) v.findViewById(R.id.orderAmountTextView);
            mOrderAmountTotalTextView = (TextView) v.findViewById(R.id.orderAmountTotalTextView);
            // The strike-through flag is set once at creation; binding only changes the text.
            mOrderAmountTotalTextView.setPaintFlags(mOrderAmountTotalTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public class OrderItemViewHolder extends ViewHolder {
        private final TextView mItemNameTextView;
        private final TextView mItemQtyTextView;
        private final TextView mItemRateTextView;
        private final TextView mItemTotalTextView;

        public OrderItemViewHolder(View v) {
            super(v);
            mItemNameTextView = (TextView) v.findViewById(R.id.itemNameTextView);
            mItemQtyTextView = (TextView) v.findViewById(R.id.itemQtyTextView);
            mItemRateTextView = (TextView) v.findViewById(R.id.itemRateTextView);
            mItemTotalTextView = (TextView) v.findViewById(R.id.itemTotalTextView);
        }
    }

    /**
     * Holds the footer's cancel button, which onBindViewHolder wires to the activity.
     */
    public class OrderActionViewHolder extends ViewHolder {
        public Button mOrderCancelButton;

        public OrderActionViewHolder(View v) {
            super(v);
            mOrderCancelButton = (Button) v.findViewById(R.id.cancelButton);
        }
    }
}

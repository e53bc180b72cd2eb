/*
 * Shows a list of orders, one card per order, using the same summary layout the order detail
 * screen uses for its first row. setDataSet supplies the orders, and each bind fills the id,
 * address, payable amount, a struck-through gross total when the cart has a discount, and the
 * status in its colour from OrderManager. Tapping a card opens OrderActivity for that order's id
 * with a shared-element transition from the tapped card.
 */
package com.selvoto.gecart.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoto.gecart.R;
import com.selvoto.gecart.activities.OrderActivity;
import com.selvoto.gecart.managers.OrderManager;
import com.selvoto.gecart.models.response.OrderListResponseModel;
import com.selvoto.gecart.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    /**
     * Empty until setDataSet replaces it; positions index it directly, with no header or footer
     * rows.
     */
    private List<OrderListResponseModel.OrderResponse> mDataSet = new ArrayList<OrderListResponseModel.OrderResponse>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_layout_orders_list, parent, false);
        ViewHolder rowView = new ViewHolder(v);
        return rowView;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final OrderListResponseModel.OrderResponse order = mDataSet.get(position);
        holder.mOrderIdTextView.setText(String.valueOf(order.modelId));
        holder.mOrderAddressTextView.setText(order.deliverAddress.toString());
        holder.mOrderAmountTextView.setText(new Utilities().getRupeeString(order.cart.getAmountPayable()));
        // Same rule as the detail screen: gross total only with a discount, otherwise cleared so a
        // recycled card shows no stale amount.
        if (order.cart.getTotalDiscount() > 0) {
            holder.mOrderAmountTotalTextView.setText(new Utilities().getRupeeString(order.cart.getTotalAmount()));
        } else holder.mOrderAmountTotalTextView.setText("");
        holder.mOrderStatusTextView.setText(order.status);
        holder.mOrderStatusTextView.setTextColor(Color.parseColor(OrderManager.getInstance().getOrderStatusColour(order.status)));

        // Set on every bind and capturing this position's order, so a recycled holder's new
        // listener replaces the previous one.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), OrderActivity.class);
                // OrderActivity reads the id back under the same ORDER_ID key.
                intent.putExtra(OrderActivity.ORDER_ID, order.modelId);
                // Casting the context to Activity needs the list hosted directly in an Activity;
                // the card is the shared element, paired with the target screen's view that uses
                // the transition name "orderSummary".
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) v.getContext(),
                        holder.view,
                        "orderSummary");
                v.getContext().startActivity(intent, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public void setDataSet(List<OrderListResponseModel.OrderResponse> dataSet) {
        // Keeps the caller's list as passed; notifyDataSetChanged rebinds all cards.
        mDataSet = dataSet;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row's root view, kept so the click listener and the shared-element transition can use
         * it.
         */
        public View view;
        public TextView mOrderIdTextView;
        public TextView mOrderAddressTextView;
        public TextView mOrderStatusTextView;
        public TextView mOrderAmountTextView;
        public TextView mOrderAmountTotalTextView;

        public ViewHolder(View v) {
            super(v);
            view = v;
            mOrderIdTextView = (TextView) v.findViewById(R.id.orderIdTextView);
            mOrderAddressTextView = (TextView) v.findViewById(R.id.orderAddressTextView);
            mOrderStatusTextView = (TextView) v.findViewById(R.id.statusTextView);
            mOrderAmountTextView = (TextView) v.findViewById(R.id.orderAmountTextView);
            mOrderAmountTotalTextView = (TextView) v.findViewById(R.id.orderAmountTotalTextView);
            // Strike-through is applied once here since binding only sets text.
            mOrderAmountTotalTextView.setPaintFlags(mOrderAmountTotalTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }
}

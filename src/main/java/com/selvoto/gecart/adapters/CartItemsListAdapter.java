/*
 * Binds cart entries to RecyclerView rows. Each CartItem's item id is resolved to a full Item
 * through ItemManager, and the row shows line totals: unit price, discount and MRP, each
 * multiplied by the quantity. It also shows the first image through Picasso and the quantity with
 * plus and minus buttons that call CartManager for that item id. setDataSet replaces the whole
 * list and redraws every row.
 */
package com.selvoto.gecart.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoto.gecart.R;
import com.selvoto.gecart.managers.CartManager;
import com.selvoto.gecart.managers.ItemManager;
import com.selvoto.gecart.models.db.CartItem;
import com.selvoto.gecart.models.db.Item;
import com.selvoto.gecart.models.db.ItemImage;
import com.selvoto.gecart.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for cart items list
 */

public class CartItemsListAdapter extends RecyclerView.Adapter<CartItemsListAdapter.ViewHolder> {
    /**
     * Starts empty, so the list shows no rows until setDataSet is called.
     */
    private List<CartItem> mDataSet = new ArrayList<>();
    private final Context context;

    public CartItemsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Caches the row's views when the row is created, so binding does not repeat the findViewById
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRootView;
        public TextView mItemNameTextView;
        public TextView mItemMrpTextView;
        public TextView mItemDiscountTextView;
        public TextView mItemPriceTextView;
        public TextView mItemCartCountTextView;
        public ImageView mItemImageView;
        public ImageButton mCartPlusButton;
        public ImageButton mCartMinusButton;

        public ViewHolder(View v) {
            super(v);
            mRootView = (RelativeLayout) v.findViewById(R.id.root_view);
            mItemNameTextView = (TextView) v.findViewById(R.id.item_name_view);
            mItemMrpTextView = (TextView) v.findViewById(R.id.item_mrp_view);
            mItemDiscountTextView = (TextView) v.findViewById(R.id.item_discount_view);
            mItemPriceTextView = (TextView) v.findViewById(R.id.item_selling_price_view);
            mItemCartCountTextView = (TextView) v.findViewById(R.id.item_qty_view);
            mItemImageView = (ImageView) v.findViewById(R.id.item_image_view);
            mCartPlusButton = (ImageButton) v.findViewById(R.id.itemCartPlusButton);
            mCartMinusButton = (ImageButton) v.findViewById(R.id.itemCartMinusButton);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_layout_cart_preview_screen, parent, false);

        // Every row uses the same cart preview layout; viewType is not used.
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CartItem cartItem = mDataSet.get(position);
        final Item item;
        // A cart item stores only the item id; the full item comes from ItemManager. If the lookup
        // returns null, the row is cleared and its buttons do nothing.
        item = ItemManager.getInstance().getItemWithId(cartItem.getItem());
        if (item != null) {
            List<ItemImage> itemImages = item.getImages();
            // Line totals are unit values times quantity: price 50 with quantity 3 gives 150.0,
            // which is passed as a string to getRupeeString.
            Float itemPrice = item.getPrice() * cartItem.getQuantity();
            Float itemDiscount = item.getDiscount() * cartItem.getQuantity();
            Float itemMrp = item.getMrp() * cartItem.getQuantity();
            Utilities utilities = new Utilities();
            // Add padding for first element
            if (position == 0) {
                // Padding is set in both branches because a recycled holder may carry the other
                // row's padding; the first row gets 10dp, the rest 8dp.
                int margins = (int) utilities.dp2px(context, 10);
                holder.mRootView.setPadding(margins, margins, margins, margins);
            } else {
                int padding = (int) utilities.dp2px(context, 8);
                holder.mRootView.setPadding(padding, padding, padding, padding);
            }

            holder.mItemNameTextView.setText(item.getName());
            holder.mItemPriceTextView.setText(utilities.getRupeeString(itemPrice.toString()));
            holder.mItemMrpTextView.setText(utilities.getRupeeString(itemMrp.toString()));
            holder.mItemDiscountTextView.setText(utilities.getRupeeString(itemDiscount.toString()));
            // Uses the first image's path when the item has images, otherwise the bundled no-image
            // drawable.
            if (itemImages.size() > 0) {
                Picasso.with(context)
                        .load("http://shop.example" + itemImages.get(0).getImageUrl())
                        .placeholder(R.drawable.photo_default)
                        .into(holder.mItemImageView);
            } else {

                Picasso.with(context)
                        .load(R.drawable.no_image_availiable)
                        .placeholder(R.drawable.no_image_availiable)
                        .into(holder.mItemImageView);
            }

            if (cartItem == null) {
                holder.mItemCartCountTextView.setText("0");
            } else {
                // Quantity is printed with no decimal places, so 2.0 shows as "2".
                holder.mItemCartCountTextView.setText(String.format("%.0f", cartItem.getQuantity()));
            }


            holder.mCartPlusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's item, so the id sent to CartManager is the
                    // one bound here, even if the holder is later reused.
                    CartManager.getInstance(context).increaseCartCountByOne(item.getModelId(), context);


                }
            });
            holder.mCartMinusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartManager.getInstance(context).reduceCartCountByOne(item.getModelId(), context);
                }
            });
        } else {
            holder.mItemNameTextView.setText("");
            holder.mItemPriceTextView.setText("");
            holder.mItemMrpTextView.setText("");
            holder.mItemDiscountTextView.setText("");
            holder.mItemCartCountTextView.setText("");
            Picasso.with(context).load(R.drawable.no_image_availiable).into(holder.mItemImageView);
            // Clearing the listeners stops a recycled holder from keeping the plus and minus
            // actions of the item it showed before.
            holder.mCartPlusButton.setOnClickListener(null);
            holder.mCartMinusButton.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setDataSet(List<CartItem> mDataSet) {
        this.mDataSet = mDataSet;
        notifyDataSetChanged();
    }

}

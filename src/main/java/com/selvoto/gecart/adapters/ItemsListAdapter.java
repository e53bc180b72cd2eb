/*
 * Binds catalog items to RecyclerView rows with name, description, price, stock status,
 * struck-through MRP and first image. It also shows how many of each item are in the current cart,
 * looked up by item id. The plus and minus buttons forward to CartManager only when
 * isLoggedInForCarting returns true, and tapping a row opens ItemDetailActivity for that item.
 * setDataSet and setCart each replace their state and redraw every row. A cart that has not been
 * set yet counts as empty.
 */
package com.selvoto.gecart.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoto.gecart.R;
import com.selvoto.gecart.activities.ItemDetailActivity;
import com.selvoto.gecart.managers.CartManager;
import com.selvoto.gecart.managers.ItemManager;
import com.selvoto.gecart.managers.ShopManager;
import com.selvoto.gecart.models.db.Cart;
import com.selvoto.gecart.models.db.CartItem;
import com.selvoto.gecart.models.db.Item;
import com.selvoto.gecart.models.db.ItemImage;
import com.selvoto.gecart.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for items list
 */

public class ItemsListAdapter extends RecyclerView.Adapter<ItemsListAdapter.ViewHolder> {
    private List<Item> mDataSet = new ArrayList<>();
    private final Context context;
    /**
     * May stay null until setCart is called; binding then shows 0 for every item.
     */
    private Cart cart;

    public ItemsListAdapter(Context context) {
        this.context = context;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final RelativeLayout mRootView;
        final TextView mItemNameTextView;
        final TextView mItemDescTextView;
        final TextView mItemStockTextView;
        final TextView mItemMrpTextView;
        final TextView mItemPriceTextView;
        final TextView mItemCartCountTextView;
        final ImageView mItemImageView;
        final ImageButton mCartPlusButton;
        final ImageButton mCartMinusButton;

        ViewHolder(View v) {
            super(v);
            mRootView = (RelativeLayout) v.findViewById(R.id.root_view);
            mItemNameTextView = (TextView) v.findViewById(R.id.item_name_view);
            mItemDescTextView = (TextView) v.findViewById(R.id.item_desc_view);
            mItemStockTextView = (TextView) v.findViewById(R.id.item_stock_view);
            mItemMrpTextView = (TextView) v.findViewById(R.id.item_mrp_view);
            // Added once per holder with a bitwise OR so the view's other paint flags stay;
            // recycled rows keep the strike-through.
            mItemMrpTextView.setPaintFlags(mItemMrpTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mItemPriceTextView = (TextView) v.findViewById(R.id.item_selling_price_view);
            mItemCartCountTextView = (TextView) v.findViewById(R.id.item_qty_view);
            mItemImageView = (ImageView) v.findViewById(R.id.item_image_view);
            mCartPlusButton = (ImageButton) v.findViewById(R.id.itemCartPlusButton);
            mCartMinusButton = (ImageButton) v.findViewById(R.id.itemCartMinusButton);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_layout_items_list, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Item item = mDataSet.get(position);
        List<ItemImage> itemImages = item.getImages();
        Utilities utilities;
        utilities = new Utilities();
        // Add padding for first element
        if (position == 0) {
            utilities = new Utilities();
            int margins = (int) utilities.dp2px(context, 10);
            holder.mRootView.setPadding(margins, margins, margins, margins);
        } else {
            int padding = (int) utilities.dp2px(context, 8);
            holder.mRootView.setPadding(padding, padding, padding, padding);
        }
        holder.mItemNameTextView.setText(item.getName());
        holder.mItemDescTextView.setText(item.getDescription());
        // Hides the stock line when either the app name resource or the shop name from ShopManager
        // equals "Demo Store", ignoring case.
        if (context.getResources().getString(R.string.app_name).equalsIgnoreCase("Demo Store") ||
                ShopManager.getInstance().getShop(context).getShopName().equalsIgnoreCase("Demo Store")) {
            holder.mItemStockTextView.setVisibility(View.GONE);
        }

        holder.mItemStockTextView.setText(item.getDescription());
        holder.mItemPriceTextView.setText(utilities.getRupeeString(item.getPrice()));
        // The text shown is the status string getStockStatustring builds from the item's stock
        // value.
        holder.mItemStockTextView.setText(utilities.getStockStatustring(item.getStock()));
        holder.mItemMrpTextView.setText(item.getMrpString());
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

        // Three cases give the count: no cart shows 0, an item missing from the cart shows 0, and
        // otherwise the quantity is shown with no decimals, so 3.0 becomes "3".
        if (cart != null) {
            CartItem cartItem = cart.getCartItemWithItemId(item.getModelId());
            if (cartItem == null) {
                holder.mItemCartCountTextView.setText("0");
            } else {
                holder.mItemCartCountTextView.setText(String.format("%.0f", cartItem.getQuantity()));
            }
        } else {
            holder.mItemCartCountTextView.setText("0");
        }


        holder.mCartPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks change nothing unless isLoggedInForCarting returns true; the item id
                // comes from the item captured at bind time.
                if (CartManager.getInstance(context).isLoggedInForCarting(context)) {
                    CartManager.getInstance(context).increaseCartCountByOne(item.getModelId(), context);
                }


            }
        });
        holder.mCartMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CartManager.getInstance(context).isLoggedInForCarting(context)) {
                    CartManager.getInstance(context).reduceCartCountByOne(item.getModelId(), context);
                }
            }
        });

        // Tapping anywhere on the row, outside the buttons that handle their own clicks, opens the
        // detail screen for this row's item.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ItemDetailActivity.class);
                // ItemDetailActivity reads the id back under the same ITEM_ID key.
                intent.putExtra(ItemManager.ITEM_ID, item.getModelId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setDataSet(List<Item> mDataSet) {
        this.mDataSet = mDataSet;
        notifyDataSetChanged();
    }

    /**
     * Replacing the cart redraws all rows so each count is looked up again from the new cart.
     */
    public void setCart(Cart cart) {
        this.cart = cart;
        this.notifyDataSetChanged();
    }
}

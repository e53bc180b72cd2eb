/*
 * Lists items, each row showing name, description, selling price, a struck-through MRP and the
 * item's first image loaded with Picasso. Items arrive through setDataSet, and the first row gets
 * wider padding than the rest. Tapping a row starts ItemDetailActivity with the item's id and then
 * finishes the current activity. The context given to the constructor serves for dp conversion,
 * image loading and starting activities, and must be an Activity for the finish call to work.
 */
package com.selvoto.gecart.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoto.gecart.R;
import com.selvoto.gecart.activities.ItemDetailActivity;
import com.selvoto.gecart.managers.ItemManager;
import com.selvoto.gecart.models.db.Item;
import com.selvoto.gecart.models.db.ItemImage;
import com.selvoto.gecart.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchItemsListAdapter extends RecyclerView.Adapter<SearchItemsListAdapter.ViewHolder> {

    private List<Item> mDataSet = new ArrayList<Item>();
    /**
     * Used for dp conversion, Picasso and starting activities; cast to Activity on click, so it
     * must be one.
     */
    private final Context context;

    public SearchItemsListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_layout_search_items, parent, false);
        ViewHolder rowView = new ViewHolder(v);
        return rowView;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Item item = mDataSet.get(position);
        // Only the first image, if any, is shown.
        List<ItemImage> itemImages = item.getImages();

        // Only the first row gets 10 dp of padding on every side, converted by dp2px and truncated
        // to int; the others get the layout's 8 dp back.
        if (position == 0) {
            int padding = (int) new Utilities().dp2px(context, 10);
            holder.mRootView.setPadding(padding, padding, padding, padding);
        } else {
            int padding = (int) new Utilities().dp2px(context, 8);
            holder.mRootView.setPadding(padding, padding, padding, padding);
        }

        holder.mItemNameTextView.setText(item.getName());
        holder.mItemDescTextView.setText(item.getDescription());
        // Selling price is formatted here with getRupeeString, while the MRP text comes already
        // formatted from getMrpString.
        holder.mItemPriceTextView.setText(new Utilities().getRupeeString(item.getPrice()));
        holder.mItemMrpTextView.setText(item.getMrpString());
        // With images, the first image's path is joined to a fixed host, with a default photo
        // shown while it loads; with an empty list, the bundled no-image drawable serves as both
        // source and placeholder.
        if (itemImages.size() > 0)
            Picasso.with(context)
                    .load("http://gekart.example" + itemImages.get(0).getImageUrl())
                    .placeholder(R.drawable.photo_default)
                    .into(holder.mItemImageView);
        else Picasso.with(context)
                .load(R.drawable.no_image_availiable)
                .placeholder(R.drawable.no_image_availiable)
                .into(holder.mItemImageView);
        // The listener is set on each bind and captures this row's item, so a recycled row opens
        // the right item.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ItemDetailActivity.class);
                // ItemDetailActivity reads the id back under ItemManager.ITEM_ID.
                intent.putExtra(ItemManager.ITEM_ID, item.getModelId());
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public void setDataSet(List<Item> dataSet) {
        // Keeps the caller's list as passed; notifyDataSetChanged rebinds every row, including the
        // first row's padding.
        mDataSet = dataSet;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRootView;
        public ImageView mItemImageView;
        public TextView mItemNameTextView;
        public TextView mItemDescTextView;
        public TextView mItemPriceTextView;
        public TextView mItemMrpTextView;
        public TextView mItemCartCountTextView;

        public ViewHolder(View v) {
            super(v);
            // root_view must be a RelativeLayout for this cast to succeed; it takes both the
            // padding and the click listener.
            mRootView = (RelativeLayout) v.findViewById(R.id.root_view);
            mItemNameTextView = (TextView) v.findViewById(R.id.item_name_view);
            mItemDescTextView = (TextView) v.findViewById(R.id.item_desc_view);
            mItemMrpTextView = (TextView) v.findViewById(R.id.item_mrp_view);
            // Strike-through is set once at creation; binding only replaces the MRP text.
            mItemMrpTextView.setPaintFlags(mItemMrpTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mItemPriceTextView = (TextView) v.findViewById(R.id.item_selling_price_view);
            mItemCartCountTextView = (TextView) v.findViewById(R.id.item_qty_view);
            mItemImageView = (ImageView) v.findViewById(R.id.item_image_view);

        }
    }
}

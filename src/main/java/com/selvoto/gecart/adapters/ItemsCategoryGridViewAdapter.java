/*
 * Backs the category grid with a list that setCategories swaps in, building or recycling one cell
 * per entry. getView inflates the cell layout only when the grid passes no recycled view, then
 * writes the category's name and starts a Picasso image load. The image path is appended to a
 * fixed host, and the default photo shows until the image arrives.
 */
package com.selvoto.gecart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvoto.gecart.R;
import com.selvoto.gecart.models.db.Category;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the home screen's category grid: one cell per category with its image and name.
 */
public class ItemsCategoryGridViewAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until the first setCategories.
     */
    private List<Category> categories = new ArrayList<>();
    private final Context context;

    public ItemsCategoryGridViewAdapter(Context context) {
        this.context = context;
    }

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * A null list must not be passed: getCount calls size on it.
     */
    public void setCategories(List<Category> categories) {
        // Replaces the list reference and redraws every cell.
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the category's model id, so an id follows its category rather than its position.
        return categories.get(position).getModelId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the grid adds the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_layout_category_grid, parent, false);
        }
        Category category = categories.get(position);
        TextView mCategoryNameTextView = (TextView) convertView.findViewById(R.id.categoryNameTextView);
        ImageView mCategoryImageView = (ImageView) convertView.findViewById(R.id.categoryImageView);
        mCategoryNameTextView.setText(category.getName());
        // Picasso cancels any earlier load aimed at the same ImageView, so a recycled cell does
        // not show the previous category's picture. getImageUrl is appended as is, so it must
        // supply its own leading slash.
        Picasso.with(context)
                .load("http://shop.example" + category.getImageUrl())
                .placeholder(R.drawable.photo_default)
                .into(mCategoryImageView);
        return convertView;
    }
}

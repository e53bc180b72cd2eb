/*
 * Shows the items of one sub-category in a vertical list and keeps that list current. The
 * sub-category id travels in the fragment arguments. onCreateView builds the RecyclerView and its
 * adapter, then registers the fragment with ItemManager for item lists and with CartManager for
 * cart changes. Each callback passes its data straight to the adapter, and both registrations last
 * until onDestroy removes them.
 */
package com.selvoto.gecart.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvoto.gecart.R;
import com.selvoto.gecart.adapters.ItemsListAdapter;
import com.selvoto.gecart.managers.CartManager;
import com.selvoto.gecart.managers.ItemManager;
import com.selvoto.gecart.models.db.Cart;
import com.selvoto.gecart.models.db.Item;
import com.selvoto.gecart.models.db.SubCategory;

import java.util.List;

public class ItemsListFragment extends Fragment implements ItemManager.NotificationListenerItem,
        CartManager.NotificationListenerCart {

    /**
     * Key under which newInstance stores the sub-category id and onCreateView reads it back.
     */
    private static final String ARG_SUB_CATEGORY_ID = "SUB_CATEGORY_ID";

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private SubCategory subCategory;
    /**
     * Puts the id into the arguments bundle instead of a field, so onCreateView can read it back
     * through getArguments.
     */
    public static ItemsListFragment newInstance(int subCategoryId) {
        ItemsListFragment itemsListFragment = new ItemsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SUB_CATEGORY_ID, subCategoryId);
        itemsListFragment.setArguments(args);

        return itemsListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_items, container, false);

        // The adapter has to exist before the listeners are added, because addCartChangedListener
        // calls cartChanged at once and that casts and uses mAdapter.
        initViews(v);
        setupViews();

        int subCategoryId = getArguments().getInt(ARG_SUB_CATEGORY_ID);
        // subCategory is looked up before the fragment registers with ItemManager, so
        // getSubCategory already returns it by the time the fragment is a listener.
        subCategory = ItemManager.getInstance().getSubCategoryWithId(subCategoryId);
        ItemManager.getInstance().addItemListener(this, getContext());
        CartManager.getInstance(getContext()).addCartChangedListener(this);

        return v;
    }

    private void initViews(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.itemsRecyclerView);
    }

    private void setupViews() {
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new ItemsListAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ItemManager.getInstance().removeItemListener(this);
        CartManager.getInstance(getContext()).removeCartChangedListener(this);
    }

    @Override
    public void itemsListChanged(List<Item> items, Context context) {
        ((ItemsListAdapter)mAdapter).setDataSet(items);
    }

    @Override
    public SubCategory getSubCategory() {
        return subCategory;
    }

    @Override
    public void cartChanged(Cart cart) {
        ((ItemsListAdapter)mAdapter).setCart(cart);
    }
}

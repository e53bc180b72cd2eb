/*
 * Gives a view pager one page per SubCategory in the supplied list, in list order. Each page is a
 * new ItemsListFragment built from that subcategory's model id, and the page title is the
 * subcategory's name. The list is kept by reference, so the page count follows its current size.
 */
package com.selvoto.gecart.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvoto.gecart.fragments.ItemsListFragment;
import com.selvoto.gecart.models.db.SubCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment page adapter for item category sub fragments
 */

public class ItemCategoryPagerAdapter extends FragmentPagerAdapter {
    private List<SubCategory> subCategories = new ArrayList<>();

    public ItemCategoryPagerAdapter(FragmentManager fm, List<SubCategory> subCategories) {
        super(fm);
        this.subCategories = subCategories;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment for the position; keeping or reusing it is left to the
        // FragmentPagerAdapter base class.
        return ItemsListFragment.newInstance(subCategories.get(position).getModelId());
    }

    @Override
    public int getCount() {

        return subCategories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.subCategories.get(position).getName();
    }
}

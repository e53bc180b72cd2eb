/*
 * Shows one category's items as tabbed pages, one page per sub-category, above a cart summary
 * panel. The panel holds the item count, the amount payable, a list of cart items and a "My Cart"
 * button that opens CartActivity. The category id comes from the launching intent and is resolved
 * through ItemManager, which also supplies the sub-categories for the pager adapter. Cart data
 * reaches the panel only through cartChanged, which CartManager calls while this activity is
 * registered. Registration happens between onResume and onPause, and only when a perishable token
 * is stored.
 */
package com.selvoto.gecart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selvoto.gecart.R;
import com.selvoto.gecart.adapters.CartItemsListAdapter;
import com.selvoto.gecart.adapters.ItemCategoryPagerAdapter;
import com.selvoto.gecart.managers.CartManager;
import com.selvoto.gecart.managers.ItemManager;
import com.selvoto.gecart.managers.SharedPreferenceManager;
import com.selvoto.gecart.models.db.Cart;
import com.selvoto.gecart.models.db.CartItem;
import com.selvoto.gecart.models.db.Category;
import com.selvoto.gecart.models.db.SubCategory;
import com.selvoto.gecart.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ItemsActivity extends AppCompatActivity implements CartManager.NotificationListenerCart {
    /**
     * The adapter that provides a page for each sub-category.
     */
    private ItemCategoryPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    private RecyclerView mRecyclerView;
    private CartItemsListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private TextView mCartItemsCountTextView;
    private TextView mCartAmountTextView;
    private Button mCheckOutButton;
    /**
     * Latest cart delivered by cartChanged; it may be null.
     */
    private Cart cart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);

        // getIntExtra returns 0 when the extra is absent, and 0 is treated as no category.
        int categoryId = getIntent().getIntExtra(MainActivity.SELECTED_CATEGORY, 0);
        if(categoryId==0) {
            finish();
        }
        ItemManager itemManager = ItemManager.getInstance();
        Category category = itemManager.getCategoryWithId(categoryId);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(category.getName());
        List<SubCategory> subCategories = itemManager.getSubCategories(category);
        // A category with no sub-categories gets a toast naming it, and the screen is asked to
        // finish.
        if(subCategories.size() <= 0) {
            Toast.makeText(this, "No sub-category found in " + category.getName() + " Category", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Create the adapter that will return a page for each sub-category.
        mSectionsPagerAdapter = new ItemCategoryPagerAdapter(getSupportFragmentManager(),subCategories);

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Builds one tab per adapter page, so the tabs match the sub-category list passed to the
        // adapter.
        tabLayout.setupWithViewPager(mViewPager);

        initViews();
        setupViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!SharedPreferenceManager.getInstance().getPerishableToken(this).equalsIgnoreCase("")) {
            CartManager.getInstance(this).addCartChangedListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CartManager.getInstance(this).removeCartChangedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_items, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        // Menu selections go to the superclass without handling here.
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.cartRecyclerView);
        mCartItemsCountTextView = (TextView) findViewById(R.id.cartItemsCountTextView);
        mCartAmountTextView = (TextView) findViewById(R.id.cartAmountTextView);
        mCheckOutButton = (Button) findViewById(R.id.checkoutButton);
    }

    private void setupViews() {
        // Tells RecyclerView that adapter content changes do not resize the list itself, which
        // lets it skip layout passes.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CartItemsListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // The button is labelled "My Cart" and opens the cart screen, not a checkout step.
        mCheckOutButton.setText("My Cart");
    }

    private void setListeners() {
        mCheckOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ItemsActivity.this,CartActivity.class));
            }
        });
    }

    @Override
    public void cartChanged(Cart cart) {
        Utilities utilities = new Utilities();
        this.cart = cart;
        // For a non-empty cart, the count is the number of cart item entries, not the units
        // summed. For example, two entries with quantities 3 and 1 show "2". The amount comes from
        // getAmountPayable, formatted as a rupee string.
        if(cart != null && cart.getCartItems().size()!=0) {
            int cartItemsCount = cart.getCartItems().size();
            mCartItemsCountTextView.setText(String.valueOf(cartItemsCount));
            mCartAmountTextView.setText(utilities.getRupeeString(cart.getAmountPayable()));
            mCheckOutButton.setEnabled(true);
            mAdapter.setDataSet(cart.getCartItems());
        } else {
            mCartItemsCountTextView.setText("0");
            mCartAmountTextView.setText(utilities.getRupeeString("0.0"));
            mCheckOutButton.setEnabled(false);
            mAdapter.setDataSet(new ArrayList<CartItem>());
        }
    }
}

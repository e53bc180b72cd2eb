/*
 * Shows the detail screen for one item. It reads an item id from the launching intent and looks
 * the item up through ItemManager. It then fills an image carousel, the description, the price
 * and, when the item is discounted, a struck-through MRP. After that it keeps a cart-status line
 * and the add/reduce buttons in step with the cart. Cart state reaches this screen only through
 * cartChanged, which CartManager calls while this activity is registered between onResume and
 * onPause. The buttons only forward to CartManager, so the visible state changes when the
 * resulting notification arrives, not when the button is clicked.
 */
package com.selvoto.gecart.activities;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import cn.lightsky.infiniteindicator.InfiniteIndicator;
import cn.lightsky.infiniteindicator.page.Page;

import com.selvoto.gecart.R;
import com.selvoto.gecart.managers.CartManager;
import com.selvoto.gecart.managers.ItemManager;
import com.selvoto.gecart.managers.SharedPreferenceManager;
import com.selvoto.gecart.models.db.Cart;
import com.selvoto.gecart.models.db.CartItem;
import com.selvoto.gecart.models.db.Item;
import com.selvoto.gecart.utilities.PicassoLoader;
import com.selvoto.gecart.utilities.Utilities;

import java.util.ArrayList;

public class ItemDetailActivity extends AppCompatActivity implements CartManager.NotificationListenerCart {
    private AppCompatTextView mItemDescriptionTextView;
    private AppCompatTextView mItemPriceTextView;
    private AppCompatTextView mItemMrpTextView;
    private LinearLayout mItemMrpTextViewParent;
    private InfiniteIndicator mAnimCircleIndicator;
    private AppCompatTextView mCartStatusTextView;
    private AppCompatButton mAddToCartActionButton;
    private AppCompatButton mAddOneMoreToCartActionButton;
    private AppCompatButton mReduceOneFromCartActionButton;

    /**
     * The item being shown, set by init from ItemManager. It stays null when the intent carries no
     * usable id, and in that case onCreate returns before any view code reads it.
     */
    private Item item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        init();
        // init calls finish() when the id is missing, but finish() does not stop onCreate. This
        // early return keeps setupViews from reading the null item.
        if (isFinishing()) {
            return;
        }
        initViews();
        setupViews();
        initViews();
        setListeners();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void init() {
        // getIntExtra returns 0 when the extra is absent, so an id of 0 is treated as "no item".
        int itemId = getIntent().getIntExtra(ItemManager.ITEM_ID, 0);
        if(itemId==0) {
            finish();
        } else {
            item = ItemManager.getInstance().getItemWithId(itemId);
        }
    }

    private void initViews() {
        mAnimCircleIndicator = (InfiniteIndicator) findViewById(R.id.infinite_anim_circle);
        mCartStatusTextView = (AppCompatTextView) findViewById(R.id.item_cart_status_text_view);
        mItemDescriptionTextView = (AppCompatTextView) findViewById(R.id.item_desc_text_view);
        mItemMrpTextView = (AppCompatTextView) findViewById(R.id.item_mrp_text_view);
        mItemMrpTextViewParent = (LinearLayout) findViewById(R.id.item_mrp_text_view_parent);
        mItemPriceTextView = (AppCompatTextView) findViewById(R.id.item_price_text_view);
        mAddToCartActionButton = (AppCompatButton) findViewById(R.id.action_add_to_cart_button_view);
        mAddOneMoreToCartActionButton = (AppCompatButton) findViewById(R.id.action_add_one_more_to_cart_button_view);
        mReduceOneFromCartActionButton = (AppCompatButton) findViewById(R.id.action_reduce_one_from_cart_button_view);
    }

    private void setupViews() {
        getSupportActionBar().setTitle(item.getName());
        ArrayList<Page> pageViews = new ArrayList<>();
        // Builds one carousel page per image, keyed by its index as a string. Each page URL is the
        // image path appended to a fixed host prefix. An item with no images gives an empty page
        // list.
        for(int i=0;i<item.getImages().size();i++) {
            pageViews.add(new Page(String.valueOf(i),"http://shop.example" + item.getImages().get(i).getImageUrl()));
        }
        mAnimCircleIndicator.setImageLoader(new PicassoLoader());
        mAnimCircleIndicator.setPosition(InfiniteIndicator.IndicatorPosition.Center_Bottom);
        mAnimCircleIndicator.addPages(pageViews);
        mAnimCircleIndicator.setInfinite(true);
        mItemDescriptionTextView.setText(item.getDescription());
        mItemPriceTextView.setText(new Utilities().getRupeeString(item.getPrice()));
        // The MRP row appears only for a positive discount. OR-ing the strike flag into the
        // current paint flags adds the strikethrough and keeps the other flags.
        if(item.getDiscount() > 0) {
            mItemMrpTextViewParent.setVisibility(View.VISIBLE);
            mItemMrpTextView.setText(item.getMrpString());
            mItemMrpTextView.setPaintFlags(mItemMrpTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            mItemMrpTextViewParent.setVisibility(View.GONE);
        }
        // Starts from a null cart, which shows the "not in your cart" state with only the add
        // button. A later cartChanged call replaces this with the real cart contents.
        setupViewCartDetails(null);
    }

    /**
     * Maps this item's cart quantity to the status text, its colour and the visible buttons. A
     * missing cart entry, or a quantity of zero or less, counts as not carted. The quantity is
     * formatted with %.0f, so 3.0 reads "3 unit of this item in your cart already".
     */
    private void setupViewCartDetails(Cart cart) {
        CartItem cartItem = null;
        if (cart != null) {
            cartItem = cart.getCartItemWithItemId(item.getModelId());
        }
        if (cartItem == null || cartItem.getQuantity() <= 0){
            mCartStatusTextView.setText("This item not in your cart");
            mCartStatusTextView.setTextColor(getResources().getColor(R.color.red));
            updateActionButtonsVisibility(false);
        } else if(cartItem.getQuantity() == 1) {
            mCartStatusTextView.setText("One unit of this item in your cart already");
            mCartStatusTextView.setTextColor(getResources().getColor(R.color.green));
            updateActionButtonsVisibility(true);
        } else if(cartItem.getQuantity() > 1) {
            mCartStatusTextView.setText(String.format("%.0f",cartItem.getQuantity()) + " unit of this item in your cart already");
            mCartStatusTextView.setTextColor(getResources().getColor(R.color.green));
            updateActionButtonsVisibility(true);
        }
    }

    private void setListeners() {
        // Captured as a final Context so the anonymous listeners can hand it to CartManager.
        final Context activity = this;
        // The add and add-one-more buttons make the same increaseCartCountByOne call and differ
        // only in when they are visible. Each click first passes CartManager's login check and
        // leaves the view for cartChanged to update.
        mAddToCartActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CartManager.getInstance(activity).isLoggedInForCarting(activity)) {
                    CartManager.getInstance(activity).increaseCartCountByOne(item.getModelId(),activity);
                }
            }
        });

        mAddOneMoreToCartActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CartManager.getInstance(activity).isLoggedInForCarting(activity)) {
                    CartManager.getInstance(activity).increaseCartCountByOne(item.getModelId(),activity);
                }
            }
        });

        // Removes one unit through CartManager after the same login check. The view again waits
        // for the cart notification.
        mReduceOneFromCartActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CartManager.getInstance(activity).isLoggedInForCarting(activity)) {
                    CartManager.getInstance(activity).reduceCartCountByOne(item.getModelId(),activity);
                }
            }
        });
    }

    /**
     * true shows the plus/minus pair and hides add; false does the reverse. One of the two button
     * modes is therefore visible at a time.
     */
    private void updateActionButtonsVisibility(boolean carted) {
        if(carted) {
            mAddToCartActionButton.setVisibility(View.GONE);
            mAddOneMoreToCartActionButton.setVisibility(View.VISIBLE);
            mReduceOneFromCartActionButton.setVisibility(View.VISIBLE);
        } else {
            mAddToCartActionButton.setVisibility(View.VISIBLE);
            mAddOneMoreToCartActionButton.setVisibility(View.GONE);
            mReduceOneFromCartActionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Carousel auto-play starts here and stops in onPause, so it runs only while the screen is
        // in front.
        mAnimCircleIndicator.start();
        // Registers for cart updates only when a non-empty perishable token is stored, which
        // LoginActivity saves on sign-in. Without the token, the screen keeps its initial
        // not-in-cart state. onPause removes the listener whether or not it was added.
        if(!SharedPreferenceManager.getInstance().getPerishableToken(this).equalsIgnoreCase("")) {
            CartManager.getInstance(this).addCartChangedListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAnimCircleIndicator.stop();
        CartManager.getInstance(this).removeCartChangedListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen. True is returned for every menu item, so none
        // is passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void cartChanged(Cart cart) {
        setupViewCartDetails(cart);
    }
}

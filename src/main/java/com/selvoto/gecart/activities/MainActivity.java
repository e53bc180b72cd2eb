/*
 * Runs the app's home screen: a category grid with a banner carousel as its header, a navigation
 * drawer, a cart button and the toolbar actions. onCreate finds the views, fills them from the
 * shop and the stored customer, and registers with ItemManager and CartManager. Data then arrives
 * through the listener callbacks: categoryListChanged fills the grid adapter, cartChanged stores
 * the cart the button checks, and userProfileChanged redraws the drawer header. onResume refreshes
 * shop, items and, when logged in, addresses and user details. The logout path clears every
 * manager's cache and listeners and the shared preferences, then replaces this screen with
 * LoginActivity.
 */
package com.selvoto.gecart.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lightsky.infiniteindicator.InfiniteIndicator;
import cn.lightsky.infiniteindicator.page.Page;

import com.selvoto.gecart.R;
import com.selvoto.gecart.adapters.ItemsCategoryGridViewAdapter;
import com.selvoto.gecart.managers.APIManager;
import com.selvoto.gecart.managers.AddressManager;
import com.selvoto.gecart.managers.CartManager;
import com.selvoto.gecart.managers.ItemManager;
import com.selvoto.gecart.managers.ProgressDialogManager;
import com.selvoto.gecart.managers.SharedPreferenceManager;
import com.selvoto.gecart.managers.ShopManager;
import com.selvoto.gecart.managers.UserManager;
import com.selvoto.gecart.models.Customer;
import com.selvoto.gecart.models.db.Cart;
import com.selvoto.gecart.models.db.Category;
import com.selvoto.gecart.models.response.APIBaseResponseModel;
import com.selvoto.gecart.utilities.PicassoLoader;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for drawer item clicks and for category, cart and user-profile changes, so
 * the managers can push fresh data into the visible views.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        ItemManager.NotificationListenerCategory, CartManager.NotificationListenerCart, UserManager.NotificationListenerUserProfile{
    /**
     * Intent extra key that carries the clicked category's model id to ItemsActivity.
     */
    public static final String SELECTED_CATEGORY = "SELECTED_CATEGORY";
    private Toolbar toolbar;
    private ActionBar ab;
    private GridViewWithHeaderAndFooter gridView;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private FloatingActionButton fab;
    private ArrayList<Page> pageViews;
    private InfiniteIndicator mAnimCircleIndicator;
    private ItemsCategoryGridViewAdapter itemsCategoryGridViewAdapter;
    /**
     * Latest cart pushed through cartChanged; it stays null until the first notification, which
     * the cart button checks for.
     */
    private Cart cart;
    private TextView mUserNameTextView;
    private TextView mShopNameTextView;
    private LinearLayout mRewardPointLayoutView;
    private TextView mRewardPointTextView;
    /**
     * Starts as the customer stored in shared preferences and is replaced whenever
     * userProfileChanged delivers a newer profile.
     */
    private Customer customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init must run before setUpViews because setUpUserDetails reads customer, and initViews
        // must run before it because it uses the view fields.
        init();
        initViews();
        setUpViews();
        setListeners();
        setSupportActionBar(toolbar);
        // Registering here means category and cart updates reach the adapter and the cart field
        // from then on.
        ItemManager.getInstance().addCategoryListener(this);
        CartManager.getInstance(this).addCartChangedListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the two handled cases return true; any other id defers to the
        // superclass result.
        boolean handled = true;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The home button shows the menu icon set in setupActionBar, so tapping it opens
                // the drawer instead of navigating up.
                drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.action_search:
                Intent intent = new Intent(this, ItemsSearchActivity.class);
                // The toolbar is shared with the search screen under the transition name
                // "searchToolBar"; that screen must give its view the same name for the
                // shared-element animation to match.
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(this, toolbar, "searchToolBar");
                startActivity(intent, options.toBundle());
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // These refreshes run on every resume, so data changed while another screen was in front
        // is pulled again when the user returns.
        ShopManager.getInstance().refreshShopDetails(this);
        ItemManager.getInstance().sync(this);
        // Paired with stop in onPause so the carousel only auto-scrolls while the screen is in the
        // foreground.
        mAnimCircleIndicator.start();
        if (UserManager.getInstance().isLoggedIn(this)) {
            // The same drawer item logs out or leads to login, so its title follows the current
            // login state on each resume.
            navigationView.getMenu().findItem(R.id.nav_logout).setTitle("Logout");
            AddressManager.getInstance().syncAddressList(this);
            // The profile listener is added here and removed in onStop, so profile updates are
            // only taken while the screen is started, and only for a logged-in user.
            UserManager.getInstance().addListener(this,this);
            UserManager.getInstance().refreshUserDetails(this);
        } else {
            navigationView.getMenu().findItem(R.id.nav_logout).setTitle("Login");
        }
    }

    /**
     * Loads whatever customer was saved earlier; the result may be null, which setUpUserDetails
     * handles.
     */
    private void init() {
        customer = SharedPreferenceManager.getInstance().getCustomer(this);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.items_category_grid_view);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The four header views come from the first header of the navigation view and must exist
        // in that header layout.
        mUserNameTextView = (TextView) navigationView.getHeaderView(0).findViewById(R.id.userNameTextView);
        mShopNameTextView = (TextView) navigationView.getHeaderView(0).findViewById(R.id.shopNameTextView);
        mRewardPointLayoutView = (LinearLayout) navigationView.getHeaderView(0).findViewById(R.id.reward_point_layout);
        mRewardPointTextView = (TextView) navigationView.getHeaderView(0).findViewById(R.id.reward_point_left_text_view);
    }

    private void setUpViews() {
        // setNestedScrollingEnabled only exists from Lollipop on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gridView.setNestedScrollingEnabled(true);
        }
        setupActionBar();
        // Creates mAnimCircleIndicator as part of the grid header; onResume and onPause call it,
        // so this must run during onCreate.
        setupCarousalView();
        itemsCategoryGridViewAdapter = new ItemsCategoryGridViewAdapter(this);
        gridView.setAdapter(itemsCategoryGridViewAdapter);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to drawer open and close events, and syncState sets its icon to match
        // the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Reads the shop name from ShopManager once at setup; it is not redrawn later by this
        // class.
        mShopNameTextView.setText(ShopManager.getInstance().getShop(this).getShopName());
        setUpUserDetails();
    }

    /**
     * Redraws the drawer header from customer. With no customer the name is blanked and points are
     * hidden; a customer with 0 or negative points also hides the points row, while one with 25
     * points shows "25".
     */
    private void setUpUserDetails(){
        if(customer == null){
            mUserNameTextView.setText("");
            mRewardPointLayoutView.setVisibility(View.GONE);
        } else {
            mUserNameTextView.setText(customer.getName());
            if(customer.getPoints() <= 0){
                mRewardPointLayoutView.setVisibility(View.GONE);
            } else {
                mRewardPointTextView.setText(String.valueOf(customer.getPoints()));
                mRewardPointLayoutView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Grid taps open the item list for that category, and the button opens the cart only when it
     * holds at least one item.
     */
    private void setListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ItemsActivity.class);
                intent.putExtra(SELECTED_CATEGORY, getCategoryId(position));
                startActivity(intent);
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null cart means no cartChanged has arrived yet, and it is treated the same as
                // an empty cart.
                if(cart != null && cart.getCartItems().size() > 0) {
                    startActivity(new Intent(MainActivity.this, CartActivity.class));
                }else{
                    // The snackbar action has a null listener, so it only shows a label.
                    Snackbar.make(view, "No item found on your cart!", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                }
            }
        });
    }
    /**
     * Maps a grid position to an index in the adapter's category list and returns that category's
     * model id.
     */
    private int getCategoryId(int position){
        return itemsCategoryGridViewAdapter.getCategories().get(position).getModelId();
    }
    private void setupCarousalView() {
        // The header view holds the carousel; it is added to the grid here, ahead of the adapter
        // being set in setUpViews.
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.grid_view_header_layout, null);
        gridView.addHeaderView(headerView);
        // Builds pageViews before they are handed to the indicator a few lines below.
        initCaroasalData();
        mAnimCircleIndicator = (InfiniteIndicator) headerView.findViewById(R.id.infinite_anim_circle);
        // Banner images are loaded through PicassoLoader, and setInfinite lets the pages wrap
        // around.
        mAnimCircleIndicator.setImageLoader(new PicassoLoader());
        mAnimCircleIndicator.setPosition(InfiniteIndicator.IndicatorPosition.Center_Bottom);
        mAnimCircleIndicator.addPages(pageViews);
        mAnimCircleIndicator.setInfinite(true);
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        ab = getSupportActionBar();
        // Replaces the up arrow with a menu icon, which onOptionsItemSelected treats as the drawer
        // button.
        ab.setHomeAsUpIndicator(R.drawable.ic_menu_grey);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_addresses) {
            startActivity(new Intent(this, AddressListActivity.class));
        } else if (id == R.id.nav_orders) {
            startActivity(new Intent(this, OrderListActivity.class));
        } else if (id == R.id.nav_cart) {
            startActivity(new Intent(this, CartActivity.class));
        } else if (id == R.id.nav_contact) {
            // The dial intent only fills in the shop's customer care number; the user still has to
            // place the call.
            String phone = ShopManager.getInstance().getShop(this).getCustomerCare();
            Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
            try{
                startActivity(in);
            }catch (ActivityNotFoundException ex){
                Toast.makeText(this,"Sorry, can't make call.",Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_logout) {
            // For a logged-in user the server is asked to drop the auth token first, under a
            // progress dialog; logout runs whether the call succeeds or fails, so local sign-out
            // never waits on the network result.
            if(UserManager.getInstance().isLoggedIn(this)){
                ProgressDialogManager.getInstance(this).setProgressMessage("Signing you off. See you soon.").show();
                Call<APIBaseResponseModel> call = APIManager.getApiService(this).removeAuthToken();
                call.enqueue(new Callback<APIBaseResponseModel>() {
                    @Override
                    public void onResponse(Call<APIBaseResponseModel> call, Response<APIBaseResponseModel> response) {
                        logout();
                    }
                    @Override
                    public void onFailure(Call<APIBaseResponseModel> call, Throwable t) {
                        logout();
                    }
                });
            } else {
                // Without a login there is no token to remove, so the local clean-up and the
                // switch to LoginActivity run straight away.
                logout();
            }
        }
        // The drawer is closed for every item, and returning true keeps the clicked item shown as
        // selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Builds a plain-text send intent with the app name as subject and a fixed promotional message
     * as body, then shows the system chooser.
     */
    private void shareApp(){
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, "\u0d2a\u0d4d\u0d30\u0d3f\u0d2f \u0d38\u0d41\u0d39\u0d43\u0d24\u0d4d\u0d24\u0d47... \n \u0d07\u0d28\u0d3f\u0d2e\u0d41\u0d24\u0d7d \u0d38\u0d42\u0d2a\u0d4d\u0d2a\u0d7c\u0d2e\u0d3e\u0d7c\u0d15\u0d4d\u0d15\u0d31\u0d4d\u0d31\u0d4d \u0d28\u0d2e\u0d4d\u0d2e\u0d41\u0d1f\u0d46 \u0d35\u0d3f\u0d30\u0d7d\u0d24\u0d4d\u0d24\u0d41\u0d2e\u0d4d\u0d2a\u0d3f\u0d7d...  \u0d07\u0d28\u0d4d\u0d28\u0d41\u0d2e\u0d41\u0d24\u0d7d \u0d38\u0d42\u0d2a\u0d4d\u0d2a\u0d7c\u0d2e\u0d3e\u0d7c\u0d15\u0d4d\u0d15\u0d31\u0d4d\u0d31\u0d3f\u0d7d \u0d2a\u0d4b\u0d2f\u0d3f \u0d28\u0d2e\u0d4d\u0d2e\u0d41\u0d1f\u0d46 \u0d35\u0d3f\u0d32\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d4d\u0d1f\u0d38\u0d2e\u0d2f\u0d02 \u0d28\u0d37\u0d4d\u0d1f\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d41\u0d24\u0d4d\u0d24\u0d47\u0d23\u0d4d\u0d1f\u0d24\u0d3f\u0d32\u0d4d\u0d32. \u0d28\u0d2e\u0d4d\u0d2e\u0d41\u0d1f\u0d46 \u0d35\u0d40\u0d1f\u0d4d\u0d1f\u0d3f\u0d32\u0d47\u0d15\u0d4d\u0d15\u0d4d \u0d06\u0d35\u0d36\u0d4d\u0d2f\u0d2e\u0d3e\u0d2f \u0d0e\u0d32\u0d4d\u0d32\u0d3e \u0d38\u0d3e\u0d27\u0d28\u0d19\u0d4d\u0d19\u0d33\u0d41\u0d02 QUICKMART \u0d0e\u0d28\u0d4d\u0d28 \u0d13\u0d7a\u0d32\u0d48\u0d7b \u0d05\u0d2a\u0d4d\u0d32\u0d3f\u0d15\u0d4d\u0d15\u0d47\u0d37\u0d7b \u0d35\u0d34\u0d3f \u0d24\u0d3f\u0d15\u0d1a\u0d4d\u0d1a\u0d41\u0d02 \u0d35\u0d3f\u0d32\u0d15\u0d4d\u0d15\u0d41\u0d31\u0d35\u0d3f\u0d7d QUICKMART  \u0d38\u0d42\u0d2a\u0d4d\u0d2a\u0d7c\u0d2e\u0d3e\u0d7c\u0d15\u0d4d\u0d15\u0d31\u0d4d\u0d31\u0d3f\u0d7d \u0d28\u0d3f\u0d28\u0d4d\u0d28\u0d41\u0d02 \u0d13\u0d7c\u0d21\u0d7c \u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d3e\u0d35\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d3e\u0d23\u0d4d. \u0d24\u0d3f\u0d30\u0d15\u0d4d\u0d15\u0d41\u0d33\u0d4d\u0d33 \u0d09\u0d26\u0d4d\u0d2f\u0d4b\u0d17\u0d38\u0d4d\u0d25\u0d7c\u0d15\u0d4d\u0d15\u0d41\u0d02 \u0d35\u0d40\u0d1f\u0d4d\u0d1f\u0d2e\u0d4d\u0d2e\u0d2e\u0d3e\u0d7c\u0d15\u0d4d\u0d15\u0d41\u0d02 \u0d07\u0d24\u0d4a\u0d30\u0d41 \u0d38\u0d41\u0d35\u0d7c\u0d23\u0d3e\u0d35\u0d38\u0d30\u0d2e\u0d3e\u0d23\u0d4d.  \u0d2a\u0d4d\u0d30\u0d35\u0d3e\u0d38\u0d3f\u0d38\u0d41\u0d39\u0d43\u0d24\u0d4d\u0d24\u0d41\u0d15\u0d4d\u0d15\u0d7e\u0d15\u0d4d\u0d15\u0d41\u0d02  \u0d35\u0d40\u0d1f\u0d41\u0d15\u0d33\u0d3f\u0d32\u0d47\u0d15\u0d4d\u0d15\u0d4d \u0d06\u0d35\u0d36\u0d4d\u0d2f\u0d2e\u0d3e\u0d2f \u0d0e\u0d32\u0d4d\u0d32\u0d3e \u0d38\u0d3e\u0d27\u0d28\u0d19\u0d4d\u0d19\u0d33\u0d41\u0d02 QUICKMART\u0d35\u0d34\u0d3f \u0d2a\u0d7c\u0d1a\u0d4d\u0d1a\u0d47\u0d38\u0d4d\u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d3e\u0d35\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d3e\u0d23\u0d4d. \u0d07\u0d24\u0d41\u0d15\u0d42\u0d1f\u0d3e\u0d24\u0d46 \u0d28\u0d3f\u0d19\u0d4d\u0d19\u0d33\u0d41\u0d1f\u0d46 \u0d13\u0d30\u0d4b 100 \u0d30\u0d42\u0d2a\u0d2f\u0d41\u0d1f\u0d46  \u0d2a\u0d7c\u0d1a\u0d4d\u0d1a\u0d47\u0d38\u0d3f\u0d28\u0d41\u0d02 \u0d12\u0d30\u0d41 \u0d30\u0d42\u0d2a \u0d2c\u0d4b\u0d23\u0d38\u0d3e\u0d2f\u0d3f            \u0d32\u0d2d\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d3e\u0d23\u0d4d. \u0d07\u0d19\u0d4d\u0d19\u0d28\u0d46 \u0d32\u0d2d\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28 \u0d2c\u0d4b\u0d23\u0d38\u0d4d  \u0d09\u0d2a\u0d2f\u0d4b\u0d17\u0d3f\u0d1a\u0d4d\u0d1a\u0d4d  QUICKMART \u0d7d \u0d28\u0d3f\u0d28\u0d4d\u0d28\u0d41\u0d24\u0d28\u0d4d\u0d28\u0d46 \u0d35\u0d40\u0d23\u0d4d\u0d1f\u0d41\u0d02 \u0d2a\u0d7c\u0d1a\u0d4d\u0d1a\u0d47\u0d38\u0d4d \u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d3e\u0d28\u0d41\u0d33\u0d4d\u0d33 \u0d05\u0d35\u0d38\u0d30\u0d02 \u0d32\u0d2d\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d41.  \u0d08 \u0d32\u0d3f\u0d19\u0d4d\u0d15\u0d3f\u0d7d \u0d15\u0d4d\u0d32\u0d3f\u0d15\u0d4d\u0d15\u0d4d \u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d42 QUICKMART \u0d21\u0d4c\u0d7a\u0d32\u0d4b\u0d21\u0d4d \u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d42...  \u0d37\u0d4b\u0d2a\u0d4d\u0d2a\u0d3f\u0d19\u0d4d\u0d19\u0d3f\u0d28\u0d4d\u0d31\u0d46 \u0d09\u0d24\u0d4d\u0d38\u0d35\u0d02 \u0d07\u0d28\u0d3f \u0d28\u0d2e\u0d4d\u0d2e\u0d41\u0d1f\u0d46 \u0d35\u0d3f\u0d30\u0d7d\u0d24\u0d4d\u0d24\u0d41\u0d2e\u0d4d\u0d2a\u0d3f\u0d7d.\u0d06\u0d26\u0d4d\u0d2f\u0d24\u0d4d\u0d24\u0d46 \u0d05\u0d1e\u0d4d\u0d1e\u0d42\u0d31\u0d4d  \u0d30\u0d42\u0d2a\u0d2f\u0d41\u0d1f\u0d46    \u0d2a\u0d7c\u0d1a\u0d4d\u0d1a\u0d47\u0d38\u0d3f\u0d19\u0d4d\u0d19\u0d3f\u0d28\u0d4d\u0d28\u0d4d \u0d05\u0d2e\u0d4d\u0d2a\u0d24\u0d4d \u0d30\u0d42\u0d2a \u0d21\u0d3f\u0d38\u0d4d\u200c\u0d15\u0d57\u0d23\u0d4d\u0d1f\u0d4d \u0d32\u0d2d\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d3e\u0d23\u0d4d \n \u0d06\u0d2a\u0d4d\u0d2a\u0d4d \u0d21\u0d4c\u0d7a\u0d32\u0d4b\u0d21\u0d4d  \u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d3f\u0d28\u0d4d \u0d24\u0d3e\u0d34\u0d46 \u0d09\u0d33\u0d4d\u0d33 \u0d32\u0d3f\u0d19\u0d4d\u0d15\u0d3f\u0d7d \u0d15\u0d4d\u0d32\u0d3f\u0d15\u0d4d\u0d15\u0d4d \u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d42.  http://app.example/download");
        startActivity(Intent.createChooser(i, "Share URL"));
    }

    /**
     * Clears the item, cart and address caches and detaches all manager listeners, including this
     * activity's, so no later update reaches a finished screen. It then dismisses the progress
     * dialog that the logout path showed, wipes shared preferences, opens LoginActivity and
     * finishes this activity so Back cannot return to it.
     */
    private void logout() {
        ItemManager.getInstance().clearCache();
        ItemManager.getInstance().removeAllListener();
        CartManager.getInstance(this).clearCache();
        CartManager.getInstance(this).removeAllListener();
        AddressManager.getInstance().clearCache();
        AddressManager.getInstance().removeAllListener();
        UserManager.getInstance().removeAllListener();
        ProgressDialogManager.getInstance(this).dismiss();
        SharedPreferenceManager.getInstance().clearSharedPreferences(this);
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Makes one carousel page per shop banner, named by its index, with each image address built
     * from a fixed prefix and the banner path. Two banners give pages "0" and "1"; a null or empty
     * list gives no pages.
     */
    private void initCaroasalData(){
        pageViews = new ArrayList<>();
        List<String> adBanners = ShopManager.getInstance().getShop(this).getShopBanners();
        for (int i = 0; adBanners != null && i <adBanners.size(); i++) {
            pageViews.add(new Page(String.valueOf(i), "http://shop.example"+adBanners.get(i)));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the auto-scroll started in onResume.
        mAnimCircleIndicator.stop();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Matches the addListener in onResume; removing it here stops profile updates from
        // reaching a hidden screen.
        UserManager.getInstance().removeListener(this);
    }

    @Override
    public void categoryListChanged(List<Category> categories) {
        // Replaces the grid's data with the list from ItemManager; getCategoryId reads positions
        // from this same list.
        itemsCategoryGridViewAdapter.setCategories(categories);
    }

    @Override
    public void cartChanged(Cart cart) {
        // Only stores the cart; nothing on screen is redrawn, and the cart button reads it on the
        // next tap.
        this.cart = cart;
    }

    @Override
    public void userProfileChanged(Customer customer) {
        // Keeps the new profile and redraws the drawer header at once so the name and reward
        // points stay current.
        this.customer = customer;
        setUpUserDetails();
    }
}

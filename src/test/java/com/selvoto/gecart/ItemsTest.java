/*
 * Robolectric tests of the items screen for one category, the item detail screen and search.
 * openCategory finds a category's grid position by id, clicks it and lays out the new screen. row
 * then reads laid-out rows, which other test classes such as CartTest reuse. Item values such as
 * Apple at ₹160 against ₹180 come from the server's seeded catalogue stored by openHome.
 */
package com.selvoto.gecart;

import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvoto.gecart.activities.ItemDetailActivity;
import com.selvoto.gecart.activities.ItemsActivity;
import com.selvoto.gecart.activities.ItemsSearchActivity;
import com.selvoto.gecart.activities.MainActivity;
import com.selvoto.gecart.adapters.ItemsCategoryGridViewAdapter;
import com.selvoto.gecart.managers.ItemManager;

import org.junit.Test;

import cn.lightsky.infiniteindicator.InfiniteIndicator;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 4 and 5: items of a category, item detail, search. */
public class ItemsTest extends AppTestCase {

    /** Opens the items screen of the category with the given id from the home grid. */
    static ItemsActivity openCategory(MainActivity home, int categoryId) throws Exception {
        // Scans the adapter's categories for the id. An id that is not listed runs past the end of
        // the list and throws.
        GridViewWithHeaderAndFooter grid = home.findViewById(R.id.items_category_grid_view);
        ItemsCategoryGridViewAdapter adapter = (ItemsCategoryGridViewAdapter) grid.getOriginalAdapter();
        int position = 0;
        while (adapter.getCategories().get(position).getModelId() != categoryId) {
            position++;
        }
        // The grid counts one header cell per column before the first category, so the category's
        // index is offset by the column count.
        grid.performItemClick(grid, grid.getNumColumns() + position, 0);
        ItemsActivity items = next(home, ItemsActivity.class);
        // idle lays out the list, so findViewHolderForAdapterPosition can return holders for the
        // visible rows.
        idle();
        return items;
    }

    /**
     * Unlike AppTestCase.row, this reads a holder the list has already laid out, so it only works
     * for rows on screen; the tall screen config fits every row.
     */
    static View row(ItemsActivity items, int position) {
        RecyclerView list = items.findViewById(R.id.itemsRecyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void categoryShowsATabPerSubCategoryAndItemRows() throws Exception {
        ItemsActivity items = openCategory(openHome(), 1);
        // Category 1 has two sub-categories, so two tabs; sub-category 11 holds the two items
        // shown.
        assertEquals(2, ((TabLayout) items.findViewById(R.id.tabs)).getTabCount());
        View apple = row(items, 0);
        assertEquals("Apple", text(apple, R.id.item_name_view));
        assertEquals("Shimla apples, 1 kg", text(apple, R.id.item_desc_view));
        // Stock text depends on the count: 25 gives "25 pieces left in stock" and 1 gives "Only
        // one left in stock".
        assertEquals("25 pieces left in stock", text(apple, R.id.item_stock_view));
        assertEquals("₹160.00", text(apple, R.id.item_selling_price_view));
        assertEquals("₹180.00", text(apple, R.id.item_mrp_view));
        TextView mrp = apple.findViewById(R.id.item_mrp_view);
        // Apple's MRP is shown struck through, while Banana's MRP text is empty.
        assertTrue((mrp.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("0", text(apple, R.id.item_qty_view));
        View banana = row(items, 1);
        assertEquals("Only one left in stock", text(banana, R.id.item_stock_view));
        assertEquals("", text(banana, R.id.item_mrp_view));
        assertEquals(2, ItemManager.getInstance().getSubCategoryWithId(11).getItems(Realm.getDefaultInstance()).size());
    }

    @Test
    public void rowOpensTheItemDetail() throws Exception {
        ItemsActivity items = openCategory(openHome(), 1);
        row(items, 0).findViewById(R.id.root_view).performClick();
        ItemDetailActivity detail = next(items, ItemDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Shimla apples, 1 kg", text(screen, R.id.item_desc_text_view));
        assertEquals("₹160.00", text(screen, R.id.item_price_text_view));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.item_mrp_text_view_parent).getVisibility());
        assertEquals("₹180.00", text(screen, R.id.item_mrp_text_view));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.action_add_to_cart_button_view).getVisibility());
        InfiniteIndicator carousel = detail.findViewById(R.id.infinite_anim_circle);
        // The carousel's first child is a ViewPager with at least one image page.
        assertTrue(((ViewPager) carousel.getChildAt(0)).getAdapter().getCount() > 0);

        row(items, 1).findViewById(R.id.root_view).performClick();
        ItemDetailActivity banana = next(items, ItemDetailActivity.class);
        // For Banana, the MRP row on the detail screen is hidden.
        assertEquals(View.GONE, banana.findViewById(R.id.item_mrp_text_view_parent).getVisibility());
    }

    @Test
    public void searchListsMatchesInAnyCaseAndOpensOne() throws Exception {
        MainActivity home = openHome();
        shadowOf(home).clickMenuItem(R.id.action_search);
        ItemsSearchActivity search = next(home, ItemsSearchActivity.class);
        // Matching ignores case: "RICE" finds two items. "kERALA" finds only Matta Rice, whose
        // description, not its name, contains "Kerala".
        type(search, R.id.searchEditText, "RICE");
        idle();
        RecyclerView results = search.findViewById(R.id.searchItemsRecyclerView);
        assertEquals(2, results.getAdapter().getItemCount());
        type(search, R.id.searchEditText, "kERALA");
        idle();
        assertEquals(1, results.getAdapter().getItemCount());
        View row = results.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Matta Rice", text(row, R.id.item_name_view));
        row.findViewById(R.id.root_view).performClick();
        ItemDetailActivity detail = next(search, ItemDetailActivity.class);
        assertEquals("Kerala matta rice, 10 kg", text(detail.getWindow().getDecorView(), R.id.item_desc_text_view));
        // Opening a result starts the detail screen and also finishes the search screen.
        assertTrue(search.isFinishing());
    }
}

/*
 * Search screen that filters the item list again on every keystroke. onCreate sets up the toolbar,
 * then looks up the views, attaches the adapter and only then registers the text listener, so the
 * listener's first call already finds mAdapter set. Each text change asks the ItemManager
 * singleton for the items matching the whole current text and hands that list to the adapter. The
 * up arrow closes the screen through its transition.
 */
package com.selvoto.gecart.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import com.selvoto.gecart.R;
import com.selvoto.gecart.adapters.SearchItemsListAdapter;
import com.selvoto.gecart.managers.ItemManager;

/**
 * Search screen: lists the items whose name or description contains the typed text, in any
 * letter case. Its toolbar is the shared element "searchToolBar" of the home screen's transition.
 */
public class ItemsSearchActivity extends AppCompatActivity {

    private EditText mSearchEditText;
    private RecyclerView mRecyclerView;
    private SearchItemsListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because the line above has just installed the
        // toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The order matters: setupViews needs mRecyclerView from initViews, and the listener set
        // by setListeners uses the mAdapter that setupViews creates.
        initViews();
        setupViews();
        setListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes the screen by playing its transition in reverse, rather than with a plain
                // finish.
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        mSearchEditText = (EditText) findViewById(R.id.searchEditText);
        mRecyclerView = (RecyclerView) findViewById(R.id.searchItemsRecyclerView);
    }

    private void setupViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchItemsListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setListeners() {
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the full text after the change, not only the typed part, so deleting
                // characters widens the results again.
                mAdapter.setDataSet(ItemManager.getInstance().getItemsFiltered(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}

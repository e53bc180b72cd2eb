/*
 * Shows saved addresses in an expandable list, where each group row displays one address and its
 * single child row holds the delete, edit and deliver buttons. Delete goes through AddressManager,
 * showing a progress dialog until its callback runs and an alert if it fails. Edit and deliver
 * start AddressNewActivity and OrderPreviewActivity, passing the address's model id under
 * SELECTED_ADDRESS_ID. The address list is held by reference and replaced through setAddresses.
 * The fromCart flag only affects whether the deliver button is made visible.
 */
package com.selvoto.gecart.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvoto.gecart.R;
import com.selvoto.gecart.activities.AddressNewActivity;
import com.selvoto.gecart.activities.OrderPreviewActivity;
import com.selvoto.gecart.managers.AddressManager;
import com.selvoto.gecart.managers.ProgressDialogManager;
import com.selvoto.gecart.models.db.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for address list
 */
public class AddressListAdapter extends BaseExpandableListAdapter {
    /**
     * Intent extra key under which the edit and deliver buttons pass the chosen address's model id
     * to the activity they start.
     */
    public static final String SELECTED_ADDRESS_ID = "SELECTED_ADDRESS_ID";
    /**
     * Held by reference, not copied, so later changes the caller makes to this list show up the
     * next time the views are rebuilt.
     */
    List<Address> addresses = new ArrayList<>();
    private Context _context;
    /**
     * Set once at construction; when true, each child row's deliver button is forced visible.
     */
    private final boolean fromCart;


    public AddressListAdapter(Context context, List<Address> addresses, boolean fromCart) {
        this._context = context;
        this.addresses = addresses;
        this.fromCart = fromCart;

    }

    /**
     * Swaps in a new list and redraws every group.
     */
    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Equivalent to addresses.size(), since a list size is never negative.
        return addresses.size() <= 0 ? 0 : addresses.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every address has exactly one child, the row of action buttons.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.addresses.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child carries no data of its own; group 2 gives the string "2-0".
        return groupPosition + "-" + childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Uses the address's model id; an empty list gives 0 instead of reading from the list.
        return addresses.size() <= 0 ? 0 : this.addresses.get(groupPosition).getModelId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique because each group has only one child.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view to reuse; the recycled view's text is
        // overwritten below either way.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_layout_address_list, null);
        }
        TextView mNameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
        TextView mHouseTextView = (TextView) convertView.findViewById(R.id.houseTextView);
        TextView mAreaTextView = (TextView) convertView.findViewById(R.id.areaTextView);

        TextView mCityPinTextView = (TextView) convertView.findViewById(R.id.cityPinTextView);
        TextView mMobileTextView = (TextView) convertView.findViewById(R.id.mobileTextView);
        CheckBox mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox);

        // A position past the end of the list blanks every field and hides the checkbox instead of
        // throwing.
        if (addresses.size() > groupPosition) {
            Address address = addresses.get(groupPosition);
            mNameTextView.setText(address.getName());
            mHouseTextView.setText(address.getAddressLine1());
            mAreaTextView.setText(address.getAddressLine2());
            mCityPinTextView.setText(address.getCity() + " " + address.getPincode());
            mMobileTextView.setText(address.getMobile());
            // The checkbox mirrors the address's default flag and is display only; nothing here
            // listens to it.
            mCheckBox.setChecked(address.isDefault());
            mCheckBox.setVisibility(View.VISIBLE);
        } else {
            mNameTextView.setText("");
            mHouseTextView.setText("");
            mAreaTextView.setText("");
            mCityPinTextView.setText("");
            mMobileTextView.setText("");
            mCheckBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_layout_address_list_child, null);
        }
        final Button mDeliverToThisAddressButton = (Button) convertView.findViewById(R.id.deliverToThisAddressButton);
        final Button mDeleteButton = (Button) convertView.findViewById(R.id.deleteButton);
        final Button mEditButton = (Button) convertView.findViewById(R.id.editButton);
        // Only ever sets VISIBLE; when fromCart is false, the button keeps whatever visibility the
        // child layout or a recycled view already has.
        if (fromCart) {
            mDeliverToThisAddressButton.setVisibility(View.VISIBLE);
        }
        // The group position is stored on the button and read back at click time, so a recycled
        // child view acts on the group it was last bound to.
        mDeleteButton.setTag(groupPosition);
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the address when clicked, so it reads whatever list the adapter holds
                // at that moment.
                Address address = addresses.get((Integer) mDeleteButton.getTag());
                ProgressDialogManager.getInstance(_context).setProgressMessage("Deleting your address, Please wait").show();
                // Only the progress dialog and error alert are handled here; the adapter's own
                // list is not changed on success.
                AddressManager.getInstance().deleteAddress(address, new AddressManager.AddressCRUDListener() {
                    @Override
                    public void addressCRUDSuccess() {
                        ProgressDialogManager.getInstance(_context).dismiss();
                    }

                    @Override
                    public void addressCRUDFailed(String message) {
                        ProgressDialogManager.getInstance(_context).dismiss();
                        // The alert's OK button has an empty handler, so pressing it just closes
                        // the dialog.
                        new AlertDialog.Builder(_context)
                                .setTitle("Error")
                                .setMessage(message)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .create()
                                .show();
                    }
                }, _context);
            }
        });
        // Same tag pattern as delete: the position is resolved to a model id only when the button
        // is clicked.
        mEditButton.setTag(groupPosition);
        mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(_context, AddressNewActivity.class);
                i.putExtra(SELECTED_ADDRESS_ID, addresses.get((Integer) mEditButton.getTag()).getModelId());
                _context.startActivity(i);
            }

        });
        // Deliver uses the same lookup as edit but opens the order preview for the chosen address.
        mDeliverToThisAddressButton.setTag(groupPosition);
        mDeliverToThisAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(_context, OrderPreviewActivity.class);
                i.putExtra(SELECTED_ADDRESS_ID, addresses.get((Integer) mDeliverToThisAddressButton.getTag()).getModelId());
                _context.startActivity(i);
            }

        });

        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected as list items; their buttons handle their own clicks.
        return false;
    }
}

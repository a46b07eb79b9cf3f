/*
 * Serves as both the adapter and the item click handler of a ListView inside a PopupWindow
 * anchored under the CheckBox. Checking the box opens the popup only when there are users. Any
 * dismissal unchecks the box, and unchecking dismisses the popup. updateUserList replaces the
 * shown list, and checkUserList syncs the toggle's visibility with it. A row's delete key removes
 * that user from UserDb and from the list; when the last user goes, the popup closes, the toggle
 * hides and the listener gets null. isPhone selects whether rows show the phone or the user field.
 */
package com.mitanor.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitanor.sdk.db.UserDb;
import com.mitanor.sdk.info.User;
import com.mitanor.sdk.utils.MResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down of the saved users under its CheckBox: checking it opens the list, picking a user
 * hands it to the listener, the delete key removes the user from the local store.
 */
public class UserListPopup extends BaseAdapter implements AdapterView.OnItemClickListener {

    public interface OnItemClickListener {
        void onItemClick(User user);
    }

    private final CheckBox toggle;
    private final OnItemClickListener listener;
    private final boolean isPhone;
    private final Context context;
    private final PopupWindow popup;
    /**
     * Starts empty, so the toggle cannot open the popup before the first updateUserList.
     */
    private List<User> users = new ArrayList<>();

    public UserListPopup(CheckBox checkBox, OnItemClickListener listener, boolean isPhone) {
        this.toggle = checkBox;
        this.listener = listener;
        this.isPhone = isPhone;
        this.context = checkBox.getContext();
        View content = LayoutInflater.from(context).inflate(MResource.getLayoutId(context, "bf_layout_user_list"), null);
        ListView list = (ListView) content.findViewById(MResource.getId(context, "hd_user_list"));
        list.setAdapter(this);
        list.setOnItemClickListener(this);
        // The popup sizes itself to the list content.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unchecks on each dismissal, so the box matches the popup and the next check
                // opens it again.
                toggle.setChecked(false);
            }
        });
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An empty list never opens. The else branch also runs on unchecking, where
                // dismissing a popup that is not showing has no effect.
                if (isChecked && !users.isEmpty()) {
                    popup.showAsDropDown(toggle);
                } else {
                    popup.dismiss();
                }
            }
        });
    }

    public void updateUserList(List<User> users) {
        // Keeps the caller's list object itself, so a later remove changes that same list.
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * Hides the toggle when no user is saved; otherwise shows it and, with pickFirst, hands the
     * newest user to the listener.
     */
    public void checkUserList(boolean pickFirst) {
        // Example: with no users the toggle is GONE, and nothing is picked even when pickFirst is
        // true.
        toggle.setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
        if (!users.isEmpty() && pickFirst) {
            // Takes index 0, relying on the order of the list that was handed in.
            listener.onItemClick(users.get(0));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes before notifying, so the listener runs with the popup closed and the toggle
        // already unchecked.
        popup.dismiss();
        listener.onItemClick(users.get(position));
    }

    private void remove(User user) {
        // Deleted from UserDb first, then from the in-memory list; List.remove uses equals and
        // drops the first matching entry.
        UserDb.getInstance().delete(user);
        users.remove(user);
        notifyDataSetChanged();
        // After the last user goes, checkUserList(false) hides the toggle without picking anyone,
        // and the listener is called with null.
        if (users.isEmpty()) {
            popup.dismiss();
            checkUserList(false);
            listener.onItemClick(null);
        }
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a row above is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new one is inflated only when the ListView has none to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId(context, "bf_layout_user_item"),
                    parent, false);
        }
        // Captured by this row's delete listener. Because getView runs again whenever a row is
        // reused, the listener is replaced with the row's current user.
        final User user = users.get(position);
        ((TextView) convertView.findViewById(MResource.getId(context, "hd_user_item_name")))
                .setText(isPhone ? user.phone : user.user);
        convertView.findViewById(MResource.getId(context, "hd_user_item_delete")).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remove(user);
                    }
                });
        return convertView;
    }
}

/*
 * Shows the active notifications from the local database in a vertical list. Once the activity
 * exists, the fragment takes the LiveData of active rows and builds a NotificationAdapter. It
 * seeds the adapter with whatever value the LiveData holds at that moment and registers
 * NotificationListObserver against the view lifecycle. The adapter picks an item or a card layout
 * for each row from the row's "layout" data value, binds its texts and image, and attaches click
 * and long-click listeners that receive the adapter. Binding and adapter are dropped when the view
 * is destroyed.
 */
package com.tencent.jooxlite.ui.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.database.tables.NotificationTable;
import com.tencent.jooxlite.databinding.FragmentNotificationBinding;
import com.tencent.jooxlite.databinding.FragmentNotificationCardBinding;
import com.tencent.jooxlite.databinding.FragmentNotificationItemBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.notification.listeners.NotificationClearListener;
import app.ui.notification.listeners.NotificationDeleteListener;
import app.ui.notification.listeners.NotificationLinkListener;
import app.ui.notification.listeners.NotificationListObserver;
import app.ui.notification.listeners.NotificationOpenLinkListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class NotificationFragment extends Fragment {
    private static final String TAG = "NotificationFragment";

    /**
     * Obtained through the activity's ViewModelProvider, so it is the same instance that other
     * fragments of that activity get.
     */
    public AppModel appModel;

    public FragmentNotificationBinding binding;

    public FragmentActivity activity;

    private LiveData<List<NotificationTable>> mLiveData;

    public NotificationAdapter mAdapter;

    public NotificationFragment() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        appModel = new ViewModelProvider(activity).get(AppModel.class);
        try {
            mLiveData = JooxLiteApplication.getDatabase().getNotificationDao().getAllActive();
        } catch(IllegalStateException e) {
            log.e(TAG, "Exception accessing database. " + e.getMessage());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        binding.notificationsRvRv.setLayoutManager(layoutManager);
        mAdapter = new NotificationAdapter();
        // The LiveData may hold no value yet. getItemCount treats a null list as zero rows, and
        // the observer registered below supplies later values.
        mAdapter.setData(mLiveData.getValue());
        mAdapter.setAppModel(appModel);
        mAdapter.setFragmentActivity(activity);
        binding.notificationsRvRv.setAdapter(mAdapter);

        // The view lifecycle owner stops delivering values once the view is destroyed, which is
        // also when onDestroyView sets the adapter to null.
        mLiveData.observe(getViewLifecycleOwner(), new NotificationListObserver(this));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentNotificationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the view hierarchy be released while the fragment instance lives on.
        // Any code that reaches binding or mAdapter after this must expect null.
        binding = null;
        mAdapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        log.d(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        log.d(TAG,"onStop");
    }

    /**
     * Returned by getItemViewType and switched on in onCreateViewHolder. getItemViewType also
     * returns -1 for rows whose layout value is missing or unknown.
     */
    public interface NotificationTypes {
        int TYPE_CARD = 0;
        int TYPE_ITEM = 1;
    }

    public static class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
        public List<NotificationTable> notifications;
        public AppModel appModel;
        public FragmentActivity activity;

        public void setAppModel(AppModel appModel) {
            this.appModel = appModel;
        }

        public void setFragmentActivity(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * The first call keeps the given list itself. Later calls copy the new rows into that same
         * list, so the list passed first is changed in place. Every call redraws all rows through
         * notifyDataSetChanged.
         */
        public void setData(List<NotificationTable> notifications) {
            if (this.notifications != null) {
                this.notifications.clear();
                this.notifications.addAll(notifications);
            } else {
                this.notifications = notifications;
            }

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            if (notifications == null) {
                return 0;
            }

            return notifications.size();
        }

        @Override
        public void onBindViewHolder(NotificationViewHolder holder, int position) {

            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // Any type other than TYPE_ITEM, -1 included, is bound as a card. This matches
            // onCreateViewHolder, which also builds a card holder for -1.
            if (getItemViewType(position) == NotificationTypes.TYPE_ITEM) {
                NotificationItem(holder, position);
            } else {
                NotificationCard(holder, position);
            }
        }

        /**
         * The holder arrives as a raw type, so it passes as an item holder. If the view type and
         * the holder's binding disagree, the cast fails inside the try and is only logged.
         */
        private void NotificationItem(NotificationViewHolder<FragmentNotificationItemBinding> holder, int position) {
            try {
                NotificationTable notification = notifications.get(position);
                Map<String, String> data = notification.getData();
                holder.binding.notificationSenderName.setText(data.get("title"));

                // This is what the date looks like hh:mm, dd MMM, yyyy
                SimpleDateFormat simpleDate =  new SimpleDateFormat("hh:mm, dd MMM, yyyy");
                // "hh" is the 12-hour clock and the pattern has no AM/PM marker, so a row created
                // at 14:05 shows "02:05". The month abbreviation follows the device's default
                // locale.
                String displayValue = simpleDate.format(notification.getCreated());
                holder.binding.notificationDate.setText(displayValue);
                ImageHandler.createImage(data.get("image"))
                        .into(holder.binding.notificationImage);
                holder.binding.notificationCta.setText(data.get("action_title"));
                holder.binding.notificationDescription.setText(data.get("blurb"));

                // Without a "link" key the click listener is cleared, so a recycled view does not
                // keep the listener from an earlier row.
                if (data.containsKey("link")) {
                    holder.binding.notificationItem.setOnClickListener(new NotificationOpenLinkListener(this, data));
                } else {
                    holder.binding.notificationItem.setOnClickListener(null);
                }
                // A long press on an item row goes to NotificationClearListener with the row.
                // Cards use NotificationDeleteListener instead.
                holder.binding.notificationItem.setOnLongClickListener(new NotificationClearListener(this, notification));
            } catch(Exception e) {
                log.e(TAG, "Exception onBindVH NotificationItem " + e.getMessage());
            }
        }

        /**
         * Binds the same fields as NotificationItem, for the card layout. Only the listeners
         * differ: NotificationLinkListener on tap and NotificationDeleteListener on long press.
         */
        private void NotificationCard(NotificationViewHolder<FragmentNotificationCardBinding> holder, int position) {
            try {
                NotificationTable notification = notifications.get(position);
                Map<String, String> data = notification.getData();

                holder.binding.notificationSenderName.setText(data.get("title"));
                // This is what the date looks like hh:mm, dd MMM, yyyy
                SimpleDateFormat simpleDate =  new SimpleDateFormat("hh:mm, dd MMM, yyyy");
                String displayValue = simpleDate.format(notification.getCreated());
                holder.binding.notificationDate.setText(displayValue);
                ImageHandler.createImage(data.get("image"))
                                .into(holder.binding.notificationImage);
                holder.binding.notificationCta.setText(data.get("action_title"));
                holder.binding.notificationDescription.setText(data.get("blurb"));

                if (data.containsKey("link")) {
                    holder.binding.notificationItem.setOnClickListener(new NotificationLinkListener(this, data));
                } else {
                    holder.binding.notificationItem.setOnClickListener(null);
                }
                holder.binding.notificationItem.setOnLongClickListener(new NotificationDeleteListener(this, notification));
            } catch(Exception e) {
               log.e(TAG, "Exception onBindVH NotificationCard. " + e.getMessage());
            }
        }

        /**
         * The row's "layout" value chooses the view type: "2" gives TYPE_ITEM, "5" gives TYPE_CARD
         * and "7" gives -1. A missing key makes the switch throw on null; that and any other
         * exception also give -1.
         */
        @Override
        public int getItemViewType(int position) {
            try {
                Map<String, String> data = notifications.get(position).getData();
                String layoutType = data.get("layout");
                switch (layoutType) {
                    case "1":
                    case "2":
                    case "3":
                        return NotificationTypes.TYPE_ITEM;
                    case "4":
                    case "5":
                        return NotificationTypes.TYPE_CARD;
                    default:
                        return -1;
                }
            } catch (Exception e) {
                return -1;
            }
        }

        @NonNull
        @Override
        public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // -1 and any other unknown type fall through to the card layout, so every row still
            // gets a holder.
            switch (viewType) {
                case NotificationTypes.TYPE_ITEM:
                    FragmentNotificationItemBinding itemBinding = FragmentNotificationItemBinding.inflate(inflater, parent, false);
                    return new NotificationViewHolder<>(itemBinding);
                case NotificationTypes.TYPE_CARD:
                default:
                    FragmentNotificationCardBinding binding = FragmentNotificationCardBinding.inflate(inflater, parent, false);
                    return new NotificationViewHolder<>(binding);
            }
        }

        /**
         * One holder class serves both layouts. The type parameter records which binding it wraps,
         * and that binding's root becomes the itemView.
         */
        public static class NotificationViewHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {
            public final T binding;

            public NotificationViewHolder(T binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        /**
         * Parses text in the "dd-MM-yyyy" pattern with SimpleDateFormat's default lenient parsing.
         * Text that does not match the pattern throws ParseException.
         */
        public Date convertToDate(String dateString) throws ParseException {
            return new SimpleDateFormat("dd-MM-yyyy").parse(dateString);
        }
    }



}

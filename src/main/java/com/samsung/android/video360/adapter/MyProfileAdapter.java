/*
 * Builds the rows of the profile menu from a string array chosen once in the constructor: the
 * signed-in list when the server is reachable and the user is signed in, otherwise the signed-out
 * list. Rows are identified by matching positions against the ordinals of MyProfileItems or
 * SignOutMyProfileItems, so each enum must follow the order of its string array. getItemViewType
 * and onBindViewHolder re-check sign-in and server state on every call, then pick either the
 * notification switch row or a regular row with repository counts, section headers and a new tag.
 * Regular rows post MyProfileItemClickEvent carrying their title; the switch row opens
 * notification settings or changes marketing consent through CustomPreferenceManager.
 */
package com.samsung.android.video360.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.NotificationSettingActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.MyProfileItemClickEvent;
import com.samsung.android.video360.fragment.MarketingDialogFrag;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.SideloadedRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.ARCoreUtil;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import timber.log.Timber;

public class MyProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns the ordinal of REGULAR_ITEM or SWITCH_ITEM as the view-type int, and
     * onCreateViewHolder inflates the switch layout for any value other than REGULAR_ITEM.
     */
    private enum ViewType {
        REGULAR_ITEM,
        SWITCH_ITEM,
        UNKNOWN
    }

    /**
     * Ordinals are row positions in the signed-in menu: MY_PURCHASES is row 0, MY_DOWNLOADS row 2,
     * SIDELOADED_MEDIA row 7 and NOTIFICATIONS row 10.
     */
    public enum MyProfileItems {
        MY_PURCHASES,
        MY_UPLOADS,
        MY_DOWNLOADS,
        WATCH_LATER,
        MEDIA_SERVERS,
        GALLERY_VIDEOS,
        GALLERY_IMAGES,
        SIDELOADED_MEDIA,
        FOLLOWING,
        FOLLOWERS,
        NOTIFICATIONS
    }

    /**
     * Ordinals are row positions in the signed-out menu: MY_DOWNLOADS is row 0, GALLERY_VIDEOS row
     * 2, SIDELOADED_MEDIA row 4 and NOTIFICATIONS row 5.
     */
    public enum SignOutMyProfileItems {
        MY_DOWNLOADS,
        MEDIA_SERVERS,
        GALLERY_VIDEOS,
        GALLERY_IMAGES,
        SIDELOADED_MEDIA,
        NOTIFICATIONS
    }

    @Inject Bus eventBus;
    @Inject DownloadRepository2 downloadRepository2;
    @Inject MyProfileRepository myProfileRepository;
    @Inject SideloadedRepository sideloadedRepository;
    @Inject PurchasedRepository purchasedRepository;
    @Inject Video360RestV2Service video360RestV2Service;
    @Inject WatchLaterRepository watchLaterRepository;
    @Inject ARCoreUtil arCoreUtil;

    /**
     * Row titles; the array length is the row count, and it is assigned only in the constructor,
     * so it does not follow later sign-in changes.
     */
    private String[] menuItems;
    /**
     * Captured from the parent in onCreateViewHolder and read by bind-time click handlers and
     * resource lookups, so a holder must have been created before any bind uses it.
     */
    private Context mContext;
    /**
     * Kept so setSwitchNotiChecked can detach and then reattach the current listener around a
     * change made in code.
     */
    private CompoundButton.OnCheckedChangeListener switchNotiChangeListener;
    /**
     * Holds the most recently bound switch; each bind of the switch row replaces it.
     */
    private Switch switchNoti;

    public MyProfileAdapter() {
        Video360Application.getApplication().getVideo360Component().inject(this);
        // Both checks must pass to get the signed-in array; if either fails, the signed-out array
        // is used.
        if (NetworkMonitor.INSTANCE.isServerAvailable(false) == true && SyncSignInState.INSTANCE.isSignedIn() == true)
            menuItems = DisplayHelper.getResources().getStringArray(R.array.myprofile_items);
        else
            menuItems = DisplayHelper.getResources().getStringArray(R.array.myprofile_logout_items);
    }

    /**
     * Sends the new consent state from the switch through CustomPreferenceManager; a null context
     * from the button view stops before any request. Two callbacks are passed: the first reports a
     * network error and resets the switch, and the second may show the marketing dialog.
     */
    private void notificationClick(boolean isChecked, View buttonView){
        final Context context = buttonView.getContext();
        if (context == null) {
            return;
        }
        CustomPreferenceManager.queryToChangeAgreeMarketingEvents(context.getApplicationContext(), (isChecked == true),
                video360RestV2Service,
                new Runnable() {
                    @Override
                    public void run() {
                        Toast360.makeText(context, context.getString(R.string.no_network_error), Toast.LENGTH_SHORT).show();
                        // This local shadows the parameter and reads the stored preference, so the
                        // switch shows the saved value rather than the one the user tapped.
                        boolean isChecked = CustomPreferenceManager.isAgreeMarketingEvents();
                        setSwitchNotiChecked(isChecked);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        // Skips the dialog, with a log line, when the hosting activity cannot
                        // handle foreground events.
                        if (context instanceof BaseActionBarActivity && !((BaseActionBarActivity) context).canHandleForegroundEvent()) {
                            Timber.i("MyProfileAdapter need to show marketing dialog fragment, !canHandleForegroundEvent");
                            return;
                        }
                        if (TextUtils.equals(Video360Application.getApplication().getUserCountry(), "US") == false) {
                            // isChecked here is the method parameter, the state the user chose,
                            // not the stored value read in the other callback; the dialog is shown
                            // only when the user's country is not US.
                            MarketingDialogFrag.askDialogResult((Activity) context, isChecked, null);
                        }
                    }
                });
    }

    private void setSwitchNotiChecked(boolean isChecked) {
        if (switchNoti == null) {
            return;
        }

        // Removing the listener first keeps setChecked from firing onCheckedChanged, which would
        // otherwise send another consent request and log analytics again.
        switchNoti.setOnCheckedChangeListener(null);
        switchNoti.setChecked(isChecked);
        switchNoti.setOnCheckedChangeListener(switchNotiChangeListener);
    }

    private void setVideoItemsCount(TextView textView, int counts) {
        // Only exactly 1 uses the singular string. Any other count, including 0, is converted by
        // getNumbersInLettersString and formatted into the plural string.
        if (counts == 1) {
            textView.setText(DisplayHelper.getResources().getString(R.string.item_count));
        } else {
            String s = UiUtils.getNumbersInLettersString(counts);
            textView.setText(DisplayHelper.getResources().getString(R.string.items_count, s));
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, which holds because the menu array is never
        // replaced after construction.
        return position;
    }

    @Override
    public int getItemCount() {
        return menuItems.length;
    }

    @Override
    public int getItemViewType(int position) {
        // return the View type
        if ((position == MyProfileItems.NOTIFICATIONS.ordinal()) ||
                (position == SignOutMyProfileItems.NOTIFICATIONS.ordinal() && (SyncSignInState.INSTANCE.isSignedIn() == false || NetworkMonitor.INSTANCE.isServerAvailable(false) == false))) {
            return ViewType.SWITCH_ITEM.ordinal();
        }
        return ViewType.REGULAR_ITEM.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates this class's ViewHolder.
        View view = ((ViewHolder)viewHolder).getView();

        // Repeats the getItemViewType test, so this branch runs on the switch layout that test
        // caused to be inflated.
        if ((position == MyProfileItems.NOTIFICATIONS.ordinal()) ||
                (position == SignOutMyProfileItems.NOTIFICATIONS.ordinal() && (SyncSignInState.INSTANCE.isSignedIn() == false || NetworkMonitor.INSTANCE.isServerAvailable(false) == false))) {
            RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.item);
            TextView title = (TextView) view.findViewById(R.id.text_title);
            TextView subtitle = view.findViewById(R.id.text_subtitle);
            switchNoti = (Switch) view.findViewById(R.id.switch_notification);
            title.setText(menuItems[position]);

            // When signed in with the server up, a tap opens NotificationSettingActivity.
            // Otherwise it sets the switch to the opposite of the stored preference, which fires
            // the change listener attached below.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkMonitor.INSTANCE.isServerAvailable(false) && SyncSignInState.INSTANCE.isSignedIn() == true) {
                        Intent intent = new Intent(mContext, NotificationSettingActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        switchNoti.setChecked(!CustomPreferenceManager.isAgreeMarketingEvents());
                    }
                }
            });
            // Signed in with the server up, the switch is hidden and the row works only as a link.
            // Otherwise a featured-video subtitle is shown, and which string is used depends on
            // whether the country equals US.
            if ((SyncSignInState.INSTANCE.isSignedIn() == true && NetworkMonitor.INSTANCE.isServerAvailable(false) == true)) {
                switchNoti.setVisibility(View.GONE);
            } else {
                String mData = BaseActionBarActivity.getUserCountry();
                if (mData != null && mData.equals("US")) {
                    subtitle.setText(DisplayHelper.getResources().getString(R.string.notification_setting_featured_videos_description));
                } else {
                    subtitle.setText(DisplayHelper.getResources().getString(R.string.notification_setting_featured_videos_description_us));
                }
                subtitle.setVisibility(View.VISIBLE);
            }

            boolean isChecked = CustomPreferenceManager.isAgreeMarketingEvents();
            switchNoti.setChecked(isChecked);

            // Each bind creates a new listener and stores it in the field, so setSwitchNotiChecked
            // reattaches the latest one. Besides the consent request, every change logs a
            // NOTIFICATION button event under the SETTINGS path, with value on or off and type
            // broadcast.
            switchNotiChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    notificationClick(isChecked, buttonView);

                    String path = AnalyticsUtil.PathName.SETTINGS.getPath();
                    String value = isChecked ? "on" : "off";
                    String type = "broadcast";
                    Timber.d("Analytics " + "NOTIFICATION button clicked: " + "path = " + path + ", " + "value = " + value + ", " + "type = " + type);
                    AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.NOTIFICATION,
                            AnalyticsUtil.PathName.SETTINGS, null, null, value, type);
                }
            };

            switchNoti.setOnCheckedChangeListener(switchNotiChangeListener);

            View dividerLine = view.findViewById(R.id.divider_line);
            // API 23 added the getColor overload that takes a Theme, passed as null here; older
            // API levels only have the one-argument form.
            if (Build.VERSION.SDK_INT >= 23) {
                dividerLine.setBackgroundColor(DisplayHelper.getResources().getColor(R.color.translucent_black_7_percent, null));
            } else {
                dividerLine.setBackgroundColor(DisplayHelper.getResources().getColor(R.color.translucent_black_7_percent));
            }

            // When signed out or the server is down, and the layout contains a category view, the
            // row gets the settings-and-management header and its padding; in every other case
            // only the divider line is made visible.
            if (view.findViewById(R.id.category) != null && (SyncSignInState.INSTANCE.isSignedIn() == false || NetworkMonitor.INSTANCE.isServerAvailable(false) == false)){
                TextView category = (TextView) view.findViewById(R.id.category);
                category.setVisibility(View.VISIBLE);
                category.setText(mContext.getResources().getString(R.string.subtitle_settings_and_management));

                view.findViewById(R.id.divider_padding).setVisibility(View.VISIBLE);
            } else {
                dividerLine.setVisibility(View.VISIBLE);
            }

        } else {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.item);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured at bind time; the event carries that row's title
                    // string, so receivers identify the row by its text.
                    eventBus.post(new MyProfileItemClickEvent(menuItems[position]));
                }
            });
            TextView title = (TextView) view.findViewById(R.id.text_title);
            TextView count = (TextView) view.findViewById(R.id.text_count);
            // Counts show only when signed in with the server up. Rows without a case here, such
            // as MEDIA_SERVERS, hide the count, and the signed-out menu hides it for every row
            // until the blocks below.
            if (NetworkMonitor.INSTANCE.isServerAvailable(false) && SyncSignInState.INSTANCE.isSignedIn() == true) {
                if (position == MyProfileItems.MY_PURCHASES.ordinal()) {
                    count.setVisibility(View.VISIBLE);
                    setVideoItemsCount(count, purchasedRepository.size());
                    //if there's a new purchase, set to display "New" label
                    if(purchasedRepository.thereAreNewPurchases()) {
                        View newPurchaseTag = view.findViewById(R.id.img_btn_new);
                        newPurchaseTag.setVisibility(View.VISIBLE);
                    }
                } else if (position == MyProfileItems.MY_UPLOADS.ordinal()) {
                    count.setVisibility(View.VISIBLE);
                    setVideoItemsCount(count, myProfileRepository.getMyVideoSize());
                } else if (position == MyProfileItems.FOLLOWING.ordinal()) {
                    count.setVisibility(View.VISIBLE);
                    setFollowingCounts(count);
                } else if (position == MyProfileItems.FOLLOWERS.ordinal()) {
                    count.setVisibility(View.VISIBLE);
                    int numFollowers = myProfileRepository.getMyFollower();
                    // Followers use their own singular and plural strings instead of
                    // setVideoItemsCount, with the same rule that only 1 is singular.
                    if (numFollowers == 1) {
                        count.setText(mContext.getResources().getString(R.string.follower_count));
                    } else {
                        String followers = UiUtils.getNumbersInLettersString(numFollowers);
                        count.setText(DisplayHelper.getResources().getString(R.string.followers_count, followers));
                    }
                } else if (position == MyProfileItems.WATCH_LATER.ordinal()) {
                    count.setVisibility(View.VISIBLE);
                    setVideoItemsCount(count, watchLaterRepository.size());
                } else {
                    count.setVisibility(View.GONE);
                }
            } else {
                count.setVisibility(View.GONE);
            }
            title.setText(menuItems[position]);

            // Runs after the block above, so it overrides the GONE set there for the downloads
            // row. That row is 2 when signed in with the server up and 0 otherwise, and its count
            // includes media still downloading.
            if ((NetworkMonitor.INSTANCE.isServerAvailable(false) == true && SyncSignInState.INSTANCE.isSignedIn() == true && position == MyProfileItems.MY_DOWNLOADS.ordinal())
                    || position == SignOutMyProfileItems.MY_DOWNLOADS.ordinal() && (SyncSignInState.INSTANCE.isSignedIn() == false || NetworkMonitor.INSTANCE.isServerAvailable(false) == false)) {
                int cnt = downloadRepository2.getDownloadedAndDownloadingMedia().size();
                setVideoItemsCount(count, cnt);
                count.setVisibility(View.VISIBLE);
                if (downloadRepository2.hasNewDownloadedVideo()) {
                    View viewById = view.findViewById(R.id.img_btn_new);
                    viewById.setVisibility(View.VISIBLE);
                }
            }

            // Header and padding are reset to GONE first, so a rebound row does not keep a header
            // from another position; the branches below turn them back on only for section-start
            // rows.
            TextView category = (TextView) view.findViewById(R.id.category);
            View dividerPadding = view.findViewById(R.id.blank);
            category.setVisibility(View.GONE);
            dividerPadding.setVisibility(View.GONE);
            // Signed in, headers appear on row 0 (account), row 5 (internal storage) and row 8
            // (settings and management).
            if (NetworkMonitor.INSTANCE.isServerAvailable(false) && SyncSignInState.INSTANCE.isSignedIn() == true) {
                if (position == MyProfileItems.MY_PURCHASES.ordinal()) {
                    dividerPadding.setVisibility(View.VISIBLE);
                    category.setVisibility(View.VISIBLE);
                    category.setText(mContext.getResources().getString(R.string.myprofile_account));
                } else if (position == MyProfileItems.FOLLOWING.ordinal()) {
                    dividerPadding.setVisibility(View.VISIBLE);
                    category.setVisibility(View.VISIBLE);
                    category.setText(mContext.getResources().getString(R.string.subtitle_settings_and_management));
                } else if (position == MyProfileItems.GALLERY_VIDEOS.ordinal()) {
                    dividerPadding.setVisibility(View.VISIBLE);
                    category.setVisibility(View.VISIBLE);
                    category.setText(mContext.getResources().getString(R.string.internal_storage));
                }
            } else {
                // Signed out, headers appear on row 0 (account) and row 2 (internal storage); the
                // settings header for this menu is set on the switch row instead.
                if (position == SignOutMyProfileItems.MY_DOWNLOADS.ordinal()) {
                    dividerPadding.setVisibility(View.VISIBLE);
                    category.setVisibility(View.VISIBLE);
                    category.setText(mContext.getResources().getString(R.string.myprofile_account));
                } else if (position == SignOutMyProfileItems.GALLERY_VIDEOS.ordinal()) {
                    dividerPadding.setVisibility(View.VISIBLE);
                    category.setVisibility(View.VISIBLE);
                    category.setText(mContext.getResources().getString(R.string.internal_storage));
                }
            }

            // The sideloaded count also needs the storage-write permission; it applies to row 7
            // when signed in with the server up and to row 4 otherwise. Without the permission,
            // the count keeps the GONE set by the earlier blocks.
            if (((NetworkMonitor.INSTANCE.isServerAvailable(false) && SyncSignInState.INSTANCE.isSignedIn() && position == MyProfileItems.SIDELOADED_MEDIA.ordinal()) ||
                    (!(NetworkMonitor.INSTANCE.isServerAvailable(false) && SyncSignInState.INSTANCE.isSignedIn()) && position == SignOutMyProfileItems.SIDELOADED_MEDIA.ordinal()))
                && Video360Application.getApplication().getPermission().isGranted("android.permission.WRITE_EXTERNAL_STORAGE") == true) {
                count.setVisibility(View.VISIBLE);
                int numSideloadedVideos = sideloadedRepository.size();
                setVideoItemsCount(count, numSideloadedVideos);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Stores the RecyclerView's context for onBindViewHolder's click handlers and resource
        // lookups.
        mContext = viewGroup.getContext();

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // Any view type other than REGULAR_ITEM gets the switch layout.
        if (viewType == ViewType.REGULAR_ITEM.ordinal()) {
            view = inflater.inflate(R.layout.component_myprofile_item, viewGroup, false);
        } else {
            view = inflater.inflate(R.layout.component_myprofile_switch_item, viewGroup, false);
        }
        return new ViewHolder(view);
    }

    /**
     * Joins two quantity strings with a comma. For example, 3 channels and 1 category give the
     * channel plural form for 3, then ", ", then the category form for 1.
     */
    public void setFollowingCounts(TextView textView) {
        int followingChannelCount = myProfileRepository.getFollowingChannelsCount();
        String channelText = DisplayHelper.getResources().getQuantityString(R.plurals.following_channel_count_plural,
                followingChannelCount,
                followingChannelCount);

        int followingCategoryCount = myProfileRepository.getFollowingCategoriesCount();
        String categoryText = DisplayHelper.getResources().getQuantityString(R.plurals.following_category_count_plural,
                followingCategoryCount,
                followingCategoryCount);

        textView.setText(channelText + ", " + categoryText);
    }

    /**
     * Keeps only the root view, so onBindViewHolder looks up the child views again on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View mView;

        public ViewHolder(View v) {
            super(v);
            mView = v;
        }
        public View getView() {
            return mView;
        }
    }
}

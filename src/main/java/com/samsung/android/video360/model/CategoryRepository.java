/*
 * Keeps the ordered list of category tabs, built from the service's top channels plus local
 * Search, Downloaded, My Videos and Unapproved categories. initialize calls refresh, which clears
 * the list and, when online, fetches top channels; the response goes through
 * onCategoriesFromV2ServiceSuccess into initializeCategoriesPhase2, which on a first load on a
 * compatible VR device hands off to the download repository, whose DownloadRepository2Initialized
 * event finishes setup. The instance registers on the bus at construction and reacts to login,
 * logout, unapproved-video, download and connectivity events. State records load progress so login
 * and reconnect events act only at the right stage, and list changes are announced with
 * CategoryRepositoryRefreshed.
 */
package com.samsung.android.video360.model;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.VRAppPkgMonitor;
import com.samsung.android.video360.event.CanViewUnapprovedVideosEvent;
import com.samsung.android.video360.event.CategoryRepositoryRefreshed;
import com.samsung.android.video360.event.ConnectivityChangeEvent;
import com.samsung.android.video360.event.DownloadCompleted2Event;
import com.samsung.android.video360.event.DownloadDeleted2Event;
import com.samsung.android.video360.event.DownloadRepository2Initialized;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.restapiv2.ChannelItem;
import com.samsung.android.video360.restapiv2.ChannelResponse;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.NetworkUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Utility class to manage data/categories.
 */
public class CategoryRepository {
    /**
     * UNINITIALIZED after a clear, offline refresh or failed fetch; INITIALIZING while top
     * channels are being fetched; INITIALIZED once phase two or the download-repository event
     * completes.
     */
    private enum State{
        UNINITIALIZED,
        INITIALIZING,
        INITIALIZED
    }

    /**
     * Held weakly so the repository does not keep the context alive; once it is collected, refresh
     * only logs and changes nothing.
     */
    private final WeakReference<Context> contextRef;
    private final Bus bus;
    private final Picasso picasso;
    private final DownloadRepository2 downloadRepository2;
    private final Video360RestV2Service video360RestV2Service;

    private State state;
    /**
     * List order is tab order: Downloaded at 0 when present, My Videos and Unapproved inserted
     * just after it (or at 0), service channels next, Search last.
     */
    private List<Category> categories;

	public CategoryRepository(final Context context, final Bus bus, final Picasso picasso, final Video360RestV2Service video360RestV2Service, final DownloadRepository2 downloadRepository2){
        this.categories = new ArrayList<>();
        this.contextRef = new WeakReference<>(context);
        this.bus = bus;
        this.picasso = picasso;
        this.video360RestV2Service = video360RestV2Service;
        this.downloadRepository2 = downloadRepository2;

        // Registered in the constructor, so bus events reach this object even before initialize
        // runs.
        bus.register(this);
	}

    public int size(){
        return categories.size();
    }

	/**
	 * @return a copy of the categories list
	 */
	public List<Category> getCategories(){
        // Only the list is copied; the Category objects are shared, so changing a category's
        // videos through the copy changes the repository's data.
        final List<Category> categories = new ArrayList<>();
        categories.addAll(this.categories);

		return categories;
	}

    /**
     * Get started.
     */
    public void initialize(){
        Timber.d("initialize: ");
        refresh(false);
    }

    /**
     * Refresh the feed list.
     */
    private void refresh(final boolean reloading){
        Timber.d("refresh: reloading " + reloading);
        final Context context = contextRef.get();
        if(context == null){
            Timber.e("refresh: Null context");
        } else {
            // State and list are reset before the network check, so an offline refresh ends with
            // an empty list and an UNINITIALIZED state that lets the next reconnect retry.
            state = State.UNINITIALIZED;
            categories.clear();

            if(NetworkUtil.isOnline(context)) {
                state = State.INITIALIZING;
                Timber.d("refresh: fetching v2 categories...");

                // On failure the state returns to UNINITIALIZED and no refresh event is posted;
                // the list stays empty until a ConnectivityChangeEvent with a connection calls
                // refresh again.
                video360RestV2Service.getTopChannels(new Callback<ChannelResponse>() {
                    @Override
                    public void success(final ChannelResponse channelResponse, final Response response) {
                        onCategoriesFromV2ServiceSuccess(channelResponse, reloading);
                    }

                    @Override
                    public void failure(final RetrofitError error) {
                        Timber.e(error.getCause(), "failure: Error " + error);
                        state = State.UNINITIALIZED;
                    }
                });

            } else {
                Timber.d("refresh: No network connection");
                state = State.UNINITIALIZED;
                // Offline, listeners still get a refresh event, but against an empty list.
                bus.post(new CategoryRepositoryRefreshed(reloading));
            }
        }
    }

    private void initializeCategoriesPhase2(final boolean reloading){
        // Only a first load on a compatible device waits for the download repository; reloads and
        // other devices finish right here.
        if(VRAppPkgMonitor.INSTANCE.isSamsungVRCompat()
                && (reloading == false)){

            Timber.d("initializeCategoriesPhase2: initiating download repository...");

            downloadRepository2.initialize();

        } else {

            Timber.d("initializeCategoriesPhase2: Non GearVR compatible");

            boolean reload = reloading;
            // When My Videos gets added here the event flag is forced to false: reloading true,
            // signed in and no My Videos tab yet posts CategoryRepositoryRefreshed(false).
            if(SyncSignInState.INSTANCE.isSignedIn()
                    && appendMyVideos(false)){
                reload = false;
            }
            state = State.INITIALIZED;
            bus.post(new CategoryRepositoryRefreshed(reload));
        }
    }

    private void onCategoriesFromV2ServiceSuccess(final ChannelResponse channelResponse, final boolean reloading){
        Timber.d("onCategoriesFromV2ServiceSuccess: ");

        // Cleared again so the list holds only this response's channels, whatever was added while
        // the request was in flight.
        categories.clear();

        final ArrayList<ChannelItem> channelItems = channelResponse.getItems();
        Timber.d("onCategoriesFromV2ServiceSuccess: "
                        + "channelResponse.items.size " + (channelItems != null ? channelItems.size() : null)
        );

        //delete unwanted my videos
        if(channelItems != null){
            for(final ChannelItem item : channelItems){
                // A service channel named "My Videos" is skipped; the local one with id
                // "LocalMyVideos" is added by appendMyVideos instead.
                if(Category.MY_VIDEOS_TITLE.equals(item.getName())){
                    Timber.d("onCategoriesFromV2ServiceSuccess: Ignoring " + item.getName() + " from top_channels response");
                    continue;
                }
                final Category category = Category.createNamedCategory(item.getId(), item.getName());
                categories.add(category);
            }
        }

        // Search is always appended last, even when the response has no item list.
        categories.add(Category.createSearchCategory());

        initializeCategoriesPhase2(reloading);
    }

    public boolean isSearchEmpty(){
        // True when there is no Search category or its count field is 0.
        int idx = getSearchCategoryIndex();
        return idx != -1
                ? (categories.get(idx).count == 0)
                : true;
    }

    private boolean hasSearchCategory(){
        boolean has = false;

        for (final Category category : categories) {
            // Exact, case-sensitive name match, unlike getCategoryIndex, which ignores case.
            if (Category.SEARCH_TITLE.equals(category.getName())) {
                has = true;
                break;
            }
        }

        return has;
    }

    private boolean hasDownloadedCategory(){
        boolean has = false;

        for (final Category category : categories) {
            if (Category.DOWNLOAD_TITLE.equals(category.getName())) {
                has = true;
                break;
            }
        }

        return has;
    }

    /**
     *
     * @return true if category appended
     */
    private boolean appendDownloadCategory(){
        // Both branches leave Downloaded at index 0; nothing changes and false is returned when it
        // already exists. No event is posted, so callers post their own.
        boolean appended = false;
        if (!hasDownloadedCategory()) {
            if(categories.size() > 0) {
                categories.add(0, Category.createDownloadCategory());
            } else {
                categories.add(Category.createDownloadCategory());
            }
            appended = true;
        }
        return appended;
    }

    private void removeDownloadCategory(){
        // Posts CategoryRepositoryRefreshed(true) only when a tab was actually removed.
        if (hasDownloadedCategory()) {
            final int index = getDownloadCategoryIndex();
            if (index != -1) {
                categories.remove(index);
                bus.post(new CategoryRepositoryRefreshed(true));
            }
        }
    }


    public Category getCategory(final String categoryName){
        final int index = getCategoryIndex(categoryName);
        return index == -1 ? null : categories.get(index);
    }

    /**
     * Case-insensitive, first match wins: "my videos" finds "My Videos". A null or empty name
     * gives -1.
     */
    public int getCategoryIndex(final String categoryName){
        if(!TextUtils.isEmpty(categoryName)){
            final int count = categories.size();
            for(int i = 0; i < count; ++i){
                if (categoryName.equalsIgnoreCase(categories.get(i).getName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public Category getCategoryById(final String categoryId){
        // Exact id match returning the first such category, or null for an empty id or no match.
        if(!TextUtils.isEmpty(categoryId)){
            for(final Category category : categories){
                if(category.getId().equals(categoryId)){
                    return category;
                }
            }
        }
        return null;
    }

    /**
     * @return -1 if not found
     */
    public int getSearchCategoryIndex(){
        return getCategoryIndex(Category.SEARCH_TITLE);
    }

    /**
     * @return -1 if not found
     */
    public int getFreshCategoryIndex(){
        return getCategoryIndex(Category.FRESH_TITLE);
    }

    /**
     *
     * @return -1 for not found
     */
    public int getMyVideosCategoryIndex(){
        return getCategoryIndex(Category.MY_VIDEOS_TITLE);
    }

    /**
     * @return -1 if not found
     */
    public int getDownloadCategoryIndex(){
        return getCategoryIndex(Category.DOWNLOAD_TITLE);
    }

    /**
     * @return -1 if not found
     */
    public int getUnapprovedVideosCategoryIndex(){
        return getCategoryIndex(Category.UNAPPROVED_TITLE);
    }

    private boolean appendMyVideos(final boolean postEvent){
        boolean appended = false;
        // Placed at index 1 when Downloaded occupies index 0, else at 0. postEvent false is used
        // by callers that post their own refresh afterwards.
        if (getMyVideosCategoryIndex() < 0) {
            final int index = hasDownloadedCategory() ? 1 : 0;
            Timber.d("Adding my videos category. index " + index);
            categories.add(index, Category.createMyVideosCategory());
            if(postEvent) {
                bus.post(new CategoryRepositoryRefreshed(true));
            }
            appended = true;
        }

        return appended;
    }

    private void removeMyVideos(){
        final int index = getMyVideosCategoryIndex();
        if (index != -1) {
            Timber.d("Removing my videos category");
            categories.remove(index);
            bus.post(new CategoryRepositoryRefreshed(true));
        }
    }

    private boolean appendUnapprovedVideos(final String channelId){
        boolean appended = false;
        // Uses the profile item's channel id as the category id and the same slot as My Videos, so
        // when added later it sits before My Videos; an event is posted every time it is added.
        if (getUnapprovedVideosCategoryIndex() < 0) {
            final int index = hasDownloadedCategory() ? 1 : 0;
            Timber.d("Adding Unapproved videos category. index " + index);
            categories.add(index, Category.createUnapprovedVideosCategory(channelId));
            bus.post(new CategoryRepositoryRefreshed(true));
            appended = true;
        }

        return appended;
    }

    private void removeUnapprovedVideos(){
        final int index = getUnapprovedVideosCategoryIndex();
        if (index != -1) {
            Timber.d("Removing Unapproved category");
            categories.remove(index);
            bus.post(new CategoryRepositoryRefreshed(true));
        }
    }

    @Subscribe
    public void onLoggedInEvent(final LoggedInEvent event){
        Timber.d("onLoggedInEvent: state " + state);
        // Before initialization finishes, phase two or the download-repository handler checks
        // sign-in and adds My Videos itself.
        if (state == State.INITIALIZED) {
            appendMyVideos(true);
        }
    }

    @Subscribe
    public void onLoggedOutEvent(final LoggedOutEvent event){
        Timber.d("onLoggedOutEvent()");
        // Only the Unapproved tab is removed; the My Videos tab stays, and its fragment clears its
        // own list on the same event.
        removeUnapprovedVideos();
    }

    @Subscribe
    public void onShowUnapprovedVideos(final CanViewUnapprovedVideosEvent event){
        // Repeated events add the tab at most once, since appendUnapprovedVideos checks for it
        // first.
        appendUnapprovedVideos(event.unapprovedVideosItem.getId());
    }

    @Subscribe
    public void onDownloadRepository2Initialized(final DownloadRepository2Initialized event){
        Timber.d("onDownloadRepository2Initialized: ");

        {
            final List<Video2> downloadedVideos = downloadRepository2.getDownloadedVideos();

            // An empty downloads list creates no Downloaded tab.
            if (downloadedVideos.size() > 0) {
                appendDownloadCategory();
                final Category category = getCategory(Category.DOWNLOAD_TITLE);
                if(category != null) {
                    category.setVideo2s(downloadedVideos);
                }
            }
        }

        if(SyncSignInState.INSTANCE.isSignedIn()){
            appendMyVideos(false);
        }

        state = State.INITIALIZED;
        // Ends an initialization that phase two handed off to the download repository.
        bus.post(new CategoryRepositoryRefreshed());
    }

    @Subscribe
    public void onDownloadCompleted2Event(final DownloadCompleted2Event event) {
        final List<Video2> video2s = event.getVideo2s();
        Timber.d("onDownloadCompleted2Event: video id size " + (video2s != null ? video2s.size() : null));

        if(video2s != null && video2s.size() > 0){
            // The flag is true only when this download created the Downloaded tab, for example on
            // the first completed download.
            boolean appended = appendDownloadCategory();
            final Category category = getCategory(Category.DOWNLOAD_TITLE);
            if(category != null) {
                category.addVideo2s(video2s);
                bus.post(new CategoryRepositoryRefreshed(appended));
            }
        }
    }

    @Subscribe
    public void onDownloadDeleted2Event(final DownloadDeleted2Event event) {

        final List<Video2> video2s = event != null ? event.getVideo2s() : null;
        Timber.d("onDownloadDeleted2Event: video ids count " + (video2s != null ? video2s.size() : null));

        if(video2s == null){
            Timber.e("onDownloadDeleted2Event: Empty videos list from event");
        } else {
            final Category category = getCategory(Category.DOWNLOAD_TITLE);
            final List<Video2> downloadedVideos = category != null ? category.getVideo2s() : null;

            if(downloadedVideos == null){
                Timber.e("onDownloadDeleted2Event: Error. Found download category " + (category != null) + ", No downloaded videos");
            } else {
                for(final Video2 video2 : video2s){
                    // Removal relies on Video2.equals; a video not found is logged and the loop
                    // goes on with the rest.
                    if(false == downloadedVideos.remove(video2)){
                        Timber.e("onDownloadDeleted2Event: Error removing video from downloaded category");
                    }
                }

                // Removing the last downloaded video removes the tab and posts an event; otherwise
                // no refresh event is posted.
                if(downloadedVideos.size() == 0){
                    Timber.d("onDownloadDeleted2Event: Removing download category");
                    removeDownloadCategory();
                }
            }
        }
    }

    @Subscribe
    public void onConnectivityChangeEvent(final ConnectivityChangeEvent event){
        Timber.d("onConnectivityChangeEvent: connected " + event.isConnected() + ", state " + state);
        // When connected: UNINITIALIZED refetches, INITIALIZED only re-announces the current list
        // with false, and INITIALIZING does nothing while its request is pending.
        if(event.isConnected() && (state == State.UNINITIALIZED)){
            refresh(false);
        } else if(event.isConnected() && (state == State.INITIALIZED)){
            bus.post(new CategoryRepositoryRefreshed(false));
        }
    }
}

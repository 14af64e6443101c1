/*
 * Lists the 3D models that SideloadedRepository returns and opens the chosen one in
 * MainUnityActivity. createItemList loads the models into the inner adapter, using a one-item
 * placeholder list when there are none. It runs when the view is created and on each
 * SideloadedRepositoryUpdatedEvent, while a swipe only asks the repository to refresh. Launching
 * needs storage, camera and microphone permission. With all three granted it starts at once.
 * Otherwise it either shows a permission dialog and retries on PermissionsGrantedEvent, or
 * requests the permissions and starts from onRequestPermissionsResult.
 */
package com.samsung.android.video360.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.samsung.android.video360.MainUnityActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.PermissionsGrantedEvent;
import com.samsung.android.video360.event.SideloadedRepositoryUpdatedEvent;
import com.samsung.android.video360.model.Object3DData;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.SideloadedRepository;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SideloadedFragment extends BaseSupportFragment {
    /**
     * Their ordinals are the view-type values used by the adapter.
     */
    public enum ViewType {
        STANDARD, NO_ITEMS
    }

    @Inject SideloadedRepository sideloadedRepository;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private static String NO_MEDIA_ITEMS = "NO_MEDIA_ITEMS";
    /**
     * Placeholder list with one entry titled NO_MEDIA_ITEMS. The adapter spots it at position 0,
     * shows the empty-folder row for it and gives it no click listener.
     */
    private List<Object3DData> mNoItems = new ArrayList<>(Arrays.asList(new Object3DData().setTitle(NO_MEDIA_ITEMS)));

    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter mRecyclerViewAdapter;

    /**
     * Deferred launch, set when permissions are requested directly. It runs from
     * onRequestPermissionsResult once all three are granted.
     */
    private Runnable mRecordVideoGrantedNext = null;
    /**
     * Model to launch again when a PermissionsGrantedEvent arrives; null means no retry.
     */
    private Object3DData mPending3DObject = null;

    /**
     * Needs the adapter and swipe layout from onViewCreated. An empty repository list is replaced
     * by mNoItems, so the adapter never gets an empty list from here.
     */
    private void createItemList() {
        List<Object3DData> dataSource = sideloadedRepository.getSideloaded3DModels();
        if(dataSource.isEmpty()) {
            dataSource = mNoItems;
        }

        mRecyclerViewAdapter.update(dataSource);

        // After this update, we are done refreshing
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void launchUnityActivity(Object3DData object3DData) {
        // The intent carries the model and the current analytics path. It is built once and
        // captured by the deferred Runnable when permissions must first be requested.
        final Intent intent = new Intent(getContext(), MainUnityActivity.class);
        intent.putExtra(MainUnityActivity.OBJECT_3D_DATA, object3DData);
        intent.putExtra(MainUnityActivity.PATH, AnalyticsUtil.INSTANCE.getCurrentPath().getPath());

        Permission.State storagePermission = Video360Application.getApplication().getPermission()
                .getPermissionState(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Permission.State cameraPermission = Video360Application.getApplication().getPermission()
                .getPermissionState(getActivity(), Manifest.permission.CAMERA);
        Permission.State microphonePermission = Video360Application.getApplication().getPermission()
                .getPermissionState(getActivity(), Manifest.permission.RECORD_AUDIO);

        // All three granted: launch now and drop any pending retry.
        if (storagePermission == Permission.State.GRANTED &&
                cameraPermission == Permission.State.GRANTED &&
                microphonePermission == Permission.State.GRANTED) {
            mPending3DObject = null;
            startActivity(intent);
        } else {
            // If any permission is in the DO_NOT_DISTURB state, the dialog lists only the ones not
            // yet granted. Example: with storage granted and camera and microphone missing, it
            // lists just camera and microphone.
            if (storagePermission == Permission.State.DO_NOT_DISTURB ||
                    cameraPermission == Permission.State.DO_NOT_DISTURB ||
                    microphonePermission == Permission.State.DO_NOT_DISTURB) {
                // preserve object so permission grant can re-launch
                mPending3DObject = object3DData;
                List<PermissionItem> permissionItems = new ArrayList<>();
                if (storagePermission != Permission.State.GRANTED) {
                    permissionItems.add(new PermissionItem(R.drawable.icon_storage, R.string.storage));
                }
                if (cameraPermission != Permission.State.GRANTED) {
                    permissionItems.add(new PermissionItem(R.drawable.icon_cam, R.string.camera));
                }
                if (microphonePermission != Permission.State.GRANTED) {
                    permissionItems.add(new PermissionItem(R.drawable.icon_mic, R.string.microphone));
                }
                PermissionDialogBase.createDialogPermission(getActivity(), R.string.video_permission_dialog, 0, permissionItems);
            } else {
                // permissions are not authorized so clear object, these will be requested and launched
                // on gain of permissions
                mPending3DObject = null;
                mRecordVideoGrantedNext = new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intent);
                    }
                };

                // Request code 101 is the one onRequestPermissionsResult handles. All three
                // permissions are requested even if some are already granted.
                requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO
                        },
                        101
                );
            }
        }
    }

    public static Fragment newInstance() {
        Fragment fragment = new SideloadedFragment();
        // An empty bundle; nothing here reads arguments.
        fragment.setArguments(new Bundle());

        return fragment;
    }

    // ********************************
    // Methods from BaseSupportFragment
    // ********************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injected here, before onViewCreated calls createItemList, which needs
        // sideloadedRepository.
        Video360Application.getApplication().getVideo360Component().inject(this);
        return inflater.inflate(R.layout.fragment_sideloaded, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter's update and onCreateViewHolder dereference mRecyclerView, so they rely on
        // the view still existing.
        mRecyclerView = null;
    }

    @Override
    public void onPause() {
        Timber.d("onPause()");
        super.onPause();
    }

    @Subscribe
    public void onPermissionsGrantedEvent(PermissionsGrantedEvent event) {
        // launchUnityActivity checks all three states again. A partial grant can therefore show
        // the dialog again or fall through to the direct request.
        if (mPending3DObject != null) {
            Timber.d("Re-trying unity player launch after permission granted");
            launchUnityActivity(mPending3DObject);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101: {
                Timber.d("onRequestPermissionsResult call processPermissionsResult...");
                // Recording the results first makes the isGranted checks below reflect this
                // response. The deferred launch runs only if all three are granted, and it is not
                // cleared here.
                Video360Application.getApplication().getPermission().processPermissionsResult(permissions, grantResults);

                if (Video360Application.getApplication().getPermission().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        Video360Application.getApplication().getPermission().isGranted(Manifest.permission.CAMERA) &&
                        Video360Application.getApplication().getPermission().isGranted(Manifest.permission.RECORD_AUDIO)){
                    if (mRecordVideoGrantedNext != null) {
                        mRecordVideoGrantedNext.run();
                    }
                }
                break;
            }
        }
    }


    @Override
    public void onResume() {
        Timber.v("onResume()");
        super.onResume();
    }

    @Subscribe
    public void onSideloadedRepositoryUpdatedEvent(SideloadedRepositoryUpdatedEvent event) {
        Timber.d("onSideloadedRepositoryUpdatedEvent");
        createItemList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.recyclerView);
        // The adapter must exist before createItemList fills it.
        mRecyclerViewAdapter = new RecyclerViewAdapter();
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));

        // Create and activate array.
        createItemList();

        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color_accent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped only by createItemList, which runs on the next
                // SideloadedRepositoryUpdatedEvent.
                sideloadedRepository.refresh();
            }
        });
    }

    @Override
    public String getChannelId() {
        return "#Sideloaded";
    }

    // ***********************
    // Classes
    // ***********************

    private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        /**
         * Holds whatever list update receives by reference: either mNoItems or the repository's
         * list.
         */
        private List<Object3DData> mItems;

        RecyclerViewAdapter() {
            mItems = new ArrayList<>();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView textView;

            public ViewHolder(View v, int viewType) {
                super(v);

                // The placeholder row gets no click listener.
                if (viewType != ViewType.NO_ITEMS.ordinal()) {
                    // Define click listener for the ViewHolder's View.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Maps the clicked row to its item in mItems at click time.
                            int position = getLayoutPosition();

                            Timber.d("Starting Unity Player with: " + mItems.get(position).getLocalUri());
                            launchUnityActivity(mItems.get(position));
                        }
                    });
                }

                textView = v.findViewById(R.id.textView);

            }

            public TextView getTextView() {
                return textView;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 can be the placeholder. Its title is compared by reference with the
            // NO_MEDIA_ITEMS string set on the mNoItems entry.
            return (position == 0 && mItems.get(0).getTitle() == NO_MEDIA_ITEMS) ?
                    ViewType.NO_ITEMS.ordinal() : ViewType.STANDARD.ordinal();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View v;
            if (viewType == ViewType.NO_ITEMS.ordinal()) {
                v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.component_empty_sideloaded_folder_item, viewGroup, false);
                // The placeholder stretches the RecyclerView itself to fill its LinearLayout
                // parent. Nothing here resets these layout params when real items appear later.
                mRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.fragment_sideloaded_row, viewGroup, false);
            }

            return new ViewHolder(v, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // Don't update text if we have the "empty" entry
            if (position == 0 && mItems.get(0).getTitle() == NO_MEDIA_ITEMS) {
                return;
            }

            Object3DData data = mItems.get(position);
            viewHolder.getTextView().setText(data.getTitle());
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Swaps in the new list, rebinds every row and scrolls back to the first row.
         */
        public void update(List<Object3DData> mItems) {
            this.mItems = mItems;
            notifyDataSetChanged();

            mRecyclerView.scrollToPosition(0);
        }
    }
}
